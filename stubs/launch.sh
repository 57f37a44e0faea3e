#!/usr/bin/env bash
# Plain stand-in for the Fabric / NeoForge loader's start: runs the launcher in target/game, the game directory.
#   xvfb-run -a bash stubs/launch.sh --loader fabric < script.txt
set -euo pipefail
cd "$(dirname "$0")/.."
[ -f target/classpath.txt ] && [ -f target/overdose-companion-0.2.0-agent.jar ] || mvn -q -B -ntp process-classes >&2
mkdir -p target/game
cd target/game
# Leading JVM properties (-Doverdose.selftest=menu) go to java, the rest to the launcher.
jvm=()
while [[ "${1:-}" == -D* ]]; do jvm+=("$1"); shift; done
exec java "${jvm[@]}" -javaagent:../overdose-companion-0.2.0-agent.jar -cp "../classes:$(cat ../classpath.txt)" launcher.Launcher "$@"
