package br.com.normelia.comunicador.balanca;

import com.sun.jna.Library;
import com.sun.jna.Native;

public interface LePeso extends Library {

    /**
     * JNA loads the library the first time INSTANCE is used. A missing LePeso.dll throws
     * UnsatisfiedLinkError. Method names, including the leading underscore, must match the
     * exported symbols.
     */
    LePeso INSTANCE = Native.loadLibrary("LePeso.dll", LePeso.class);

    //Abre a Porta serial especificada
    int _AbrePortaSerial(String porta);

    //Fecha a Porta Serial Aberta
    int _FechaPortaSerial();

    //Retorna o peso lido da balança
    String _LePeso();

    //Altera o modo de operação da balança
    void _AlteraModoOperacao(int modo);

    //Altera o Modelo da balanca
    void _AlteraModeloBalanca(int modelo);
}
