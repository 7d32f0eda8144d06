/*
 * Tests the printer routes against the file named by Programa.IMPRESSORA. Each test notes the
 * file's length before the request, and Programa.impresso returns only the bytes appended after
 * that point. The cases cover a PDF printed as PostScript, a body that is not a PDF, plain text,
 * and the drawer command written to the printer's serial port.
 */
package br.com.normelia.comunicador;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;

public class ImpressoraTest {

    @Test
    public void imprimeOPdfEmPostScriptNoTamanhoDoCupom() throws Exception {
        final ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        try (PDDocument documento = new PDDocument()) {
            documento.addPage(new PDPage());
            documento.addPage(new PDPage());
            documento.save(pdf);
        }
        final long antes = Programa.IMPRESSORA.length();
        assertEquals("1", Programa.pedir("/impressora", pdf.toByteArray()));
        final String trabalho = Programa.impresso(antes);
        assertTrue(trabalho.startsWith("%!PS"));
        // The page size is matched as the exact double text in the PostScript, and a %%Page: 2 2
        // line shows that both blank pages were sent.
        assertTrue(trabalho.contains("/PageSize [208.79999999999998 679.68]"));
        assertTrue(trabalho.contains("%%Page: 2 2"));
    }

    @Test
    public void corpoQueNaoEPdfRespondeZero() throws Exception {
        assertEquals("0", Programa.pedir("/impressora", "não é PDF".getBytes("UTF-8")));
    }

    @Test
    public void imprimeOTexto() throws Exception {
        final long antes = Programa.IMPRESSORA.length();
        assertEquals("1", Programa.pedir("/impressoratexto?texto=Cupom%20de%20teste"));
        assertEquals("Cupom de teste", Programa.impresso(antes));
    }

    @Test
    public void abreAGavetaPelaPortaDaImpressora() throws Exception {
        final File porta = new File(Comunicador.CONFIGURACAO.getImpressora().getPortaSerial());
        // Deleting the port file first means the read below sees only the bytes written by the
        // /gaveta request.
        porta.delete();
        assertEquals("1", Programa.pedir("/gaveta"));
        assertArrayEquals(new byte[]{27, 'v', (byte) 140}, Files.readAllBytes(porta.toPath()));
    }
}
