#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of each AAR on the class path
# (test-only AARs on the test class path), compiles the resources with aapt into R.java and a
# resource apk, and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/classes" "$target/test-libs" "$target/aar" "$target/generated-sources/r" \
         "$target/test-classes/com/android/tools"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  rm -rf "$target/aar/$name"
  unzip -q -o "$aar" -d "$target/aar/$name"
  case "$name" in
    monitor|espresso-idling-resource) dest="$target/test-libs" ;;
    *) dest="$target/classes" ;;
  esac
  unzip -q -o "$target/aar/$name/classes.jar" -d "$dest"
  rm -rf "$dest/META-INF"
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res -S "$target/aar/appcompat-v7/res" -S "$target/aar/recyclerview-v7/res" \
  -S "$target/aar/floatingactionbutton/res" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:com.melnykov.fab \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.galredex.estadisticasdeportivas
PROPS
