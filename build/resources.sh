#!/usr/bin/env bash
# Runs in Maven's initialize phase, after the AARs are copied into target/aars: unpacks them,
# puts their classes into target/classes, as an apk carries its libraries' classes (Maven puts
# no AAR on a class path), and has Debian's aapt make R
# (for the app and every library package) and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
aars=target/aars
merged=target/classes
mkdir -p "$merged"
libs=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}/
  rm -rf "$dir" && unzip -q "$aar" -d "$dir"
  [ "$dir" = "$aars/monitor/" ] && continue
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$merged"
  done
  if [ -d "$dir"res ]; then
    libs+=(-S "$dir"res)
    packages+="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"AndroidManifest.xml | head -1):"
  fi
done

mkdir -p target/generated-sources/r target/test-classes/com/android/tools
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${libs[@]}" "${assets[@]}" \
  --extra-packages "${packages%:}" \
  -J target/generated-sources/r -F target/resources.ap_

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_merged_assets=$PWD/src/main/assets
PROPS
