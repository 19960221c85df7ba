#!/usr/bin/env bash
# Starts the phone shell (stubs/host PhoneShell): builds app and tests, then runs the shell with the
# test class path. Commands come from standard input, or from the file given as the first argument.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile
mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt > /dev/null
script=()
[ $# -gt 0 ] && script=(-Dshell.script="$(realpath "$1")")
exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Dmaven.repo.local="${MAVEN_REPO:-$HOME/.m2/repository}" \
    "${script[@]}" -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
    org.junit.runner.JUnitCore com.ww.velbevex.host.PhoneShell
