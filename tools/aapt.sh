#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to AAR_DIR/files, then makes R.java for the app and every
# AAR package and the resource package that Robolectric loads, with Debian's aapt.
# usage: aapt.sh AAR_DIR GEN_DIR RESOURCE_APK
set -euo pipefail
aars=$1 gen=$2 apk=$3
here=$(cd "$(dirname "$0")/.." && pwd)
args=() packages=()
for aar in "$aars"/files/*.aar; do
  dir=$aars/$(basename "$aar" .aar)
  [ -f "$dir/AndroidManifest.xml" ] || (mkdir -p "$dir" && cd "$dir" && jar xf "$aar")
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -M "$here/src/main/AndroidManifest.xml" -S "$here/src/main/res" "${args[@]}" \
  --auto-add-overlay --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$apk"
