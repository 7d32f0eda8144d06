/*
 * Opens the printer's serial port path from the shared configuration as a file and writes a fixed
 * three-byte sequence to it, logging a missing port instead of throwing.
 */
package br.com.normelia.comunicador.impressao.gaveta;

import br.com.normelia.comunicador.Comunicador;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Gaveta {

	public static void abrir() {
		try {
			FileOutputStream os = new FileOutputStream(Comunicador.CONFIGURACAO
					.getImpressora().getPortaSerial());

			PrintStream ps = new PrintStream(os);
			ps.print((char) 27);
			ps.print('v');
			// Written as one raw byte, not through the stream's character encoding.
			ps.write(140);
			ps.close();
		} catch (FileNotFoundException ex) {
			Logger.getLogger(Gaveta.class.getName()).log(Level.SEVERE, null,
					ex);
		}
	}
}
