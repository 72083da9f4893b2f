#!/bin/sh
# Run by Maven in generate-sources, after maven-dependency-plugin copied every AAR to
# target/aars/<scope>/<groupId>.<artifactId>-<version>.aar (Maven puts no AAR on a class path).
# 1. unpacks each AAR; its classes.jar goes into target/classes (test-scope AARs: target/test-classes)
# 2. aapt (v1) compiles src/main/res + every AAR's res/ into target/resources.ap_ and writes R.java
#    for the app package and for each library package that has resources
# 3. writes com/android/tools/test_config.properties, which tells Robolectric where they are
set -eu
command -v aapt >/dev/null || { echo "aars.sh: needs: apt-get install -y aapt android-framework-res" >&2; exit 1; }
T=target
MANIFEST=src/main/AndroidManifest.xml
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
RES=""; PKGS=""
for aar in $T/aars/*/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  case $aar in $T/aars/test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  unzip -qo "$d/classes.jar" -d "$out"
  if [ "$out" = $T/classes ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(pkg "$d/AndroidManifest.xml")"
  fi
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M $MANIFEST -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${PKGS#:}" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$(pkg $MANIFEST)
PROPS
