#!/bin/bash
# aapt v1 over ../src/main/res + the res/ of every AAR unpacked by ../android-libs:
#   target/generated-sources/r/**/R.java  (the app package and, via --extra-packages, every AAR package)
#   target/resources.ap_                  (binary resources + manifest + target/assets, for Robolectric)
#   target/test-classes/com/android/tools/test_config.properties (tells Robolectric where they are)
set -euo pipefail
cd "$(dirname "$0")"
AARS=../android-libs/target/aars
MAIN=$(cd ../src/main && pwd)
rm -rf target/generated-sources/r
mkdir -p target/generated-sources/r target/test-classes/com/android/tools target/assets
res=() pkgs=()
for d in "$AARS"/*/; do
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay \
  -M "$MAIN/AndroidManifest.xml" -S "$MAIN/res" "${res[@]}" -A target/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J target/generated-sources/r -F target/resources.ap_
P=$(pwd)
cat > target/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$MAIN/AndroidManifest.xml
android_merged_resources=$MAIN/res
android_merged_assets=$P/target/assets
android_resource_apk=$P/target/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MAIN/AndroidManifest.xml" | head -1)
EOP
