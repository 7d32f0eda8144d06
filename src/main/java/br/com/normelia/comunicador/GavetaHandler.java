/*
 * Calls Gaveta.abrir for every request, ignoring path and query, and always answers "1", since the
 * call's outcome is never checked.
 */
package br.com.normelia.comunicador;

import br.com.normelia.comunicador.impressao.gaveta.Gaveta;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

@SuppressWarnings("WeakerAccess")
public class GavetaHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange he) throws IOException {
        Gaveta.abrir();
        final String response = "1";
        Utils.enviarResposta(response, he);
    }
}
