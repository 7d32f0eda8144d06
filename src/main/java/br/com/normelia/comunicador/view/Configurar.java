/*
 * Shows the current Comunicador.CONFIGURACAO in a two-column Swing form and, on Salvar, turns the
 * chosen values into a new Configuracao. The constructor fills each combo box from
 * Configuracao.obterImpressoras, Fabricante.obter and FabricanteBalanca.obter before selecting the
 * current values, because a non-editable JComboBox only selects an item equal to one already in
 * its list. salvar writes the new configuration with Propriedade.gravar, then replaces the shared
 * static Comunicador.CONFIGURACAO and hides the window. The fields are package-visible, and
 * ConfigurarTest sets them directly and clicks btnSalvar.
 */
package br.com.normelia.comunicador.view;

import br.com.normelia.comunicador.Comunicador;
import br.com.normelia.comunicador.Configuracao;
import br.com.normelia.comunicador.Propriedade;
import br.com.normelia.comunicador.balanca.FabricanteBalanca;
import br.com.normelia.comunicador.impressao.Fabricante;
import br.com.normelia.comunicador.impressao.Impressora;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Janela de configuração: edita o que Propriedade.gravar guarda. A porta de conexão vale a partir
 * do próximo início; impressora e balança valem na hora.
 */
public class Configurar extends JFrame {

    final JTextField txtPortaConexao = new JTextField(10);
    final JComboBox<Impressora> cbImpressora = new JComboBox<>();
    final JComboBox<Fabricante> cbFabricanteImpressora = new JComboBox<>();
    final JTextField txtPortaImpressora = new JTextField(10);
    final JComboBox<FabricanteBalanca> cbFabricanteBalanca = new JComboBox<>();
    final JButton btnSalvar = new JButton("Salvar");

    public Configurar() {
        super("Configurar");
        // HIDE_ON_CLOSE keeps the frame and its fields after closing, so the same instance can be
        // shown again without rebuilding it.
        setDefaultCloseOperation(HIDE_ON_CLOSE);

        final Configuracao configuracao = Comunicador.CONFIGURACAO;
        for (Impressora impressora : configuracao.obterImpressoras()) {
            cbImpressora.addItem(impressora);
        }
        for (Fabricante fabricante : Fabricante.obter()) {
            cbFabricanteImpressora.addItem(fabricante);
        }
        for (FabricanteBalanca fabricante : FabricanteBalanca.obter()) {
            cbFabricanteBalanca.addItem(fabricante);
        }
        txtPortaConexao.setText(configuracao.getPortaComunicacao());
        // The selection is matched with equals against the list entries, and it is left unchanged
        // when no entry equals the given object.
        cbImpressora.setSelectedItem(configuracao.getImpressora());
        cbFabricanteImpressora.setSelectedItem(configuracao.getImpressora().getFabricante());
        txtPortaImpressora.setText(configuracao.getImpressora().getPortaSerial());
        cbFabricanteBalanca.setSelectedItem(configuracao.getFabricanteBalanca());

        // With 0 rows and 2 columns, GridLayout adds rows as needed, so each label and field pair
        // added below fills one row, with 5-pixel gaps.
        JPanel campos = new JPanel(new GridLayout(0, 2, 5, 5));
        campos.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        campos.add(new JLabel("Porta de conexão"));
        campos.add(txtPortaConexao);
        campos.add(new JLabel("Impressora"));
        campos.add(cbImpressora);
        campos.add(new JLabel("Fabricante da impressora"));
        campos.add(cbFabricanteImpressora);
        campos.add(new JLabel("Porta da impressora"));
        campos.add(txtPortaImpressora);
        campos.add(new JLabel("Fabricante da balança"));
        campos.add(cbFabricanteBalanca);

        btnSalvar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                salvar();
            }
        });

        add(campos, BorderLayout.CENTER);
        add(btnSalvar, BorderLayout.SOUTH);
        // pack must run after every component has been added, because it sizes the frame from
        // their preferred sizes.
        pack();
    }

    private void salvar() {
        final Configuracao configuracao = new Configuracao();
        configuracao.setPortaComunicacao(txtPortaConexao.getText());
        // The printer and its manufacturer reach setImpressora only as their toString text,
        // together with the typed port.
        configuracao.setImpressora(cbImpressora.getSelectedItem().toString(),
                cbFabricanteImpressora.getSelectedItem().toString(), txtPortaImpressora.getText());
        configuracao.setFabricanteBalanca((FabricanteBalanca) cbFabricanteBalanca.getSelectedItem());
        // Writing happens before the shared field is replaced, so if gravar throws, the assignment
        // below is skipped and the running configuration stays as it was.
        new Propriedade().gravar(configuracao);
        Comunicador.CONFIGURACAO = configuracao;
        setVisible(false);
    }
}
