/*
 * Stand-in for the Toledo P05 scale library (not the real driver; the device is not rebuilt):
 * the functions that Toledo calls through P05DLL. The scale's port COM<n> is a file or a pty of
 * that name in the working folder, and the weight is the text read from it.
 * Built by stubs/preparar.sh as stubs/lib/libP05.so.
 */
#include <fcntl.h>
#include <stdio.h>
#include <unistd.h>

static int porta = -1;

int AbrePorta(int Porta, int Velocidade, int BitsDados, int BitsParidade) {
    char nome[32];
    snprintf(nome, sizeof nome, "COM%d", Porta);
    porta = open(nome, O_RDONLY | O_NOCTTY);
    return porta < 0 ? -1 : 1;
}

int PegaPeso(int TempoResposta, char *peso, const char *Peso_Texto) {
    return read(porta, peso, 6) > 0 ? 1 : -1;
}

int FechaPorta(void) {
    int resposta = close(porta);
    porta = -1;
    return resposta;
}
