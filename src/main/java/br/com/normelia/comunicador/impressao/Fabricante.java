/*
 * Printer makers known to the printing code. obter(String) matches a name case-insensitively
 * against the display text and returns OUTRO for null or unknown names. Impressao checks for EPSON
 * to choose a different page layout.
 */
package br.com.normelia.comunicador.impressao;

import java.util.ArrayList;
import java.util.List;

public enum Fabricante {
    EPSON("Epson"),
    OUTRO("Outro");

    private final String value;

    private Fabricante(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Returns a new mutable list on each call, with EPSON first.
     */
    public static List<Fabricante> obter() {
        List<Fabricante> fabricantes = new ArrayList<>();
        fabricantes.add(EPSON);
        fabricantes.add(OUTRO);
        return fabricantes;
    }

    public static Fabricante obter(String nome) {
        if (nome == null) {
            return OUTRO;
        }
        if (nome.equalsIgnoreCase(EPSON.toString())) {
            return EPSON;
        }
        return OUTRO;
    }
}
