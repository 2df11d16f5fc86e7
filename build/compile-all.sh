#!/usr/bin/env bash
# Compiles every source (first-commit files, new files and stubs/, build/excluded.txt and build/pending.txt
# ignored) with a fresh R, then prints javac's error count and the files with errors.
# mvn -Pall compile runs it; it also runs alone: OUT=/tmp/mine bash build/compile-all.sh
# (CP defaults to target/classpath.txt, which the Maven build writes). Full log: $OUT/javac.log
set -uo pipefail
cd "$(dirname "$0")/.."
OUT=${OUT:-target/all}
CP=${CP:-$(cat target/classpath.txt)}
rm -rf "$OUT/classes" "$OUT/gen"; mkdir -p "$OUT/classes" "$OUT/gen"
res=(-S src/main/res); for d in ${AARS:-target/aars}/*/res; do [ -d "$d" ] && case "$d" in *androidx*) ;; *) res+=(-S "$d");; esac; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$OUT/gen" \
  --extra-packages com.duowan.ark:uk.co.senab.photoview > "$OUT/aapt.log" 2>&1 \
  || { echo "aapt failed:"; cat "$OUT/aapt.log"; }
{ find src/main/java stubs "$OUT/gen" -name '*.java' 2>/dev/null; } > "$OUT/sources.txt"
javac -nowarn -encoding UTF-8 --release 8 -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -implicit:none -proc:none -cp "$CP" \
  -d "$OUT/classes" @"$OUT/sources.txt" > "$OUT/javac.log" 2>&1
grep -oE '^[^ :]+\.java:[0-9]+: error' "$OUT/javac.log" | cut -d: -f1 | sort | uniq -c | sort -rn > "$OUT/error-files.txt"
echo "javac errors: $(grep -cE '^[^ :]+\.java:[0-9]+: error' "$OUT/javac.log")"
echo "files with errors: $(wc -l < "$OUT/error-files.txt") ($OUT/error-files.txt)"
[ -n "${QUIET:-}" ] || cat "$OUT/error-files.txt"
exit 0
