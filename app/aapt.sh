#!/usr/bin/env bash
# Makes R (for the app and each library with resources) and target/resources.ap_ with Debian's aapt.
# $1: the app module's folder, $2: its build folder. Library resources come from libs/target/aar-res (see libs/unpack-aars.sh).
set -e
module=$1
target=${2:-$module/target}
src=$module/../src/main
gen=$target/generated-sources/r
mkdir -p "$gen"
args=(-S "$src/res")
pkgs=()
for lib in "$module"/../libs/target/aar-res/*/; do
  args+=(-S "$lib/res")
  pkgs+=("$(cat "$lib/package")")
done
[ -d "$src/assets" ] && args+=(-A "$src/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$gen" -M "$src/AndroidManifest.xml" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F "$target/resources.ap_"
