/*
 * Tests the countdown timer screen, opened from the main menu, with its time set through the
 * 24-hour TimePickerDialog and moved on by idling the main looper in whole seconds. Each test
 * first clears Timer's shared instance, so a countdown left by an earlier test cannot carry over.
 */
package com.jaltalor.tingle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
	
	Activity main;
	
	@Before
	public void launchWithANewTimer() throws Exception {
		Field timer = Timer.class.getDeclaredField("timer");
		timer.setAccessible(true);
		timer.set(null, null);
		main = Launch.main().get();
	}
	
	@Test
	public void setTimeShowsItAndOffersStart() {
		TimerActivity screen = openTimer();
		setTime(screen, 1, 30);
		assertTrue(shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog()).getIs24HourView());
		// Picking 1:30 sets one hour and thirty minutes, shown as hours : minutes : seconds with
		// two digits each.
		assertEquals("01 : 30 : 00", text(screen));
		assertEquals("Start", ((Button) screen.findViewById(R.id.btnTimerStartStop)).getText().toString());
	}
	
	@Test
	public void startCountsDownStopKeepsTheTimeLeftAndStartResumes() {
		TimerActivity screen = openTimer();
		// One minute is 60 s: 3 s later 57 remain, a stop holds 57 through ten idle seconds, and
		// starting again goes on to 55.
		setTime(screen, 0, 1);
		Button startStop = (Button) screen.findViewById(R.id.btnTimerStartStop);
		startStop.performClick();
		assertEquals("Stop", startStop.getText().toString());
		idle(3);
		assertEquals("00 : 00 : 57", text(screen));
		startStop.performClick();
		idle(10);
		assertEquals("Start", startStop.getText().toString());
		assertEquals("00 : 00 : 57", text(screen));
		startStop.performClick();
		idle(2);
		assertEquals("00 : 00 : 55", text(screen));
	}
	
	@Test
	public void endStopsAllSoundsLeavesAndShowsTheSetTimeAgain() {
		((android.widget.ListView) main.findViewById(R.id.listSounds)).getChildAt(0).findViewById(R.id.chkPlay).performClick();
		SoundPlayer player = Sounds.getInstance().get(0).getPlayer();
		assertTrue(player.isPlaying());
		TimerActivity screen = openTimer();
		setTime(screen, 0, 1);
		screen.findViewById(R.id.btnTimerStartStop).performClick();
		// 61 s passes the 60 s that were set, so the end has come: every sound is stopped and the
		// screen finishes.
		idle(61);
		assertFalse(player.isPlaying());
		assertTrue(screen.isFinishing());
		
		screen = openTimer();
		Button startStop = (Button) screen.findViewById(R.id.btnTimerStartStop);
		assertEquals("Start", startStop.getText().toString());
		// A new timer screen shows the set minute again, not zero, and is ready to start.
		assertEquals("00 : 01 : 00", text(screen));
		startStop.performClick();
		idle(30);
		assertFalse(screen.isFinishing());
		// getTime is in milliseconds: after 30 of 60 seconds, 29000 to 30000 remain, and the range
		// leaves room for where a tick falls.
		assertTrue(Timer.getInstance().getTime() >= 29000 && Timer.getInstance().getTime() <= 30000);
	}
	
	@Test
	public void formatTimePadsOnlyBelowTen() {
		assertEquals("01 : 02 : 05", Timer.getInstance().formatTime(3725000));
		// 3725000 ms is 3725 s, or 1 h 2 min 5 s; 36610000 ms is 10 h 10 min 10 s, where no zero
		// is added.
		assertEquals("10 : 10 : 10", Timer.getInstance().formatTime(36610000));
	}
	
	private TimerActivity openTimer() {
		shadowOf(main).clickMenuItem(R.id.menu_timer);
		return Robolectric.buildActivity(TimerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}
	
	private static void setTime(TimerActivity screen, int hour, int minute) {
		screen.findViewById(R.id.btnTimerSet).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		// Clicking the positive button hands the picked time to the screen's listener, as pressing
		// OK would.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
	}
	
	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
	
	private static String text(TimerActivity screen) {
		return ((TextView) screen.findViewById(R.id.txtTimer)).getText().toString();
	}
}
