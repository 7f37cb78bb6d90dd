#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and builds R and the resource package with aapt.
# Called by Maven (exec plugin) after copy-dependencies has put the AARs in target/aar and
# target/aar-test. Writes target/classes, target/test-classes, target/generated-sources/r,
# target/resources.ap_ and com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar-x

extract() { python3 -m zipfile -e "$1" "$2"; }

res_args=()
packages=()
for aar in $t/aar/*.aar $t/aar-test/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$t/aar-x/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        # AARs still built on the old support library are moved onto AndroidX first.
        if [[ $name != androidx.* ]] && python3 -c 'import io, sys, zipfile
z = zipfile.ZipFile(sys.argv[1])
j = zipfile.ZipFile(io.BytesIO(z.read("classes.jar"))) if "classes.jar" in z.namelist() else None
sys.exit(0 if j and any(b"android/support/v" in j.read(n) for n in j.namelist()) else 1)' "$aar"; then
            java -cp "$t/jetifier/*" build/Jetify.java "$aar" "$t/aar-x/$name.jetified.aar"
            extract "$t/aar-x/$name.jetified.aar" "$dir"
        else
            extract "$aar" "$dir"
        fi
        # Debian's aapt knows <item type="id"> but not the newer <id> tag.
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        fi
    fi
    case "$aar" in $t/aar-test/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    if [ ! -f "$dir/.extracted" ]; then
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then extract "$jar" "$out"; fi
        done
        touch "$dir/.extracted"
    fi
    case "$aar" in $t/aar-test/*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        packages+=("$pkg")
    fi
done
packages+=(com.rm.base)
extra=$(IFS=:; echo "${packages[*]}")

rm -f $t/resources.ap_ && rm -rf $t/r-new && mkdir -p $t/r-new
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/r-new --extra-packages "$extra" -F $t/resources.ap_
# The ids are constants that javac copies into each class: when they change, the app's and the
# tests' classes are compiled again.
if ! diff -rq $t/r-new $t/generated-sources/r > /dev/null 2>&1; then
    rm -rf $t/generated-sources/r $t/classes/com/rm $t/test-classes/com/rm
    mv $t/r-new $t/generated-sources/r
fi

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$t/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.rm.retail
PROPS
