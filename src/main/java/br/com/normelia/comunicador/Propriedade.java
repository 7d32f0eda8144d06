/*
 * Reads and writes the configuration properties file. The constructor loads the file, creating it
 * empty first when it is missing. obter starts from built-in defaults and lets each stored key
 * override one of them. gravar writes the current Configuracao back under the same five keys.
 * Comunicador calls obter once to build its shared configuration.
 */
package br.com.normelia.comunicador;

import br.com.normelia.comunicador.balanca.FabricanteBalanca;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

@SuppressWarnings({"WeakerAccess", "CanBeFinal"})
public class Propriedade {

    private final Properties props;
    
    // A fixed folder on Windows, the working directory elsewhere.
    File arquivo = new File(Utils.isWindows() ? "C:\\SimplesComunicador\\configuracao.properties" : "configuracao.properties");

    // Creating a missing file first lets load run on an empty file; on any IOException props stays
    // empty and obter falls back entirely to defaults.
    public Propriedade() {
        props = new Properties();
        try {
            if (! arquivo.exists()) {
                arquivo.createNewFile();
            }
            FileInputStream file = new FileInputStream(arquivo);
            props.load(file);
            file.close();
        } catch (IOException ex) {
            Logger.getLogger(Propriedade.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // Overwrites the whole file; manufacturers are stored through toString, so obter can turn them
    // back with FabricanteBalanca.obter and the Impressora constructor.
    public void gravar(final Configuracao configuracao) {
        props.setProperty("porta_conexao", String.valueOf(configuracao.getPortaComunicacao()));
        props.setProperty("impressora", configuracao.getImpressora().getNomeImpressora());
        props.setProperty("fabricante_impressora", configuracao.getImpressora().getFabricante().toString());
        props.setProperty("porta_impressora", configuracao.getImpressora().getPortaSerial());
        props.setProperty("fabricante_balanca", configuracao.getFabricanteBalanca().toString());
        try (FileOutputStream saida = new FileOutputStream(arquivo)) {
            props.store(saida,
                    "Arquivo de configuração de Checkout Simples Varejo");
        } catch (IOException ex) {
            Logger.getLogger(Propriedade.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // Each key falls back to the default value; a file holding only porta_conexao=9000 yields port
    // 9000 with the default printer and scale.
    public Configuracao obter() {
        final Configuracao configuracao = definirConfiguracaoPadrao();
        configuracao.setPortaComunicacao(props.getProperty("porta_conexao",
                configuracao.getPortaComunicacao()));
        final String fabricante = props.getProperty("fabricante_impressora", configuracao.getImpressora().getFabricante().toString());
        final String portaSerial = props.getProperty("porta_impressora", configuracao.getImpressora().getPortaSerial());
        configuracao.setImpressora(props.getProperty("impressora", configuracao.getImpressora().getNomeImpressora()),
                fabricante, portaSerial);
        configuracao.setFabricanteBalanca(FabricanteBalanca.obter(props.getProperty("fabricante_balanca", configuracao.getFabricanteBalanca().toString())));
        // Saves only when the result equals a fresh default instance, as on a first run with an
        // empty file; equality looks only at port and printer.
        if (configuracao.equals(definirConfiguracaoPadrao())) {
            gravar(configuracao);
        }
        return configuracao;
    }

    /**
     * Cria uma Configuracao preenchida com valores padrão.
     */
    private Configuracao definirConfiguracaoPadrao() {
        // A new instance on every call, so obter can compare against an untouched copy.
        final Configuracao configuracao = new Configuracao();
        configuracao.setPortaComunicacao("8095");
        configuracao.setImpressora("rapida", "Outro", "COM1");
        configuracao.setFabricanteBalanca(FabricanteBalanca.GENERICA);
        return configuracao;
    }
}
