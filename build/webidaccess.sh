#!/usr/bin/env bash
# Build step (generate-sources): the webidaccess JNI stand-in (stubs/native/webidaccess.c) as
# <target>/native/libwebidaccess.so, and <target>/native/webid-truststore.p12 holding the WebID backend
# stand-in's certificates (stubs/standin/webid/*.pem), for -Djava.library.path and -Djavax.net.ssl.trustStore.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
out=$target/native
mkdir -p "$out"
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
src=$root/stubs/native/webidaccess.c
if [ ! -f "$out/libwebidaccess.so" ] || [ "$src" -nt "$out/libwebidaccess.so" ]; then
  gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o "$out/libwebidaccess.so" "$src"
fi
store=$out/webid-truststore.p12
rm -f "$store"
for pem in "$root"/stubs/standin/webid/*.pem; do
  name=$(basename "$pem" .pem)
  sed -n '/BEGIN CERTIFICATE/,/END CERTIFICATE/p' "$pem" > "$out/$name.crt"
  keytool -importcert -noprompt -alias "webid-$name" -file "$out/$name.crt" -keystore "$store" \
    -storetype PKCS12 -storepass changeit >/dev/null 2>&1
done
