#!/usr/bin/env bash
# Sets up and starts prosody as the chat's XMPP server on 127.0.0.1:5222 (apt-get install -y prosody
# first): a self-signed certificate for the domain (the xmpp_domain string of the app), a JVM trust
# store holding it, and one account per person of the stand-in server's seed with password = person
# id, as the app logs in, and the class groups' routing (mod_class_groups.lua). Everything lives in
# /tmp/patriarch-xmpp. Safe to run again.
set -euo pipefail
root="$(cd "$(dirname "$0")/../.." && pwd)"
dir=/tmp/patriarch-xmpp
cfg="$dir/prosody.cfg.lua"
domain=$(sed -n 's/.*name="xmpp_domain"[^>]*>\([^<]*\)<.*/\1/p' "$root/src/main/res/values/strings_chat.xml")
mkdir -p "$dir/data"
if [ ! -f "$dir/$domain.crt" ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=$domain" -addext "subjectAltName=DNS:$domain" \
    -keyout "$dir/$domain.key" -out "$dir/$domain.crt" 2>/dev/null
  rm -f "$dir/truststore.jks"
fi
[ -f "$dir/truststore.jks" ] || keytool -importcert -noprompt -alias xmpp -file "$dir/$domain.crt" \
  -keystore "$dir/truststore.jks" -storepass changeit >/dev/null 2>&1
cp "$root/stubs/xmpp/mod_class_groups.lua" "$root/stubs/server/seed.json" "$dir/"
sed "s|@DIR@|$dir|g; s|@DOMAIN@|$domain|g" "$root/stubs/xmpp/prosody.cfg.lua" > "$cfg"
chown -R prosody:prosody "$dir"
chmod 644 "$dir/truststore.jks"
for id in $(grep -o '"personId": *[0-9]*' "$root/stubs/server/seed.json" | grep -o '[0-9]*$' | sort -u); do
  prosodyctl --config "$cfg" register "$id" "$domain" "$id"
done
prosodyctl --config "$cfg" status >/dev/null 2>&1 || prosodyctl --config "$cfg" start >/dev/null 2>&1
for _ in $(seq 50); do
  (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && exit 0
  sleep 0.2
done
echo "prosody did not start: see $dir/prosody.log" >&2
exit 1
