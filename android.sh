#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven puts no AAR on a class path, so this fetches the Android libraries
# without transitive resolution, unpacks their classes into target/classes, links the resources with aapt v1
# into the R classes and target/resources.ap_, and tells Robolectric where to find them.
set -e
T=target A=target/aar FW=/usr/share/android-framework-res/framework-res.apk
LIBS="androidx.activity:activity:1.8.1 androidx.annotation:annotation-jvm:1.8.1:jar
androidx.appcompat:appcompat:1.7.0 androidx.appcompat:appcompat-resources:1.7.0
androidx.arch.core:core-common:2.2.0:jar androidx.arch.core:core-runtime:2.2.0 androidx.cardview:cardview:1.0.0
androidx.collection:collection-jvm:1.4.2:jar androidx.constraintlayout:constraintlayout:2.1.4
androidx.constraintlayout:constraintlayout-core:1.0.4:jar androidx.coordinatorlayout:coordinatorlayout:1.1.0
androidx.core:core:1.13.1 androidx.core:core-ktx:1.13.1 androidx.customview:customview:1.1.0
androidx.databinding:viewbinding:8.7.2 androidx.emoji2:emoji2:1.3.0 androidx.emoji2:emoji2-views-helper:1.3.0
androidx.fragment:fragment:1.8.5 androidx.lifecycle:lifecycle-common-jvm:2.8.7:jar
androidx.lifecycle:lifecycle-livedata-core:2.8.7 androidx.loader:loader:1.0.0
androidx.lifecycle:lifecycle-runtime-android:2.8.7
androidx.lifecycle:lifecycle-viewmodel-android:2.8.7 androidx.lifecycle:lifecycle-viewmodel-savedstate:2.8.7
androidx.navigation:navigation-common:2.8.5 androidx.navigation:navigation-fragment:2.8.5
androidx.navigation:navigation-runtime:2.8.5 androidx.savedstate:savedstate:1.2.1
androidx.vectordrawable:vectordrawable:1.1.0 com.google.android.material:material:1.4.0
dev.chrisbanes.insetter:insetter:0.6.1 androidx.test:monitor:1.8.0"
if [ ! -d $A/lib ]; then
  mkdir -p $A
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>t</groupId><artifactId>t</artifactId><version>1</version><dependencies>'
    for l in $LIBS; do IFS=: read g a v t <<< "$l"
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>${t:-aar}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done; echo '</dependencies></project>'; } > $A/pom.xml
  mvn -q -B -f $A/pom.xml dependency:copy-dependencies -DoutputDirectory="$PWD/$A/lib"
  for f in $A/lib/*; do
    n=$(basename $f) d=$T/classes; [[ $n == monitor-* ]] && d=$T/test-classes
    if [[ $n == *.aar ]]; then unzip -qo $f -d $A/$n; f=$A/$n/classes.jar; fi
    unzip -qo $f -d $d
  done
  # What aapt v1 can't read as the libraries ship it.
  find $A -path '*/res/values*' -name '*.xml' | xargs sed -i -E \
    's/<id name=/<item type="id" name=/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g; s/<attr format="[^"]*" (name="android:)/<attr \1/g'
fi
RES= PKGS=io.weldaria.install.core
for d in $A/*.aar; do
  [ -d $d/res ] && RES="$RES -S $d/res"
  PKGS="$PKGS:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
# aapt v1 has no navigation type: the graphs are linked as xml and given an R.navigation class below.
rm -rf $T/res $T/gen && cp -r src/main/res $T/res && mv $T/res/navigation $T/res/xml
# Every @+id declared up front, for forward references.
mkdir -p $T/ids/values $T/lstar/res/values $T/gen
{ echo '<resources>'; grep -rhoE '@\+id/\w+' $T/res $A/*/res | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > $T/ids/values/ids.xml
# android:attr/lStar (API 31), which androidx.core uses and framework-res.apk lacks.
echo '<manifest package="android"/>' > $T/lstar/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > $T/lstar/res/values/lstar.xml
aapt package -f -x -M $T/lstar/AndroidManifest.xml -S $T/lstar/res -F $T/lstar.apk
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -I $T/lstar.apk -S $T/res -S $T/ids \
  $RES -J $T/gen --extra-packages $PKGS -F $T/resources.ap_ 2> $T/aapt.log || { grep -v ResourceType $T/aapt.log; exit 1; }
R=$T/gen/io/weldaria/store/R.java
NAV=$(for f in src/main/res/navigation/*.xml; do grep -m1 " $(basename $f .xml)=" $R; done)
sed -i '$d' $R && printf 'public static final class navigation {\n%s\n}\n}\n' "$NAV" >> $R
javac -nowarn -d $T/classes $(find $T/gen -name R.java)
mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=io.weldaria.store\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
