/*
 * Tests call main() for every launch, and call it again to restart, which rebuilds the catalogue
 * and registers its media before the new launch.
 */
package com.jaltalor.tingle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app as Android does, from the manifest's launcher activity, in a new process: the
 * shared sound catalogue starts empty, as it would. Robolectric's MediaPlayer
 * plays only sources it has been told about, so each sound's raw resource is registered first, as
 * a device would decode the file; an hour long, as Robolectric's player hangs an idling looper on a
 * short looping source.
 */
public class Launch {
	
	@SuppressWarnings("unchecked")
	public static ActivityController<Activity> main() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Reflection sets Sounds's static instance to null and initrun to false, so getInstance
		// makes a new catalogue and init fills it again instead of keeping the last test's sounds.
		for (String name : new String[] { "instance", "initrun" }) {
			Field field = Sounds.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, name.equals("initrun") ? (Object) false : null);
		}
		Sounds.getInstance().init();
		for (Sound sound : Sounds.getInstance().getList()) {
			Uri uri = Uri.parse("android.resource://com.jaltalor.tingle/" + sound.getResource());
			// MediaInfo takes a duration of 3600000 ms, one hour, and a preparation delay of 0 ms;
			// the key must match the source the app hands to MediaPlayer for that resource.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(3600000, 0));
		}
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher class comes from the manifest's launch intent rather than being named here.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		return Robolectric.buildActivity((Class<Activity>) launcher, launch).setup();
	}
}
