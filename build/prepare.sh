#!/usr/bin/env bash
# Run by Maven in the initialize phase (exec-maven-plugin), from the project's root:
# stages the sources the build compiles, unpacks the AARs that Maven copied to target/aar, makes R
# and the resource package with Debian's aapt, writes Robolectric's test config, and makes the
# stand-in servers' certificate.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. Sources: src/main/java less build/excluded-sources.txt (or the list EXCLUDED_SOURCES names;
#    /dev/null compiles the whole tree), hard-linked where the disk allows.
rm -rf $T/staged-src
cp -al src/main/java $T/staged-src 2>/dev/null || cp -a src/main/java $T/staged-src
{ grep -v '^\s*\(#\|$\)' "${EXCLUDED_SOURCES:-build/excluded-sources.txt}" || true; } | while read -r p; do rm -rf "$T/staged-src/$p"; done

# 2. AARs: each unpacked to target/aar-unpacked/NAME; classes.jar and libs/*.jar into target/classes.
mkdir -p $T/classes $T/aar-unpacked
python3 - "$T" <<'PY'
import io, os, sys, zipfile
t = sys.argv[1]
for name in sorted(os.listdir(t + "/aar")):
    if not name.endswith(".aar"):
        continue
    out = os.path.join(t, "aar-unpacked", name[:-4])
    stamp = os.path.join(out, ".unpacked")
    if os.path.exists(stamp):
        continue
    with zipfile.ZipFile(os.path.join(t, "aar", name)) as aar:
        aar.extractall(out)
        for entry in aar.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                    for member in jar.namelist():
                        if member.startswith("META-INF/") and not member.endswith(".kotlin_module"):
                            continue
                        jar.extract(member, t + "/classes")
    open(stamp, "w").close()
PY

# 3. R and resources.ap_ by aapt, with every AAR's res; R for each AAR package with resources.
res_args=(-S src/main/res)
extra=()
for d in $T/aar-unpacked/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
extra_list=$(IFS=:; echo "${extra[*]}")
# The fonts the app loads by name (assets/fonts/NAME.ttf) are copies of Debian's DejaVu Sans.
DEJAVU=/usr/share/fonts/truetype/dejavu
mkdir -p $T/assets/fonts
for f in Regular:DejaVuSans Medium:DejaVuSans Bold:DejaVuSans-Bold Light:DejaVuSans-ExtraLight; do
  cp -u "$DEJAVU/${f#*:}.ttf" "$T/assets/fonts/Roboto-${f%%:*}.ttf"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -A $T/assets \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -I $FRAMEWORK \
  -J $T/generated-sources/r -F $T/resources.ap_ ${extra_list:+--extra-packages "$extra_list"}

# 4. Robolectric finds the manifest and the resources through this file on the test class path.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.selnobex.tote
PROPS

# 5. The stand-in servers' certificate, for every host that stubs/hosts points at this machine.
mkdir -p $T/stubs
if [ ! -f $T/stubs/stub-servers.p12 ]; then
  san=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' stubs/hosts)
  keytool -genkeypair -alias stub-servers -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=stub-servers -ext "SAN=$san" -storetype PKCS12 \
    -keystore $T/stubs/stub-servers.p12 -storepass stubpass -keypass stubpass >/dev/null 2>&1
fi

# 6. Native stand-ins: each stubs/native/NAME/*.c becomes target/native/libNAME.so (JNI), put on
#    java.library.path by the tests and runs.
mkdir -p $T/native
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
for d in stubs/native/*/; do
  [ -d "$d" ] || continue
  name=$(basename "$d")
  gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$T/native/lib$name.so" "$d"*.c
done
