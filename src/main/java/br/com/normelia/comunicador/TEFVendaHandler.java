/*
 * Starts a TEF sale from query parameters: folders, document number, total, date and automation
 * version. It builds a Venda, runs it through EfetuarTransacao and returns its response as JSON
 * text. Unlike the administrative and cancellation handlers, it prints nothing.
 */
package br.com.normelia.comunicador;

import br.com.normelia.comunicador.tef.EfetuarTransacao;
import br.com.normelia.comunicador.tef.Venda;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;

@SuppressWarnings({"WeakerAccess", "UnusedAssignment"})
public class TEFVendaHandler implements HttpHandler {

    @Override
    public void handle(final HttpExchange httpExchange) throws IOException {
        final URI requestedUri = httpExchange.getRequestURI();
        String query = requestedUri.getRawQuery();
        int id = 0, nDoc = 0;
        String valorTotal = null;
        String dataHora = null;
        String versaoAutomacao = null;
        String pastaRequisicao = null;
        String pastaResposta = null;
        String[] chaveValor;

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
                // The same document number fills both id and nDoc; a non-integer value throws
                // NumberFormatException, which propagates out of handle.
                case "nDoc":
                    id = Integer.parseInt(chaveValor[1]);
                    nDoc = Integer.parseInt(chaveValor[1]);
                    break;
                case "valorTotal":
                    valorTotal = chaveValor[1];
                    break;
                // Clients must send the date under exactly this key, dataFical; it fills dataHora
                // unchanged.
                case "dataFical":
                    dataHora = chaveValor[1];
                    break;
                case "versaoAutomacao":
                    versaoAutomacao = chaveValor[1];
                    break;
                default:
                    break;
            }
        }

        // Text values pass through as decoded strings; any parameter not sent stays null, while id
        // and nDoc stay 0.
        Venda venda = new Venda(
                pastaRequisicao,
                pastaResposta,
                id,
                nDoc,
                valorTotal,
                dataHora,
                versaoAutomacao);
        new EfetuarTransacao().efetuar(venda, -1);

        // The full response object is returned whatever its status.
        String response = venda.getResposta().toString();
        Utils.enviarResposta(response, httpExchange);

    }

}
