/*
 * Static helpers with no shared state. They cover comma-decimal and TEF value reformatting,
 * Joda-Time conversions between fixed date-time patterns, operating-system detection, the
 * application icon lookup, digit extraction by regex, and writing a JSON HTTP response.
 */
package br.com.normelia.comunicador;

import br.com.normelia.comunicador.view.SysTray;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class Utils {

    public static String QUEBRA_LINHA = "\r\n";

    /**
     * Swaps every '.' for ',', so "12.50" becomes "12,50"; a null valor throws
     * NullPointerException.
     */
    public static String formataValorParaMaker(String valor) {
        return valor.replace(".", ",");
    }

    public static Image obterIconAplicacao() {
        // The leading '/' makes the path resolve from the classpath root rather than relative to
        // SysTray's package.
        URL recursoIcon = SysTray.class.getResource("/br/com/normelia/comunicador/icons/svIcon.png");
        return Toolkit.getDefaultToolkit().getImage(recursoIcon);
    }

    public static boolean isWindows() {
        return System.getProperty("os.name").startsWith("Windows");
    }

    // Formata entrada de uma data por um padrão específico para saída da data também
    // com um padrão específico
    public static String formataDataHora(String dataIn, String patternIn, String patternOut) {

        // A null input returns an empty string; text that does not fit patternIn makes Joda throw
        // IllegalArgumentException.
        if (dataIn == null) {
            return "";
        }
        LocalDateTime dateTime = LocalDateTime.parse(dataIn, DateTimeFormat.forPattern(patternIn));
        return dateTime.toString(patternOut);
    }

    public static String formataDataHoraTEF(String dataIn) {
        String pattern = "dd/MM/yyyy HH:mm:ss";
        LocalDateTime dateTime = LocalDateTime.parse(dataIn, DateTimeFormat.forPattern(pattern));

        // The output keeps only the last two digits of the year, then month, day and time, with no
        // separators.
        return dateTime.toString("yyMMddHHmmss");
    }

    // Formata data hora recebida na resposta da TEF, ddMMHHmmss prefixada com o ano atual
    public static String formataDataHoraRespostaTEF(String dataIn) {
        if (dataIn == null) {
            return null;
        }
        // The current year is prepended so the year-less input can be parsed, and the pattern
        // reads day before month to match the ddMMHHmmss order.
        String pattern = "yyyyddMMHHmmss";
        LocalDateTime dateTime = LocalDateTime.parse(LocalDate.now().getYear() + dataIn, DateTimeFormat.forPattern(pattern));
        return dateTime.toString("dd/MM/yyyy HH:mm:ss");
    }

    public static String formataValorTEF(String valor) {
        // Removes both separators, so "1.234,56" becomes "123456", which is the amount in cents
        // when two decimals are given.
        valor = valor.replace(".", "");
        valor = valor.replace(",", "");
        return valor;
    }

    public static String formataStringRetornoTEF(String valor) {
        // Trims first, then strips every double quote wherever it appears, so " \"ABC\" " yields
        // ABC.
        return valor.trim().replace("\"", "");
    }

    public static void enviarResposta(String response, HttpExchange httpExchange) throws IOException {
        // The declared charset matches the encoding used on the next line; characters outside
        // ISO-8859-1 are written as '?'.
        httpExchange.getResponseHeaders().set("Content-Type", "application/json; charset=ISO-8859-1");
        byte[] bytesResponse = response.getBytes(StandardCharsets.ISO_8859_1);
        // The status is always 200 and the length is the byte count. Closing the body stream
        // afterwards completes the exchange.
        httpExchange.sendResponseHeaders(200, bytesResponse.length);
        OutputStream os = httpExchange.getResponseBody();
        os.write(bytesResponse);
        os.close();
    }

    public static String subStringRegex(String texto, String regex) {
        String retorno = "";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(texto);
        // All matches are joined with nothing between them, so "COM12" with "[0-9]" gives "12" and
        // no match gives "".
        while (matcher.find()) {
            retorno += matcher.group();
        }
        return retorno;
    }
}
