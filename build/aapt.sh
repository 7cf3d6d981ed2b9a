#!/usr/bin/env bash
# Unpacks the AAR dependencies, compiles the resources with Debian's aapt (R.java and the resource
# package Robolectric reads) and puts the libraries' classes on the compile and test classpath.
# Called by maven-antrun-plugin in generate-sources: build/aapt.sh <target dir> <app package>
set -euo pipefail
target=$1
pkg=$2
framework=/usr/share/android-framework-res/framework-res.apk
extra=androidx.appcompat:androidx.appcompat.resources:androidx.cardview:androidx.constraintlayout.widget
extra=$extra:androidx.coordinatorlayout:androidx.core:androidx.fragment:androidx.lifecycle.runtime
extra=$extra:androidx.lifecycle.viewmodel:androidx.recyclerview:androidx.savedstate:androidx.swiperefreshlayout
extra=$extra:androidx.transition:androidx.viewpager2:com.bumptech.glide:com.google.android.material
extra=$extra:de.hdodenhof.circleimageview:me.zhanghai.android.materialprogressbar:com.google.android.gms

unpack() { # <aar dir> <unpacked dir>
  for aar in "$1"/*.aar; do
    d="$2/$(basename "$aar" .aar)"
    [ -d "$d" ] && continue
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    if [ -d "$d/res" ]; then
      # aapt v1 rejects a few forms that aapt2 accepts; rewrite them.
      find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
        's/<id name=("[^"]*")\s*\/>/<item type="id" name=$1\/>/g; s/<id name=("[^"]*")\s*>\s*<\/id>/<item type="id" name=$1\/>/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*" (name="android:)/<attr $1/g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    fi
  done
}
unpack "$target/aar-files" "$target/aar"
unpack "$target/test-aar-files" "$target/test-aar"

res_args=(-S src/main/res)
while read -r r; do res_args+=(-S "$r"); done < <(find "$target/aar" -mindepth 2 -maxdepth 2 -type d -name res | sort)
mkdir -p "$target/generated-sources/aapt" "$target/classes" "$target/test-classes" "$target/tmp"
aapt package -f -m --auto-add-overlay -I "$framework" -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -A src/main/assets --extra-packages "$extra" -J "$target/generated-sources/aapt" -F "$target/resources.ap_"

classes() { # <unpacked dir> <classes dir>
  [ -f "$2/.libs-unpacked" ] && return 0
  find "$1" \( -name classes.jar -o -path '*/libs/*.jar' \) | sort | while read -r jar; do
    unzip -q -o "$jar" -d "$2"
  done
  touch "$2/.libs-unpacked"
}
classes "$target/aar" "$target/classes"
classes "$target/test-aar" "$target/test-classes"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$pkg
PROPS
