#!/usr/bin/env bash
# Run by Maven at generate-sources, after it has copied every AAR dependency to target/aar:
# unpacks each AAR, puts its classes in target/classes and compiles its res with the app's
# through Debian's aapt into R.java and target/resources.apk (read by Robolectric).
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aar-x target/generated-sources/r
mkdir -p target/aar-x target/classes target/generated-sources/r
res=()
packages=()
for aar in target/aar/*.aar; do
    dir=target/aar-x/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    unzip -q -o "$dir/classes.jar" -d target/classes
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F target/resources.apk
