package br.com.normelia.comunicador;

import br.com.normelia.comunicador.impressao.gaveta.Gaveta;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;

@SuppressWarnings("WeakerAccess")
public class GavetaHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange he) throws IOException {
        final OutputStream os = he.getResponseBody();        
        Gaveta.abrir();
        final String response = "1";
        he.sendResponseHeaders(0, response.length());
        os.write(response.getBytes());
        os.close();
    }
}
