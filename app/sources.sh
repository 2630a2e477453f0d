#!/usr/bin/env bash
# Copies src/main/java into target/java-src, less the files that don't compile yet: the paths (globs, relative
# to src/main/java) listed in app/excluded.txt, or in the file named by $EXCLUDED. README: "Left out of the build".
set -e
module=$1
target=${2:-$module/target}
list=${EXCLUDED:-$module/excluded.txt}
out=$target/java-src
rm -rf "$out" && mkdir -p "$out"
cp -r "$module/../src/main/java/." "$out/"
cd "$out"
grep -v '^\s*\(#\|$\)' "$list" | while read -r pattern; do
  rm -rf $pattern
done
