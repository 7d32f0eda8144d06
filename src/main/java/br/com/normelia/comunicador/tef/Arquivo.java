/*
 * Wraps one path used for file exchange. escrever publishes text under the path, and ler polls
 * until a file appears there, parses its key = value lines into an ordered map and deletes the
 * file. limparDiretorio empties the path when it is a directory. A null path leaves the file
 * unset, so each method then throws NullPointerException.
 */
package br.com.normelia.comunicador.tef;

import br.com.normelia.comunicador.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

public class Arquivo {

	private File file;

	public Arquivo(String caminho) {
		if (caminho != null) {
			file = new File(caminho);
		}
	}

	public void escrever(String conteudo, boolean adicionar) throws IOException {
		String path = file.getAbsolutePath();
		// When nothing exists yet, the text goes to a .tmp sibling and is renamed to the real name
		// after closing, so the file appears under its final name only once it is complete.
		if (!file.exists()) {
			file = new File(path + ".tmp");
			file.createNewFile();
		}

		FileWriter write = new FileWriter(file);
		if (adicionar) {
			write.append(conteudo);
		} else {
			write.write(conteudo);
		}

		write.flush();
		write.close();
		File fileFinal = new File(path);
		file.renameTo(fileFinal);
		file = fileFinal;
	}

	public Map<String, String> ler(int tempoMaximo) throws FileNotFoundException, IOException, InterruptedException {
		Map<String, String> mDados = new LinkedHashMap<String, String>();
		int i = 0;
		while (!file.exists()) {
			Thread.sleep(1000);
			// The check runs after each one-second sleep, so ler(7) returns null after the eighth
			// sleep, about eight seconds; a negative limit never matches and polling goes on until
			// the file appears.
			if (tempoMaximo == i++) {
				return null;
			}
		}
		InputStreamReader isr = new InputStreamReader(new FileInputStream(file), "iso-8859-1");
		BufferedReader buffer = new BufferedReader(isr);
		String valor = "";
		while (buffer.ready()) {
			String linha[] = buffer.readLine().split("=", 2);
			if (linha.length >= 2) {
				String chave = linha[0].trim();
				valor = Utils.formataStringRetornoTEF(linha[1]);
				// Lines with the 029, 711, 713 or 715 prefix are joined onto that prefix's -001
				// entry with a line break, so 029-001 = A followed by 029-002 = B gives A, break,
				// B. If no -001 line came first, the text starts with null.
				if (chave.startsWith("029") && !chave.equals("029-001")) {
					mDados.put("029-001", mDados.get("029-001") + Utils.QUEBRA_LINHA + valor);
				} else if (chave.startsWith("711") && !chave.equals("711-001")) {
					mDados.put("711-001", mDados.get("711-001") + Utils.QUEBRA_LINHA + valor);
				} else if (chave.startsWith("713") && !chave.equals("713-001")) {
					mDados.put("713-001", mDados.get("713-001") + Utils.QUEBRA_LINHA + valor);
				} else if (chave.startsWith("715") && !chave.equals("715-001")) {
					mDados.put("715-001", mDados.get("715-001") + Utils.QUEBRA_LINHA + valor);
				} else {
					mDados.put(chave, valor);
				}
			}
		}
		buffer.close();
		isr.close();
		// Deleting after reading makes the next poll wait for a fresh file.
		file.delete();
		return mDados;
	}

	public boolean delete() {
		return file.delete();
	}

	public void limparDiretorio() {
		if (file.isDirectory()) {
			for (File fDel : file.listFiles()) {
				fDel.delete();
			}
		}

	}

}
