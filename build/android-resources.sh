#!/usr/bin/env bash
# Called by pom.xml (generate-sources): unpacks each AAR that the build copied,
# puts its classes.jar on the class path (the output folder), and runs Debian's aapt
# over src/main/res and the AARs' res/ to make R (ttl.android.winvest.R and each AAR's R)
# and the resource apk that Robolectric reads.
# usage: android-resources.sh AAR_DIR CLASSES_DIR R_DIR RESOURCE_APK FRAMEWORK_RES
set -euo pipefail
aar_dir=$1 classes=$2 r_dir=$3 apk=$4 framework=$5
res=(-S src/main/res)
pkgs=()
mkdir -p "$classes" "$r_dir"
for f in "$aar_dir"/*.aar; do
    d=${f%.aar}
    rm -rf "$d" && mkdir -p "$d"
    (cd "$d" && jar xf "$f")
    if [ -f "$d/classes.jar" ]; then (cd "$classes" && jar xf "$d/classes.jar"); fi
    if [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
        # aapt (v1) knows <item type="id">, not the newer <id> tag
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
# The app's assets, made from src/main/assets-src into target/assets (Robolectric reads them
# there too): each folder becomes <folder>.zip, a theme that ZipUtil.unZipTheme4Asset unpacks at
# start; each company XML file (*.xml) is stored in the file format that
# WinvestConfig.readConfigFile reads, each byte rotated right by one bit (readConfigFile rotates
# it back left); other files are copied.
rm -rf target/assets && mkdir -p target/assets
python3 - src/main/assets-src target/assets <<'EOF'
import pathlib, shutil, sys, zipfile
src, out = pathlib.Path(sys.argv[1]), pathlib.Path(sys.argv[2])
for f in sorted(src.iterdir()):
    if f.is_dir():
        with zipfile.ZipFile(out / (f.name + '.zip'), 'w') as z:
            for g in [f] + sorted(f.rglob('*')):
                z.write(g, g.relative_to(src).as_posix())
    elif f.suffix == '.xml':
        (out / f.name).write_bytes(bytes(((b >> 1) | (b << 7)) & 0xFF for b in f.read_bytes()))
    else:
        shutil.copy(f, out / f.name)
EOF
assets=(-A target/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
    -I "$framework" -J "$r_dir" --extra-packages "$extra" -F "$apk"
