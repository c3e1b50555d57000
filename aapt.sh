#!/usr/bin/env bash
# Build step run by Maven (see pom.xml): unpacks the AARs that Maven copied into target/aar,
# puts their classes on the classpath and makes R and target/resources.ap_ with Debian's aapt.
set -e
t=target
packages=
for scope in main test; do
  out=$t/classes
  [ $scope = test ] && out=$t/test-classes
  mkdir -p $out
  for aar in $t/aar/$scope/*.aar; do
    name=$(basename $aar .aar)
    [ $scope = test ] && [ -e $t/aar/main/$name.aar ] && continue
    rm -rf $t/aar/$name
    unzip -q $aar -d $t/aar/$name
    unzip -q -o $t/aar/$name/classes.jar -d $out
    [ $scope = main ] && packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/aar/$name/AndroidManifest.xml)
  done
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res -S $t/aar/appcompat-v7-25.3.1/res --extra-packages ${packages#:} \
  -J $t/generated-sources/r -F $t/resources.ap_
