#!/usr/bin/env bash
# Runs before compilation (called by pom.xml in generate-sources):
#  1. mirrors src/main/java and stubs/ as symlink trees under target/build-src, leaving out
#     the files on the pom's exclusion list (javac and kotlinc both compile from there);
#  2. runs Debian's aapt over the manifest, src/main/res and every AAR's res/: it writes the
#     final-constant R classes (target/generated-sources/r) and the resource APK Robolectric
#     reads, and the test_config.properties that points Robolectric at it.
# Arguments: <project dir> <target dir> <excluded paths, one a line>
set -euo pipefail
base=$1
target=$2
excluded=$3
aars="$base/libs/target/aar"
[ -d "$aars" ] || { echo "missing $aars: build libs/ first (see README)" >&2; exit 1; }

src="$target/build-src"
rm -rf "$src" && mkdir -p "$src"
cp -as "$base/src/main/java" "$src/main"
cp -as "$base/stubs" "$src/stubs"
while read -r path; do
  path=$(echo "$path" | xargs)
  [ -n "$path" ] || continue
  [ -e "$base/$path" ] || { echo "excluded path not found: $path" >&2; exit 1; }
  rm -rf "$src/main/${path#src/main/java/}"
done <<< "$excluded"

gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
res_args=(-S "$base/src/main/res")
packages=com.zalterix.sdk.ui:com.zalterix.sdk.live.pull:com.zalterix.sdk.course.bplayer:com.zalterix.sdk.live.lib
packages=$packages:com.zalterix.sdk.live.chat:com.zalterix.sdk.course.download:com.zalterix.sdk.photoviewer
packages=$packages:com.zalterix.sdk.live.player:com.zalterix.library.zxing:skin.support
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] || continue
  res_args+=(-S "$dir/res")
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
done
mkdir -p "$target/android"
aapt package -f -m --auto-add-overlay -J "$gen" \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -F "$target/android/resources.ap_"

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/android/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.solnevik
PROPS
