/*
 * Cancels a TEF transaction. The query supplies the folders, the control code, the total and the
 * receipt date and time, and these build a Cancelamento that EfetuarTransacao carries out. A JSON
 * response with statusOperacao "0" triggers printing of two receipt copies, each ended by a cut
 * command. The JSON response is returned as is.
 */
package br.com.normelia.comunicador;

import br.com.normelia.comunicador.impressao.ComandoImpressora;
import br.com.normelia.comunicador.impressao.Impressao;
import br.com.normelia.comunicador.tef.Cancelamento;
import br.com.normelia.comunicador.tef.EfetuarTransacao;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

@SuppressWarnings({"WeakerAccess", "UnusedAssignment"})
public class TEFCancelamentoHandler implements HttpHandler {

    @Override
    public void handle(final HttpExchange httpExchange) throws IOException {
        final URI requestedUri = httpExchange.getRequestURI();
        String query = requestedUri.getRawQuery();
        int id = 0;
        String pastaRequisicao = null;
        String pastaResposta = null;
        String codigoControle = null;
        String dataComprovante = null;
        String horaComprovante = null;
        String valorTotal = null;

        String[] chaveValor;
        // Reads six keys; unknown keys are ignored and any missing one leaves its variable null.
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
                case "codigoControle":
                    codigoControle = chaveValor[1];
                    break;
                case "dataComprovante":
                    dataComprovante = chaveValor[1];
                    break;
                case "horaComprovante":
                    horaComprovante = chaveValor[1];
                    break;
                case "valorTotal":
                    valorTotal = chaveValor[1];
                    break;
                default:
                    break;
            }
        }

        // Joda parses date and time in ISO-8601 form, such as yyyy-MM-dd and HH:mm:ss; malformed
        // text throws IllegalArgumentException here, before any transaction is attempted.
        Cancelamento cnc = new Cancelamento(
                pastaRequisicao,
                pastaResposta,
                id,
                codigoControle,
                valorTotal,
                LocalDate.parse(dataComprovante),
                LocalTime.parse(horaComprovante));
        new EfetuarTransacao().efetuar(cnc, -1);

        JsonObject jResposta = cnc.getResposta();

        if (jResposta.has("statusOperacao") && jResposta.get("statusOperacao").getAsString().equals("0")) {

            String viaCliente;
            String viaEstabelecimento;

            // Two copies are always printed here: with viaCliente null, the single comprovante is
            // used for both, giving comprovante+GUILHOTINA twice. The administrative handler
            // prints it only once.
            if (!jResposta.get("viaCliente").isJsonNull()) {
                viaCliente = jResposta.get("viaCliente").getAsString() + ComandoImpressora.GUILHOTINA;
                viaEstabelecimento = jResposta.get("viaEstabelecimento").getAsString() + ComandoImpressora.GUILHOTINA;
            } else {
                viaCliente = jResposta.get("comprovante").getAsString() + ComandoImpressora.GUILHOTINA;
                viaEstabelecimento = jResposta.get("comprovante").getAsString() + ComandoImpressora.GUILHOTINA;
            }
            String texto = viaCliente + viaEstabelecimento;

            Impressao.imprimirTexto(texto, Comunicador.CONFIGURACAO.getImpressora());

        }
        // Sent whether or not anything was printed.
        Utils.enviarResposta(jResposta.toString(), httpExchange);

    }
}
