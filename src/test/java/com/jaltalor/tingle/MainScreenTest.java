/*
 * Tests the main screen's sound list as a user sees it, each test starting from a fresh
 * Launch.main. Rows are reached with getChildAt, which counts visible rows from the top, so a row
 * number and a list position agree only while the list is unscrolled. After a change, redraw
 * rebinds the rows before they are read.
 */
package com.jaltalor.tingle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	
	@Test
	public void launcherListsAllSoundsAToZWithTheAd() throws Exception {
		Activity main = Launch.main().get();
		ListAdapter sounds = ((ListView) main.findViewById(R.id.listSounds)).getAdapter();
		// The catalogue holds 61 sounds, none of them a favourite, since each test starts with an
		// empty favourites database.
		assertEquals(61, sounds.getCount());
		for (int i = 0; i < sounds.getCount(); i++) {
			Sound sound = (Sound) sounds.getItem(i);
			assertFalse(sound.isFavourite());
			if (i > 0) {
				assertTrue(((Sound) sounds.getItem(i - 1)).getName().compareToIgnoreCase(sound.getName()) < 0);
			}
		}
		assertEquals("Animal - Cat Purring", ((Sound) sounds.getItem(0)).getName());
		assertTrue(((LinearLayout) main.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void playBoxPlaysLoopingAndUntickReleases() throws Exception {
		ListView list = (ListView) Launch.main().get().findViewById(R.id.listSounds);
		SoundPlayer player = ((Sound) list.getItemAtPosition(0)).getPlayer();
		CheckBox play = (CheckBox) list.getChildAt(0).findViewById(R.id.chkPlay);
		// The first click plays the sound looping; the second stops it and releases the player, so
		// it is no longer prepared.
		play.performClick();
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		play.performClick();
		assertFalse(player.isPlaying());
		assertFalse(player.isPrepared());
	}
	
	@Test
	public void volumeIsKeptWhenTheRowIsDrawnAgainAndFullIsFullGain() throws Exception {
		ListView list = (ListView) Launch.main().get().findViewById(R.id.listSounds);
		Sound sound = (Sound) list.getItemAtPosition(1);
		list.getChildAt(1).findViewById(R.id.chkPlay).performClick();
		((SeekBar) list.getChildAt(1).findViewById(R.id.seekVolume)).setProgress(50);
		assertEquals(50, sound.getPlayer().getVolume());
		MediaPlayer media = ReflectionHelpers.getField(sound.getPlayer(), "mp");
		// Volume maps to gain on a log curve: at 50 the expected left gain is 1 − ln 50 / ln 100 ≈
		// 1 − 3.912/4.605 ≈ 0.151, not 0.5.
		assertEquals(1 - Math.log(50) / Math.log(100), shadowOf(media).getLeftVolume(), 0.0001);
		redraw(list);
		assertEquals(50, sound.getPlayer().getVolume());
		// After a redraw rebinds the row, neither the player's volume nor the bar's progress may
		// fall back from 50.
		assertEquals(50, ((SeekBar) list.getChildAt(1).findViewById(R.id.seekVolume)).getProgress());
		((SeekBar) list.getChildAt(1).findViewById(R.id.seekVolume)).setProgress(100);
		assertEquals(1, shadowOf(media).getLeftVolume(), 0.0001);
		list.getChildAt(1).findViewById(R.id.chkPlay).performClick();
		list.getChildAt(1).findViewById(R.id.chkPlay).performClick();
		// Stopping and playing again may replace the MediaPlayer, so the field is read anew; the
		// new player must start at the kept volume, which gives gain 1 for 100.
		media = ReflectionHelpers.getField(sound.getPlayer(), "mp");
		assertEquals(1, shadowOf(media).getLeftVolume(), 0.0001);
	}
	
	@Test
	public void favouritesComeFirstAndAreReadBackAfterARestart() throws Exception {
		ListView list = (ListView) Launch.main().get().findViewById(R.id.listSounds);
		((CheckBox) list.getChildAt(3).findViewById(R.id.btnFavourite)).performClick();
		redraw(list);
		assertEquals("Chewing - Gum 1", name(list, 0));
		((CheckBox) list.getChildAt(2).findViewById(R.id.btnFavourite)).performClick();
		redraw(list);
		assertEquals("Brushing", name(list, 0));
		assertEquals("Chewing - Gum 1", name(list, 1));
		assertEquals("Animal - Cat Purring", name(list, 2));
		
		// A second launch rebuilds the catalogue, so these favourites can only come from the
		// database.
		list = (ListView) Launch.main().get().findViewById(R.id.listSounds);
		assertEquals("Brushing", name(list, 0));
		assertEquals("Chewing - Gum 1", name(list, 1));
		assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.btnFavourite)).isChecked());
		
		((CheckBox) list.getChildAt(0).findViewById(R.id.btnFavourite)).performClick();
		redraw(list);
		assertEquals("Chewing - Gum 1", name(list, 0));
		assertEquals("Animal - Cat Purring", name(list, 1));
		// Once unticked, Brushing returns to its A-to-Z place after Animal - Cat Purring.
		assertEquals("Brushing", name(list, 2));
	}
	
	@Test
	public void stopAllSoundsStopsEveryPlayingSound() throws Exception {
		Activity main = Launch.main().get();
		ListView list = (ListView) main.findViewById(R.id.listSounds);
		list.getChildAt(0).findViewById(R.id.chkPlay).performClick();
		list.getChildAt(2).findViewById(R.id.chkPlay).performClick();
		shadowOf(main).clickMenuItem(R.id.menu_stop_sounds);
		redraw(list);
		for (Sound sound : Sounds.getInstance().getList()) {
			assertFalse(sound.getPlayer().isPlaying());
		}
		assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.chkPlay)).isChecked());
		assertFalse(((CheckBox) list.getChildAt(2).findViewById(R.id.chkPlay)).isChecked());
		assertEquals("Stopped all sounds", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void pauseAllPausesPlayingSoundsAndGetByIdFindsASound() throws Exception {
		ListView list = (ListView) Launch.main().get().findViewById(R.id.listSounds);
		list.getChildAt(0).findViewById(R.id.chkPlay).performClick();
		Sounds.getInstance().pauseAll();
		// Id 7 is the first row's sound, the one played; pauseAll leaves it prepared, unlike
		// unticking.
		SoundPlayer player = Sounds.getInstance().getById(7).getPlayer();
		assertFalse(player.isPlaying());
		assertTrue(player.isPrepared());
		assertEquals("Nature - Stream", Sounds.getInstance().getById(20).getName());
		// No sound has id 42, so getById gives null.
		assertEquals(null, Sounds.getInstance().getById(42));
	}
	
	@Test
	public void aboutPageShowsTheAboutText() throws Exception {
		TextView about = (TextView) Launch.main().get().findViewById(R.id.aboutASMR);
		// The about page is pager page 1; ViewPager keeps the page next to the current one
		// created, so its view is found from the activity.
		assertTrue(about.getText().toString().startsWith("What is ASMR?"));
	}
	
	private static void redraw(ListView list) {
		list.invalidateViews();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
	
	private static String name(ListView list, int row) {
		View item = list.getChildAt(row);
		return ((TextView) item.findViewById(R.id.soundName)).getText().toString();
	}
}
