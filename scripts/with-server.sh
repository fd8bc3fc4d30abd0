#!/usr/bin/env bash
# Builds and starts the server replacement (stubs/server) on a free loopback port, runs the given
# command with SERVER_URL set to it, then stops the server. Usage: bash scripts/with-server.sh CMD...
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B -f stubs/server/pom.xml package -DskipTests
mkdir -p target
port=$(python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
data=$(mktemp -d)
java -Dport="$port" -Ddata="$data" -jar stubs/server/target/server.jar > target/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null; rm -rf "$data"' EXIT
for _ in $(seq 1 60); do
    (echo > "/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
    sleep 0.5
done
export SERVER_URL="http://127.0.0.1:$port"
"$@"
