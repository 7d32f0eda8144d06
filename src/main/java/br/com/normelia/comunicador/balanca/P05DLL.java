/*
 * JNA binding to the native library "P05", loaded when the interface is first used. Toledo drives
 * it and treats -1 from AbrePorta or PegaPeso as failure.
 */
package br.com.normelia.comunicador.balanca;

import com.sun.jna.Library;
import com.sun.jna.Native;

public interface P05DLL extends Library {

    P05DLL INSTANCE = Native.loadLibrary("P05", P05DLL.class);

    public int AbrePorta(int Porta, int Velocidade, int BitsDados, int BitsParidade);

    public int FechaPorta();

    public int PegaPeso(int TempoResposta, byte[] peso, String Peso_Texto);

    public int VersaoDLL(byte[] Retorno);
}
