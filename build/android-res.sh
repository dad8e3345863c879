#!/bin/bash
# Called by pom.xml (exec-maven-plugin, phase generate-sources):
#   android-res.sh BUILD_DIR ANDROID_ALL_JAR
# 1. explodes every AAR that maven-dependency-plugin copied to target/aar/{main,test}
# 2. puts their classes.jar (+ libs/*.jar) into target/classes (main) / target/test-classes (test-only)
# 3. compiles app + library resources with Debian's aapt (v1) against the API-29 framework-res.apk,
#    plus a stub "android" package holding the newer framework symbols (API 30-35) that the
#    libraries use, with their real ids read from android-all's android.R classes
#    -> target/resources.ap_, target/R.txt, R.java for the app and every library package
# 4. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
# 0. first: copies src/main/java to target/src-main, the build's source root, less build/left-out.txt
set -euo pipefail
T=$(cd "$1" && pwd); ANDROID_ALL=$2; B=$(dirname "$T"); AAR=$T/aar
FW=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip javap perl; do command -v $tool >/dev/null || { echo "missing $tool (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }; done
[ -f $FW ] || { echo "missing $FW: apt-get install -y android-framework-res" >&2; exit 1; }
# ---- 0. the compiled sources: src/main/java less the files that build/left-out.txt names ----
rm -rf "$T/src-main"; cp -r "$B/src/main/java" "$T/src-main"
sed 's/#.*//' "$B/build/left-out.txt" | while read -r f; do
  [ -z "$f" ] || rm "$T/src-main/$f" || { echo "left-out.txt: no file $f" >&2; exit 1; }; done
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)

# ---- 1. explode AARs (again only when the .aar is newer) ----
explode() {
  local d=$AAR/x/$(basename "$1" .aar)
  if [ ! -f "$d/.done" ] || [ "$1" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"; touch "$d/.done" "$AAR/.changed"
  fi
  echo "$d"
}
MAIN=(); TEST=()
for f in "$AAR"/main/*.aar; do MAIN+=("$(explode "$f")"); done
for f in "$AAR"/test/*.aar; do [ -e "$AAR/main/$(basename "$f")" ] || TEST+=("$(explode "$f")"); done
# aapt2-only resource forms (<macro>, <id>, ...) -> aapt v1 forms with the same meaning
if [ -f "$AAR/.changed" ]; then perl "$B/build/aar-res-fix.pl" "$AAR"/x/*/res; fi

# ---- 2. AAR classes onto the class paths ----
classes() {  # OUT_DIR AAR_DIR...
  local out=$1; shift; mkdir -p "$out"
  for d in "$@"; do for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi; done; done
}
if [ -f "$AAR/.changed" ] || [ ! -f "$T/classes/.aar-classes" ]; then
  classes "$T/classes" "${MAIN[@]}"; classes "$T/test-classes" "${TEST[@]}"; touch "$T/classes/.aar-classes"
fi
rm -f "$AAR/.changed"

# ---- 3. resources ----
RES=("$B/src/main/res"); PKGS=()
for d in "${MAIN[@]}" "${TEST[@]}"; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=("$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ -s "$d/R.txt" ] && [ "$p" != "$APP_PKG" ]; then PKGS+=("$p $d/R.txt"); fi
done

# 3a. ids that layouts use before the @+id that declares them (aapt2 allows it, aapt v1 does not)
G=$T/generated-res; rm -rf "$G"; mkdir -p "$G/res/values"
{ echo '<resources>'; grep -rhoE '@\+id/[A-Za-z0-9_]+' "${RES[@]}" --include='*.xml' | sed 's/@+id\///' | sort -u |
    sed 's/.*/  <item type="id" name="&"\/>/'; echo '</resources>'; } > "$G/res/values/ids.xml"

# 3b. framework symbols newer than API 29 that the resources name: stub package "android" with real ids
[ -f "$AAR/fw29.names" ] || aapt dump resources $FW 2>/dev/null |
  sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\).*/\1/p' | sort -u > "$AAR/fw29.names"
grep -rhoE '(name="android:[A-Za-z0-9_]+"|[ 	]android:[A-Za-z0-9_]+=|\?android:(attr/)?[A-Za-z0-9_]+|@android:[a-z]+/[A-Za-z0-9_.]+)' \
    "${RES[@]}" --include='*.xml' |
  sed -E 's/^name="android:(.*)"$/attr\/\1/; s/^[ 	]android:(.*)=$/attr\/\1/; s/^\?android:(attr\/)?/attr\//; s/^@android://' |
  sort -u | comm -23 - "$AAR/fw29.names" > "$G/fw-missing.names"
X=$G/android-ext; mkdir -p "$X/res/values"
printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n' > "$X/AndroidManifest.xml"
{ echo '<resources>'
  for type in $(cut -d/ -f1 "$G/fw-missing.names" | sort -u); do
    javap -constants -cp "$ANDROID_ALL" "android.R\$$type" |
      sed -n 's/.* static final int \([A-Za-z0-9_]*\) = \(-\{0,1\}[0-9]*\);/\1 \2/p' > "$G/R-$type.txt"
    for name in $(sed -n "s/^$type\///p" "$G/fw-missing.names"); do
      id=$(awk -v n="$name" '$1==n{printf "0x%08x", $2}' "$G/R-$type.txt")
      [ -n "$id" ] || { echo "android:$type/$name is in no framework (API 29 nor android-all)" >&2; exit 1; }
      case $type in
        attr) echo "  <attr name=\"$name\"/>";;
        color) echo "  <color name=\"$name\">#ff000000</color>";;
        dimen) echo "  <dimen name=\"$name\">0dp</dimen>";;
        *) echo "  <item type=\"$type\" name=\"$name\">0</item>";;
      esac
      echo "  <public type=\"$type\" name=\"$name\" id=\"$id\"/>"
    done
  done
  echo '</resources>'; } > "$X/res/values/values.xml"
aapt package -f -x -M "$X/AndroidManifest.xml" -S "$X/res" -F "$G/android-ext.apk"

# 3c. the manifest compiled into the apk (Robolectric's package manager reads the apk's manifest) also
#     gets the components that test-only AARs declare: ui-test-manifest's ComponentActivity for
#     createAndroidComposeRule<ComponentActivity>(), androidx.test's bootstrap activities
M=$T/robolectric/AndroidManifest.xml; mkdir -p "$(dirname "$M")"
perl -0777 -e '
  my $app = do { local $/; open my $h, "<", shift or die; <$h> }; my $extra = "";
  for my $f (@ARGV) { open my $h, "<", $f or die; my $m = do { local $/; <$h> };
    $extra .= "$1\n" if $m =~ m{<application\b[^>]*?(?<!/)>(.*?)</application>}s }
  $extra =~ s/\s+tools:\w+="[^"]*"//g;
  $app =~ s{</application>}{$extra</application>} or $app =~ s{<application\b([^>]*?)\s*/>}{<application$1>$extra</application>};
  print $app' "$B/src/main/AndroidManifest.xml" $(for d in "${TEST[@]}"; do echo "$d/AndroidManifest.xml"; done) > "$M"

# 3d. hand-written R classes of library packages in the sources (fixed ids): pin those ids with <public>
HAND=$(find "$T/src-main" -name R.java | grep -v "/${APP_PKG//.//}/R.java" || true)
[ -z "$HAND" ] || perl "$B/build/pin-ids.pl" public $HAND > "$G/res/values/public.xml"

# 3e. compile everything; R.txt = every symbol with its id
S=(); for r in "${RES[@]}" "$G/res"; do S+=(-S "$r"); done
rm -f "$T/resources.ap_" "$T/R.txt"
mkdir -p "$G/r-aapt"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$M" -I $FW -I "$G/android-ext.apk" "${S[@]}" -A "$B/src/main/assets" \
  -J "$G/r-aapt" --output-text-symbols "$T" -F "$T/resources.ap_" 2>&1 | grep -v '^ResourceType W\|^warning: Package not found for resource #0101' || true
[ -f "$T/resources.ap_" ] && [ -f "$T/R.txt" ] || exit 1

[ -z "$HAND" ] || perl "$B/build/pin-ids.pl" check "$T/R.txt" $HAND   # they must match what aapt made

# 3f. R classes: the app's holds every symbol; each library's only those of its own R.txt (as AGP does),
#     all with the same non-final ids. A library package whose R the sources already hold is left alone.
R=$T/generated-sources/r; rm -rf "$R"
rclass() {  # PKG [LIB_R.txt...]
  local pkg=$1 dir; shift; dir=${pkg//.//}
  if [ -f "$T/src-main/$dir/R.java" ] || [ -f "$T/src-main/$dir/R.kt" ]; then
    echo "R of $pkg: kept from the sources"; return; fi
  mkdir -p "$R/$dir"
  if [ $# = 0 ]; then awk -v pkg="$pkg" -v out="$R/$dir/R.java" -f "$B/build/r-classes.awk" "$T/R.txt"
  else cat "$@" > "$G/lib-R.txt"; awk -v pkg="$pkg" -v out="$R/$dir/R.java" -f "$B/build/r-classes.awk" "$T/R.txt" "$G/lib-R.txt"; fi
}
rclass "$APP_PKG"
for p in $(printf '%s\n' "${PKGS[@]}" | cut -d' ' -f1 | sort -u); do
  rclass "$p" $(printf '%s\n' "${PKGS[@]}" | awk -v p="$p" '$1==p{print $2}')
done

# ---- 4. Robolectric: binary resources (apk and manifest from aapt above)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$M
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
P
