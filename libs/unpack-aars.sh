#!/usr/bin/env bash
# Unpacks each AAR in $1/aars: its classes.jar (and libs/*.jar) into $1/classes, so that
# the jar of this module holds them, and its res/ and manifest into $1/aar/<name>/ for aapt.
# The plain jars the AARs depend on ($1/jars) go into the same jar. Of META-INF only the service
# lists stay (ACRA finds its collectors through them); lists of the same name are merged.
set -euo pipefail
target=$1
shopt -s nullglob
mkdir -p "$target/classes" "$target/aar"
rm -rf "$target/classes/META-INF/services" && mkdir -p "$target/classes/META-INF/services"
unpack() {
  unzip -q -o "$1" -x 'META-INF/*' -d "$target/classes"
  rm -rf "$target/services" && unzip -q -o "$1" 'META-INF/services/*' -d "$target/services" 2>/dev/null || true
  for list in "$target"/services/META-INF/services/*; do
    sed -e '$a\' "$list" >> "$target/classes/META-INF/services/$(basename "$list")"
  done
}
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    unpack "$jar"
  done
done
for jar in "$target"/jars/*.jar; do
  unpack "$jar"
done
