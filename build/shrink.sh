#!/usr/bin/env bash
# Finds the largest set of sources that compiles together (javac rounds, dropping the files with errors)
# and rewrites build/excluded.txt (first-commit files left out) and build/pending.txt (new files left out).
# build/copies.txt (second copies of a class, see README) stays out as it is.
# A first-commit file that was in the build and fails now is reported, not excluded again: mend it.
# Run: OUT=/tmp/shrink bash build/shrink.sh   (CP defaults to target/classpath.txt)
set -uo pipefail
cd "$(dirname "$0")/.."
OUT=${OUT:-target/shrink}; CP=${CP:-$(cat target/classpath.txt)}
QUIET=1 OUT="$OUT" CP="$CP" bash build/compile-all.sh > /dev/null
git ls-files -- 'src/main/java/*.java' | sed 's|^src/main/java/||' | sort > "$OUT/first.txt"
{ find src/main/java -name '*.java' | sed 's|^src/main/java/||'; find stubs -name '*.java' | sed 's|^stubs/||'; } | sort | comm -23 - <(sort build/copies.txt) > "$OUT/now.txt"
first=$(git rev-list --max-parents=0 HEAD | tail -1)
git ls-tree -r --name-only "$first" -- src/main/java | sed 's|^src/main/java/||' | sort > "$OUT/orig.txt"
was_in=$(comm -23 "$OUT/orig.txt" build/excluded.txt)
cp "$OUT/now.txt" "$OUT/cur.txt"
for i in $(seq 1 40); do
  { sed 's|^|src/main/java/|' "$OUT/cur.txt" | while read -r f; do [ -f "$f" ] && echo "$f" || echo "stubs/${f#src/main/java/}"; done; echo "$OUT/gen/com/duowan/kiwipad/R.java"; find "$OUT/gen" -name R.java; } | sort -u > "$OUT/srcs.txt"
  rm -rf "$OUT/fx"; mkdir -p "$OUT/fx"
  javac -nowarn -encoding UTF-8 --release 8 -Xmaxerrs 100000 -implicit:none -proc:none -cp "$CP" -d "$OUT/fx" @"$OUT/srcs.txt" > "$OUT/fx.log" 2>&1
  grep -oE '^[^ :]+\.java:[0-9]+: error' "$OUT/fx.log" | cut -d: -f1 | sed -e 's|^src/main/java/||' -e 's|^stubs/||' | sort -u > "$OUT/bad.txt"
  [ -s "$OUT/bad.txt" ] || break
  comm -23 "$OUT/cur.txt" "$OUT/bad.txt" > "$OUT/cur2.txt"; mv "$OUT/cur2.txt" "$OUT/cur.txt"
done
comm -23 "$OUT/now.txt" "$OUT/cur.txt" > "$OUT/out.txt"
comm -12 "$OUT/out.txt" "$OUT/orig.txt" > "$OUT/excluded.txt"
comm -23 "$OUT/out.txt" "$OUT/orig.txt" > "$OUT/pending.txt"
regress=$(comm -12 <(echo "$was_in" | sort) "$OUT/excluded.txt")
if [ -n "$regress" ]; then echo "REGRESSION: these files were in the build and fail now:"; echo "$regress"; exit 1; fi
cp "$OUT/excluded.txt" build/excluded.txt; cp "$OUT/pending.txt" build/pending.txt
echo "in the build: $(wc -l < "$OUT/cur.txt"); excluded: $(wc -l < build/excluded.txt); pending (new files): $(wc -l < build/pending.txt)"
