#!/usr/bin/env bash
# Android build steps that Maven lacks, run in generate-sources (pom.xml, maven-antrun-plugin):
# - unpacks each AAR that maven-dependency-plugin copied into target/aar: its classes (and libs/)
#   into target/classes (test-only AARs into target/test-classes), its res/ for aapt;
# - unpacks the ViewPagerIndicator apklib into target/generated-sources/viewpagerindicator;
# - one aapt run makes R for the app, the libraries and the packages whose R the sources import,
#   and the resource package target/resources.ap_ that Robolectric reads;
# - writes Robolectric's test_config.properties.
set -euo pipefail
framework=$1
t=${2:-target}
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/unpacked"
res=(-S src/main/res)
[ -d stubs/res ] && res+=(-S stubs/res)
pkgs=(com.ralbera.banche com.chad.library com.jyn.vcview com.netease.nim.uikit)
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  d="$t/unpacked/$name"
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  case "$name" in androidx.test*) out="$t/test-classes" ;; *) out="$t/classes" ;; esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# ViewPagerIndicator: its private hasDividerBeforeChildAt clashes with a hidden method of
# android-all's LinearLayout, so the unpacked copy renames it.
vpi="$t/unpacked/viewpagerindicator"
rm -rf "$vpi" "$t/generated-sources/viewpagerindicator" && mkdir -p "$vpi"
unzip -q -o "$t/aar/com.viewpagerindicator.library.apklib" -d "$vpi"
cp -r "$vpi/src" "$t/generated-sources/viewpagerindicator"
sed -i 's/hasDividerBeforeChildAt/vpiHasDividerBeforeChildAt/g' \
  "$t/generated-sources/viewpagerindicator/com/viewpagerindicator/IcsLinearLayout.java"
res+=(-S "$vpi/res")
pkgs+=(com.viewpagerindicator)

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$framework" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$t" && pwd)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ralbera.banche.ui
PROPS
