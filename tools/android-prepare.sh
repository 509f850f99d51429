#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project directory, after
# maven-dependency-plugin copied every AAR to $T/aar/<scope>/*.aar.
#   $1  the build directory (target)    $2  the framework resources for aapt2 link -I (Debian's, API 29)
# Does:
#   0. $T/src-main: src/main/java less the files named in build-excluded.txt (the sources in the build)
#   1. classes.jar (+ libs/*.jar) of each AAR -> $T/classes (test-scope AARs: $T/test-classes)
#   2. Debian's aapt2: R.java for the app package; for every AAR with a non-empty R.txt, <its package>.R with
#      just the symbols of that R.txt (final values from the app's R.txt); binary resources -> $T/resources.ap_
#      Each AAR's res is compiled without the folders qualified for an API level above 29: the framework lacks
#      their attributes.
#   3. $T/test-classes/com/android/tools/test_config.properties for Robolectric
#   The mapping SDK bundled under com.sytenix gets its own com.sytenix.R (--extra-packages).
# Needs: bash, unzip, aapt2 (Debian's package aapt), android-framework-res.
set -euo pipefail
shopt -s nullglob
T=$1 FRAMEWORK=$2
MANIFEST=src/main/AndroidManifest.xml AAPT2=${AAPT2:-aapt2}
"$AAPT2" version >/dev/null 2>&1 || { echo "aapt2 is missing: apt-get install aapt android-framework-res" >&2; exit 1; }

rm -rf "$T/src-main" && mkdir -p "$T" && cp -al src/main/java "$T/src-main"
sed -e 's/[[:space:]]*|.*//' -e '/^[[:space:]]*\(#.*\)\?$/d' build-excluded.txt | while read -r p; do
  rm -f "$T/src-main/$p"
done

rm -rf "$T/flat" "$T/generated-sources/r" "$T/res" && mkdir -p "$T/flat" "$T/generated-sources/r" "$T/res"
link=()
for aar in "$T"/aar/*/*.aar; do
  d=${aar%.aar} name=$(basename "${aar%.aar}")
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  case "$aar" in "$T"/aar/test/*) classes="$T/test-classes" ;; *) classes="$T/classes" ;; esac
  mkdir -p "$classes"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
  done
  rm -f "$classes/module-info.class"
  if [ -d "$d/res" ]; then
    mkdir -p "$T/res/$name"
    for r in "$d"/res/*/; do
      v=$(basename "$r" | grep -o -- '-v[0-9]*' | tr -dc 0-9 || true)
      [ -n "$v" ] && [ "$v" -gt 29 ] && continue
      cp -r "$r" "$T/res/$name/"
    done
    "$AAPT2" compile --dir "$T/res/$name" -o "$T/flat/$name.zip"
    link+=(-R "$T/flat/$name.zip")
  fi
done

[ -d src/main/res ] && "$AAPT2" compile --dir src/main/res -o "$T/flat/app.zip" && link+=(-R "$T/flat/app.zip")
[ -d src/main/assets ] && link+=(-A src/main/assets)
"$AAPT2" link -I "$FRAMEWORK" --manifest "$MANIFEST" --auto-add-overlay "${link[@]}" --extra-packages com.sytenix \
  --java "$T/generated-sources/r" --output-text-symbols "$T/R.txt" -o "$T/resources.ap_"
# library R classes with only the symbols in each library's R.txt, final values from the app's R.txt
for d in "$T"/aar/*/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  mkdir -p "$T/generated-sources/r/${pkg//.//}"
  awk -v pkg="$pkg" 'NR==FNR { k=$2" "$3; $1=$2=$3=""; v[k]=substr($0,4); next }
    ($2" "$3) in v { body[$2]=body[$2] "    public static final " $1 " " $3 " = " v[$2" "$3] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (c in body) print "  public static final class " c " {\n" body[c] "  }"; print "}" }' \
    "$T/R.txt" "$d/R.txt" > "$T/generated-sources/r/${pkg//.//}/R.java"
done

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
EOF
