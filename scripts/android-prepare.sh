#!/usr/bin/env bash
# Prepares the Android bits that Maven itself cannot handle. Called from the pom
# (maven-antrun-plugin, phase generate-sources) as:
#   android-prepare.sh <basedir> <build dir> <app package>
#
# 1. unzips every AAR that maven-dependency-plugin copied to <build>/aars/{main,test}
#    into <build>/aar/<name>/ and <build>/aar-test/<name>/;
# 2. extracts each AAR's classes.jar (and libs/*.jar) into <build>/classes (main AARs)
#    or <build>/test-classes (test-only AARs, e.g. androidx.test:monitor), so that the
#    classes are on the compile and test class paths without any classpath tricks;
# 3. links app + library resources with aapt (v1) against the framework-res.apk:
#    R.java for the app package, an R.java for every library package (only the symbols in
#    the library's R.txt, with the app's ids), and the resource apk (resources.ap_) that
#    Robolectric loads in binary mode;
# 4. writes com/android/tools/test_config.properties onto the test class path.
set -euo pipefail

BASEDIR=$1
BUILD=$2
APP_PACKAGE=$3
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
GEN=$BUILD/generated-sources/r
ASSETS=$BUILD/merged-assets

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }

# --- 1 + 2: explode AARs, put their classes on the class paths -------------------------
explode() { # <dir with .aar files> <explode dir> <classes dir>
  local src=$1 dst=$2 classes=$3 aar name
  rm -rf "$dst"; mkdir -p "$dst" "$classes"
  for aar in "$src"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dst/$name"
    for jar in "$dst/$name/classes.jar" "$dst/$name"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
  done
}
explode "$BUILD/aars/main" "$BUILD/aar" "$BUILD/classes"
explode "$BUILD/aars/test" "$BUILD/aar-test" "$BUILD/test-classes"

# --- 3: aapt -------------------------------------------------------------------------------
# aapt v1 rejects three things that aapt2-built AARs contain; rewrite them in our copy:
#  * <id name="x"/>                          -> <item type="id" name="x"/>
#  * <attr format="dimension" name="android:translationX"/> inside a declare-styleable
#    ("Attribute android:translationX has already been defined")  -> drop the format
#  * forward references to ids declared later in the same layout ("@id/x" before
#    android:id="@+id/x": "No resource found that matches the given name") -> "@+id/x"
find "$BUILD/aar" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
  s{<id\s+name=("[^"]*")\s*/>}{<item type="id" name=$1/>}g;
  s{<attr\s+format="[^"]*"\s+name="(android:[^"]*)"}{<attr name="$1"}g;
  s{<attr\s+name="(android:[^"]*)"\s+format="[^"]*"}{<attr name="$1"}g;'
find "$BUILD/aar" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
find "$BUILD/aar" -path "*/res/values*" -name "*.xml" -print0 | xargs -0 -r perl -pi -e 's{<attr name="android:lStar"/>}{}g'

res_args=(-S "$APP_RES")          # first -S wins on conflicts: app overrides libraries
rm -rf "$ASSETS"; mkdir -p "$ASSETS"
if [ -d "$APP_ASSETS" ]; then cp -r "$APP_ASSETS/." "$ASSETS/"; fi
for dir in "$BUILD"/aar/*/; do
  dir=${dir%/}
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  if [ -d "$dir/assets" ]; then cp -rn "$dir/assets/." "$ASSETS/"; fi
done

rm -rf "$GEN" "$BUILD/r-symbols"; mkdir -p "$GEN" "$BUILD/r-symbols"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" -A "$ASSETS" \
  --extra-packages com.my.carey.cm \
  -J "$GEN" --output-text-symbols "$BUILD/r-symbols" \
  -F "$BUILD/resources.ap_"

# R classes for the libraries: AAR classes read their R fields at run time (getstatic
# <lib package>.R$id.foo). Each library's R.txt names the symbols it uses; give them the ids
# aapt assigned in the app's table. (aapt --extra-packages would do it too, but copies the
# whole app R into every library package: ~10x more fields for javac to compile.)
pkgs=()
for dir in "$BUILD"/aar/*/; do
  dir=${dir%/}
  [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] || continue
  pkgs+=("$pkg")
  out="$GEN/${pkg//.//}/R.java"; mkdir -p "$(dirname "$out")"
  # libraries that share a package share one R class: merge their R.txt
  if [ -f "$out.txt" ]; then cat "$dir/R.txt" >> "$out.txt"; else cp "$dir/R.txt" "$out.txt"; fi
done
find "$GEN" -name 'R.java.txt' | while read -r txt; do
  out=${txt%.txt}
  pkg=$(dirname "${out#$GEN/}" | tr / .)
  awk -v pkg="$pkg" '
    NR == FNR { k = $1 " " $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    {
      k = $1 " " $2 " " $3
      # android:lStar (API 31) is not in the API 29 framework: its styleable index falls back to lStar
      if (!(k in val) && $3 ~ /_android_lStar$/) { k2 = k; sub(/_android_lStar$/, "_lStar", k2); if (k2 in val) val[k] = val[k2] }
      if (!(k in val) || seen[k]++) next
      if (!($2 in body)) order[n++] = $2
      body[$2] = body[$2] "        public static final " $1 " " $3 " = " val[k] ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (i = 0; i < n; i++) { print "    public static final class " order[i] " {"; printf "%s", body[order[i]]; print "    }" }
      print "}"
    }' "$BUILD/r-symbols/R.txt" "$txt" > "$out"
  rm "$txt"
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
# symbols a library's R.txt names but the final table lacks (version skew, or an excluded
# dependency such as camera-view): code that reads them fails with NoSuchFieldError
missing=$(awk 'NR == FNR { have[$1 " " $2 " " $3] = 1; next } !(($1 " " $2 " " $3) in have)' \
  "$BUILD/r-symbols/R.txt" "$BUILD"/aar/*/R.txt | wc -l)

# --- 4: Robolectric binary-resources config -------------------------------------------------
mkdir -p "$BUILD/test-classes/com/android/tools"
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_merged_resources=$APP_RES
android_merged_assets=$ASSETS
android_resource_apk=$BUILD/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "android-prepare: $(ls "$BUILD/aars/main" | wc -l) main AARs, $(ls "$BUILD/aars/test" 2>/dev/null | wc -l) test AARs, R packages: $APP_PACKAGE:$extra; $missing library R.txt symbols not in the app's resource table"
