#!/usr/bin/env bash
# Installs what a new machine lacks (aapt, the framework resources, PostgreSQL, the npm packages), then
# starts the app's backends on this machine: PostgreSQL with the app's database, Parse Server and the
# chat server stand-in (stubs/chat-server). Safe to run again while they run.
# With --fresh, the servers start anew on an empty database (the test runs start so).
# Settings: PARSE_PORT (1337), CHAT_PORT (9010), PGPORT (5432); logs and the mail outbox go to .backends/.
set -euo pipefail
fresh=${1:-}
top=$(cd "$(dirname "$0")/.." && pwd)
export PARSE_PORT=${PARSE_PORT:-1337} CHAT_PORT=${CHAT_PORT:-9010} PGPORT=${PGPORT:-5432}
logs=$top/.backends
mkdir -p "$logs"

need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v pg_ctlcluster >/dev/null || need+=(postgresql)
command -v node >/dev/null || need+=(nodejs npm)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi
[ -d "$top/node_modules/parse-server" ] && [ -d "$top/node_modules/ws" ] ||
  (cd "$top" && npm ci --no-audit --no-fund --loglevel=error)

# PostgreSQL: the machine's first cluster (made if there is none), a role and a database for the app
cluster=$(pg_lsclusters -h | head -n 1 | awk '{print $1, $2}')
if [ -z "$cluster" ]; then
  version=$(ls /usr/lib/postgresql | sort -n | tail -n 1)
  pg_createcluster -p "$PGPORT" "$version" main >/dev/null
  cluster="$version main"
fi
pg_ctlcluster $cluster status >/dev/null 2>&1 || pg_ctlcluster $cluster start
psql_admin() { runuser -u postgres -- psql -p "$PGPORT" -qtAc "$1"; }
for _ in $(seq 30); do psql_admin 'select 1' >/dev/null 2>&1 && break; sleep 1; done
if [ "$fresh" = --fresh ]; then
  pkill -f 'node tools/parse-server.js' || true
  pkill -f 'node stubs/chat-server/server.js' || true
  for _ in $(seq 20); do pgrep -f 'node (tools/parse-server|stubs/chat-server/server)' >/dev/null || break; sleep 0.5; done
  psql_admin "drop database if exists bancoob"
fi
[ "$(psql_admin "select 1 from pg_roles where rolname = 'bancoob'")" = 1 ] ||
  psql_admin "create role bancoob login password 'bancoob'"
[ "$(psql_admin "select 1 from pg_database where datname = 'bancoob'")" = 1 ] ||
  psql_admin "create database bancoob owner bancoob"
export PARSE_DATABASE_URI=${PARSE_DATABASE_URI:-postgres://bancoob:bancoob@localhost:$PGPORT/bancoob}

# start NAME URL COMMAND...: starts COMMAND in the background unless URL answers, then waits for URL
start() {
  local name=$1 url=$2; shift 2
  if ! curl -s -o /dev/null "$url"; then
    (cd "$top" && exec setsid "$@" >"$logs/$name.log" 2>&1 </dev/null) &
    for _ in $(seq 90); do curl -s -o /dev/null "$url" && break; sleep 1; done
  fi
  curl -s -o /dev/null "$url" || { echo "$name did not start; see $logs/$name.log" >&2; tail -n 20 "$logs/$name.log" >&2; exit 1; }
  echo "$name: $url"
}
start parse-server "http://localhost:$PARSE_PORT/parse/health" node tools/parse-server.js
start chat-server "http://localhost:$CHAT_PORT/" node stubs/chat-server/server.js
