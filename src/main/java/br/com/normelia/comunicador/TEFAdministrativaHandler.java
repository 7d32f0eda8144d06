/*
 * Runs an administrative TEF operation. Request and response folders come from the query, and
 * EfetuarTransacao drives the operation. When the JSON response reports statusOperacao "0", the
 * receipt is printed with a cut command after each copy. The JSON is always sent back unchanged.
 */
package br.com.normelia.comunicador;

import br.com.normelia.comunicador.impressao.ComandoImpressora;
import br.com.normelia.comunicador.impressao.Impressao;
import br.com.normelia.comunicador.tef.Administrativa;
import br.com.normelia.comunicador.tef.EfetuarTransacao;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;

@SuppressWarnings({"WeakerAccess", "UnusedAssignment"})
public class TEFAdministrativaHandler implements HttpHandler {

    @Override
    public void handle(final HttpExchange httpExchange) throws IOException {
        final URI requestedUri = httpExchange.getRequestURI();
        String query = requestedUri.getRawQuery();
        // Never changes from 0 in this handler.
        int id = 0;
        String pastaRequisicao = null;
        String pastaResposta = null;
        String[] chaveValor;

        // Only dirRequisicao and dirResposta are read; other keys are ignored and missing ones
        // stay null.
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

        Administrativa adm = new Administrativa(
                pastaRequisicao,
                pastaResposta,
                id);
        new EfetuarTransacao().efetuar(adm, -1);
        
        JsonObject jResposta = adm.getResposta();

        // Printing needs the key present and equal to "0". With separate copies, the customer and
        // merchant texts each get a GUILHOTINA. With viaCliente null, only comprovante is printed,
        // once: {"statusOperacao":"0","viaCliente":null,"comprovante":"X"} prints X followed by
        // GUILHOTINA.
        if (jResposta.has("statusOperacao") && jResposta.get("statusOperacao").getAsString().equals("0")) {
            String texto = "";
            if (!jResposta.get("viaCliente").isJsonNull()) {
                final String viaCliente = jResposta.get("viaCliente").getAsString() + ComandoImpressora.GUILHOTINA;
                final String viaEstabelecimento = jResposta.get("viaEstabelecimento").getAsString() + ComandoImpressora.GUILHOTINA;
                texto = viaCliente + viaEstabelecimento;
            } else {
                texto = jResposta.get("comprovante").getAsString() + ComandoImpressora.GUILHOTINA;
            }
            // The print result is ignored; the client gets the same JSON whether printing worked
            // or not.
            Impressao.imprimirTexto(texto, Comunicador.CONFIGURACAO.getImpressora());
        }
        
        Utils.enviarResposta(jResposta.toString(), httpExchange);

    }
}
