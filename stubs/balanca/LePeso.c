/*
 * Stand-in for the Urano scale library LePeso (not the real driver; the device is not rebuilt):
 * the functions that Urano calls through LePeso. The port is the path of a file or a pty, and
 * the weight is the line read from it, as the scale sends it ("PESO: 01250 kg").
 * Built by stubs/preparar.sh as stubs/lib/libLePeso.dll.so, the name JNA looks for off Windows.
 */
#include <stdio.h>
#include <string.h>

static FILE *porta;
static int modelo;
static int modo;
static char linha[64];

int _AbrePortaSerial(const char *nome) {
    porta = fopen(nome, "r");
    return porta != NULL;
}

int _FechaPortaSerial(void) {
    int resposta = porta != NULL && fclose(porta) == 0;
    porta = NULL;
    return resposta;
}

const char *_LePeso(void) {
    if (porta == NULL || fgets(linha, sizeof linha, porta) == NULL) {
        linha[0] = '\0';
    }
    linha[strcspn(linha, "\r\n")] = '\0';
    return linha;
}

void _AlteraModoOperacao(int novoModo) {
    modo = novoModo;
}

void _AlteraModeloBalanca(int novoModelo) {
    modelo = novoModelo;
}
