#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes onto the class paths, res/ for aapt),
# then runs Debian's aapt: R for the app, for cn.com.garravo.dyc.master and for every library
# with symbols, and the resource package that Robolectric loads (see src/test/resources).
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aars"
gen="$target/generated-sources/r"
out="$target/aar"
mkdir -p "$gen" "$out" "$target/classes" "$target/aar-classes" "$target/aar-test-classes"
res_args=()
packages="cn.com.garravo.android:cn.com.garravo.dyc.master"
for aar in "$aars"/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$out/$name"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    unzip -q -o "$dir/classes.jar" -d "$target/aar-classes" -x 'META-INF/*'
    if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f)" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
        packages="$packages:$pkg"
    fi
done
cp -r "$target/aar-classes/." "$target/classes/"
for aar in "$aars"/test/*.aar; do
    dir="$out/test-$(basename "$aar" .aar)"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    unzip -q -o "$dir/classes.jar" -d "$target/aar-test-classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
done
mkdir -p "$target/res"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -J "$gen" \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
    --extra-packages "$packages" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F "$target/res/resources.ap_"
