/*
 * Prints plain text taken from the texto query parameter on the configured printer and answers "1"
 * or "0" from the result of Impressao.imprimirTexto.
 */
package br.com.normelia.comunicador;

import br.com.normelia.comunicador.impressao.Impressao;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;

@SuppressWarnings("WeakerAccess")
public class ImpressoraTextoHandler implements HttpHandler {

    @Override
    public void handle(final HttpExchange httpExchange) throws IOException {
        final URI requestedUri = httpExchange.getRequestURI();
        String query = requestedUri.getRawQuery();
        System.out.println(query);
        String texto = "";
        String response = "";        
        String[] chaveValor;

        // Splits on & before decoding, then splits each decoded pair on the first = only;
        // "texto=a%3Db" decodes to "texto=a=b" and yields the value "a=b". When the parameter
        // repeats, the last one wins; when it is absent, an empty string is printed.
        String[] parametros = query.split("\\&");
        for (String parametro : parametros) {
            chaveValor = URLDecoder.decode(parametro, "UTF-8").split("\\=", 2);
            switch (chaveValor[0]) {
                case "texto":
                    texto = chaveValor[1];
                    break;
                default:
                    break;
            }
        }

        System.out.println(texto);
        final boolean retorno = Impressao.imprimirTexto(texto, Comunicador.CONFIGURACAO.getImpressora());
        
        response = retorno ? "1" : "0";
        Utils.enviarResposta(response, httpExchange);

    }
}
