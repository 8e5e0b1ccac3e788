#!/usr/bin/env bash
# Starts the program with what it needs from stubs/: the stand-in asset server (stubs/server) on a local port,
# and the program pointed at it (sheets.netBaseUrl). The server stops when the program ends.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${SHEETS_PORT:-8787}
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
cp="target/classes:$(cat target/classpath.txt)"
java -cp "$cp" server.AssetServerKt "$port" stubs/server target/feedback &
server=$!
trap 'kill $server 2>/dev/null' EXIT
java -cp "$cp" -Dsheets.netBaseUrl="http://127.0.0.1:$port/" unnamed.MainKt
