#!/usr/bin/env bash
# Puts each unpacked AAR's classes where javac and surefire see them, and runs Debian's aapt over
# the app's and the libraries' resources: R for the app, app.ui, res and every library package,
# plus the resource APK that Robolectric reads in binary resources mode.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/res-libs"
res_args=(-S src/main/res)
for file in "$T"/aar-files/*.aar; do
  dir="$T/aars/$(basename "$file" .aar)"
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$file" -d "$dir"; }
done
packages="app.ui:res"
for aar in "$T"/aars/*/; do
  name=$(basename "$aar")
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
  if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
    # aapt 1 knows framework attributes up to API 29: newer qualifier folders stay out.
    rm -rf "$T/res-libs/$name" && cp -r "$aar"res "$T/res-libs/$name"
    find "$T/res-libs/$name" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|29\).*' -exec rm -rf {} +
    python3 build/fix_res.py "$T/res-libs/$name"
    res_args+=(-S "$T/res-libs/$name")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$aar"AndroidManifest.xml | head -1 | cut -d'"' -f2 || true)
  [ -n "$pkg" ] && [ -d "$aar"res ] && packages="$packages:$pkg"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" --extra-packages "$packages" -F "$T/resources.ap_"
# Libraries read android:lStar (API 31, dropped above) through this index: give them the index of
# their own lStar attribute instead.
find "$T/generated-sources/r" -name R.java -exec sed -i \
  's/^\( *\)public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' {} +
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.pro.cricpk
PROPS
