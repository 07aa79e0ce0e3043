#!/usr/bin/env bash
# Unpacks PullToRefresh's apklib (leaving out its extras/) and androidx.test:monitor's classes, then
# makes R for the app and for PullToRefresh with Debian's aapt, and the resource table that
# Robolectric loads (named in test_config.properties). Arg: the target folder.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
ptr=$target/ptr
rm -rf "$ptr"
unzip -q -o "$target/archives/library.apklib" 'src/*' 'res/*' -x 'src/com/handmark/pulltorefresh/library/extras/*' -d "$ptr"
unzip -q -o "$target/archives/monitor.aar" classes.jar -d "$target/monitor"
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages com.handmark.pulltorefresh.library \
  -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -S "$ptr/res" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
PROPS
