/*
 * Starts the local HTTP service. It registers the program in the Windows startup list, applies a
 * native look and feel and shows the tray icon. It then binds to the loopback address on the
 * configured port and routes each path to its handler. Every handler reads the same static
 * CONFIGURACAO.
 */
package br.com.normelia.comunicador;

import br.com.normelia.comunicador.view.SysTray;

import com.sun.net.httpserver.HttpServer;

import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class Comunicador {

    /**
     * Built from the properties file when the class is initialised, which happens before main
     * runs, so every handler sees the same loaded instance.
     */
    public static Configuracao CONFIGURACAO = new Propriedade().obter();

    public static void main(String[] args) throws Exception {

        // Registra o programa para iniciar com o Windows
        Configuracao.incluirRegistroSO();

        // Look And Feel
        String lookAndFeel = Utils.isWindows() ? "Windows" : "GTK+";

        // Picks the first installed look and feel whose name matches exactly; if none matches,
        // Swing keeps its default.
        for (UIManager.LookAndFeelInfo info : UIManager
                .getInstalledLookAndFeels()) {
            if (lookAndFeel.equals(info.getName())) {
                UIManager.setLookAndFeel(info.getClassName());
                break;
            }
        }
        SysTray sysTray = new SysTray();
        sysTray.iniciaSystemTray();
        // The port arrives as text from the properties file, so a non-numeric value throws
        // NumberFormatException here.
        int porta = Integer.parseInt(CONFIGURACAO.getPortaComunicacao());
        HttpServer server = null;
        try {
            // Binding to loopback means only clients on the same machine can connect; backlog 0
            // asks for the system default.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
        } catch (BindException e) {
            JOptionPane.showMessageDialog(null, "O programa já está em execução ou há outro programa nessa porta.");
            // Exiting here means the null server below is never reached.
            System.exit(0);
        }
        server.createContext("/balanca", new BalancaHandler());
        server.createContext("/impressora", new ImpressoraHandler());
        server.createContext("/impressoratexto", new ImpressoraTextoHandler());
        server.createContext("/gaveta", new GavetaHandler());

        server.createContext("/tef/venda", new TEFVendaHandler());
        server.createContext("/tef/test", new TEFTesteHandler());
        server.createContext("/tef/adm", new TEFAdministrativaHandler());
        server.createContext("/tef/cnc", new TEFCancelamentoHandler());
        // A null executor selects the default, which runs every handler on the single thread
        // created by start(), so requests are served one after another.
        server.setExecutor(null);
        server.start();
    }
}
