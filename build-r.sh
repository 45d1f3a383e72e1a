#!/bin/bash
# Unpacks the support-library AARs into the class path and makes R with Debian's aapt.
set -e
T="$1"; B="$(pwd)"; PKG=com.gartanex.s10music.musicplayer.s10musicplayer
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
unpack() { # $1 folder of AARs, $2 classes folder
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d="${a%.aar}"; mkdir -p "$d"
    [ -f "$d/.done" ] || { (cd "$d" && jar xf "$a"); touch "$d/.done"; }
    [ -f "$d/classes.jar" ] && (cd "$2" && jar xf "$d/classes.jar")
  done
  rm -rf "$2/META-INF"
}
unpack "$T/aars" "$T/classes"
unpack "$T/test-aars" "$T/test-classes"
RES=(); PKGS=()
for d in "$T"/aars/*/; do
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A src/main/assets \
  --extra-packages "$EXTRA" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=$PKG
P
