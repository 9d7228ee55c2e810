#!/bin/sh
# Run by Maven (generate-sources) from the project folder: unpacks the AARs that
# dependency:copy-dependencies left in target/aar, puts their classes on the class path, compiles
# the app's and the AARs' resources with Debian's aapt and tells Robolectric where they are.
set -e
T="$PWD/target"
S=""
PKGS=""
for aar in "$T"/aar/main/*/*.aar "$T"/aar/test/*/*.aar; do
  [ -f "$aar" ] || continue
  d="${aar%.aar}"
  case "$aar" in */aar/main/*) out="$T/classes" ;; *) out="$T/test-classes" ;; esac
  rm -rf "$d" && mkdir -p "$d" "$out"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
  if [ "$out" = "$T/classes" ] && [ -d "$d/res" ]; then
    # aapt 1 takes neither <id name="x"/> nor a format on an android: attribute.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' {} +
    S="$S -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
rm -rf "$T/aapt" && mkdir -p "$T/aapt/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $S \
  --extra-packages "${PKGS#:}" -J "$T/aapt/r" -F "$T/aapt/resources.ap_"
# The committed R.java is the app's R: only the libraries' R classes are compiled.
rm -f "$T/aapt/r/com/zenteno/inventario/R.java"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=com.zenteno.inventario
EOF
