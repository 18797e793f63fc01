# Run by mvn (process-sources) after dependency:copy-dependencies put every AAR in target/dependency/.
# AAR jars -> target/classes; aapt -> target/resources.ap_ + R.java for the app and every library package.
set -e
cd target/dependency
for a in *.aar; do unzip -qo $a -d ${a%.aar}; done
for j in */classes.jar */libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d ../classes; done
mkdir -p ../generated-sources/r
aapt package -f -m --auto-add-overlay -M ../../src/main/AndroidManifest.xml -S ../../src/main/res \
  $(for r in */res; do echo -S $r; done) -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' */AndroidManifest.xml | paste -sd:) \
  -J ../generated-sources/r -F ../resources.ap_
