"""Resource step: takes the AARs apart and compiles src/main/res with their res/ through Debian's aapt.

Maven puts no AAR on a class path, so each AAR's classes.jar (and libs/*.jar) is unpacked into
the build's class folder, which is on every class path. aapt writes the resource APK
(target/app.ap_, with src/main/assets packed in it) and the R classes of the app's package, of
each library whose classes use their R, and of the holder packages that the app's code imports;
they are compiled into the same folder. test_config.properties tells Robolectric where the
manifest and the APK are.
Nothing is done again while the inputs are unchanged.
"""
import glob, hashlib, io, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# Packages whose R the app's own code imports, beside the app's package.
CODE_R_PACKAGES = ['res', 'app', 'app.resources', 'resource', 'com.norbelia.total']
# Debian's framework-res is API 29: resources for newer platform versions are left out.
NEWER_THAN_FRAMEWORK = re.compile(r'-v(3\d)$')

base, target, classes = sys.argv[1], sys.argv[2], sys.argv[3]
manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
assets = os.path.join(base, 'src/main/assets')
aars = sorted(glob.glob(os.path.join(target, 'aars', '*.aar')))
inputs = [manifest, __file__] + aars + sorted(
    os.path.join(d, f) for r in (os.path.join(base, 'src/main/res'), assets)
    for d, _, fs in os.walk(r) for f in fs)
digest = hashlib.sha256()
for path in inputs:
    digest.update(path.encode())
    digest.update(open(path, 'rb').read())
stamp = os.path.join(target, 'resources.stamp')
if (os.path.exists(stamp) and open(stamp).read() == digest.hexdigest()
        and os.path.exists(os.path.join(classes, 'res', 'R.class'))):
    sys.exit(0)

# SmartRefreshLayout 2.x is published built against the support library (Jetifier rewrites it in a
# Gradle build): its class names are rewritten to their AndroidX names here, as Jetifier would.
ANDROIDX = [('android/support/annotation/', 'androidx/annotation/'),
            ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
            ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
            ('android/support/v4/content/ContextCompat', 'androidx/core/content/ContextCompat'),
            ('android/support/v4/view/animation/', 'androidx/interpolator/view/animation/'),
            ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
            ('android/support/v4/view/', 'androidx/core/view/'),
            ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
            ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView')]


def jetify(data):
    """Rewrites support-library class names in a class file's constant pool."""
    if b'android/support/' not in data:
        return data
    count = int.from_bytes(data[8:10], 'big')
    out, i, index = bytearray(data[:10]), 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while index < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], 'big')
            text = data[i + 3:i + 3 + length]
            for old, new in ANDROIDX:
                text = text.replace(old.encode(), new.encode())
            out += bytes([1]) + len(text).to_bytes(2, 'big') + text
            i += 3 + length
        else:
            out += data[i:i + 1 + sizes[tag]]
            i += 1 + sizes[tag]
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


def without_frames(data):
    """Java 7 class files that carry no stack map frames (Umeng's SDK: Android's dex needs none) fail
    the JVM's verifier; as Java 6 class files they are verified by type inference instead."""
    if data[6:8] == (51).to_bytes(2, 'big') and b'StackMapTable' not in data:
        return data[:6] + (50).to_bytes(2, 'big') + data[8:]
    return data


app_package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
res_dirs, packages = [os.path.join(base, 'src/main/res')], list(CODE_R_PACKAGES)
aar_root = os.path.join(target, 'aar')
shutil.rmtree(aar_root, ignore_errors=True)
for aar in aars:
    lib = os.path.join(aar_root, os.path.basename(aar)[:-len('.aar')])
    uses_r = False
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                with zipfile.ZipFile(io.BytesIO(z.read(entry))) as jar:
                    for name in jar.namelist():
                        data = jar.read(name)
                        if name.endswith('.class'):
                            data = without_frames(jetify(data))
                            uses_r = uses_r or b'/R$' in data
                        if not name.endswith('/'):
                            out = os.path.join(classes, name)
                            os.makedirs(os.path.dirname(out), exist_ok=True)
                            open(out, 'wb').write(data)
            elif entry == 'AndroidManifest.xml' or (entry.startswith('res/') and not
                                                    NEWER_THAN_FRAMEWORK.search(entry.split('/')[1])):
                z.extract(entry, lib)
    lib_manifest = os.path.join(lib, 'AndroidManifest.xml')
    if os.path.exists(lib_manifest):
        package = re.search(r'package="([^"]+)"', open(lib_manifest, encoding='utf-8').read()).group(1)
        if uses_r and package not in packages:
            packages.append(package)
    if os.path.isdir(os.path.join(lib, 'res')):
        res_dirs.append(os.path.join(lib, 'res'))

# Debian's aapt is aapt 1: values written for aapt 2 are put in its form (<id> as <item type="id">,
# <macro> references replaced by their value, a fraction dimen as an item, an attr listed twice in
# one styleable once, no format on a platform attr).
macros = {}
values_files = [os.path.join(d, f) for r in res_dirs[1:] for d, _, fs in os.walk(r)
                if os.path.basename(d).startswith('values') for f in fs if f.endswith('.xml')]
for path in values_files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding='utf-8').read()):
        macros[name] = value
for path in values_files:
    text = open(path, encoding='utf-8').read()
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
    text = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    def once(styleable):
        seen = set()
        def keep(attr):
            if attr.group(1) in seen:
                return ''
            seen.add(attr.group(1))
            return attr.group(0)
        return re.sub(r'\s*<attr name="([^"]+)"\s*/>', keep, styleable.group(0))
    text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', once, text, flags=re.S)
    open(path, 'w', encoding='utf-8').write(text)
# Other resource files: macros too, and ids named before the file that declares them.
for path in [os.path.join(d, f) for r in res_dirs[1:] for d, _, fs in os.walk(r)
             if not os.path.basename(d).startswith('values') for f in fs if f.endswith('.xml')]:
    text = open(path, encoding='utf-8').read()
    fixed = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text).replace('"@id/', '"@+id/')
    if fixed != text:
        open(path, 'w', encoding='utf-8').write(fixed)

# The one newer platform attribute that the libraries' res/ names, android:lStar (API 31), is
# given to aapt in a small framework extension under its platform id.
platform = os.path.join(target, 'platform-extension')
os.makedirs(os.path.join(platform, 'res/values'), exist_ok=True)
with open(os.path.join(platform, 'AndroidManifest.xml'), 'w') as f:
    f.write('<manifest package="android" />\n')
with open(os.path.join(platform, 'res/values/attrs.xml'), 'w') as f:
    f.write('<resources>\n    <attr name="lStar" format="float" />\n'
            '    <public type="attr" name="lStar" id="0x01010647" />\n</resources>\n')
subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(platform, 'AndroidManifest.xml'),
                '-S', os.path.join(platform, 'res'), '-I', FRAMEWORK,
                '-F', os.path.join(platform, 'platform.apk')], check=True, stderr=subprocess.DEVNULL)

r_dir = os.path.join(target, 'generated-sources/r')
shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
apk = os.path.join(target, 'app.ap_')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', manifest, '-I', FRAMEWORK, '-I', os.path.join(platform, 'platform.apk'),
       '-A', assets, '-J', r_dir, '-F', apk, '--extra-packages', ':'.join(packages)]
for d in res_dirs:
    cmd += ['-S', d]
aapt = subprocess.run(cmd, stderr=subprocess.PIPE, text=True)
# The extension's attribute sits past the end of Debian's attr table: aapt warns of it at each use.
sys.stderr.write(''.join(l for l in aapt.stderr.splitlines(True) if 'ResourceType W' not in l))
if aapt.returncode:
    sys.exit(aapt.returncode)
r_sources = [os.path.join(d, f) for d, _, fs in os.walk(r_dir) for f in fs if f.endswith('.java')]
subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', classes] + r_sources, check=True)

config = os.path.join(target, 'robolectric-config/com/android/tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write(f'android_merged_manifest={manifest}\n'
            f'android_resource_apk={apk}\n'
            f'android_custom_package={app_package}\n')
open(stamp, 'w').write(digest.hexdigest())
