#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unzips the AARs, runs aapt, compiles the JNI bridges.
set -euo pipefail
cd "$(dirname "$0")/.."
# 1. AARs: classes.jar (and libs/*.jar) into target/classes, test-only AARs (androidx.*) into target/test-classes
res_args=()
for aar in "$AAR_DIR"/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$AAR_DIR/$name"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  case "$name" in androidx.*) dest="$TEST_CLASSES" ;; *) dest="$CLASSES" ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*'
  done
  if [ "$dest" = "$CLASSES" ] && [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
done
# 2. aapt: R for com.duowan.kiwipad, com.duowan.ark and the AARs' packages, and the resource package Robolectric reads
[ -f "$FRAMEWORK_RES" ] || { echo "prepare.sh: $FRAMEWORK_RES is missing (apt-get install aapt android-framework-res)" >&2; exit 1; }
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I "$FRAMEWORK_RES" -J "$GEN_DIR" --extra-packages "com.duowan.ark:$AAR_PACKAGES" -F "$RES_APK"
# 3. JNI bridges in stubs/jni: one shared library each, on the tests' java.library.path
for c in stubs/jni/*.c; do
  [ -f "$c" ] || continue
  lib="$NATIVE_DIR/lib$(basename "$c" .c).so"
  if [ ! -f "$lib" ] || [ "$c" -nt "$lib" ]; then
    gcc -shared -fPIC -O1 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -o "$lib" "$c"
  fi
done
# 4. A self-signed certificate for the local web stand-in's https hosts (every name in the test hosts file);
#    the tests trust it through javax.net.ssl.trustStore
ks="$(dirname "$RES_APK")/standin.p12"
if [ ! -f "$ks" ] && [ -f src/test/resources/hosts ]; then
  san=$(awk '!/^#/ && NF>1 {for (i=2;i<=NF;i++) print "dns:" $i}' src/test/resources/hosts | sort -u | paste -sd, -)
  "$JAVA_HOME/bin/keytool" -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
    -ext "SAN=$san,ip:127.0.0.1" -storetype PKCS12 -keystore "$ks" -storepass changeit -keypass changeit >/dev/null
fi
