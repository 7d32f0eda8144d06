/*
 * Drives the Configurar window without showing it: the test sets each field, clicks Salvar, then
 * checks that configuracao.properties in the working directory and the replaced
 * Comunicador.CONFIGURACAO both hold the choices. The finally block writes the previous
 * configuration back to the file and restores the static field, so later tests in the same JVM see
 * the configuration they started with.
 */
package br.com.normelia.comunicador.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.com.normelia.comunicador.Comunicador;
import br.com.normelia.comunicador.Configuracao;
import br.com.normelia.comunicador.Propriedade;
import br.com.normelia.comunicador.balanca.FabricanteBalanca;
import br.com.normelia.comunicador.balanca.Urano;
import br.com.normelia.comunicador.impressao.Fabricante;
import br.com.normelia.comunicador.impressao.Impressora;

import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Test;

public class ConfigurarTest {

    @Test
    public void salvarGravaAsEscolhasEPassaAValerNaHora() throws Exception {
        final Configuracao anterior = Comunicador.CONFIGURACAO;
        final Configurar configurar = new Configurar();
        try {
            configurar.txtPortaConexao.setText("8096");
            // Selection works by equality with a list entry, so a printer named rapida must be
            // among those Configuracao lists.
            configurar.cbImpressora.setSelectedItem(new Impressora("rapida"));
            configurar.cbFabricanteImpressora.setSelectedItem(Fabricante.EPSON);
            configurar.txtPortaImpressora.setText("COM7");
            configurar.cbFabricanteBalanca.setSelectedItem(FabricanteBalanca.URANO);
            // doClick calls the listener on this thread, so salvar has finished by the time the
            // next line reads the file.
            configurar.btnSalvar.doClick();

            final Properties gravadas = new Properties();
            try (FileInputStream arquivo = new FileInputStream("configuracao.properties")) {
                gravadas.load(arquivo);
            }
            assertEquals("8096", gravadas.getProperty("porta_conexao"));
            assertEquals("rapida", gravadas.getProperty("impressora"));
            // The manufacturer is stored as the text salvar passed, the combo value's toString.
            assertEquals("Epson", gravadas.getProperty("fabricante_impressora"));
            assertEquals("COM7", gravadas.getProperty("porta_impressora"));
            assertEquals("Urano", gravadas.getProperty("fabricante_balanca"));

            final Configuracao nova = Comunicador.CONFIGURACAO;
            assertEquals("8096", nova.getPortaComunicacao());
            // A non-null print service shows the saved name rapida was matched to an installed
            // printer.
            assertNotNull(nova.getImpressora().getPrintService());
            assertEquals(Fabricante.EPSON, nova.getImpressora().getFabricante());
            assertEquals("COM7", nova.getImpressora().getPortaSerial());
            assertTrue(nova.getBalanca() instanceof Urano);
        } finally {
            new Propriedade().gravar(anterior);
            Comunicador.CONFIGURACAO = anterior;
            configurar.dispose();
        }
    }
}
