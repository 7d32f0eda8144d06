#!/usr/bin/env bash
# Prepares this machine's stand-ins for the Comunicador's host programs and devices (none of them
# is part of the program): Xvfb on display :99 with trayer as the desktop tray; CUPS with the raw
# queue "rapida", whose device (stubs/cups/arquivo) appends each job to /tmp/impressora-rapida.prn;
# the Toledo and Urano scale libraries built from stubs/balanca into stubs/lib; socat for serial
# ports. The TEF client (stubs/tef/ClienteTEF.java) is started by hand or by the tests.
# Installs the Debian packages it needs when missing; safe to run twice.
set -e
cd "$(dirname "$0")"
export PATH=$PATH:/usr/sbin

faltam=""
for par in Xvfb:xvfb trayer:trayer cupsd:cups lpadmin:cups-client lpr:cups-bsd socat:socat gcc:gcc; do
    command -v "${par%%:*}" >/dev/null || faltam="$faltam ${par#*:}"
done
if [ -n "$faltam" ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $faltam >/dev/null
fi

# Tela virtual e bandeja do sistema
if ! pgrep -x Xvfb >/dev/null; then
    rm -f /tmp/.X99-lock /tmp/.X11-unix/X99
    setsid Xvfb :99 -screen 0 1024x768x24 >/dev/null 2>&1 &
    for i in $(seq 50); do [ -e /tmp/.X11-unix/X99 ] && break; sleep 0.1; done
fi
if ! pgrep -x trayer >/dev/null; then
    DISPLAY=:99 setsid trayer --edge top --align right --widthtype request >/dev/null 2>&1 &
    sleep 1
fi

# Impressora
install -m 700 cups/arquivo /usr/lib/cups/backend/arquivo
if ! lpstat -r 2>/dev/null | grep -q "scheduler is running"; then
    cupsd
    for i in $(seq 50); do lpstat -r 2>/dev/null | grep -q "scheduler is running" && break; sleep 0.1; done
fi
if ! lpstat -p rapida >/dev/null 2>&1; then
    lpadmin -p rapida -E -v arquivo:/tmp/impressora-rapida.prn
fi

# Bibliotecas das balanças Toledo e Urano
mkdir -p lib
gcc -shared -fPIC -o lib/libP05.so balanca/P05.c
gcc -shared -fPIC -o lib/libLePeso.dll.so balanca/LePeso.c
