/*
 * Builds the CNC command from the stored id, amount, receipt date and time and control code, plus
 * a CNF confirmation carrying only the id; EfetuarTransacao writes both to the request file.
 */
package br.com.normelia.comunicador.tef;

import br.com.normelia.comunicador.Utils;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class Cancelamento extends Transacao {

	private final int id;
	private final String codigoControle;
	private final LocalDate dataComprovante;
	private final LocalTime horaComprovante;
	private final String valorTotal;

	/**
	 * The date and time are kept as Joda values and formatted only when the command is built; the
	 * amount is stored as given.
	 */
	public Cancelamento(String dirRequisicao, String dirResposta, int id, String codigoControle, String valorTotal,
			LocalDate dataComprovante, LocalTime horaComprovante) {
		super(dirRequisicao, dirResposta);
		this.id = id;
		this.codigoControle = codigoControle;
		this.dataComprovante = dataComprovante;
		this.horaComprovante = horaComprovante;
		this.valorTotal = valorTotal;
	}

	@Override
	public String getComando() {
		StringBuilder comando = new StringBuilder();
		comando.append("000-000 = CNC").append(Utils.QUEBRA_LINHA);
		comando.append("001-000 = ").append(id).append(Utils.QUEBRA_LINHA);
		comando.append("002-000 = ").append(id).append(Utils.QUEBRA_LINHA);
		// The amount is formatted by Utils on each call, unlike Venda, which formats it once in
		// its constructor.
		comando.append("003-000 = ").append(Utils.formataValorTEF(valorTotal)).append(Utils.QUEBRA_LINHA);
		comando.append("004-000 = 0").append(Utils.QUEBRA_LINHA);
		comando.append("022-000 = ").append(dataComprovante.toString("ddMMyyyy")).append(Utils.QUEBRA_LINHA);
		// HHmmss gives six digits without separators, so 14:05:09 becomes 140509; the date uses
		// ddMMyyyy the same way.
		comando.append("023-000 = ").append(horaComprovante.toString("HHmmss")).append(Utils.QUEBRA_LINHA);
		comando.append("027-000 = ").append(codigoControle).append(Utils.QUEBRA_LINHA);
		comando.append("999-999 = 0").append(Utils.QUEBRA_LINHA);
		return comando.toString();
	}

	@Override
	public String getConfirmacao() {
		StringBuilder comando = new StringBuilder();
		comando.append("000-000 = CNF").append(Utils.QUEBRA_LINHA);
		comando.append("001-000 = ").append(id).append(Utils.QUEBRA_LINHA);
		comando.append("999-999 = 0").append(Utils.QUEBRA_LINHA);
		return comando.toString();
	}

}
