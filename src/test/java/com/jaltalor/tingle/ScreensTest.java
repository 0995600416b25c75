/*
 * Tests the screens beyond the sound list: the about screen opened from the menu, the up button of
 * the secondary screens, and BaseActivity's video player, each after Launch.main has reset the
 * catalogue.
 */
package com.jaltalor.tingle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	
	@Test
	public void aboutScreenShowsTheParsedAboutText() throws Exception {
		Activity main = Launch.main().get();
		shadowOf(main).clickMenuItem(R.id.menu_about);
		Intent open = shadowOf(main).getNextStartedActivity();
		// The menu only starts an intent; the screen is then built from that intent.
		assertEquals(AboutASMR.class.getName(), open.getComponent().getClassName());
		Activity about = Robolectric.buildActivity(AboutASMR.class, open).setup().get();
		String text = ((TextView) about.findViewById(R.id.aboutASMR)).getText().toString();
		assertTrue(text.startsWith("What is ASMR?"));
		// No angle bracket may remain, which shows the string was parsed as HTML rather than shown
		// raw.
		assertFalse(text.contains("<"));
	}
	
	@Test
	public void upButtonGoesHomeClearingTheScreensAbove() throws Exception {
		// Called only for its catalogue reset and media setup.
		Launch.main();
		for (Class<? extends BaseActivity> screen : new Class[] { AboutASMR.class, ContactActivity.class }) {
			BaseActivity activity = Robolectric.buildActivity(screen).setup().get();
			assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
			shadowOf(activity).clickMenuItem(android.R.id.home);
			Intent home = shadowOf(activity).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
			// CLEAR_TOP brings the existing main screen forward with everything above it closed,
			// instead of putting a second main screen on top.
			assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		}
	}
	
	@Test
	public void videoPlayerShowsAndPlaysTheVideo() throws Exception {
		BaseActivity main = (BaseActivity) Launch.main().get();
		main.videoPlayer("file:///sdcard/rain.mp4", true);
		VideoView video = (VideoView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		ShadowVideoView shadow = shadowOf(video);
		assertEquals("file:///sdcard/rain.mp4", shadow.getVideoURIString());
		// START shows that start() was called on the video, not only that a URI was set.
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
	}
}
