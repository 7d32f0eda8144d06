package br.com.normelia.comunicador;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;

@SuppressWarnings("WeakerAccess")
public class BalancaHandler implements HttpHandler {

    @Override
    public void handle(final HttpExchange he) throws IOException {
        final URI requestedUri = he.getRequestURI();
        final String query = requestedUri.getRawQuery();
        final OutputStream os = he.getResponseBody();
        final String response = Utils.formataValorParaMaker(Comunicador.CONFIGURACAO.getBalanca().getPeso(new br.com.normelia.comunicador.balanca.Configuracao(query)));
        he.sendResponseHeaders(0, response.length());
        os.write(response.getBytes());
        os.close();
    }
}
