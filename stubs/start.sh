#!/usr/bin/env bash
# The start command: builds the app and runs it in Robolectric, with the server stand-in beside it.
# Usage: stubs/start.sh [ActivityName [key=value ...]]   (default: the launcher, G_SplashActivity)
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test.cp -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=stubs/hosts.txt \
    -Dgrade11.feed.url=http://www.appmaker.example/rss2.xml \
    -cp "target/test-classes:target/classes:$(cat target/test.cp)" standin.Start "$@"
