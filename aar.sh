#!/bin/bash
# Called by pom.xml: unpacks the AARs that copy-dependencies left in target/aar into the class
# outputs, then compiles the resources with Debian's aapt into R classes and target/resources.ap_.
set -e
cd target
res= packages=
mkdir -p aar-x classes test-classes generated-sources/r
for aar in aar/*/*.aar; do
  dir=aar-x/$(basename "$aar" .aar)
  out=classes; [[ $aar == aar/test/* ]] && out=test-classes
  rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
  done
  if [ -d "$dir/res" ]; then
    res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r --extra-packages "${packages#:}" -F resources.ap_
