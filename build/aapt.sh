#!/usr/bin/env bash
# Makes R.java for the app's packages and the libraries' packages, and the resource table
# (resources.ap_) that Robolectric loads, with Debian's aapt; then tells Robolectric where they are.
# Arguments: the project's root, the folder of unpacked AARs, the build folder, the app's R packages (a:b:c).
set -euo pipefail
root=$1 aars=$2 out=$3 rpackages=$4
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/generated-sources/r" "$out/generated-test-resources/com/android/tools" "$out/assets"
args=(-S "$root/src/main/res")
packages=$rpackages
while read -r res package; do
    args+=(-S "$res")
    packages+=":$package"
done < <(python3 "$(dirname "$0")/aar-res.py" "$aars" "$out/aar-res")
assets=$out/assets
[ -d "$root/src/main/assets" ] && assets=$root/src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -I "$framework" -A "$assets" \
    "${args[@]}" --extra-packages "$packages" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.qualerel.android
PROPS
