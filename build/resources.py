#!/usr/bin/env python3
"""Android resource step of the Maven build (run by exec-maven-plugin in generate-sources).

Unpacks every AAR that copy-dependencies put in target/aars (its classes into target/classes),
packs src/main/res with the libraries' res through Debian's aapt into target/res.ap_ (the resource
package Robolectric loads), writes the app's R in both app packages, and one small R per library
package from the library's own R.txt with the app's final values.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
RDIR = os.path.join(T, 'generated-sources', 'r')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
EXTRA = 'com.priberio.videoringtone'


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(T, 'aar', name)
    if not os.path.isdir(out):
        zipfile.ZipFile(aar).extractall(out)
    classes = os.path.join(T, 'classes')
    for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
        if not os.path.isfile(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for n in z.namelist():
                if n.endswith('/') or n == 'META-INF/MANIFEST.MF' or n.endswith('module-info.class'):
                    continue
                z.extract(n, classes)
    return out


def symbols(path):
    table = {}
    for line in open(path):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def write_r(package, entries, app):
    by_type = {}
    for (kind, name) in entries:
        if (kind, name) in app:
            by_type.setdefault(kind, []).append((name, app[(kind, name)]))
    lines = ['package %s;' % package, '', 'public final class R {']
    for kind in sorted(by_type):
        lines.append('  public static final class %s {' % kind)
        for name, (jtype, value) in sorted(by_type[kind]):
            lines.append('    public static %s %s = %s;' % (jtype, name, value))
        lines.append('  }')
    lines.append('}')
    d = os.path.join(RDIR, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('\n'.join(lines) + '\n')


def main():
    aars = [unpack(a) for a in sorted(glob.glob(os.path.join(T, 'aars', '*.aar')))]
    shutil.rmtree(RDIR, ignore_errors=True)
    os.makedirs(RDIR)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'),
           '-I', FRAMEWORK, '-F', os.path.join(T, 'res.ap_'), '-J', RDIR,
           '--extra-packages', EXTRA, '--output-text-symbols', T,
           '-A', os.path.join(ROOT, 'src', 'main', 'assets'),
           '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for a in aars:
        res = os.path.join(a, 'res')
        if os.path.isdir(res) and os.listdir(res):
            cmd += ['-S', res]
    subprocess.run(cmd, check=True)
    app = symbols(os.path.join(T, 'R.txt'))
    packages = {}
    for a in aars:
        rtxt, manifest = os.path.join(a, 'R.txt'), os.path.join(a, 'AndroidManifest.xml')
        if not (os.path.isfile(rtxt) and os.path.isfile(manifest)):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        packages.setdefault(package, set()).update(symbols(rtxt).keys())
    for package, entries in packages.items():
        if package not in (EXTRA, EXTRA + '.loveringtone'):
            write_r(package, entries, app)


if __name__ == '__main__':
    sys.exit(main())
