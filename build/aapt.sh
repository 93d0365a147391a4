#!/usr/bin/env bash
# Called by pom.xml (generate-sources): unpacks the AARs that Maven copied, puts their classes beside
# the app's, and has Debian's aapt make R for the app and every library package plus the resource apk.
# Usage: build/aapt.sh AAR_DIR CLASSES_DIR R_DIR RESOURCE_APK FRAMEWORK_RES
set -e
aars=$1 classes=$2 rdir=$3 apk=$4 framework=$5
for aar in "$aars"/*.aar; do
    rm -rf "${aar%.aar}"
    unzip -qo "$aar" -d "${aar%.aar}"
done
for jar in "$aars"/*/classes.jar "$aars"/*/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$classes"
done
res=()
# the AndroidX res/ folders clash with design 25.3.1's attributes: only these libraries' res/ go in
for lib in appcompat-v7 design recyclerview-v7 transition circleimageview signature-pad \
           play-services-basement play-services-base firebase-messaging; do
    [ -d "$aars/$lib/res" ] && res+=(-S "$aars/$lib/res")
done
pkgs=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aars"/*/AndroidManifest.xml | sort -u | paste -sd: -)
mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets \
    -S src/main/res "${res[@]}" -I "$framework" --extra-packages "$pkgs" -J "$rdir" -F "$apk"
# the app keeps its own Manifest.java (the permission names); aapt writes one too
rm -f "$rdir"/com/RaldaVex/suticrm/Manifest.java
