/*
 * Runs one transaction over files. It clears the response directory, writes the command and waits
 * for a status file. When the transaction has a response path, it then waits for the response and
 * confirms approved ones. Failures are logged, not thrown.
 */
package br.com.normelia.comunicador.tef;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EfetuarTransacao {

	public void efetuar(Transacao transacao, int tempoResposta) {
		Arquivo requisicao = new Arquivo(transacao.getCaminhoArquivoRequisicao());
		Arquivo resposta = new Arquivo(transacao.getCaminhoArquivoResposta());
		Arquivo status = new Arquivo(transacao.getCaminhoArquivoStatus());
		Arquivo dirResposta = new Arquivo(transacao.getDirResposta());

		// Clearing first keeps a status or response left by an earlier run from being read as this
		// run's.
		dirResposta.limparDiretorio();
		try {
			requisicao.escrever(transacao.getComando(), false);
			Map<String, String> retornoStatus = status.ler(7);
			transacao.setStatus(retornoStatus);
			if (retornoStatus == null) {
				requisicao.delete();
			}
			if (transacao.getCaminhoArquivoResposta() != null && retornoStatus != null) {
				Map<String, String> retornoResposta = resposta.ler(tempoResposta);
				// With no response within tempoResposta, the default answer stays and nothing is
				// confirmed.
				if (retornoResposta == null) {
					return;
				}
				transacao.setRetorno(retornoResposta);
				// Only a 009-000 of 0 is confirmed; the status that follows the confirmation is
				// waited for and deleted, but its contents are not used.
				if (retornoResposta.get("009-000").equals("0")) {
					requisicao.escrever(transacao.getConfirmacao(), false);
					status = new Arquivo(transacao.getCaminhoArquivoStatus());
					status.ler(7);
				}
			}
		} catch (IOException | InterruptedException ex) {
			Logger.getLogger(EfetuarTransacao.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
