/*
 * Reads a weight directly from a serial port with jSerialComm, using the port name and line
 * parameters from Configuracao. It opens the port, waits, writes an empty message, then keeps the
 * last line already in the input buffer. Unlike the other drivers it returns that raw line without
 * tratarPeso, with "-1" when nothing is read.
 */
package br.com.normelia.comunicador.balanca;

import com.fazecast.jSerialComm.SerialPort;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;

public class Generica extends Balanca {

    @Override
    public String getPeso(Configuracao configuracao) {
        String peso = "-1";
        System.out.println(Arrays.toString(SerialPort.getCommPorts()));
        SerialPort comPort = SerialPort.getCommPort(configuracao.getPortaComunicacao());
        comPort.openPort();
        // Reads wait up to 1024 ms for data in semi-blocking mode, and writes wait up to 1024 ms.
        comPort.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 1024, 1024);
        comPort.setComPortParameters(configuracao.getBaudRate(), configuracao.getDataBits(), configuracao.getStopBits(), configuracao.getParity());
        try {
            // The loop below only consumes data already buffered, so this 400 ms pause lets input
            // accumulate before ready() is checked.
            Thread.sleep(400);
            OutputStream out = comPort.getOutputStream();
            out.flush();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
            writer.write("");
            writer.close();
            out.close();

            InputStream in = comPort.getInputStream();
            BufferedReader read = new BufferedReader(new InputStreamReader(in));
            // Each line overwrites the previous one, so the newest complete line wins; if nothing
            // is ready, peso stays "-1".
            while (read.ready()) {
                peso = read.readLine().trim();
            }
        } catch (InterruptedException | IOException ex) {
            peso = "-1";
        }
        // Reached on both the success path and the caught-exception path, so the port is closed in
        // either case.
        comPort.closePort();
        return peso;
    }

    @Override
    public String toString() {
        return "Genérica";
    }
}
