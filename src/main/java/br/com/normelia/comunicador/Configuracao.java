/*
 * Holds the runtime settings: the HTTP port, the printer and the scale manufacturer with its
 * derived scale object. Propriedade fills one instance from the properties file and compares it
 * with a default instance through equals. The class also finds print services by name through the
 * Java print service lookup. It keeps a Windows startup registry entry in place by querying the
 * registry, deleting it when it targets a jar, and adding it when absent.
 */
package br.com.normelia.comunicador;

import br.com.normelia.comunicador.balanca.Balanca;
import br.com.normelia.comunicador.balanca.FabricanteBalanca;
import br.com.normelia.comunicador.impressao.Impressora;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

@SuppressWarnings("WeakerAccess")
public class Configuracao {

    private String portaComunicacao;
    private Impressora impressora;
    private FabricanteBalanca fabricanteBalanca;
    /**
     * Never set directly; only setFabricanteBalanca assigns it, so it always matches
     * fabricanteBalanca.
     */
    private Balanca balanca;

    public String getPortaComunicacao() {
        return portaComunicacao;
    }

    public void setPortaComunicacao(String portaComunicacao) {
        this.portaComunicacao = portaComunicacao;
    }

    public Impressora getImpressora() {
        return impressora;
    }

    /**
     * The printer name is also used to find a matching PrintService; when none matches, the
     * Impressora receives null as its service.
     */
    public void setImpressora(final String impressora, final String fabricanteImpressora, final String portaComunicacao) {
        this.impressora = new Impressora(impressora, obterImpressora(impressora), fabricanteImpressora, portaComunicacao);
    }

    public FabricanteBalanca getFabricanteBalanca() {
        return fabricanteBalanca;
    }

    public void setFabricanteBalanca(final FabricanteBalanca fabricanteBalanca) {
        this.fabricanteBalanca = fabricanteBalanca;
        this.balanca = FabricanteBalanca.obterBalanca(fabricanteBalanca);
    }

    public Balanca getBalanca() {
        return balanca;
    }

    /**
     * Only port and printer take part; two instances with different scale manufacturers compare
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Configuracao)) {
            return false;
        }
        final Configuracao config = (Configuracao) obj;
        return config.getPortaComunicacao().equals(portaComunicacao) && config.getImpressora().equals(impressora);
    }

    /**
     * Hashes the same two fields that equals compares, so equal instances get equal hashes.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 97 * hash + Objects.hashCode(this.portaComunicacao);
        hash = 97 * hash + Objects.hashCode(this.impressora);
        return hash;
    }

    /**
     * Lists every print service the system reports, one Impressora each, names trimmed, using the
     * three-argument constructor with null as its last argument.
     */
    public List<Impressora> obterImpressoras() {
        final List<Impressora> impressoras = new ArrayList<>();
        final PrintService[] printServices = PrintServiceLookup.lookupPrintServices(null, null);
        for (PrintService printService : printServices) {
            impressoras.add(new Impressora(printService.getName().trim(), printService, null));
        }
        return impressoras;
    }

    /**
     * Comparison trims both sides and ignores case, so "Rapida " matches a service named "rapida";
     * the first match wins and null means no match.
     */
    public PrintService obterImpressora(final String nome) {
        final PrintService[] printServices = PrintServiceLookup.lookupPrintServices(null, null);
        for (PrintService printService : printServices) {
            if (printService.getName().trim().equalsIgnoreCase(nome.trim())) {
                return printService;
            }
        }
        return null;
    }

    /**
     * Acts only on Windows and only when existeRegistroSO reports no entry; a failing exec is
     * logged, not thrown.
     */
    public static final void incluirRegistroSO() {

        String strLocalizacao = "HKCU\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Run";
        String strChave = "Comunicador";
        String strTipo = "REG_SZ";
        String strValor = "C:\\SimplesComunicador\\Comunicador.exe";

        try {
            if (Utils.isWindows()) {
                if (!existeRegistroSO(strLocalizacao, strChave)) {

                    Runtime.getRuntime().exec("REG ADD " + strLocalizacao + " /v " + strChave + " /t " + strTipo + " /d " + strValor);
                }
            }
        } catch (IOException ex) {
            Logger.getLogger(Configuracao.class.getName()).log(Level.SEVERE, null, ex);

        }

    }

    /**
     * Reads the whole standard output of REG QUERY, one byte at a time, into a string, and decides
     * from that text whether the entry exists.
     */
    public static boolean existeRegistroSO(String local, String chave) {

        boolean retorno = false;

        try {
            StringWriter stringWriter = new StringWriter();
            Process process = Runtime.getRuntime().exec("REG QUERY " + local + " /V " + chave);
            InputStream inputStream = process.getInputStream();
            int i;
            while ((i = inputStream.read()) != -1) {
                stringWriter.write(i);
            }

            // Entrada que aponta para um .jar é removida para ser recriada
            if (stringWriter.toString().trim().endsWith("jar")) {

                // The deletion is started but not awaited, since exec returns once the process is
                // launched; returning false makes incluirRegistroSO add the entry again.
                Runtime.getRuntime().exec("REG DELETE " + local + "\\ /V " + chave + " /F");
                return false;

            }

            // Any non-blank output counts as found; blank output, or an IOException before this
            // line, leaves false.
            retorno = !stringWriter.toString().trim().isEmpty();

        } catch (IOException ex) {
            Logger.getLogger(Configuracao.class.getName()).log(Level.SEVERE, null, ex);

        }

        return retorno;

    }
}
