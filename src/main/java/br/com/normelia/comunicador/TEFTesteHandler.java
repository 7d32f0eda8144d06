/*
 * Runs a TEF test operation using request and response folders from the query and answers with the
 * test's status as text, without printing anything.
 */
package br.com.normelia.comunicador;

import br.com.normelia.comunicador.tef.EfetuarTransacao;
import br.com.normelia.comunicador.tef.Teste;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;

@SuppressWarnings({"WeakerAccess", "UnusedAssignment"})
public class TEFTesteHandler implements HttpHandler {

    @Override
    public void handle(final HttpExchange httpExchange) throws IOException {
        final URI requestedUri = httpExchange.getRequestURI();
        String query = requestedUri.getRawQuery();
        int id = 0;
        String pastaRequisicao = null;
        String pastaResposta = null;
        String[] chaveValor;

        // Only dirRequisicao and dirResposta are read; absent ones stay null and id stays 0.
        String[] parametros = query.split("\\&");
        for (String parametro : parametros) {
            chaveValor = URLDecoder.decode(parametro, "UTF-8").split("\\=", 2);
            switch (chaveValor[0]) {
                case "dirRequisicao":
                    pastaRequisicao = chaveValor[1];
                    break;
                case "dirResposta":
                    pastaResposta = chaveValor[1];
                    break;
                default:
                    break;
            }
        }

        Teste teste = new Teste(
                pastaRequisicao,
                pastaResposta,
                id);
        // Passes 7 where the other TEF handlers pass -1.
        new EfetuarTransacao().efetuar(teste, 7);

        // The reply is the status's toString, not the JSON response that the other TEF handlers
        // return.
        String response = teste.getStatus().toString();
        Utils.enviarResposta(response, httpExchange);

    }

}
