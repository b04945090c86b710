#!/bin/bash
# Android build steps that Maven has no plugin for, run by pom.xml at generate-sources:
# unpacks the AARs (classes onto the class path, res/ for aapt), runs Debian's aapt over the app's
# and the AARs' resources (R.java for every package, the resource apk Robolectric loads), builds the
# native-library stand-ins from stubs/native and writes Robolectric's test config.
set -e
T=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r" "$T/native" \
  "$T/test-config/com/android/tools"

unpack() { # aar, folder for its classes
  local dir=$T/aar/$(basename "$1" .aar)
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; fi
    done
    touch "$dir/.unpacked"
  fi
}

res=()
pkgs=()
for aar in "$T"/aars/*.aar; do
  unpack "$aar" "$T/classes"
  dir=$T/aar/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
for aar in "$T"/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$aar")" ] || unpack "$aar" "$T/test-aar-classes"
done

assets=()
[ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

for lib in trinity c++_shared marsxlog; do
  gcc -shared -fPIC -o "$T/native/lib$lib.so" "$ROOT/stubs/native/empty.c"
done

cat > "$T/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_custom_package=ixtedex.videomaker
PROPS
