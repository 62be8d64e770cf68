#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt and writes R.java for the app and every AAR package.
# Usage: aapt.sh <folder to unpack the AARs in> <target folder, which holds the AARs in aar-files/>
set -euo pipefail
aars=$1 target=$2
for file in "$target"/aar-files/*.aar; do
    aar="$aars/$(basename "$file" .aar)"
    [ -d "$aar" ] || (mkdir -p "$aar" && cd "$aar" && jar xf "$file")
done
# aapt v1 refuses a format on android: attributes and @id/ before @+id/: mend the unpacked copies.
sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$aars/constraintlayout/res/values/values.xml"
find "$aars/material/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
res=() packages=()
for aar in "$aars"/*/; do
    [ -d "$aar/res" ] || continue
    res+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
