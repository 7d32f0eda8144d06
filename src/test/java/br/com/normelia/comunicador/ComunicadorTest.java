/*
 * Starts the Comunicador through Programa.iniciar and checks that it listens on the configured
 * port, puts exactly one icon in the system tray and answers an unknown path with 404. It also
 * checks that the server refuses a connection aimed at a non-loopback IPv4 address of this
 * machine.
 */
package br.com.normelia.comunicador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.SystemTray;
import java.net.ConnectException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Collections;

import org.junit.Assume;
import org.junit.Test;

public class ComunicadorTest {

    @Test(timeout = 60000)
    public void iniciaNaBandejaEAtendeNaPortaConfigurada() throws Exception {
        assertEquals(Comunicador.CONFIGURACAO.getPortaComunicacao(), Programa.iniciar());
        assertEquals(1, SystemTray.getSystemTray().getTrayIcons().length);
        assertEquals(404, Programa.conectar("/").getResponseCode());
    }

    @Test
    public void naoAtendeOutrasMaquinasDaRede() throws Exception {
        final int porta = Integer.parseInt(Programa.iniciar());
        InetAddress daRede = null;
        for (NetworkInterface interfaceRede : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress endereco : Collections.list(interfaceRede.getInetAddresses())) {
                // The loop keeps the last non-loopback IPv4 address it finds; when there is none,
                // assumeNotNull skips the test instead of failing it.
                if (endereco instanceof Inet4Address && !endereco.isLoopbackAddress()) {
                    daRede = endereco;
                }
            }
        }
        Assume.assumeNotNull(daRede);
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(daRede, porta), 5000);
            // A successful connect means the server listens beyond loopback. Only ConnectException
            // counts as a pass; a timeout after 5 seconds is a different exception and fails the
            // test.
            fail("atendeu em " + daRede);
        } catch (ConnectException esperada) {
        }
    }
}
