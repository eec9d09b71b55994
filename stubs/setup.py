#!/usr/bin/env python3
# Prepares what the stand-ins in stubs/server need before the test JVM starts (run by Maven at
# generate-test-resources): target/stubs/hosts, a hosts file for the JVM's jdk.net.hosts.file mapping every
# name of stubs/hosts.txt to one loopback address (127.x.y.z, chosen from this checkout's path so that
# checkouts on one machine don't share ports; a name marked `route` to the next address, where the internet
# stand-in's route takes its connections), and a self-signed certificate for those names
# (target/stubs/server.p12, the stand-ins' key) with the trust store that holds it (target/stubs/trust.p12,
# javax.net.ssl.trustStore). Usage: setup.py <basedir> <build dir>
import hashlib, os, socket, subprocess, sys

base, target = sys.argv[1], sys.argv[2]
out = os.path.join(target, 'stubs')
os.makedirs(out, exist_ok=True)
entries = [l.split() for l in open(os.path.join(base, 'stubs', 'hosts.txt')) if l.strip() and not l.startswith('#')]
names = [e[0] for e in entries]
h = hashlib.sha1(os.path.abspath(base).encode()).digest()
address = '127.%d.%d.%d' % (h[0] % 250 + 1, h[1] % 250 + 1, h[2] % 250 + 2)
route = '127.%d.%d.%d' % (h[0] % 250 + 1, h[1] % 250 + 1, h[2] % 250 + 3)
hosts = ''.join('%s %s\n' % (route if e[1:] == ['route'] else address, e[0]) for e in entries)
hosts += '127.0.0.1 localhost %s\n' % socket.gethostname()
path = os.path.join(out, 'hosts')
same = os.path.exists(path) and open(path).read() == hosts
with open(path, 'w') as f:
    f.write(hosts)
key, trust = os.path.join(out, 'server.p12'), os.path.join(out, 'trust.p12')
if same and os.path.exists(key) and os.path.exists(trust):
    sys.exit(0)
for p in (key, trust, os.path.join(out, 'server.crt')):
    if os.path.exists(p): os.remove(p)
san = ','.join(['dns:' + n for n in names] + ['dns:localhost', 'ip:' + address, 'ip:127.0.0.1'])
store = ['-storepass', 'changeit', '-storetype', 'PKCS12']
run = lambda *a: subprocess.run(['keytool', *a], check=True, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
run('-genkeypair', '-alias', 'stubs', '-keyalg', 'RSA', '-keysize', '2048', '-validity', '3650',
    '-dname', 'CN=stubs', '-ext', 'SAN=' + san, '-keystore', key, '-keypass', 'changeit', *store)
run('-exportcert', '-alias', 'stubs', '-keystore', key, '-file', os.path.join(out, 'server.crt'), *store)
run('-importcert', '-noprompt', '-alias', 'stubs', '-file', os.path.join(out, 'server.crt'), '-keystore', trust, *store)
