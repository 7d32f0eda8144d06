/*
 * Reads a weight through the LePeso native library. It selects model 2 and mode 0, opens the
 * configured port, reads, and closes the port. It then strips non-numeric markers and scales the
 * result with tratarPeso.
 */
package br.com.normelia.comunicador.balanca;

public class Urano extends Balanca {

    @Override
    public String getPeso(Configuracao configuracao) {
        String peso;

        LePeso lePeso = LePeso.INSTANCE;
        lePeso._AlteraModeloBalanca(2);
        lePeso._AlteraModoOperacao(0);
        lePeso._AbrePortaSerial(configuracao.getPortaComunicacao());
        peso = lePeso._LePeso();
        lePeso._FechaPortaSerial();

        // The class [A-z] also spans [ \ ] ^ _ and `, so those characters are removed along with
        // letters, ':' and '*'; "P:1250kg" leaves "1250", which tratarPeso turns into "1.250".
        peso = peso.replaceAll("[A-z:*]*", "");
        return super.tratarPeso(peso.trim());
    }

    @Override
    public String toString() {
        return "Urano";
    }
}
