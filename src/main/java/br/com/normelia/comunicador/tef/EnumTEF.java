/*
 * An enum with no constants, so it can have no instances.
 */
package br.com.normelia.comunicador.tef;

public enum EnumTEF {
    /**
     * This semicolon ends the empty constant list.
     */
    ;
}
