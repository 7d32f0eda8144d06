/*
 * Raw printer control sequences, each exposed through toString so it can be appended to text sent
 * to a printer.
 */
package br.com.normelia.comunicador.impressao;

public enum ComandoImpressora {
    GUILHOTINA("\n\n\n\u001Bm");

    private final String value;

    private ComandoImpressora(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
