#!/usr/bin/env bash
# Unpacks the classes.jar of each AAR in $1/aar into $1/classes, and its res/ (with its package name) into $1/aar-res.
set -e
target=$1
mkdir -p "$target/classes" "$target/aar-res"
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  work="$target/aar-x/$name"
  rm -rf "$work" && mkdir -p "$work"
  (cd "$work" && jar xf "$aar")
  [ -f "$work/classes.jar" ] && (cd "$target/classes" && jar xf "$work/classes.jar")
  if [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -1)
    rm -rf "$target/aar-res/$name" && mkdir -p "$target/aar-res/$name"
    cp -r "$work/res" "$target/aar-res/$name/res"
    echo "$pkg" > "$target/aar-res/$name/package"
  fi
done
rm -rf "$target/classes/META-INF"
