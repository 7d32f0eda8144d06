/*
 * Exercises the /tef routes against a TEF client process that watches a temporary req folder and
 * answers in resp. The @BeforeClass method starts it with this JDK's java launcher in single-file
 * mode and sends its output to cliente.log inside that folder, and the tests read the log to see
 * which fields the Comunicador wrote. Every request passes the folders as dirRequisicao and
 * dirResposta; tests that need no client get a fresh, unwatched pair from novasPastas. All tests
 * share one client and one log, so assertions search the log with contains or take the last match
 * instead of comparing it whole.
 */
package br.com.normelia.comunicador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * As rotas TEF com o cliente TEF de stubs/tef/ClienteTEF.java atendendo às pastas do pedido.
 */
public class TEFTest {

    private static File pastas;
    private static File registro;
    private static Process clienteTEF;

    @BeforeClass
    public static void iniciarClienteTEF() throws Exception {
        pastas = novasPastas();
        registro = new File(pastas, "cliente.log");
        // The client takes the request and response folder paths as its two arguments, and
        // redirectErrorStream sends its errors into the same log.
        clienteTEF = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/tef/ClienteTEF.java",
                pastas + "/req", pastas + "/resp").redirectErrorStream(true).redirectOutput(registro).start();
    }

    @AfterClass
    public static void pararClienteTEF() {
        clienteTEF.destroy();
    }

    /** Uma pasta temporária com as subpastas req e resp. */
    private static File novasPastas() throws Exception {
        final File base = Files.createTempDirectory("tef").toFile();
        new File(base, "req").mkdir();
        new File(base, "resp").mkdir();
        return base;
    }

    /**
     * For example, base /tmp/tef1 gives dirRequisicao=/tmp/tef1/req&dirResposta=/tmp/tef1/resp.
     */
    private static String pastas(File base) {
        return "dirRequisicao=" + base + "/req&dirResposta=" + base + "/resp";
    }

    private static JsonObject pedir(String rota, String parametros) throws Exception {
        // The caller's parameters are appended straight after the folder part, so they must start
        // with & or be empty.
        return new JsonParser().parse(Programa.pedir(rota + "?" + pastas(pastas) + parametros)).getAsJsonObject();
    }

    private static String registro() throws Exception {
        return new String(Files.readAllBytes(registro.toPath()), "ISO-8859-1");
    }

    @Test
    public void vendaAprovadaEConfirmada() throws Exception {
        final JsonObject resposta = pedir("/tef/venda",
                "&nDoc=12&valorTotal=10,00&dataFical=17/12/2026%2010:20:30&versaoAutomacao=1.0");
        assertEquals("0", resposta.get("statusOperacao").getAsString());
        final String registro = registro();
        // The client increases its NSU for every operation and logs it as 012-000, so the last
        // match in the shared log belongs to this sale, and the route must return it.
        final Matcher nsu = Pattern.compile("012-000 = (\\d+)").matcher(registro);
        String ultimoNsu = null;
        while (nsu.find()) {
            ultimoNsu = nsu.group(1);
        }
        assertEquals(ultimoNsu, resposta.get("nsu").getAsString());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), resposta.get("dataComprovante").getAsString());
        assertTrue(resposta.get("horaComprovante").getAsString().matches("\\d\\d:\\d\\d:\\d\\d"));
        // valorTotal 10,00 must arrive in the request as 003-000=1000, the amount in cents.
        assertTrue(registro.contains("000-000=CRT, 001-000=12, 002-000=12, 003-000=1000"));
        assertTrue(registro.contains("717-000=261217102030"));
        // After the sale the Comunicador must send a CNF that carries the network name and the
        // CTRL-plus-NSU control code the client returned.
        assertTrue(registro.contains("000-000=CNF, 001-000=12, 002-000=12, 010-000=REDE TESTE, 027-000=CTRL" + ultimoNsu));
    }

    @Test
    public void testeRespondeSeOClienteTEFEstaAtivo() throws Exception {
        assertEquals("{\"situacao\":\"1\"}", Programa.pedir("/tef/test?" + pastas(pastas)));
        // No client watches this new folder pair, so the route has to report situacao 0.
        final File semCliente = novasPastas();
        assertEquals("{\"situacao\":\"0\"}", Programa.pedir("/tef/test?" + pastas(semCliente)));
    }

    @Test
    public void administrativaImprimeAsDuasVias() throws Exception {
        final long antes = Programa.IMPRESSORA.length();
        final JsonObject resposta = pedir("/tef/adm", "");
        assertEquals("0", resposta.get("statusOperacao").getAsString());
        final String impresso = Programa.impresso(antes);
        assertTrue(impresso.contains("VIA CLIENTE\r\nOPERACAO ADM"));
        assertTrue(impresso.contains("VIA ESTABELECIMENTO\r\nOPERACAO ADM"));
    }

    @Test
    public void administrativaSemClienteTEFRespondeOPadrao() throws Exception {
        final File semCliente = novasPastas();
        assertEquals("{\"status\":\"0\"}", Programa.pedir("/tef/adm?" + pastas(semCliente)));
    }

    @Test
    public void cancelamentoLevaOComprovanteOriginalEImprime() throws Exception {
        final long antes = Programa.IMPRESSORA.length();
        final JsonObject resposta = pedir("/tef/cnc",
                "&dataComprovante=2026-12-15&horaComprovante=10:20:30&codigoControle=CTRL77&valorTotal=10,00");
        assertEquals("0", resposta.get("statusOperacao").getAsString());
        // The original receipt's date and time must reach the request reformatted as 022-000 and
        // 023-000, and the control code must pass through unchanged.
        assertTrue(registro().contains("003-000=1000, 004-000=0, 022-000=15122026, 023-000=102030, 027-000=CTRL77"));
        final String impresso = Programa.impresso(antes);
        assertTrue(impresso.contains("VIA CLIENTE\r\nOPERACAO CNC\r\nVALOR R$ 10,00"));
        assertTrue(impresso.contains("VIA ESTABELECIMENTO\r\nOPERACAO CNC"));
    }
}
