#!/bin/bash
# Compiles the Android resources with aapt: R for the app and, with the same ids, for the SDK screens,
# and target/resources.ap_ for Robolectric. Also unpacks the classes of the two androidx test aars.
set -e
cd "$(dirname "$0")"
mkdir -p target/generated-sources/r
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_ --extra-packages com.lannorio.sdk.activity
cd target/androidx
for aar in monitor espresso-idling-resource; do
  unzip -o -q -p "$aar"-*.aar classes.jar > "$aar.jar"
done
