#!/bin/bash
# Fetches android-libs.txt (m: main, t: test; an artifact is an aar unless named .jar), unpacks
# their classes into Maven's class paths and links all resources with Debian's aapt.
set -e
cd "$(dirname "$0")"
t=$PWD/target
[ -f $t/libs.done ] && exit 0
mkdir -p $t/classes $t/test-classes $t/gen $t/aar
for s in m t; do
  deps=$(sed -n "s/^$s //p" android-libs.txt | while read gv as; do for a in $as; do
    p=aar; [[ $a == *.jar ]] && p=jar a=${a%.jar}
    echo "<dependency><groupId>${gv%:*}</groupId><artifactId>$a</artifactId><version>${gv#*:}</version><type>$p</type>
      <exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done; done)
  echo "<project><modelVersion>4.0.0</modelVersion><groupId>libs</groupId><artifactId>$s</artifactId><version>1</version>
    <dependencies>$deps</dependencies></project>" > $t/libs-$s.xml
  mvn -q -f $t/libs-$s.xml dependency:copy-dependencies -DoutputDirectory=$t/libs/$s
  out=$t/classes; [ $s = t ] && out=$t/test-classes
  for f in $t/libs/$s/*; do
    if [[ $f == *.jar ]]; then unzip -qo $f -d $out; continue; fi
    d=$t/aar/$(basename $f .aar); unzip -qo $f -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out; done
    [ $s = t ] && continue
    pkgs+=" $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
    [ -d $d/res ] && res+=" -S $d/res" && sed -i -e 's/<id name=/<item type="id" name=/' \
      -e '/<attr name="android:lStar"\/>/d' $d/res/values*/*.xml 2>/dev/null || true
  done
done
set -- $pkgs
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_ -J $t/gen \
  --custom-package $1 --extra-packages $(echo ${@:2} | tr ' ' :)
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
mkdir -p $t/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' $PWD/src/main/AndroidManifest.xml \
  $t/resources.ap_ > $t/test-classes/com/android/tools/test_config.properties
touch $t/libs.done
