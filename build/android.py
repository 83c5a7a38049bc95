#!/usr/bin/env python3
"""Build step that Maven runs in generate-sources (pom.xml, exec-maven-plugin).

1. Copies src/main/java less the files in build/left-out.txt to target/src-main (the compiled sources).
2. Unzips each AAR's classes (and libs/*.jar) into target/classes, test-only AARs into target/test-classes.
3. Prepares each AAR's res/ for Debian's aapt 1 and runs aapt once: R.java for the app and every
   library package, and the resource APK that Robolectric reads.
4. Writes com/android/tools/test_config.properties for Robolectric.
"""
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.zalraren.downloadapp'
# Packages the code imports R from besides the app's own (they share the app's resources).
CODE_PACKAGES = ['com.zalraren.imbcplayer', 'com.lorrera.sdk']


def copy_sources():
    src = os.path.join(ROOT, 'src', 'main', 'java')
    dst = os.path.join(TARGET, 'src-main')
    left_out = set()
    with open(os.path.join(ROOT, 'build', 'left-out.txt'), encoding='utf-8') as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                left_out.add(line)
    shutil.rmtree(dst, ignore_errors=True)
    for dirpath, _, files in os.walk(src):
        for name in files:
            path = os.path.join(dirpath, name)
            rel = os.path.relpath(path, src)
            if rel in left_out or any(rel.startswith(p.rstrip('/') + '/') for p in left_out if p.endswith('/')):
                continue
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(path, os.path.join(dst, rel))


def aar_list(folder):
    d = os.path.join(TARGET, folder)
    return sorted(os.path.join(d, n) for n in os.listdir(d) if n.endswith('.aar')) if os.path.isdir(d) else []


def unzip_classes(aar, out, written):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                import io
                with zipfile.ZipFile(io.BytesIO(z.read(name))) as jar:
                    for entry in jar.namelist():
                        if entry.endswith('/') or entry == 'META-INF/MANIFEST.MF':
                            continue
                        target = os.path.join(out, entry)
                        written.append(entry)
                        os.makedirs(os.path.dirname(target), exist_ok=True)
                        with open(target, 'wb') as f:
                            f.write(jar.read(entry))


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/([A-Za-z0-9_]+):', out))


def too_new(folder):
    return any(re.fullmatch(r'v(\d+)', q) and int(q[1:]) >= 30 for q in folder.split('-')[1:])


def prepare_values(text, known, missing_used, defined):
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

    def attr_name(tag):
        return re.search(r'\bname="([^"]+)"', tag).group(1)

    def styleable(m):
        seen = set()

        def attr(a):
            name = attr_name(a.group(1))
            if name in seen:
                return ''
            seen.add(name)
            if name.startswith('android:'):
                short = name[len('android:'):]
                if short not in known:
                    missing_used.add(short)
                    return '<attr name="android_%s"/>' % short
                return '<attr name="%s"/>' % name
            if name in defined:
                return '<attr name="%s"/>' % name
            if 'format=' in a.group(1) or a.group(2):
                defined.add(name)
            return a.group(0)
        body = re.sub(r'(<attr\b[^>]*?)(?:/>|>(.*?)</attr>)', attr, m.group(2), flags=re.S)
        return m.group(1) + body + m.group(3)
    parts = re.split(r'(<declare-styleable[^>]*>.*?</declare-styleable>)', text, flags=re.S)

    def top_attr(a):
        name = attr_name(a.group(1))
        if name in defined:
            return ''
        defined.add(name)
        return a.group(0)
    for i, part in enumerate(parts):
        if i % 2:
            parts[i] = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', styleable, part, flags=re.S)
        else:
            parts[i] = re.sub(r'(<attr\b[^>]*?)(?:/>|>(.*?)</attr>)', top_attr, part, flags=re.S)
    text = ''.join(parts)

    def drop_item(m):
        return '' if m.group(1) not in known else m.group(0)
    text = re.sub(r'\s*<item name="android:([A-Za-z0-9_]+)"[^>]*>[^<]*</item>', drop_item, text)
    return text, macros


def prepare_res(aar, out, known, missing_used, macros, defined):
    with zipfile.ZipFile(aar) as z:
        names = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
        if not names:
            return False
        for n in names:
            parts = n.split('/')
            if len(parts) != 3 or too_new(parts[1]):
                continue
            data = z.read(n)
            target = os.path.join(out, parts[1], parts[2])
            os.makedirs(os.path.dirname(target), exist_ok=True)
            if n.endswith('.xml'):
                text = data.decode('utf-8')
                if parts[1].startswith('values'):
                    text, m = prepare_values(text, known, missing_used, defined)
                    macros.update(m)
                else:
                    text = text.replace('"@id/', '"@+id/')

                    def drop_attr(m):
                        return '' if m.group(1) not in known else m.group(0)
                    text = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"', drop_attr, text)
                data = text.encode('utf-8')
            with open(target, 'wb') as f:
                f.write(data)
    return True


def replace_macros(folder, macros):
    if not macros:
        return
    for dirpath, _, files in os.walk(folder):
        for name in files:
            if not name.endswith('.xml'):
                continue
            path = os.path.join(dirpath, name)
            with open(path, encoding='utf-8') as f:
                text = f.read()
            new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            if new != text:
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(new)


def aar_package(aar):
    with zipfile.ZipFile(aar) as z:
        manifest = z.read('AndroidManifest.xml').decode('utf-8')
    return re.search(r'package="([^"]+)"', manifest).group(1)


def resources():
    # The legacy ExoPlayer 2 UI names its resources as media3's UI does (exo_player_view...): the
    # current player is media3's, so its resources come first and win, as they would for a
    # dependency declared before the legacy one.
    aars = sorted(aar_list('aars'), key=lambda a: os.path.basename(a).startswith('exoplayer-'))
    known = framework_attrs()
    res_root = os.path.join(TARGET, 'aar-res')
    shutil.rmtree(res_root, ignore_errors=True)
    missing_used = set()
    macros = {}
    defined = set()
    res_dirs = []
    packages = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        pkg = aar_package(aar)
        if pkg != APP_PACKAGE and pkg not in packages:
            packages.append(pkg)
        out = os.path.join(res_root, name)
        if prepare_res(aar, out, known, missing_used, macros, defined):
            res_dirs.append(out)
    for d in res_dirs:
        replace_macros(d, macros)
    if missing_used:
        extra = os.path.join(res_root, 'android-attrs', 'values')
        os.makedirs(extra)
        with open(os.path.join(extra, 'attrs.xml'), 'w', encoding='utf-8') as f:
            f.write('<resources>\n%s</resources>\n' % ''.join(
                '  <attr name="android_%s" format="float"/>\n' % a for a in sorted(missing_used)))
        res_dirs.append(os.path.dirname(extra))
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-J', gen, '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'),
           '-I', FRAMEWORK, '-F', os.path.join(TARGET, 'app.ap_')]
    app_res = os.path.join(ROOT, 'src', 'main', 'res')
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    for d in res_dirs:
        cmd += ['-S', d]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['--extra-packages', ':'.join(CODE_PACKAGES + packages)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    public = os.path.join(app_res, 'values', 'public.xml')
    if os.path.exists(public) and 'type="attr"' in open(public, encoding='utf-8').read():
        swap_attr_type(os.path.join(TARGET, 'app.ap_'), gen)


def inputs_changed():
    """True unless the resource inputs are the same as at the last run (aapt takes a while)."""
    parts = [open(os.path.abspath(__file__), encoding='utf-8').read()]
    for base in ['src/main/res', 'src/main/assets', 'src/main/AndroidManifest.xml']:
        base = os.path.join(ROOT, base)
        paths = [base] if os.path.isfile(base) else [os.path.join(d, n) for d, _, fs in os.walk(base) for n in fs]
        for path in sorted(paths):
            st = os.stat(path)
            parts.append('%s %d %d' % (path, st.st_size, st.st_mtime_ns))
    parts += [os.path.basename(a) for a in aar_list('aars')]
    sig = '\n'.join(parts)
    stamp = os.path.join(TARGET, 'resources.sig')
    if os.path.exists(stamp) and os.path.exists(os.path.join(TARGET, 'app.ap_')):
        with open(stamp, encoding='utf-8') as f:
            if f.read() == sig:
                return False
    return sig


# aapt 1 puts attr at type 0x01, while the code's attr ids are 0x7f04NNNN. public.xml pins each of
# the code's attrs at 0x7f01NNNN, and this swaps the type ids 0x01 and 0x04 of package 0x7f in the
# resource table, in every compiled XML file and in R.java.
REF_TYPES = (0x01, 0x02, 0x07, 0x08)


def swap_id(v):
    top = v >> 16
    if top == 0x7f01:
        return (0x7f04 << 16) | (v & 0xffff)
    if top == 0x7f04:
        return (0x7f01 << 16) | (v & 0xffff)
    return v


def swap_u32(buf, pos):
    struct.pack_into('<I', buf, pos, swap_id(struct.unpack_from('<I', buf, pos)[0]))


def swap_value(buf, pos):
    """Res_value at pos: size(2) res0(1) dataType(1) data(4)."""
    if buf[pos + 3] in REF_TYPES:
        swap_u32(buf, pos + 4)


def swap_arsc(data):
    buf = bytearray(data)
    header_size = struct.unpack_from('<H', buf, 2)[0]
    pos = header_size
    while pos < len(buf):
        ctype, hsize, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0200 and struct.unpack_from('<I', buf, pos + 8)[0] == 0x7f:
            swap_package(buf, pos, hsize, csize)
        pos += csize
    return bytes(buf)


def swap_package(buf, start, hsize, csize):
    type_strings = start + struct.unpack_from('<I', buf, start + 268)[0]
    offsets = type_strings + struct.unpack_from('<H', buf, type_strings + 2)[0]
    a, b = offsets, offsets + 12
    buf[a:a + 4], buf[b:b + 4] = buf[b:b + 4], buf[a:a + 4]
    pos = start + hsize
    while pos < start + csize:
        ctype, chsize, ccsize = struct.unpack_from('<HHI', buf, pos)
        if ctype in (0x0201, 0x0202):
            if buf[pos + 8] in (1, 4):
                buf[pos + 8] = 5 - buf[pos + 8]
        if ctype == 0x0201:
            count, entries_start = struct.unpack_from('<II', buf, pos + 12)
            for i in range(count):
                off = struct.unpack_from('<I', buf, pos + chsize + 4 * i)[0]
                if off == 0xffffffff:
                    continue
                e = pos + entries_start + off
                esize, flags = struct.unpack_from('<HH', buf, e)
                if flags & 0x0001:
                    swap_u32(buf, e + 8)
                    n = struct.unpack_from('<I', buf, e + 12)[0]
                    item = e + esize
                    for _ in range(n):
                        swap_u32(buf, item)
                        swap_value(buf, item + 4)
                        item += 12
                else:
                    swap_value(buf, e + esize)
        pos += ccsize


def swap_xml(data):
    buf = bytearray(data)
    if len(buf) < 8 or struct.unpack_from('<H', buf, 0)[0] != 0x0003:
        return data
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        ctype, hsize, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0180:
            for p in range(pos + hsize, pos + csize, 4):
                swap_u32(buf, p)
        elif ctype == 0x0102:
            ext = pos + hsize
            attr_start, attr_size, attr_count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(attr_count):
                swap_value(buf, ext + attr_start + i * attr_size + 12)
        pos += csize
    return bytes(buf)


def swap_attr_type(apk, gen):
    tmp = apk + '.tmp'
    with zipfile.ZipFile(apk) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename == 'resources.arsc':
                data = swap_arsc(data)
            elif info.filename.endswith('.xml'):
                data = swap_xml(data)
            zout.writestr(info, data)
    os.replace(tmp, apk)
    for dirpath, _, files in os.walk(gen):
        for name in files:
            path = os.path.join(dirpath, name)
            with open(path, encoding='utf-8') as f:
                text = f.read()
            text = re.sub(r'0x7f0([14])', lambda m: '0x7f0' + ('4' if m.group(1) == '1' else '1'), text)
            with open(path, 'w', encoding='utf-8') as f:
                f.write(text)


def test_config():
    folder = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(folder, exist_ok=True)
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    with open(os.path.join(folder, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'app.ap_'))
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


def main():
    copy_sources()
    stamp = os.path.join(TARGET, 'aars.unzipped')
    classes = os.path.join(TARGET, 'classes')
    if not os.path.exists(stamp):
        written = []
        for aar in aar_list('aars'):
            unzip_classes(aar, classes, written)
        runtime = set(os.path.basename(a) for a in aar_list('aars'))
        for aar in aar_list('test-aars'):
            if os.path.basename(aar) not in runtime:
                unzip_classes(aar, os.path.join(TARGET, 'test-classes'), [])
        with open(stamp, 'w', encoding='utf-8') as f:
            f.write('\n'.join(written))
    # Classes compiled by an earlier run go, so that a left-out file leaves no class behind.
    with open(stamp, encoding='utf-8') as f:
        keep = set(f.read().split('\n'))
    for dirpath, _, files in os.walk(classes):
        for name in files:
            rel = os.path.relpath(os.path.join(dirpath, name), classes).replace(os.sep, '/')
            if rel not in keep:
                os.remove(os.path.join(dirpath, name))
    sig = inputs_changed()
    if sig:
        resources()
        with open(os.path.join(TARGET, 'resources.sig'), 'w', encoding='utf-8') as f:
            f.write(sig)
    test_config()


if __name__ == '__main__':
    main()
