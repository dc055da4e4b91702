#!/usr/bin/env bash
# Android resources for the Maven build, with Debian's aapt (Android 10, API 29):
#   target/generated-sources/aapt/   R.java of the app and of every library package
#   target/android/resources.ap_     the linked resources, which Robolectric loads
#   target/generated-test-resources/aapt/com/android/tools/test_config.properties
# Maven runs it (exec-maven-plugin, generate-sources) with the test class path as
# its one argument; each jar there with an .aar beside it is an Android library
# (tools/aar-jars.sh put it there), and android-all-*.jar is the compile SDK.
# Needs aapt, android-framework-res, unzip, perl, javap.
set -euo pipefail
cd "$(dirname "$0")/.."
classpath=$1
manifest=src/main/AndroidManifest.xml
framework=/usr/share/android-framework-res/framework-res.apk
out=target/android gen=target/generated-sources/aapt cfg=target/generated-test-resources/aapt/com/android/tools
rm -rf "$out" "$gen"; mkdir -p "$out/libs" "$out/sdk/res/values" "$gen" "$cfg"

# 1. The library resources, made readable for aapt 1.
res=(-S src/main/res); libs=(); sdk=
IFS=: read -ra jars <<< "$classpath"
for jar in "${jars[@]}"; do
  case $jar in */android-all-*.jar) sdk=$jar;; esac
  aar=${jar%.jar}.aar
  [ -f "$aar" ] || continue
  lib=$out/libs/$(basename "${jar%.jar}")
  unzip -qo "$aar" AndroidManifest.xml R.txt 'res/*' -d "$lib" 2> /dev/null || true  # no res/: unzip says so
  [ -s "$lib/R.txt" ] && libs+=("$lib")
  [ -d "$lib/res" ] || continue
  find "$lib/res" -name '*.xml' -print0 | xargs -0 -r perl tools/aapt1-compat.pl
  res+=(-S "$lib/res")
done
[ -n "$sdk" ] || { echo "aapt.sh: no android-all jar on the class path" >&2; exit 1; }

# 2. A second "android" package for aapt holding the public framework resources
#    newer than API 29 (e.g. android:lStar, @android:color/system_accent1_600),
#    with their real ids taken from android-all's android.R: the linked ids are
#    then those of the SDK that Robolectric runs, only the values here are dummies.
unzip -Z1 "$sdk" 'android/R$*.class' | grep -v styleable | sed 's#/#.#; s#\.class$##' |
  xargs javap -cp "$sdk" -constants |
  awk '/^public.* class android\.R\$/ { t = $0; sub(/.*R\$/, "", t); sub(/[ {].*/, "", t) }
       / = [0-9]+;$/ { v = $NF; sub(/;/, "", v); printf "%s %s %08x\n", t, $(NF-2), v }' > "$out/sdk/ids.txt"
aapt dump resources "$framework" | sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([a-z]*\)\/\([^:]*\):.*/\1 \2/p' |
  tr . _ > "$out/sdk/api29.txt"
awk 'NR == FNR { old[$1 " " $2]; next }
     FNR == 1 { print "<resources>" }
     !(($1 " " $2) in old) {
       if ($1 == "attr") v = "<attr name=\"" $2 "\"/>"
       else if ($1 == "color" || $1 == "drawable") v = "<" $1 " name=\"" $2 "\">#0000</" $1 ">"
       else if ($1 == "dimen") v = "<dimen name=\"" $2 "\">0dp</dimen>"
       else if ($1 == "bool") v = "<bool name=\"" $2 "\">false</bool>"
       else if ($1 == "string") v = "<string name=\"" $2 "\">\"\"</string>"
       else if ($1 == "id") v = "<item type=\"id\" name=\"" $2 "\"/>"
       else if ($1 == "array") v = "<array name=\"" $2 "\"/>"
       else { print "aapt.sh: new framework " $1 " not handled: " $2 > "/dev/stderr"; next }
       print "  " v "<public type=\"" $1 "\" name=\"" $2 "\" id=\"0x" $3 "\"/>" }
     END { print "</resources>" }' "$out/sdk/api29.txt" "$out/sdk/ids.txt" > "$out/sdk/res/values/public.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$out/sdk/AndroidManifest.xml"
aapt package -f -x -M "$out/sdk/AndroidManifest.xml" -S "$out/sdk/res" -F "$out/sdk/newer-framework.apk"

# 3. Link: app resources first (they win), then the libraries in class path order.
#    Writes the app's R.java and R.txt, the table of all symbols with their ids.
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
#    aapt warns thousands of times about the second "android" package: drop those lines.
quiet() { grep -v -e '^ResourceType W' -e '^warning: Package not found for resource #01' "$out/aapt.log" >&2 || true; }
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$framework" -I "$out/sdk/newer-framework.apk" "${res[@]}" "${assets[@]}" \
  -J "$gen" --output-text-symbols "$out" -F "$out/resources.ap_" 2> "$out/aapt.log" || { quiet; exit 1; }
quiet

# 4. Each library's R: the symbols its R.txt names, with the ids just linked (as
#    Gradle does; aapt's --extra-packages would copy all symbols into every one).
declare -A symbols  # package -> the R.txt files of its libraries
for lib in "${libs[@]}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] || { echo "aapt.sh: no package in $lib/AndroidManifest.xml" >&2; exit 1; }
  symbols[$pkg]+=" $lib/R.txt"
done
for pkg in "${!symbols[@]}"; do
  mkdir -p "$gen/${pkg//.//}"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    NR == FNR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); id[$2 " " $3] = v; next }
    { k = $2 " " $3 }
    !(k in id) { print "aapt.sh: " pkg ": no id for " k > "/dev/stderr"; next }
    k in seen { next }
    { seen[k]; if (!($2 in body)) type[++n] = $2
      body[$2] = body[$2] "        public static " $1 " " $3 " = " id[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 1; i <= n; i++) printf "    public static final class %s {\n%s    }\n", type[i], body[type[i]]
          print "}" }' "$out/R.txt" ${symbols[$pkg]} > "$gen/${pkg//.//}/R.java"
done

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
# 5. The app's code reads its R under more packages than the manifest's: each gets a copy.
for pkg in de.bellarex de.bellarex.common de.bellarex.home de.bellarex.settings com.bellarex.ffm.de app; do
  mkdir -p "$gen/${pkg//.//}"
  sed "s/^package $app_pkg;/package $pkg;/" "$gen/${app_pkg//.//}/R.java" > "$gen/${pkg//.//}/R.java"
done
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$manifest
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "aapt.sh: linked $((${#res[@]} / 2)) resource folders; R.java for $app_pkg and ${#symbols[@]} library packages"
