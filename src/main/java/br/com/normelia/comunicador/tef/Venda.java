/*
 * Builds the CRT sale command with document number, amount, fiscal timestamp and automation
 * fields, plus a CNF confirmation that echoes the acquirer network and control code. setRetorno
 * copies those two values from the response, so the confirmation written by EfetuarTransacao
 * carries what the response returned.
 */
package br.com.normelia.comunicador.tef;

import br.com.normelia.comunicador.Utils;

import java.util.Map;

public class Venda extends Transacao {

	private final int id;
	private final int numeroDocumento;
	private final String valorTotal;
	private final String dataHoraFiscal;
	private final String versaoAutomacao;

	private String codigoControle;
	private String redeAdquirente;

	public Venda(String dirRequisicao, String dirResposta, int id, int numeroDocumento, String valorTotal,
			String dataHoraFiscal, String versaoAutomacao) {
		super(dirRequisicao, dirResposta);
		this.id = id;
		this.numeroDocumento = numeroDocumento;
		// The amount and fiscal timestamp are converted by Utils once here and stored in converted
		// form.
		this.valorTotal = Utils.formataValorTEF(valorTotal);
		this.dataHoraFiscal = Utils.formataDataHoraTEF(dataHoraFiscal);
		this.versaoAutomacao = versaoAutomacao;
	}

	/**
	 * These setters let a caller fill the confirmation fields without a response; setRetorno
	 * overwrites both.
	 */
	public void setCodigoControle(String codigoControle) {
		this.codigoControle = codigoControle;
	}

	public void setRedeAdquirente(String redeAdquirente) {
		this.redeAdquirente = redeAdquirente;
	}

	@Override
	public String getComando() {
		StringBuilder comandos = new StringBuilder();
		comandos.append("000-000 = CRT").append(Utils.QUEBRA_LINHA);
		comandos.append("001-000 = ").append(id).append(Utils.QUEBRA_LINHA);
		// Unlike the other transactions, 002-000 carries the document number instead of repeating
		// the id.
		comandos.append("002-000 = ").append(numeroDocumento).append(Utils.QUEBRA_LINHA);
		comandos.append("003-000 = ").append(valorTotal).append(Utils.QUEBRA_LINHA);
		comandos.append("004-000 = 0").append(Utils.QUEBRA_LINHA);
		// 706-000 and the name and registration fields are constants, not constructor arguments.
		comandos.append("706-000 = 3").append(Utils.QUEBRA_LINHA);
		comandos.append("716-000 = Sistema Comercial Exemplo").append(Utils.QUEBRA_LINHA);
		comandos.append("717-000 = ").append(dataHoraFiscal).append(Utils.QUEBRA_LINHA);
		comandos.append("733-000 = ").append(versaoAutomacao).append(Utils.QUEBRA_LINHA);
		comandos.append("735-000 = Sistema Comercial Exemplo").append(Utils.QUEBRA_LINHA);
		comandos.append("736-000 = ").append(versaoAutomacao).append(Utils.QUEBRA_LINHA);
		comandos.append("738-000 = CODIGO_REGISTRO_AUTOMACAO").append(Utils.QUEBRA_LINHA);
		comandos.append("999-999 = 0").append(Utils.QUEBRA_LINHA);
		return comandos.toString();
	}

	@Override
	public void setRetorno(Map<String, String> mapResposta) {
		super.setRetorno(mapResposta);

		redeAdquirente = mapResposta.get("010-000");
		// Kept for getConfirmacao. If the response lacks either key, the field becomes null and
		// the confirmation line reads null.
		codigoControle = mapResposta.get("027-000");
	}

	@Override
	public String getConfirmacao() {
		StringBuilder comando = new StringBuilder();
		comando.append("000-000 = CNF").append(Utils.QUEBRA_LINHA);
		comando.append("001-000 = ").append(id).append(Utils.QUEBRA_LINHA);
		comando.append("002-000 = ").append(numeroDocumento).append(Utils.QUEBRA_LINHA);
		comando.append("010-000 = ").append(redeAdquirente).append(Utils.QUEBRA_LINHA);
		comando.append("027-000 = ").append(codigoControle).append(Utils.QUEBRA_LINHA);
		comando.append("999-999 = 0").append(Utils.QUEBRA_LINHA);
		return comando.toString();
	}

}
