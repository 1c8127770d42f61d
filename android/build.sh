#!/usr/bin/env bash
# Run by Maven at generate-resources: unpacks the AARs that maven-dependency-plugin copied to
# target/aar (classes onto the class paths), links the app's and the AARs' resources with Debian's
# aapt into target/learnspace.ap_ and R classes, and tells Robolectric where they are.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
res_args=() packages=()

unpack() { # unpack <aar> <classes dir>
  local name dir
  name=$(basename "$1" .aar) dir=$T/aar/unpacked/$name
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 does not take the <id name="x"/> shorthand; API 29's framework lacks android:lStar.
    grep -rl '<id name=' "$dir/res" | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' || true
    grep -rl 'android:lStar' "$dir/res" | xargs -r sed -i '/android:lStar/d' || true
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
}

mkdir -p $T/classes $T/test-classes
for aar in $T/aar/main/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/aar/test/*.aar; do unpack "$aar" $T/test-classes; done

rm -rf $T/generated-r && mkdir -p $T/generated-r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -I $FRAMEWORK -F $T/learnspace.ap_ -J $T/generated-r
javac -nowarn -d $T/classes $(find $T/generated-r -name R.java)

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/learnspace.ap_
android_custom_package=com.renvivex.learnspace
EOF
