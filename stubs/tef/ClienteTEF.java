/*
 * Stand-in for the TEF client program (not part of the Comunicador; no card network behind it).
 * Run as a single source file: java stubs/tef/ClienteTEF.java <dirRequisicao> <dirResposta>.
 * Loops until stopped: takes each <dirRequisicao>/intpos.001, answers with <dirResposta>/intpos.sts
 * and, for CRT, ADM and CNC, an approved <dirResposta>/intpos.001 built from the request. CNF and
 * ATV get the status only. Each request and answer is printed to the standard output.
 */
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClienteTEF {

    private static int nsu = 1000;

    public static void main(String[] args) throws Exception {
        File requisicao = new File(args[0], "intpos.001");
        File dirResposta = new File(args[1]);
        while (true) {
            if (!requisicao.exists()) {
                Thread.sleep(200);
                continue;
            }
            Map<String, String> pedido = ler(requisicao);
            requisicao.delete();
            System.out.println("Requisição:\n" + pedido);

            escrever(new File(dirResposta, "intpos.sts"), "000-000 = " + pedido.get("000-000") + "\r\n"
                    + "001-000 = " + pedido.get("001-000") + "\r\n999-999 = 0\r\n");
            String operacao = pedido.get("000-000");
            if (operacao.equals("CRT") || operacao.equals("ADM") || operacao.equals("CNC")) {
                String resposta = responder(pedido);
                escrever(new File(dirResposta, "intpos.001"), resposta);
                System.out.println("Resposta:\n" + resposta);
            }
        }
    }

    private static Map<String, String> ler(File arquivo) throws IOException {
        Map<String, String> dados = new LinkedHashMap<>();
        List<String> linhas = Files.readAllLines(arquivo.toPath(), StandardCharsets.ISO_8859_1);
        for (String linha : linhas) {
            String[] chaveValor = linha.split("=", 2);
            if (chaveValor.length == 2) {
                dados.put(chaveValor[0].trim(), chaveValor[1].trim());
            }
        }
        return dados;
    }

    private static String responder(Map<String, String> pedido) {
        String operacao = pedido.get("000-000");
        long centavos = Long.parseLong(pedido.getOrDefault("003-000", "0"));
        String valor = String.format("R$ %d,%02d", centavos / 100, centavos % 100);
        Date agora = new Date();
        nsu++;
        StringBuilder r = new StringBuilder();
        campo(r, "000-000", operacao);
        campo(r, "001-000", pedido.get("001-000"));
        campo(r, "003-000", pedido.get("003-000"));
        campo(r, "009-000", "0");
        campo(r, "010-000", "REDE TESTE");
        campo(r, "011-000", operacao.equals("CNC") ? "20" : "10");
        campo(r, "012-000", String.valueOf(nsu));
        campo(r, "013-000", String.format("%06d", nsu));
        campo(r, "022-000", new SimpleDateFormat("ddMMyyyy").format(agora));
        campo(r, "023-000", new SimpleDateFormat("HHmmss").format(agora));
        campo(r, "027-000", "CTRL" + nsu);
        texto(r, "029", "COMPROVANTE TEF", "OPERACAO " + operacao, "VALOR " + valor);
        texto(r, "711", operacao + " " + valor + " NSU " + nsu);
        texto(r, "713", "VIA CLIENTE", "OPERACAO " + operacao, "VALOR " + valor);
        texto(r, "715", "VIA ESTABELECIMENTO", "OPERACAO " + operacao, "VALOR " + valor);
        campo(r, "999-999", "0");
        return r.toString();
    }

    private static void campo(StringBuilder r, String chave, String valor) {
        r.append(chave).append(" = ").append(valor).append("\r\n");
    }

    private static void texto(StringBuilder r, String campo, String... linhas) {
        for (int i = 0; i < linhas.length; i++) {
            campo(r, String.format("%s-%03d", campo, i + 1), "\"" + linhas[i] + "\"");
        }
    }

    /** Writes under another name and renames when whole: the Comunicador reads a file as soon as it exists. */
    private static void escrever(File arquivo, String conteudo) throws IOException {
        File temporario = new File(arquivo.getPath() + ".tmp");
        Files.write(temporario.toPath(), conteudo.getBytes(StandardCharsets.ISO_8859_1));
        temporario.renameTo(arquivo);
    }
}
