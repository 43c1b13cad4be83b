#!/bin/bash
# Run by Maven in generate-sources: puts the AARs' classes on the class path (androidx.test's beside
# it, for surefire) and makes R and the resource apk that Robolectric loads, with Debian's aapt.
set -e
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/generated-sources/r
for aar in $t/aar/*.aar; do
    d=${aar%.aar}
    rm -rf "$d"
    unzip -qo "$aar" -d "$d"
    if [[ $d == */androidx.test.* ]]; then
        cp "$d/classes.jar" "$t/$(basename "$d").jar"
    elif [ -f "$d/classes.jar" ]; then
        unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
    fi
done
aapt package -f -m -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
    -S $t/aar/com.android.support.recyclerview-v7/res --auto-add-overlay \
    --extra-packages android.support.v7.recyclerview -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
