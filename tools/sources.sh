#!/usr/bin/env bash
# The sources that the build compiles: src/main/java less the files that left-out.txt
# lists (one path a line, relative to src/main/java), copied to target/built-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/built-sources
# Classes of an earlier run go too: a file taken out of the build must not linger as a class.
rm -rf "$out" target/classes; mkdir -p target; cp -r src/main/java "$out"
{ grep -v '^\s*$' left-out.txt || true; } | sed "s#^#$out/#" | xargs -r -d '\n' rm -f
echo "sources.sh: $(find "$out" -name '*.kt' -o -name '*.java' | wc -l) source files in the build"
