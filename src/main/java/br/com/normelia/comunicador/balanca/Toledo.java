/*
 * Reads a weight through the P05 native library. It maps Configuracao into the library's numeric
 * codes, opens the port, fetches six bytes and converts them with tratarPeso. It returns "-1" if
 * opening or reading fails, and closes the port only after a successful open.
 */
package br.com.normelia.comunicador.balanca;

import br.com.normelia.comunicador.Utils;

import java.io.File;

public class Toledo extends Balanca {

    @Override
    public String getPeso(Configuracao configuracao) {
        String strPeso = "-1";

        P05DLL p05 = P05DLL.INSTANCE;

        int baudRate = 0;
        // Translates the rate into the library's code, so 9600 becomes 2 and 1200 becomes 3; any
        // unlisted rate leaves 0, the same code as 2400.
        switch (configuracao.getBaudRate()) {
            case 1200:
                baudRate = 3;
                break;
            case 2400:
                baudRate = 0;
                break;
            case 4800:
                baudRate = 1;
                break;
            case 9600:
                baudRate = 2;
                break;
            case 19200:
                baudRate = 4;
                break;
        }

        // Keeps only the digits of the port name, so "COM3" becomes port 3; a name with no digits
        // makes parseInt throw NumberFormatException.
        int porta = Integer.parseInt(Utils.subStringRegex(configuracao.getPortaComunicacao(), "[0-9]"));
        // Eight data bits is passed as 1 and any other value as 0; parity is passed through
        // unchanged.
        int resposta = p05.AbrePorta(porta, baudRate, (configuracao.getDataBits() == 8 ? 1
                : 0), configuracao.getParity());
        if (resposta != -1) {
            byte[] peso = new byte[6];
            String caminhoAbsoluto = new File(".").getAbsolutePath();
            // The library fills the six-byte buffer, and the working directory's absolute path is
            // passed as the text argument.
            resposta = p05.PegaPeso(0, peso, caminhoAbsoluto);
            if (resposta != -1) {
                strPeso = super.tratarPeso(listaBytesParaString(peso).trim());
            }

            p05.FechaPorta();
        }
        return strPeso;
    }

    /**
     * Widens each byte to a char, so only ASCII bytes map one-to-one; negative bytes become chars
     * from U+FF80 upward.
     */
    private static String listaBytesParaString(byte[] lista) {
        char[] retornoChar = new char[lista.length];

        for (int i = 0; i < lista.length; i++) {
            retornoChar[i] = (char) lista[i];
        }

        return new String(retornoChar);
    }

    @Override
    public String toString() {
        return "Toledo P05";
    }
}
