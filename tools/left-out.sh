#!/usr/bin/env bash
# Recomputes left-out.txt: starts from an empty list and compiles again and again, adding every
# file that an [ERROR] line names, until the build compiles. Takes about a minute a round.
set -uo pipefail
cd "$(dirname "$0")/.."
: > left-out.txt; mkdir -p target
for round in $(seq 1 40); do
  mvn -B -ntp -o compile > target/left-out.log 2>&1 && { echo "left-out.sh: round $round: the build compiles"; exit 0; }
  bad=$(grep '^\[ERROR\]' target/left-out.log | grep -oE "target/built-sources/[^:]+\.(kt|java)" | sed 's#^target/built-sources/##' | sort -u)
  [ -n "$bad" ] || { echo "left-out.sh: the build fails on no source file:" >&2; grep ERROR target/left-out.log | head -20 >&2; exit 1; }
  { cat left-out.txt; echo "$bad"; } | sort -u > target/left-out.new && mv target/left-out.new left-out.txt
  echo "left-out.sh: round $round: $(echo "$bad" | wc -l) more, $(wc -l < left-out.txt) left out"
done
exit 1
