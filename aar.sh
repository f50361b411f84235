# Unpacks the AARs that Maven copied into target/aar, puts their classes on the class path and makes R with aapt.
set -e
cd target
res=
packages=
for aar in aar/*.aar; do
	dir=${aar%.aar}
	unzip -qo $aar -d $dir
	unzip -qo $dir/classes.jar -d classes
	[ -d $dir/res ] && res="$res -S $dir/res"
	packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)"
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
	-I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ --extra-packages ${packages#:}
