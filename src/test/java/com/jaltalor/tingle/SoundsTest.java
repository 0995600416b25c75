/*
 * Checks Sounds.setFavourites on the plain JVM, without Robolectric, on five sounds with ids 1 to
 * 5.
 */
package com.jaltalor.tingle;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class SoundsTest {
	
	@Test
	public void setFavouritesPutsFavouritesFirstEachGroupAToZIgnoringCase() {
		Sounds sounds = new Sounds();
		String[] names = { "delta", "Charlie", "alpha", "Echo", "bravo" };
		for (int i = 0; i < names.length; i++) {
			sounds.getList().add(new Sound(i + 1, names[i], 0));
		}
		ArrayList<FavouriteSound> favourites = new ArrayList<FavouriteSound>();
		// Ids 4 (Echo) and 1 (delta) are marked, 4 twice to no further effect; case is ignored, so
		// Charlie follows bravo, though a plain compareTo would put it first.
		for (int id : new int[] { 4, 1, 4 }) {
			FavouriteSound favourite = new FavouriteSound();
			favourite.id = id;
			favourites.add(favourite);
		}
		sounds.setFavourites(favourites);
		
		StringBuilder order = new StringBuilder();
		for (Sound sound : sounds.getList()) {
			order.append(sound.getName()).append(sound.isFavourite() ? "* " : " ");
		}
		assertEquals("delta* Echo* alpha bravo Charlie ", order.toString());
	}
}
