/*
 * Modal when the caller asks, this dialog shows the program name centred and hides itself on
 * Fechar or on close, so the caller can show the same instance again.
 */
package br.com.normelia.comunicador.view;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Janela "Sobre": mostra o nome do programa e um botão que a fecha.
 */
public class Sobre extends JDialog {

    public Sobre(Frame parent, boolean modal) {
        super(parent, "Sobre", modal);
        setDefaultCloseOperation(HIDE_ON_CLOSE);

        JLabel lblNome = new JLabel("Comunicador Simples Varejo", SwingConstants.CENTER);
        // The empty border pads the label 20 pixels above and below and 30 at the sides, and pack
        // then sizes the dialog from that.
        lblNome.setBorder(BorderFactory.createEmptyBorder(20, 30, 20, 30));
        JButton btnFechar = new JButton("Fechar");
        btnFechar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });

        add(lblNome, BorderLayout.CENTER);
        add(btnFechar, BorderLayout.SOUTH);
        pack();
    }
}
