#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied to target/aars and
# target/test-aars (their classes.jar into target/classes, or target/test-aar-classes for the tests), then makes R.java and the
# resource package target/app.ap_ with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
mkdir -p "$t/classes" "$t/test-aar-classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar"
res=(); pkgs=()
for scope in aars test-aars; do
  for a in "$t/$scope"/*.aar; do
    [ -e "$a" ] || continue
    name=$(basename "$a" .aar)
    [ "$scope" = test-aars ] && [ -e "$t/aars/$name.aar" ] && continue
    d=$t/aar/$name
    [ -d "$d" ] || { mkdir -p "$d"; unzip -q -o "$a" -d "$d"; }
    out=$t/classes; [ "$scope" = test-aars ] && out=$t/test-aar-classes
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out"
    if [ "$scope" = aars ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
stubres=; [ -d stubs/res ] && stubres=1
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res ${stubres:+-S stubs/res} "${res[@]}" \
  ${extra:+--extra-packages "$extra"} "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/app.ap_"
# src/main/java holds the Manifest class that aapt makes for the declared permission
rm -f "$t/generated-sources/r/com/sysavia/myapplication/Manifest.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.sysavia.myapplication
PROPS
