/*
 * Sends raw bytes to the printer: the whole request body is buffered in memory, handed with the
 * configured Impressora to Impressao.imprimir, and its boolean result is answered as "1" or "0".
 */
package br.com.normelia.comunicador;

import br.com.normelia.comunicador.impressao.Impressao;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

@SuppressWarnings("WeakerAccess")
public class ImpressoraHandler implements HttpHandler {

    @Override
    public void handle(final HttpExchange he) throws IOException {
        boolean retorno = false;
        final InputStream in = he.getRequestBody();
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        try {
            // Reads 1024-byte chunks until read returns -1; readNum says how many bytes of buf are
            // valid, so stale bytes from a previous chunk are never written.
            for (int readNum; (readNum = in.read(buf)) != -1;) {
                bos.write(buf, 0, readNum);
            }
        } catch (IOException ex) {
            // A read failure is only logged, so whatever arrived before it is still printed.
            Logger.getLogger(ImpressoraHandler.class.getName()).log(Level.SEVERE, null, ex);
        }
        final byte[] bytes = bos.toByteArray();
        retorno = Impressao.imprimir(Comunicador.CONFIGURACAO.getImpressora(), bytes);

        Utils.enviarResposta(retorno ? "1" : "0", he);
    }
}
