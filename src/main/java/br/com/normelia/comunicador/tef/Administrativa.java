/*
 * Builds the text command for an ADM transaction as key-value lines closed by the 999-999
 * terminator, plus a CNF confirmation echoing the same id; EfetuarTransacao writes both to the
 * request file.
 */
package br.com.normelia.comunicador.tef;

import br.com.normelia.comunicador.Utils;

import com.google.gson.JsonObject;

public class Administrativa extends Transacao {

	private final int id;
	@SuppressWarnings("unused")
	private JsonObject resposta;

	public Administrativa(String dirRequisicao, String dirResposta, int id) {
		super(dirRequisicao, dirResposta);
		this.id = id;
	}

	@Override
	public String getComando() {
		StringBuilder comando = new StringBuilder();
		comando.append("000-000 = ADM").append(Utils.QUEBRA_LINHA);
		// The identifier fills both 001-000 and 002-000, while 003-000 and 004-000 are fixed at
		// zero.
		comando.append("001-000 = ").append(id).append(Utils.QUEBRA_LINHA);
		comando.append("002-000 = ").append(id).append(Utils.QUEBRA_LINHA);
		comando.append("003-000 = 0").append(Utils.QUEBRA_LINHA);
		comando.append("004-000 = 0").append(Utils.QUEBRA_LINHA);
		comando.append("999-999 = 0").append(Utils.QUEBRA_LINHA);
		return comando.toString();
	}

	@Override
	public String getConfirmacao() {
		StringBuilder comando = new StringBuilder();
		comando.append("000-000 = CNF").append(Utils.QUEBRA_LINHA);
		// The confirmation carries only the id, so it is tied to the command through that value
		// alone.
		comando.append("001-000 = ").append(id).append(Utils.QUEBRA_LINHA);
		comando.append("999-999 = 0").append(Utils.QUEBRA_LINHA);
		return comando.toString();
	}
}
