/*
 * Lists the supported scale makers, maps a configured maker name to a constant, and builds the
 * matching Balanca driver. Each constant's display text from toString is also the lookup key for
 * obter(String).
 */
package br.com.normelia.comunicador.balanca;

import java.util.ArrayList;
import java.util.List;

public enum FabricanteBalanca {
    TOLEDO("TOLEDO"),
    URANO("Urano"),
    GENERICA("Outro");

    private final String value;

    private FabricanteBalanca(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Returns a new mutable list on each call, always in the same order.
     */
    public static List<FabricanteBalanca> obter() {
        List<FabricanteBalanca> fabricantes = new ArrayList<FabricanteBalanca>();
        fabricantes.add(TOLEDO);
        fabricantes.add(URANO);
        fabricantes.add(GENERICA);
        return fabricantes;
    }

    /**
     * Matching is case-insensitive against display text, so "toledo" gives TOLEDO, while null,
     * "Outro" or an unknown name gives GENERICA.
     */
    public static FabricanteBalanca obter(String nome) {
        if (nome == null) {
            return GENERICA;
        }
        if (nome.equalsIgnoreCase(TOLEDO.toString())) {
            return TOLEDO;
        } else if (nome.equalsIgnoreCase(URANO.toString())) {
            return URANO;
        }
        return GENERICA;
    }

    public static Balanca obterBalanca(FabricanteBalanca fabricante) {
        // A null fabricante throws NullPointerException at the switch; GENERICA falls to the
        // default branch.
        switch (fabricante) {
            case TOLEDO:
                return new Toledo();
            case URANO:
                return new Urano();
            default:
                return new Generica();
        }
    }
}
