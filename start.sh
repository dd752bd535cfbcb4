#!/usr/bin/env bash
# The start: builds the app, then runs MainActivity under Robolectric (the host here) against the
# replacement server from stubs/server, started in-process on a free local port. Commands are read
# from standard input (see README, Start); screenshots go to target/start/.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -DskipTests test-compile
mvn -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-cp.txt >/dev/null
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED -Drobolectric.logging=stderr \
  -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" org.junit.runner.JUnitCore host.Start
