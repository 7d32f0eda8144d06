/*
 * Serves weight readings: the raw query string becomes a balanca Configuracao, the scale held by
 * the shared Comunicador.CONFIGURACAO reads the weight with it, and Utils formats the result
 * before sending it back.
 */
package br.com.normelia.comunicador;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URI;

@SuppressWarnings("WeakerAccess")
public class BalancaHandler implements HttpHandler {

    @Override
    public void handle(final HttpExchange he) throws IOException {
        final URI requestedUri = he.getRequestURI();
        // getRawQuery keeps the percent-encoding and returns null when the URL has no query.
        final String query = requestedUri.getRawQuery();
        final String response = Utils.formataValorParaMaker(Comunicador.CONFIGURACAO.getBalanca().getPeso(new br.com.normelia.comunicador.balanca.Configuracao(query)));
        Utils.enviarResposta(response, he);
    }
}
