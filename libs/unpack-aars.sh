#!/usr/bin/env bash
# Unpacks each AAR in $1/aars: its classes.jar (and libs/*.jar) into $1/classes, so that
# the jar of this module holds them, and its res/ and manifest into $1/aar/<name>/ for aapt.
# The plain jars the AARs depend on ($1/jars) go into the same jar.
set -euo pipefail
target=$1
shopt -s nullglob
mkdir -p "$target/classes" "$target/aar"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes"
  done
done
for jar in "$target"/jars/*.jar; do
  unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes"
done
