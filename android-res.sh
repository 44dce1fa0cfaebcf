#!/bin/sh
# Run by Maven (generate-sources): unpacks the AARs' classes into the class folders and makes
# com.ly.fhhzbb.vivo.R, the AARs' R classes and target/resources.ap_ with Debian's aapt.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar-x
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
RES=""
PKGS=""
for a in $T/aar/*.aar $T/aar-test/*.aar; do
  [ -f "$a" ] || continue
  n=$(basename "$a" .aar)
  d=$T/aar-x/$n
  [ -d "$d" ] && continue
  mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  out=$T/classes
  [ -f "$T/aar/$n.aar" ] || out=$T/test-classes
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out" 
  [ "$out" = "$T/classes" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    find "$d/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; /<attr name="android:lStar"[[:space:]]*\/>/d' {} +
    RES="$RES -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $RES --extra-packages "${PKGS#:}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
