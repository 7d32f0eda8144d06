/*
 * Base type for scale drivers. Each subclass reads a weight over its own channel using a
 * Configuracao and returns it as text, and tratarPeso is the shared scaling step.
 */
package br.com.normelia.comunicador.balanca;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class Balanca {

    abstract public String getPeso(Configuracao configuracao);

    abstract public String toString();

    /**
     * Divides by 1000 to three decimals, rounding half up, so "1250" gives "1.250" and "7" gives
     * "0.007". A non-numeric string throws NumberFormatException.
     */
    public String tratarPeso(String peso) {
        BigDecimal pesoDecimal = new BigDecimal(peso);
        return pesoDecimal.divide(new BigDecimal("1000"), 3, RoundingMode.HALF_UP).toString();
    }
}
