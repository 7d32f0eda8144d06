/*
 * Builds an ATV command and returns a null response path, so EfetuarTransacao stops after the
 * status file and only getStatus reflects the outcome.
 */
package br.com.normelia.comunicador.tef;

import br.com.normelia.comunicador.Utils;

import com.google.gson.JsonObject;

import java.util.Map;

public class Teste extends Transacao {

	private final int id;
	private JsonObject resposta;

	public Teste(String dirRequisicao, String dirResposta, int id) {
		super(dirRequisicao, dirResposta);
		this.id = id;
	}

	/**
	 * Only this path is null; getDirResposta and the status path still come from Transacao, so the
	 * directory is still cleared and the status still read.
	 */
	@Override
	public String getCaminhoArquivoResposta() {
		return null;
	}

	@Override
	public String getComando() {
		StringBuilder comandos = new StringBuilder();
		comandos.append("000-000 = ATV").append(Utils.QUEBRA_LINHA);
		comandos.append("001-000 = ").append(id).append(Utils.QUEBRA_LINHA);
		comandos.append("002-000 = ").append(id).append(Utils.QUEBRA_LINHA);
		comandos.append("003-000 = 0").append(Utils.QUEBRA_LINHA);
		comandos.append("004-000 = 0").append(Utils.QUEBRA_LINHA);
		comandos.append("999-999 = 0").append(Utils.QUEBRA_LINHA);
		return comandos.toString();
	}

	@Override
	public void setRetorno(Map<String, String> mapDados) {
	}

	@Override
	public JsonObject getResposta() {
		return resposta;
	}

	@Override
	public String getConfirmacao() {
		return null;
	}

}
