#!/usr/bin/env bash
# Builds the native stand-ins of this folder (see the top of each .c file) into the given folder,
# e.g. build/app/target/native, which the test JVM then gets as java.library.path.
set -euo pipefail
out=${1:?output folder}
java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
here=$(cd "$(dirname "$0")" && pwd)
for src in "$here"/*.c; do
    name=$(basename "$src" .c)
    gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" -o "$out/lib$name.so" "$src"
done
# OpenSSL's libcrypto and libssl, which the hotel network code loads by name, come from Debian's
# OpenSSL; they are linked in beside the stand-ins.
for lib in crypto ssl; do
    found=$(gcc -print-file-name="lib$lib.so")
    if [ ! -e "$found" ]; then
        found=$(ls /usr/lib/*/lib$lib.so.3 /lib/*/lib$lib.so.3 2>/dev/null | head -1 || true)
    fi
    if [ -n "$found" ] && [ -e "$found" ]; then
        ln -sf "$(readlink -f "$found")" "$out/lib$lib.so"
    fi
done
