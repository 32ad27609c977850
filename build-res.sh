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
