#!/bin/bash
# Build step run by the pom at generate-sources:
#  1. copies src/main/java and stubs/, less the paths listed in out-of-build.txt, to target/in-build and
#     target/in-build-stubs (the sources compiled);
#  2. unpacks each AAR that Maven resolved: its classes go onto the class path (target/classes, or
#     target/test-classes for test-only AARs), its res/ goes to aapt;
#  3. runs Debian's aapt once over the app's resources and every library's: R.java for the app and its other
#     packages, the resource apk that Robolectric loads, and (tools/lib-r.py) each library package's R.
# Usage: build-res.sh BASEDIR TARGETDIR FRAMEWORK_RES_APK
set -e
base=$1; target=$2; fw=$3

rm -rf "$target/in-build" "$target/in-build-stubs" "$target/aar-x" "$target/generated-sources/r"
mkdir -p "$target/in-build" "$target/in-build-stubs" "$target/aar-x" "$target/classes" "$target/test-classes" \
    "$target/generated-sources/r"
cp -r "$base/src/main/java/." "$target/in-build/"
cp -r "$base/stubs/." "$target/in-build-stubs/"
while read -r path; do
    case "$path" in
        ''|'#'*) ;;
        stubs/*) rm -rf "$target/in-build-stubs/"${path#stubs/} ;;
        *) rm -rf "$target/in-build/"$path ;;
    esac
done < "$base/out-of-build.txt"

res=(); pkgs=()
for dir in aar aar-test; do
    out=classes; [ "$dir" = aar-test ] && out=test-classes
    for f in "$target/$dir"/*.aar; do
        [ -e "$f" ] || continue
        [ "$dir" = aar-test ] && [ -e "$target/aar/$(basename "$f")" ] && continue
        x="$target/aar-x/$dir-$(basename "$f" .aar)"
        unzip -qo "$f" -d "$x"
        for j in "$x/classes.jar" "$x"/libs/*.jar; do
            [ -e "$j" ] && unzip -qo "$j" -d "$target/$out"
        done
        [ "$dir" = aar ] || continue
        if [ -d "$x/res" ]; then
            # aapt v1 does not read aapt2's forms: <id name=".."/>, and android: attrs given a format again
            find "$x/res" -path '*values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
                -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
            # aapt v1 wants an id declared before a layout names it
            find "$x/res" -path '*layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
            # framework-res is API 29: resources for later APIs can't compile against it
            rm -rf "$x"/res/*-v3[0-9]*
            res+=(-S "$x/res")
        fi
        if [ -s "$x/R.txt" ]; then
            pkgs+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)=$x/R.txt")
        fi
    done
done

assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
    -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
    -J "$target/generated-sources/r" --extra-packages fentario.rings.loops:fentario.loops.minigame:zendesk.chat \
    --output-text-symbols "$target" -F "$target/app-res.apk"
python3 "$base/tools/lib-r.py" "$target/R.txt" "$target/generated-sources/r" "${pkgs[@]}"
