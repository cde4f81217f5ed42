#!/bin/sh
# Makes, for one build, the key pair and certificate of the replacement ticket server (stubs/ticketserver), valid for
# the railway site's host names, and a trust store holding only that certificate for the test JVM
# (-Djavax.net.ssl.trustStore=<dir>/ticketserver-truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit).
# Usage: make-cert.sh [dir]   (default target/ticketserver)
set -e
dir=${1:-target/ticketserver}
mkdir -p "$dir"
rm -f "$dir/ticketserver-keystore.p12" "$dir/ticketserver-truststore.p12" "$dir/ticketserver.crt"
keytool -genkeypair -alias ticketserver -keyalg RSA -keysize 2048 -validity 30 \
    -dname "CN=Replacement ticket server, O=Local test" \
    -ext "SAN=dns:dynamic.12306.cn,dns:epay.12306.cn" \
    -keystore "$dir/ticketserver-keystore.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias ticketserver -keystore "$dir/ticketserver-keystore.p12" -storetype PKCS12 \
    -storepass changeit -rfc -file "$dir/ticketserver.crt"
keytool -importcert -noprompt -alias ticketserver -file "$dir/ticketserver.crt" \
    -keystore "$dir/ticketserver-truststore.p12" -storetype PKCS12 -storepass changeit
