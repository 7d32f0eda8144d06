/*
 * Checks that Arquivo.ler reads a key = value file written in ISO-8859-1. It must keep single
 * fields such as 009-000 and join the numbered continuation lines of 029, 711, 713 and 715 into
 * the -001 key with CRLF. It must also strip the quotes, keep an = inside a value, and delete the
 * file after reading.
 */
package br.com.normelia.comunicador.tef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;

public class ArquivoTest {

    @Test
    public void lerJuntaAsLinhasDeContinuacaoNaEntradaUm() throws Exception {
        final File arquivo = File.createTempFile("intpos", ".001");
        Files.write(arquivo.toPath(), ("009-000 = 0\r\n"
                + "029-001 = \"A\"\r\n029-002 = \"B = 1\"\r\n029-003 = \"====\"\r\n"
                + "711-001 = \"C\"\r\n711-002 = \"D\"\r\n"
                + "713-001 = \"E\"\r\n713-002 = \"F\"\r\n713-003 = \"G\"\r\n"
                + "715-001 = \"H\"\r\n715-002 = \"I\"\r\n").getBytes("ISO-8859-1"));
        final Map<String, String> dados = new Arquivo(arquivo.getPath()).ler(0);
        assertEquals("0", dados.get("009-000"));
        assertEquals("A\r\nB = 1\r\n====", dados.get("029-001"));
        assertEquals("C\r\nD", dados.get("711-001"));
        assertEquals("E\r\nF\r\nG", dados.get("713-001"));
        assertEquals("H\r\nI", dados.get("715-001"));
        // Only five keys remain, 009-000 and the four joined groups, so no -002 or -003 key
        // survives the join.
        assertEquals(5, dados.size());
        assertFalse(arquivo.exists());
    }
}
