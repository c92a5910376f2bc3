#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs onto the class path, runs Debian's
# aapt over the app's resources and every AAR's resources (making the R classes and the resource
# apk that Robolectric loads) and writes Robolectric's test_config.properties.
set -euo pipefail
root=$(pwd)
t="${BUILD_DIR:-$root/target}"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aars" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res_args=()
pkgs=()
for aar in "$t"/aar-files/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$t/aars/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$t/classes" -x 'META-INF/*'
    for j in "$dir"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$t/classes" -x 'META-INF/*'; done
    touch "$dir/.done"
  fi
  # blankj utilcode reaches androidx.core and AppCompat classes at run time; their resources would
  # clash with the support library's, so only their classes are used
  case "$name" in androidx.core.*|androidx.appcompat.*|androidx.fragment.*|androidx.lifecycle.*) continue ;; esac
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
pkgs+=(com.lib.baseui ent.oneweone.cn.update)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$fw" --extra-packages "$extra" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.prinero.runway
PROPS
