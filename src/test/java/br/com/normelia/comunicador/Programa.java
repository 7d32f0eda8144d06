package br.com.normelia.comunicador;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Scanner;

/**
 * Inicia o Comunicador uma vez por JVM de teste, como o README o inicia, e faz pedidos às suas
 * rotas. A impressora "rapida" do stubs/preparar.sh junta cada trabalho em IMPRESSORA.
 */
public class Programa {

    public static final File IMPRESSORA = new File("/tmp/impressora-rapida.prn");
    private static String porta;

    public static synchronized String iniciar() throws Exception {
        if (porta == null) {
            Comunicador.main(new String[0]);
            porta = Comunicador.CONFIGURACAO.getPortaComunicacao();
        }
        return porta;
    }

    public static HttpURLConnection conectar(String caminho) throws Exception {
        return (HttpURLConnection) new URL("http://localhost:" + iniciar() + caminho).openConnection();
    }

    public static String pedir(String caminho) throws Exception {
        return pedir(caminho, null);
    }

    public static String pedir(String caminho, byte[] corpo) throws Exception {
        HttpURLConnection conexao = conectar(caminho);
        if (corpo != null) {
            conexao.setDoOutput(true);
            conexao.getOutputStream().write(corpo);
        }
        assertEquals(200, conexao.getResponseCode());
        return ler(conexao.getInputStream());
    }

    public static String ler(InputStream in) throws IOException {
        try (Scanner scanner = new Scanner(in, "ISO-8859-1")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }

    /** Espera o trabalho que a impressora junta depois de 'antes' bytes e o devolve. */
    public static String impresso(long antes) throws Exception {
        long tamanho = antes;
        for (int i = 0; i < 100 && (tamanho == antes || tamanho != IMPRESSORA.length()); i++) {
            tamanho = IMPRESSORA.length();
            Thread.sleep(200);
        }
        byte[] tudo = Files.readAllBytes(IMPRESSORA.toPath());
        return new String(Arrays.copyOfRange(tudo, (int) antes, tudo.length), "ISO-8859-1");
    }
}
