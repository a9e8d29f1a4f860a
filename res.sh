#!/bin/sh
# Unpacks the AARs in target/aar, puts their classes in target/classes, and makes R and
# target/res.apk with aapt from src/main/res and the AARs' res folders.
set -e
cd target
for a in aar/*.aar; do
  d=${a%.aar}; unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes; fi
done
# aapt 1 takes ids only as items
sed -i 's|<id \(name="[^"]*"\) */>|<item type="id" \1/>|g' aar/*/res/values/values.xml
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res \
  $(for r in aar/*/res; do echo -S "$r"; done) \
  --extra-packages "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/AndroidManifest.xml | paste -sd:)" \
  -J generated-sources/r -F res.apk
