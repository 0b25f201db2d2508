#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and builds the
# resources with Debian's aapt: the R classes (the app's and each AAR's package) and the
# resource package that Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
aars=$1 target=$2
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aar-unpacked gen=$target/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-aar-classes"
res=() packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/$name
    unzip -qo "$aar" -d "$dir"
    # androidx.test's AARs are Robolectric's own: their classes stay on the test class path only
    case $name in monitor-*|espresso-*) classes=$target/test-aar-classes ;; *) classes=$target/classes ;; esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    case $name in monitor-*|espresso-*) continue ;; esac
    if [ -d "$dir/res" ]; then
        # this aapt only knows <item type="id" name="x"/>
        { grep -rlZ '<id name=' "$dir/res" || true; } | xargs -0 -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
# plain androidx jars (copied beside the AARs) go on the class path too
for jar in "$aars"/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'; fi
done
# The project's R (aar/R.java) states numeric ids: the resources it names get them in the built table
rm -rf "$target/res" && cp -r src/main/res "$target/res"
python3 - "$target/res" src/main/java/com/cyvalio/sdk/aar/R.java <<'PY'
import os, re, sys
res, rjava = sys.argv[1], open(sys.argv[2]).read()
have = set()
for folder in os.listdir(res):
    kind = folder.split('-')[0]
    for name in os.listdir(os.path.join(res, folder)):
        text = open(os.path.join(res, folder, name), encoding='utf-8').read() if name.endswith('.xml') else ''
        if kind != 'values':
            have.add((kind, name.split('.')[0]))
        have.update(('id', i) for i in re.findall(r'@\+id/(\w+)', text))
        for tag, attrs in re.findall(r'<(\w+)((?:\s+[\w:]+="[^"]*")*)\s*/?>', text):
            found = dict(re.findall(r'([\w:]+)="([^"]*)"', attrs))
            kind2 = found.get('type') if tag == 'item' else {'declare-styleable': None}.get(tag, tag)
            if kind2 and 'name' in found and tag != 'public':
                have.add((kind2.replace('string-array', 'array'), found['name'].replace('.', '_')))
public = []
for block in re.finditer(r'class (\w+) \{(.*?)\n\s*\}', rjava, re.S):
    for name, value in re.findall(r'int (\w+) = (0x[0-9a-f]+|\d+);', block.group(2)):
        # this aapt wants attr as the first type (0x01): R's anim ids (0x7f01....) stay unpinned
        if (block.group(1), name) in have and (block.group(1) == 'attr' or int(value, 0) >> 16 & 0xff != 1):
            public.append('    <public type="%s" name="%s" id="0x%08x"/>' % (block.group(1), name, int(value, 0)))
for name, value in re.findall(r'^\s+(\w+) = (\d+);', rjava, re.M):
    if ('id', name) in have:
        public.append('    <public type="id" name="%s" id="0x%08x"/>' % (name, int(value)))
with open(os.path.join(res, 'values', 'public.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(public))
PY
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S "$target/res" "${res[@]}" \
    -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
