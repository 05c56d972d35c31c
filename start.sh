#!/usr/bin/env bash
# Starts the app here: the server stand-in (stubs/server) on port 8090, then the launcher under
# Robolectric (AppLaunch), which prints the main screen's tabs and saves it to target/main-screen.png.
set -e
cd "$(dirname "$0")"
mvn -B -q test-compile
java -cp target/test-classes:$HOME/.m2/repository/com/alibaba/fastjson/1.2.83/fastjson-1.2.83.jar stubserver.StubServer 8090 &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -B test -Dtest=AppLaunch -Dsurefire.failIfNoSpecifiedTests=false
