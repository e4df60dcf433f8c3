#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (run by exec-maven-plugin in generate-sources):
# 1. unpack the classes of each AAR (target/aar/main, target/aar/test) onto the class path;
# 2. link the app's resources with the AARs' ones through Debian's aapt, making every R class
#    the code imports and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/test-classes" "$T/aar/x" "$T/generated-sources/r" "$T/android"

unpack() { # aar-dir dest
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local x="$T/aar/x/$(basename "$aar" .aar)"
    if [ ! -d "$x" ] || [ "$aar" -nt "$x" ]; then
      rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
    fi
    [ -f "$x/classes.jar" ] && unzip -q -o "$x/classes.jar" -d "$2"
    for j in "$x"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$2"; done
  done
  return 0
}
unpack "$T/aar/main" "$T/classes"
unpack "$T/aar/test" "$T/test-classes"

RES=(-S src/main/res)
for x in "$T"/aar/x/*; do
  case "$(basename "$x")" in *robolectric*|androidx.test*) continue;; esac
  [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && RES+=(-S "$x/res")
done
EXTRA=android.support.compat:android.support.coordinatorlayout:android.support.design:android.support.mediacompat:android.support.transition:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview:android.support.graphics.drawable:android.support.fragment:android.support.coreui:android.support.coreutils:android.support.swiperefreshlayout:android.support.customview:android.support.drawerlayout:android.support.viewpager
EXTRA=$EXTRA:com.bumptech.glide:pl.droidsonroids.gif:com.dorletec.intelligent.loginmodule:com.dorletec.intelligent.emojimodule:dorletec.com.immodule:dorletec.com.friendmodule:dorletec.com.friendcirclemodule:dorletec.com.personalinfomodule:dorletec.com.workmodule:dorletec.com.mapmodule:com.zenvatra.corelibmodule:com.common.coreuimodule:cn.sharesdk.onekeyshare
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --custom-package intelligent.dorletec.com --extra-packages "$EXTRA" \
  -F "$T/android/resources.ap_"
