#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each served AAR's classes on the class path,
# compiles the app's resources with Debian's aapt into R classes and the resource APK that
# Robolectric loads, and tells Robolectric where they are.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
manifest=$base/001_com/src/main/AndroidManifest.xml
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/generated-res/values" "$target/test-classes/com/android/tools"

# 1. AAR classes (classes.jar and libs/*.jar) into the output folder, which is on every class path, and into a jar for Kotlin
res_args=() packages=(com.dorrivik.haha com.talmetec.sdk com.drabevia.sdk.mduisdk com.selbevia.midunovel.nativead)
for file in "$target"/aar/*.aar; do
    aar=${file%.aar}/
    if [ ! -d "$aar" ]; then
        unzip -qo "$file" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$aar" >/dev/null 2>&1 || true
        # Debian's aapt predates <id name=".."/> and a declare-styleable that names an attr twice
        for values in "$aar"res/values*/values*.xml; do
            [ -f "$values" ] && python3 - "$values" <<'PY'
import re, sys
path = sys.argv[1]
text = re.sub(r'<id name=', '<item type="id" name=', open(path, encoding='utf-8').read())
text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
def dedupe(match):
    seen = set()
    def once(attr):
        name = attr.group(1)
        if name in seen:
            return ''
        seen.add(name)
        return attr.group(0)
    return re.sub(r'<attr name="([^"]+)"(?:\s*/>|[^/]*?>.*?</attr>)', once, match.group(0), flags=re.S)
text = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)
open(path, 'w', encoding='utf-8').write(text)
PY
        done
        # and a layout that names an id before the view that declares it
        sed -i 's|"@id/|"@+id/|g' "$aar"res/layout*/*.xml 2>/dev/null || true
    fi
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' 'module-info.class' -d "$target/aar-classes" >/dev/null 2>&1 || true
    done
    [ -d "$aar"res ] && res_args+=(-S "${aar}res")
    if [ -f "$aar"AndroidManifest.xml ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done

cp -r "$target/aar-classes/." "$target/classes/"
(cd "$target/aar-classes" && jar cf "$target/aar-classes.jar" .)

# 2. ids keep the values that com/dorrivik/guagua/R$id.java gives them
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \([0-9]*\);.*/\1 \2/p' \
        "$base/001_com/src/main/java/com/dorrivik/guagua/R\$id.java" |
        while read -r name value; do
            printf '    <item type="id" name="%s"/>\n    <public type="id" name="%s" id="0x%08x"/>\n' "$name" "$name" "$value"
        done
    echo '</resources>'
} > "$target/generated-res/values/public.xml"

# 3. resources: the app's own first, then the SDK's, then the libraries'
app_res=(-S "$target/generated-res")
for dir in "$base/001_com/src/main/res" "$base/002_talmetec/src/main/res"; do
    [ -d "$dir" ] && app_res+=(-S "$dir")
done
assets=()
[ -d "$base/001_com/src/main/assets" ] && assets=(-A "$base/001_com/src/main/assets")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"

# 4. where Robolectric finds the app
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=com.dorrivik.guagua
PROPS
