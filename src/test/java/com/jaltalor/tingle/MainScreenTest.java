package com.jaltalor.tingle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	
	@Test
	public void launcherListsAllSoundsAToZWithTheAd() throws Exception {
		Activity main = Launch.main().get();
		ListAdapter sounds = ((ListView) main.findViewById(R.id.listSounds)).getAdapter();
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
}
