/*
 * Tests the /balanca route through Programa.pedir for three scale manufacturers, each chosen by
 * setting it on the shared Comunicador.CONFIGURACAO. Every request appends the serial settings in
 * SERIAL after the port. The generic test uses socat to link two pseudo-terminals, while the
 * Toledo and Urano tests write a plain file that the route opens as its port. After each test the
 * manufacturer goes back to GENERICA, so the shared configuration does not carry over into other
 * tests.
 */
package br.com.normelia.comunicador;

import static org.junit.Assert.assertEquals;

import br.com.normelia.comunicador.balanca.FabricanteBalanca;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class BalancaTest {

    private static final String SERIAL = "&baudRate=9600&dataBits=8&stopBits=1&parity=0";

    @After
    public void voltarABalancaGenerica() {
        Comunicador.CONFIGURACAO.setFabricanteBalanca(FabricanteBalanca.GENERICA);
    }

    @Test
    public void genericaLeOPesoDaPortaSerial() throws Exception {
        final File balanca = new File("target/balanca-pty");
        final File leitor = new File("target/leitor-pty");
        final Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + balanca,
                "pty,raw,echo=0,link=" + leitor).start();
        try {
            // socat creates the link files only after it starts, so the test polls every 100 ms
            // before opening them.
            while (!balanca.exists() || !leitor.exists()) {
                Thread.sleep(100);
            }
            final Thread enviaPeso = new Thread(() -> {
                try (OutputStream porta = new FileOutputStream(balanca)) {
                    // The reading is written 30 times over about 3 seconds, so a line arrives at
                    // whatever moment the route starts reading.
                    for (int i = 0; i < 30; i++) {
                        porta.write("1250\r\n".getBytes());
                        Thread.sleep(100);
                    }
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
            });
            enviaPeso.start();
            assertEquals("1250", Programa.pedir("/balanca?port=" + leitor.getAbsolutePath() + SERIAL));
            enviaPeso.join();
        } finally {
            socat.destroy();
        }
    }

    @Test
    public void toledoLePelaBibliotecaP05() throws Exception {
        Comunicador.CONFIGURACAO.setFabricanteBalanca(FabricanteBalanca.TOLEDO);
        final File porta = new File("COM3");
        Files.write(porta.toPath(), "02500".getBytes());
        try {
            // The file content 02500 is expected back as 2,500.
            assertEquals("2,500", Programa.pedir("/balanca?port=COM3" + SERIAL));
        } finally {
            porta.delete();
        }
        // Once the port file is gone, the same request must answer -1.
        assertEquals("-1", Programa.pedir("/balanca?port=COM3" + SERIAL));
    }

    @Test
    public void uranoLePelaBibliotecaLePeso() throws Exception {
        Comunicador.CONFIGURACAO.setFabricanteBalanca(FabricanteBalanca.URANO);
        final File porta = new File("target/urano-porta");
        Files.write(porta.toPath(), "PESO: 01250 kg\r\n".getBytes());
        assertEquals("1,250", Programa.pedir("/balanca?port=" + porta.getAbsolutePath() + SERIAL));
    }
}
