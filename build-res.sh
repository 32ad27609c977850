#!/usr/bin/env bash
# Run by the pom in generate-sources: unpacks the aars, makes R and the resource apk with Debian's aapt,
# and writes the config Robolectric reads for the app's resources.
set -e
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=(-S src/main/res)
PKGS=()
for f in $T/aars/*.aar; do
    n=$(basename "$f" .aar)
    mkdir -p "$T/aar/$n"
    unzip -qo "$f" -d "$T/aar/$n"
    [ -f "$T/aar/$n/classes.jar" ] && unzip -qo "$T/aar/$n/classes.jar" -d $T/classes -x 'META-INF/*'
    for libs in "$T/aar/$n"/libs/*.jar; do
        [ -f "$libs" ] && unzip -qo "$libs" -d $T/classes -x 'META-INF/*'
    done
    if [ -d "$T/aar/$n/res" ] && [ -n "$(ls -A "$T/aar/$n/res")" ]; then
        sed -i -E -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
            -e 's|<attr format="[^"]*" name="(android:[^"]*)"|<attr name="\1"|g' "$T/aar/$n"/res/values*/*.xml 2>/dev/null || true
        RES+=(-S "$T/aar/$n/res")
        PKGS+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$T/aar/$n/AndroidManifest.xml" | head -1)")
    fi
done
# SmartRefreshLayout's aars are built on the old support library (Gradle's jetifier maps them to AndroidX):
# point the names in their class files' constant pools at the AndroidX classes, as jetifier does.
python3 - $T/classes/com/scwang <<'PY'
import os, struct, sys
M = [(b'android/support/annotation/', b'androidx/annotation/'),
     (b'android/support/v4/app/', b'androidx/fragment/app/'),
     (b'android/support/v4/content/', b'androidx/core/content/'),
     (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
     (b'android/support/v4/view/', b'androidx/core/view/'),
     (b'android/support/v4/widget/', b'androidx/core/widget/'),
     (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView'),
     (b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout'),
     (b'android/support/design/widget/', b'com/google/android/material/appbar/')]
SIZE = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}
for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        p = os.path.join(root, f)
        d = open(p, 'rb').read()
        if not f.endswith('.class') or b'android/support/' not in d:
            continue
        out, i, k, n = [d[:10]], 10, 1, struct.unpack('>H', d[8:10])[0]
        while k < n:
            t = d[i]
            if t == 1:
                l = struct.unpack('>H', d[i + 1:i + 3])[0]
                s = d[i + 3:i + 3 + l]
                for a, b in M:
                    s = s.replace(a, b)
                out.append(b'\x01' + struct.pack('>H', len(s)) + s)
                i += 3 + l
            else:
                out.append(d[i:i + SIZE[t]])
                i += SIZE[t]
                k += t in (5, 6)
            k += 1
        open(p, 'wb').write(b''.join(out + [d[i:]]))
PY
EXTRA=$(IFS=:; echo "com.alridex.baselib:${PKGS[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$EXTRA" \
    -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p src/main/assets
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.alridex.msj
PROPS
