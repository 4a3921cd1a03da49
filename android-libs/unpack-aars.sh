#!/bin/bash
# Unpacks every AAR that dependency:copy-dependencies put in target/aar-files:
# target/aars/<name>/ (res/, AndroidManifest.xml, ...) and its classes.jar + libs/*.jar into target/classes.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aars
mkdir -p target/aars target/classes
for a in target/aar-files/*.aar; do
  d=target/aars/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d target/classes; fi
  done
  # aapt v1 does not know the aapt2-only <id name="x"/> tag (lifecycle 2.3, savedstate 1.1): rewrite it
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
done
