/*
 * Describes a configured printer: its display name, maker, PrintService and optional serial port.
 * Identity rests only on the name, because equals, hashCode and toString use only nomeImpressora.
 */
package br.com.normelia.comunicador.impressao;

import java.util.Objects;

import javax.print.PrintService;

public class Impressora {

    private String nomeImpressora;
    private Fabricante fabricante;
    private PrintService printService;
    private String portaSerial;

    public Impressora() {
    }

    public Impressora(String nomeImpressora) {
        this.nomeImpressora = nomeImpressora;
    }

    /**
     * The maker name goes through Fabricante.obter, so null or unknown names become OUTRO; the
     * no-argument and name-only constructors leave fabricante null.
     */
    public Impressora(String nomeImpressora, PrintService printService, String nomeFabricante) {
        this.nomeImpressora = nomeImpressora;
        this.printService = printService;
        this.fabricante = Fabricante.obter(nomeFabricante);
    }

    public Impressora(String nomeImpressora, PrintService printService, String nomeFabricante, String portaSerial) {
        this.nomeImpressora = nomeImpressora;
        this.printService = printService;
        this.fabricante = Fabricante.obter(nomeFabricante);
        this.portaSerial = portaSerial;
    }

    public String getNomeImpressora() {
        return nomeImpressora;
    }

    public void setNomeImpressora(String nomeImpressora) {
        this.nomeImpressora = nomeImpressora;
    }

    public Fabricante getFabricante() {
        return fabricante;
    }

    public void setFabricante(Fabricante fabricante) {
        this.fabricante = fabricante;
    }

    public PrintService getPrintService() {
        return printService;
    }

    public void setPrintService(PrintService printService) {
        this.printService = printService;
    }

    public String getPortaSerial() {
        return portaSerial;
    }

    public void setPortaSerial(String portaSerial) {
        this.portaSerial = portaSerial;
    }

    @Override
    public String toString() {
        return nomeImpressora;
    }

    /**
     * Two instances with the same name are equal even when their print services or makers differ,
     * and they collide in hash-based collections.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(nomeImpressora);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Impressora other = (Impressora) obj;
        return Objects.equals(this.nomeImpressora, other.nomeImpressora);
    }

}
