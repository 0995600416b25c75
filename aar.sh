#!/bin/bash
# Run by the build (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes on the class path (the app's into target/classes, the test-only
# androidx.test ones into target/test-lib) and runs Debian's aapt over src/main/res and every AAR's
# res. That makes R.java for the app and the library packages, and target/tingle.ap_, the resource
# package Robolectric loads through com/android/tools/test_config.properties.
set -e
cd "$(dirname "$0")"
t=target
rm -rf $t/aar $t/test-lib $t/generated-sources/r
mkdir -p $t/aar $t/test-lib $t/classes $t/generated-sources/r
res=()
pkgs=()
for a in $t/aars/*.aar; do
	d=$t/aar/$(basename "$a" .aar)
	unzip -qo "$a" -d "$d"
	pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
	case "$pkg" in
	androidx.test*)
		unzip -qo "$d/classes.jar" -d $t/test-lib
		;;
	*)
		unzip -qo "$d/classes.jar" -d $t/classes
		if [ -d "$d/res" ]; then
			res+=(-S "$d/res")
			pkgs+=("$pkg")
		fi
		;;
	esac
done
aapt package -f -m --auto-add-overlay \
	-M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	--extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J $t/generated-sources/r -F $t/tingle.ap_
# The contact server stand-in's HTTPS key for www.contact.example; surefire's argLine has the tests
# trust it.
[ -f $t/contact.p12 ] || keytool -genkeypair -keystore $t/contact.p12 -storepass tingle -alias contact \
	-keyalg RSA -dname CN=www.contact.example -ext san=dns:www.contact.example -validity 3650
