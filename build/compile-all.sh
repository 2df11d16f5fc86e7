#!/usr/bin/env bash
# mvn -Pall compile: compiles every first-commit file (build/excluded.txt ignored) with stubs/ and R,
# then prints javac's error count and the files with errors (full log: target/all/javac.log).
set -uo pipefail
cd "$(dirname "$0")/.."
mkdir -p "$OUT/classes"
{ find src/main/java stubs "$GEN_DIR" -name '*.java' 2>/dev/null; } > "$OUT/sources.txt"
javac -nowarn -encoding UTF-8 --release 8 -Xmaxerrs 100000 -implicit:none -proc:none -cp "$CP" \
  -d "$OUT/classes" @"$OUT/sources.txt" > "$OUT/javac.log" 2>&1
grep -oE '^[^ :]+\.java:[0-9]+: error' "$OUT/javac.log" | cut -d: -f1 | sort | uniq -c | sort -rn > "$OUT/error-files.txt"
echo "javac errors: $(grep -cE '^[^ :]+\.java:[0-9]+: error' "$OUT/javac.log")"
echo "files with errors: $(wc -l < "$OUT/error-files.txt") (target/all/error-files.txt)"
cat "$OUT/error-files.txt"
exit 0
