/*
 * Puts the application icon in the desktop system tray with a popup menu offering configuration,
 * about and exit. Both dialogs are created once, with this object, and reused on every click, so
 * repeated clicks bring back the same window rather than new ones. Clicking the icon itself opens
 * the configuration dialog, as its menu item does.
 */
package br.com.normelia.comunicador.view;

import br.com.normelia.comunicador.Utils;

import java.awt.AWTException;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class SysTray {

    Sobre sobre = new Sobre(null, false);
    Configurar configurar = new Configurar();

    public void iniciaSystemTray() {

        // Without tray support the method returns after the message, so no icon or menu, including
        // the exit item, is ever shown.
        if (!SystemTray.isSupported()) {
            JOptionPane.showMessageDialog(null, "SystemTray não suportado");
            return;
        }

        PopupMenu popup = new PopupMenu();

        TrayIcon trayIcon = new TrayIcon(Utils.obterIconAplicacao(), "Comunicador Simples Varejo");
        SystemTray tray = SystemTray.getSystemTray();

        MenuItem miSobre = new MenuItem("Sobre");
        MenuItem miConfigurar = new MenuItem("Configurar");
        MenuItem miSair = new MenuItem("Sair");

        popup.add(miConfigurar);
        popup.add(miSobre);
        popup.addSeparator();
        popup.add(miSair);

        trayIcon.setPopupMenu(popup);

        miSair.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Ends the whole JVM, closing any open dialogs with it.
                System.exit(0);
            }
        });

        miSobre.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                // Centres only a hidden dialog, so one already open keeps the spot where the user
                // moved it.
                if (!sobre.isVisible()) {
                    sobre.setLocationRelativeTo(null);
                }
                sobre.setVisible(true);
            }
        });

        miConfigurar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                abrirConfiguracao();
            }
        });

        trayIcon.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                abrirConfiguracao();
            }
        });

        try {
            tray.add(trayIcon);
        } catch (AWTException e) {
            System.out.println(e.getMessage());
        }
    }

    private void abrirConfiguracao() {
        if (!configurar.isVisible()) {
            configurar.setLocationRelativeTo(null);
        }
        configurar.setVisible(true);
    }
}
