#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: unpack the AARs onto the class path, compile the
# resources with Debian's aapt (R classes and the resource package Robolectric loads), and copy the
# sources that are in the build (all but those named in tools/excluded-sources.txt).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar $T/generated-sources/r

# 1. AARs: classes.jar (and libs/*.jar) into target/classes, res/ kept for aapt.
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  # AARs still built on android.support (named in tools/jetify.txt) get their classes renamed to androidx.
  if grep -qxF "${name%-*}" tools/jetify.txt; then
    java -cp "$T/build-tools/*" tools/Jetify.java "$dir/classes.jar" "$dir/classes-androidx.jar"
    mv "$dir/classes-androidx.jar" "$dir/classes.jar"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -s "$jar" ] && { unzip -qq -o "$jar" -d $T/classes || true; }
  done
  if [ -d "$dir/res" ]; then
    # Debian's aapt reads ids only as <item type="id">, framework attributes only without a format,
    # and a layout's @id only once it is defined.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
  touch "$dir/.done"
done

# 2. Resources: the app's res over every AAR's res; R for the app and every package whose R is used.
res_args=(-S src/main/res)
packages=$(tr '\n' ':' < tools/r-packages.txt)
for dir in $T/aar/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages="$packages$pkg:"
done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK "${res_args[@]}" "${assets[@]}" \
  --extra-packages "${packages%:}" -F $T/app-resources.apk
# The first commit's own R classes stay as they are.
for own in $(cd src/main/java && find . -name R.java); do
  grep -qxF "${own#./}" tools/excluded-sources.txt || rm -f "$T/generated-sources/r/${own#./}"
done

# 3. Sources in the build.
rm -rf $T/generated-sources/app && mkdir -p $T/generated-sources/app
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort \
  | comm -23 - <(sort ../../../tools/excluded-sources.txt) | tar -cf - -T -) | tar -xf - -C $T/generated-sources/app

# 4. Robolectric reads the resource package, the manifest and the package from here.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/app-resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.eldero.android.product
PROPS
