package br.com.normelia.comunicador;

import static org.junit.Assert.assertEquals;

import java.awt.SystemTray;

import org.junit.Test;

public class ComunicadorTest {

    @Test(timeout = 60000)
    public void iniciaNaBandejaEAtendeNaPortaConfigurada() throws Exception {
        assertEquals(Comunicador.CONFIGURACAO.getPortaComunicacao(), Programa.iniciar());
        assertEquals(1, SystemTray.getSystemTray().getTrayIcons().length);
        assertEquals(404, Programa.conectar("/").getResponseCode());
    }
}
