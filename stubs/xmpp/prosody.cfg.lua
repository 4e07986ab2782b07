-- Prosody (Debian's package) as the chat's XMPP server for local runs and tests; not a stand-in.
-- setup.sh fills in @DIR@ (its working folder, where it copies mod_class_groups.lua and the seed) and
-- @DOMAIN@ (the app's xmpp_domain setting).
pidfile = "@DIR@/prosody.pid"
data_path = "@DIR@/data"
log = { info = "@DIR@/prosody.log" }

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
plugin_paths = { "@DIR@" }
modules_enabled = { "roster"; "saslauth"; "tls"; "disco"; "ping"; "offline"; "posix"; "class_groups" }
class_groups_seed = "@DIR@/seed.json"
modules_disabled = { "s2s" }
c2s_require_encryption = true
allow_registration = false
authentication = "internal_hashed"
storage = "internal"
certificates = "@DIR@" -- @DOMAIN@.crt and @DOMAIN@.key

VirtualHost "@DOMAIN@"
