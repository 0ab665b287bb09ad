#!/bin/bash
# Unpacks the support library's AARs onto the class path and makes R with Debian's aapt.
exec </dev/null
set -euo pipefail
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-x
unpack() { # $1 aar dir, $2 classes dir
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar); d=$T/aar-x/$n
    if [ ! -d "$d" ]; then mkdir -p "$d"; (cd "$d" && jar xf "../../../$a"); fi
    if [ -f "$d/classes.jar" ]; then (cd "$2" && jar xf "../../$d/classes.jar" && rm -rf META-INF/MANIFEST.MF); fi
  done
}
unpack $T/aars $T/classes
unpack $T/test-aars $T/test-classes
RES=(); PKGS=(com.kc.openset)
for a in $T/aars/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
rm -f $T/generated-sources/r/com/seltalix/android/Manifest.java
P=$(pwd)
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_resource_apk=$P/target/resources.ap_
android_custom_package=com.seltalix.android
android_merged_assets=$P/src/main/assets
PROPS
