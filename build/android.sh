#!/usr/bin/env bash
# Build step (generate-sources): puts the AARs' classes on the class path, pins the ids that the
# R.java files of src/main/java name, links src/main/res with the AARs' res through Debian's aapt2,
# and writes Robolectric's test_config.properties.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/src"
if [ ! -f "$target/framework-attrs" ]; then
  aapt dump resources "$framework" | grep -o 'android:attr/[A-Za-z_0-9]*' | sed 's#android:attr/##' | sort -u > "$target/framework-attrs.tmp"
  mv "$target/framework-attrs.tmp" "$target/framework-attrs"
fi

# 1. each AAR unpacked once; classes.jar (and libs/*.jar) of every AAR; androidx.test's go to the test classes only.
for aar in "$target"/aar-files/*.aar; do
  dir=$aars/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    # unpacked beside it and moved in when done, so a killed build leaves no half folder
    rm -rf "$dir.part"; mkdir -p "$dir.part"; unzip -qo "$aar" classes.jar 'libs/*' 'res/*' AndroidManifest.xml -d "$dir.part" 2>/dev/null || true
    # only the framework attributes of API 29, which the link runs against
    for q in "$dir.part"/res/*-v3[0-9]* "$dir.part"/res/*-v[4-9][0-9]*; do [ -e "$q" ] && rm -rf "$q"; done
    for v in "$dir.part"/res/values*/*.xml; do [ -f "$v" ] && python3 - "$v" "$target/framework-attrs" <<'PY'
import re, sys
p = sys.argv[1]; t = open(p, encoding='utf-8').read()
known = set(open(sys.argv[2]).read().split())
# attributes newer than the API 29 framework that aapt links against
t = re.sub(r'\s*<attr name="android:(\w+)"\s*/>', lambda m: m.group(0) if m.group(1) in known else '', t)
t = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>', lambda m: m.group(0) if m.group(1) in known else '', t)
open(p, 'w', encoding='utf-8').write(t)
PY
    done
    mv "$dir.part" "$dir"
  fi
  name=$(basename "$aar" .aar); name=${name%-*}
  out=$target/classes
  case $name in monitor|core|runner|ext-junit) [ -f "$dir/AndroidManifest.xml" ] && grep -q 'androidx.test' "$dir/AndroidManifest.xml" && out=$target/test-classes ;; esac
  stamp=$dir/.unpacked
  [ -f "$stamp" ] && continue
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' 'module-info.class' -d "$out"
  done
  touch "$stamp"
done

# 2. stable ids: each resource that src/main/res holds keeps the id its R.java names.
python3 - "$root/src/main/java" "$root/src/main/res" "$target/stable-ids.txt" <<'PY'
import os, re, sys
java, res, out = sys.argv[1:]
ids = {}
for d, _, files in os.walk(java):
    if 'R.java' not in files: continue
    text = open(os.path.join(d, 'R.java'), encoding='utf-8').read()
    for m in re.finditer(r'static final class (\w+) \{(.*?)\n    \}', text, re.S):
        kind = m.group(1)
        if kind == 'styleable': continue
        for f in re.finditer(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', m.group(2)):
            ids.setdefault((kind, f.group(1)), int(f.group(2), 0))
held = set()
if os.path.isdir(res):
    for d in os.listdir(res):
        kind = d.split('-')[0]
        for f in os.listdir(os.path.join(res, d)):
            path = os.path.join(res, d, f)
            if kind == 'values':
                text = open(path, encoding='utf-8').read()
                for t, n in re.findall(r'<(string|color|dimen|style|attr|bool|integer|array|string-array|integer-array|plurals|item)\b[^>]*?name="([^"]+)"', text):
                    if t == 'item':
                        m = re.search(r'<item\b[^>]*name="%s"[^>]*type="(\w+)"' % re.escape(n), text)
                        if not m: continue
                        t = m.group(1)
                    held.add(({'string-array': 'array', 'integer-array': 'array'}.get(t, t), n))
                for n in re.findall(r'<attr\b[^>]*name="([^":]+)"', text):
                    held.add(('attr', n))
            else:
                held.add((kind, f.split('.')[0]))
                if f.endswith('.xml'):
                    for n in re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()):
                        held.add(('id', n))
with open(out, 'w') as file:
    for t, n in sorted(held):
        i = ids.get((t, n.replace('.', '_')))
        if i is not None:
            file.write('de.codecentric.bundesanzeiger:%s/%s = 0x%08x\n' % (t, n, i))
PY

# 3. aapt2: link the app's res over the AARs' (framework-res is API 29, so newer qualifiers stay out)
overlays=()
packages=()
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] || continue
  [ -n "$(ls -A "$dir/res")" ] || continue
  [ -f "$dir/res.zip" ] || aapt2 compile --legacy --dir "$dir/res" -o "$dir/res.zip"
  overlays+=(-R "$dir/res.zip")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=(--extra-packages "$pkg")
done
if [ -d "$root/src/main/res" ]; then
  rm -f "$target/app-res.zip"
  aapt2 compile --legacy --dir "$root/src/main/res" -o "$target/app-res.zip"
  overlays+=(-R "$target/app-res.zip")
fi
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt2 link --auto-add-overlay --no-version-vectors -I "$framework" --manifest "$root/src/main/AndroidManifest.xml" \
  --stable-ids "$target/stable-ids.txt" "${overlays[@]}" "${assets[@]}" "${packages[@]}" --java "$target/src" -o "$target/resources.ap_"

# 4. Robolectric reads the linked resources through this file.
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=de.codecentric.bundesanzeiger
EOF
