/*
 * Serial-port settings for a scale, parsed from key=value pairs joined by '&', with getters that
 * the drivers read when opening a port.
 */
package br.com.normelia.comunicador.balanca;

public class Configuracao {

    private int baudRate;
    private int dataBits;
    private int stopBits;
    private int parity;
    private String portaComunicacao;

    public Configuracao() {
    }

    /**
     * For example, "baudRate=9600&dataBits=8&port=COM3" sets those three fields. Unknown keys are
     * ignored, absent int keys stay 0 and an absent port stays null. A known key with no '='
     * throws ArrayIndexOutOfBoundsException, and a non-numeric int value throws
     * NumberFormatException.
     */
    public Configuracao(String dados) {
        String[] parametros = dados.split("\\&");
        for (String parametro : parametros) {
            String[] chaveValor = parametro.split("\\=");
            switch (chaveValor[0]) {
                case "baudRate":
                    baudRate = Integer.parseInt(chaveValor[1]);
                    break;
                case "dataBits":
                    dataBits = Integer.parseInt(chaveValor[1]);
                    break;
                case "stopBits":
                    stopBits = Integer.parseInt(chaveValor[1]);
                    break;
                case "parity":
                    parity = Integer.parseInt(chaveValor[1]);
                    break;
                case "port":
                    portaComunicacao = chaveValor[1];
                    break;
            }
        }
    }

    public int getBaudRate() {
        return baudRate;
    }

    public int getDataBits() {
        return dataBits;
    }

    public int getStopBits() {
        return stopBits;
    }

    public int getParity() {
        return parity;
    }

    public String getPortaComunicacao() {
        return portaComunicacao;
    }
}
