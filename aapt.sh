#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/dependency, then makes R and target/app.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/classes target/test-classes target/aar target/r
mkdir -p target/classes target/aar target/r
res=() pkgs=()
for aar in target/dependency/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    [ -d "$dir/res" ] || continue
    find "$dir/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g' {} +
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_ -J target/r \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
