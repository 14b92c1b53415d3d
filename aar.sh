#!/bin/sh
# Unpacks classes.jar of the AARs that the build puts on its class path (pom.xml's system dependencies).
set -e
for a in androidx.core:core:1.13.1 androidx.test:monitor:1.8.0 net.zetetic:android-database-sqlcipher:4.5.4 androidx.sqlite:sqlite:2.2.0; do
    n=$(echo "$a" | cut -d: -f2)
    [ -f "target/aar/$n/classes.jar" ] && continue
    mvn -q dependency:copy -Dartifact="$a:aar" -DoutputDirectory=target/aar -Dmdep.stripVersion=true
    mkdir -p "target/aar/$n"
    unzip -o -q "target/aar/$n.aar" classes.jar -d "target/aar/$n"
done
