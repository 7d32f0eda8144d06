/*
 * Base for the file-exchange transactions. It holds the request and response directories, derives
 * the request, response and status paths from them, and turns parsed maps into JSON.
 * EfetuarTransacao calls getComando, then setStatus, and calls setRetorno and getConfirmacao only
 * when a response arrived; callers read getStatus and getResposta afterwards.
 */
package br.com.normelia.comunicador.tef;

import br.com.normelia.comunicador.Utils;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.Map;

public abstract class Transacao {

	private final String dirRequisicao;
	private final String dirResposta;
	private JsonObject resposta;
	private JsonObject status;

	public Transacao(String dirRequisicao, String dirResposta) {
		this.dirRequisicao = dirRequisicao;
		this.dirResposta = dirResposta;
	}

	public String getCaminhoArquivoRequisicao() {
		// Joined with the platform's separator: a backslash on Windows.
		return dirRequisicao + File.separator + "intpos.001";
	}

	/**
	 * The request and response files share the name intpos.001 but sit in different directories,
	 * and the status file intpos.sts sits beside the response.
	 */
	public String getCaminhoArquivoResposta() {
		return dirResposta + File.separator + "intpos.001";
	}

	public String getCaminhoArquivoStatus() {
		return dirResposta + File.separator + "intpos.sts";
	}

	public String getDirResposta() {
		return dirResposta;
	}

	abstract public String getComando();

	/**
	 * Each numbered key becomes a named property, and keys absent from the map add JSON null. The
	 * -001 entries hold the multi-line text joined by Arquivo.ler.
	 */
	public void setRetorno(Map<String, String> mapDados) {
		resposta = new JsonObject();

		resposta.addProperty("statusOperacao", mapDados.get("009-000"));
		resposta.addProperty("redeAdquirente", mapDados.get("010-000"));
		resposta.addProperty("tipoTransacao", mapDados.get("011-000"));
		resposta.addProperty("nsu", mapDados.get("012-000"));
		resposta.addProperty("dataComprovante",
				Utils.formataDataHora(mapDados.get("022-000"), "ddMMyyyy", "dd/MM/yyyy"));
		resposta.addProperty("horaComprovante", Utils.formataDataHora(mapDados.get("023-000"), "HHmmss", "HH:mm:ss"));
		resposta.addProperty("codigoAutorizacao", mapDados.get("013-000"));
		resposta.addProperty("tipoParcelamento", mapDados.get("017-000"));
		resposta.addProperty("quantidadeParcelas", mapDados.get("018-000"));
		resposta.addProperty("dataPredatado", mapDados.get("024-000"));
		resposta.addProperty("codigoControle", mapDados.get("027-000"));
		resposta.addProperty("nomeCartao", mapDados.get("040-000"));
		resposta.addProperty("viaCliente", mapDados.get("713-001"));
		resposta.addProperty("viaEstabelecimento", mapDados.get("715-001"));
		resposta.addProperty("tipoCartao", mapDados.get("731-000"));
		resposta.addProperty("tipoFinanciamento", mapDados.get("732-000"));
		resposta.addProperty("dataHoraRedeOriginal", Utils.formataDataHoraRespostaTEF(mapDados.get("026-000")));
		resposta.addProperty("valorOriginal", mapDados.get("707-000"));
		resposta.addProperty("valorTroco", mapDados.get("708-000"));
		resposta.addProperty("valorDesconto", mapDados.get("709-000"));
		resposta.addProperty("numeroTerminal", mapDados.get("718-000"));
		resposta.addProperty("codigoEstabelecimento", mapDados.get("719-000"));
		resposta.addProperty("nsuOriginal", mapDados.get("025-000"));
		resposta.addProperty("comprovante", mapDados.get("029-001"));
		resposta.addProperty("operacao", mapDados.get("730-000"));
		resposta.addProperty("mensagemOperador", mapDados.get("030-000"));
		resposta.addProperty("cupomReduzido", mapDados.get("711-001"));
	}

	public JsonObject getResposta() {
		// Before any response is set, callers get a default object whose status is 0.
		if (resposta == null) {
			resposta = new JsonObject();
			resposta.addProperty("status", "0");
		}
		return resposta;
	}

	abstract public String getConfirmacao();

	public void setStatus(Map<String, String> mapDados) {
		status = new JsonObject();

		// Only whether the map exists matters: situacao is 0 when no status file arrived in time
		// and 1 otherwise, and the map's keys are not read.
		status.addProperty("situacao", (mapDados == null ? "0" : "1"));
	}

	/**
	 * Null until setStatus has run.
	 */
	public JsonObject getStatus() {
		return status;
	}

}
