/*
 * Prints the launched main screen as text: the title, one line per laid-out row with its play box,
 * volume and favourite box, then the total count and the ad.
 */
package com.jaltalor.tingle;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start, not a test: launches the app under Robolectric and prints what the main
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	
	@Test
	public void start() throws Exception {
		Activity main = Launch.main().get();
		System.out.println("== " + main.getTitle() + " ==");
		ListView list = (ListView) main.findViewById(R.id.listSounds);
		// getChildCount counts only the rows laid out on screen, while getCount below gives every
		// sound.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// The name is padded to 32 characters and left-aligned, so the columns line up.
			System.out.println(String.format("%-32s [%s] Play  volume %d%%  [%s] Favourite",
					((TextView) row.findViewById(R.id.soundName)).getText(),
					((CheckBox) row.findViewById(R.id.chkPlay)).isChecked() ? "x" : " ",
					((SeekBar) row.findViewById(R.id.seekVolume)).getProgress(),
					((CheckBox) row.findViewById(R.id.btnFavourite)).isChecked() ? "x" : " "));
		}
		System.out.println("... " + list.getCount() + " sounds");
		LinearLayout ad = (LinearLayout) main.findViewById(R.id.adLayout);
		// The cast holds because AdView extends TextView.
		System.out.println("[" + ((TextView) ad.getChildAt(0)).getText() + "]");
	}
}
