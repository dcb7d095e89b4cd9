#!/usr/bin/env bash
# Starts the stand-ins of the program's two hosts, from the project folder, after `mvn -B package`:
# (re)creates the H2 file database target/telcos (Oracle mode) in place of the Oracle database,
# then runs GreenMail standalone in the foreground in place of the SMTP relay
# (SMTP on 127.0.0.1:25, so run it as root; IMAP on 127.0.0.1:3143; no authentication).
set -euo pipefail
cd "$(dirname "$0")/.."
rm -f target/telcos.mv.db target/telcos.trace.db
for script in src/main/sql/schema.sql stubs/oracle-stand-in.sql; do
    java -cp 'target/lib/*' org.h2.tools.RunScript -url 'jdbc:h2:./target/telcos;MODE=Oracle' \
        -user telcos -password telcos -script "$script"
done
mvn -B -q dependency:copy -Dartifact=com.icegreen:greenmail-standalone:2.1.3 -DoutputDirectory=target
exec java -Dgreenmail.smtp.hostname=127.0.0.1 -Dgreenmail.smtp.port=25 \
    -Dgreenmail.imap.hostname=127.0.0.1 -Dgreenmail.imap.port=3143 \
    -Dgreenmail.auth.disabled -jar target/greenmail-standalone-2.1.3.jar
