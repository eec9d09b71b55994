#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Links the first-commit files named by build/parts/*.txt (and stubs/java) into target/src, the build's source root.
   A line names a file or folder under src/main/java; '-' before it leaves that file or folder out.
2. Copies each library's res/ (unpacked by build/unpack-aars.groovy into target/aars) into target/aar-res,
   mended so that Debian's aapt (aapt1) reads it.
3. Writes target/merged/AndroidManifest.xml (the manifest less the components whose classes are not in the
   build yet) and runs aapt with it: R for com.dortedex.companion and the app's packages that have no R class, target/resources.ap_,
   and an R class per library, with the final ids, from its R.txt.
4. Writes com/android/tools/test_config.properties, which Robolectric reads to load the app's resources.
"""
import glob, os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
JAVA = os.path.join(ROOT, 'src', 'main', 'java')
FRAMEWORK = sys.argv[1] if len(sys.argv) > 1 else '/usr/share/android-framework-res/framework-res.apk'
APP = 'com.dortedex.companion'
# the app's own packages that use R and have no R class among the sources
APP_R = ['com.dortedex.appcomposables', 'com.dortedex.resources', 'com.dortedex.lib.ui',
         'com.dortedex.lib.ptz', 'com.dortedex.lib.streaming']


def sources():
    picked = set()
    for part in sorted(glob.glob(os.path.join(ROOT, 'build', 'parts', '*.txt'))):
        for line in open(part):
            line = line.split('#', 1)[0].strip()
            if not line:
                continue
            drop = line.startswith('-')
            rel = line.lstrip('-').strip().strip('/')
            full = os.path.join(JAVA, rel)
            files = [full] if os.path.isfile(full) else [
                os.path.join(d, f) for d, _, fs in os.walk(full) for f in fs]
            if not os.path.exists(full):
                sys.exit(f'prepare: {part}: no such file or folder: {rel}')
            files = {os.path.relpath(f, JAVA) for f in files if f.endswith(('.kt', '.java'))}
            picked = picked - files if drop else picked | files
    links = {os.path.join('main', f): os.path.join(JAVA, f) for f in picked}
    stubs = os.path.join(ROOT, 'stubs', 'java')
    for d, _, fs in os.walk(stubs):
        for f in fs:
            if f.endswith(('.kt', '.java')):
                full = os.path.join(d, f)
                links[os.path.join('stubs', os.path.relpath(full, stubs))] = full
    out = os.path.join(T, 'src')
    for d, _, fs in os.walk(out):
        for f in fs:
            p = os.path.join(d, f)
            if os.path.relpath(p, out) not in links:
                os.remove(p)
    for rel, full in links.items():
        p = os.path.join(out, rel)
        if os.path.islink(p) and os.readlink(p) == full:
            continue
        os.makedirs(os.path.dirname(p), exist_ok=True)
        if os.path.lexists(p):
            os.remove(p)
        os.symlink(full, p)
    print(f'prepare: {len(links)} source files in the build')


def framework_attrs():
    cache = os.path.join(T, 'framework-attrs.txt')
    if not os.path.exists(cache):
        out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r' android:attr/([A-Za-z0-9_]+):', out)))
        with open(cache, 'w') as f:
            f.write('\n'.join(names))
    return set(open(cache).read().split())


def macros():
    """aapt1 knows no <macro>: their values, by name, from every library."""
    found = {}
    for f in glob.glob(os.path.join(T, 'aars', '*', 'res', 'values*', '*.xml')):
        for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', open(f, encoding='utf-8').read(), flags=re.S):
            found[m.group(1)] = m.group(2).strip()
    return found


def mend_res(src, dst, known, macro):
    """Copies a library's res/ to dst, mended for aapt1."""
    api = 29
    for d, _, fs in os.walk(src):
        rel = os.path.relpath(d, src)
        m = re.search(r'-v(\d+)$', rel)
        if m and int(m.group(1)) > api:
            continue  # qualifiers newer than framework-res
        for f in fs:
            s, o = os.path.join(d, f), os.path.join(dst, rel, f)
            os.makedirs(os.path.dirname(o), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copyfile(s, o)
                continue
            x = re.sub(r'<!--.*?-->', '', open(s, encoding='utf-8').read(), flags=re.S)
            x = re.sub(r'<macro\b.*?</macro>|<macro\b[^>]*/>', '', x, flags=re.S)
            for _ in range(3):
                x = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda mm: macro.get(mm.group(1), mm.group(0)), x)
            x = re.sub(r'(<attr\s+)format="[^"]*"\s+(name="android:)', r'\1\2', x)
            x = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([0-9.]+%)\s*</dimen>',
                       r'<item name="\1" type="dimen" format="fraction">\2</item>', x)
            x = re.sub(r'<id\s+name=', '<item type="id" name=', x)
            x = re.sub(r'<(staging-)?public\b[^>]*/>|<staging-public-group\b.*?</staging-public-group>', '', x, flags=re.S)
            x = re.sub(r'<overlayable\b.*?</overlayable>', '', x, flags=re.S)
            if not rel.startswith('values'):
                x = x.replace('"@id/', '"@+id/')
            # android attributes that framework-res lacks
            x = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"',
                       lambda mm: mm.group(0) if mm.group(1) in known else '', x)
            x = re.sub(r'<item\s+name="android:([A-Za-z0-9_]+)"[^>]*>.*?</item>',
                       lambda mm: mm.group(0) if mm.group(1) in known else '', x, flags=re.S)
            x = re.sub(r'<attr\s+name="android:([A-Za-z0-9_]+)"\s*/>',
                       lambda mm: mm.group(0) if mm.group(1) in known else '', x)
            x = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', dedupe_styleable, x, flags=re.S)
            with open(o, 'w', encoding='utf-8') as w:
                w.write(x)


def dedupe_styleable(m):
    seen, parts = set(), []
    for a in re.finditer(r'<attr\b[^>]*?/>|<attr\b.*?</attr>', m.group(2), flags=re.S):
        name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
        if name not in seen:
            seen.add(name)
            parts.append(a.group(0))
    return m.group(1) + '\n'.join(parts) + m.group(3)


def libraries():
    """(package, mended res dir or None, R.txt or None) for each unpacked AAR."""
    known = framework_attrs()
    macro = None
    libs = []
    for d in sorted(glob.glob(os.path.join(T, 'aars', '*'))):
        man = os.path.join(d, 'AndroidManifest.xml')
        if not os.path.exists(man):
            continue
        pkg = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read()).group(1)
        res = os.path.join(d, 'res')
        out = None
        if os.path.isdir(res) and os.listdir(res):
            out = os.path.join(T, 'aar-res', os.path.basename(d))
            stamp = os.path.join(out, '.from')
            src = open(os.path.join(d, '.from')).read()
            if not os.path.exists(stamp) or open(stamp).read() != src:
                shutil.rmtree(out, ignore_errors=True)
                macro = macros() if macro is None else macro
                mend_res(res, os.path.join(out, 'res'), known, macro)
                with open(stamp, 'w') as f:
                    f.write(src)
            out = os.path.join(out, 'res')
        rtxt = os.path.join(d, 'R.txt')
        libs.append((pkg, out, rtxt if os.path.exists(rtxt) else None))
    return libs


# Type ids: the given R classes fix attr 0x04, bool 0x05, color 0x06, dimen 0x07, drawable 0x08, id 0x0a,
# layout 0x0d, menu 0x0f, string 0x14, style 0x15, xml 0x17 (res/values/public.xml). aapt1 gives a type without
# a <public> the first free id and stops when that type is not attr, so every other type present is pinned here
# to a free id, leaving 0x01 empty.
TYPE_IDS = {'anim': 0x02, 'animator': 0x03, 'array': 0x09, 'font': 0x0b, 'integer': 0x0c, 'interpolator': 0x0e,
            'mipmap': 0x10, 'navigation': 0x11, 'plurals': 0x12, 'raw': 0x13, 'transition': 0x16, 'fraction': 0x18,
            'attr': 0x04, 'bool': 0x05, 'color': 0x06, 'dimen': 0x07, 'drawable': 0x08, 'id': 0x0a, 'layout': 0x0d,
            'menu': 0x0f, 'string': 0x14, 'style': 0x15, 'xml': 0x17}


def type_anchors(libs):
    res = os.path.join(ROOT, 'src', 'main', 'res')
    public = open(os.path.join(res, 'values', 'public.xml')).read()
    pinned = set(re.findall(r'<public\s+type="(\w+)"', public))
    names = {}
    for _, _, rtxt in libs:
        if rtxt:
            for line in open(rtxt):
                p = line.split()
                if len(p) >= 3 and p[1] != 'styleable':
                    names.setdefault(p[1], set()).add(p[2])
    for d in os.listdir(res):
        kind = d.split('-')[0]
        for f in os.listdir(os.path.join(res, d)):
            if kind != 'values':
                names.setdefault(kind, set()).add(f.split('.')[0])
            else:
                x = open(os.path.join(res, d, f), encoding='utf-8').read()
                for t, n in re.findall(r'<(\w+)\s+name="([^"]+)"', x):
                    t = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None}.get(t, t)
                    if t in TYPE_IDS:
                        names.setdefault(t, set()).add(n)
                for t, n in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', x):
                    names.setdefault(t, set()).add(n)
    out = os.path.join(T, 'res-anchors', 'values')
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'public_types.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for t, n in sorted(names.items()):
            if t in TYPE_IDS and t not in pinned and n:
                f.write(f'    <public type="{t}" name="{min(n)}" id="0x7f{TYPE_IDS[t]:02x}0000" />\n')
        f.write('</resources>\n')
    return os.path.dirname(out)


def navigation_res():
    """aapt1 has no res/navigation: each graph is copied to xml/ and R.navigation.<name> is an alias of it."""
    nav = os.path.join(ROOT, 'src', 'main', 'res', 'navigation')
    out = os.path.join(T, 'res-navigation')
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(os.path.join(out, 'xml'))
    os.makedirs(os.path.join(out, 'values'))
    names = sorted(f[:-4] for f in os.listdir(nav) if f.endswith('.xml')) if os.path.isdir(nav) else []
    for n in names:
        shutil.copy(os.path.join(nav, n + '.xml'), os.path.join(out, 'xml', n + '.xml'))
    with open(os.path.join(out, 'values', 'navigation.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for n in names:
            f.write(f'    <item type="navigation" name="{n}">@xml/{n}</item>\n')
        f.write('</resources>\n')
    return out


def aapt(libs):
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols = os.path.join(T, 'r-symbols')
    os.makedirs(symbols, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(T, 'merged', 'AndroidManifest.xml'),
           '-S', os.path.join(ROOT, 'src', 'main', 'res'), '-S', type_anchors(libs), '-S', navigation_res(),
           '--ignore-assets', '!.svn:!.git:!.ds_store:!*.scc:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*~:<dir>navigation']
    for _, res, _ in libs:
        if res:
            cmd += ['-S', res]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-0', 'eap', '-I', FRAMEWORK, '-J', gen, '-F', os.path.join(T, 'resources.ap_'),
            '--output-text-symbols', symbols, '--extra-packages', ':'.join(APP_R)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stderr)
        sys.exit('prepare: aapt failed')
    return os.path.join(symbols, 'R.txt')


def library_r(libs, rtxt):
    final = {}
    for line in open(rtxt):
        p = line.split(' ', 3)
        final[(p[1], p[2])] = (p[0], p[3].strip())
    gen = os.path.join(T, 'generated-sources', 'r')
    own = {APP} | set(APP_R)
    done = set()
    for pkg, _, lib_rtxt in libs:
        if pkg in own or pkg in done or lib_rtxt is None:
            continue
        done.add(pkg)
        types = {}
        for line in open(lib_rtxt):
            p = line.split(' ', 3)
            if len(p) < 4 or (p[1], p[2]) not in final:
                if len(p) == 4 and p[1] == 'styleable' and p[0] == 'int':
                    # index into a styleable array: keep its value
                    types.setdefault(p[1], []).append(f'public static int {p[2]} = {p[3].strip()};')
                continue
            kind, value = final[(p[1], p[2])]
            if kind == 'int[]':
                types.setdefault(p[1], []).append(f'public static int[] {p[2]} = {value};')
            else:
                types.setdefault(p[1], []).append(f'public static int {p[2]} = {value};')
        d = os.path.join(gen, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, 'R.java'), 'w') as f:
            f.write(f'package {pkg};\n\npublic final class R {{\n')
            for t, fields in sorted(types.items()):
                f.write(f'    public static final class {t} {{\n')
                for fl in fields:
                    f.write(f'        {fl}\n')
                f.write('    }\n')
            f.write('}\n')


def merged_manifest():
    """The manifest Robolectric reads: components whose own classes are not in the build yet are left out."""
    text = open(os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'), encoding='utf-8').read()
    src = os.path.join(T, 'src', 'main')

    def built(name):
        cls = APP + name if name.startswith('.') else name
        if not cls.startswith('com.dortedex.'):
            return True
        pkg, simple = cls.rsplit('.', 1)
        d = os.path.join(src, *pkg.split('.'))
        return any(os.path.exists(os.path.join(d, simple + ext)) for ext in ('.kt', '.java'))

    def component(m):
        name = re.search(r'android:name="([^"]+)"', m.group(0))
        return m.group(0) if name is None or built(name.group(1)) else ''

    text = re.sub(r'<(activity|service|receiver|provider)\b(?:[^>]*/>|.*?</\1>)', component, text, flags=re.S)
    app = re.search(r'<application\b[^>]*?android:name="([^"]+)"', text, flags=re.S)
    if app and not built(app.group(1)):
        text = text.replace(f'android:name="{app.group(1)}"', '', 1)
    out = os.path.join(T, 'merged', 'AndroidManifest.xml')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, 'w', encoding='utf-8') as f:
        f.write(text)


def test_config():
    d = os.path.join(T, 'test-config', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={T}/resources.ap_\n'
                f'android_merged_manifest={T}/merged/AndroidManifest.xml\n'
                f'android_merged_assets={ROOT}/src/main/assets\n'
                f'android_custom_package={APP}\n')


if __name__ == '__main__':
    sources()
    merged_manifest()
    libs = libraries()
    library_r(libs, aapt(libs))
    test_config()
