/*
 * Checks DBHelper's favourites table under Robolectric, which gives each test an empty database:
 * ids are written with a checked flag, and only checked rows are listed.
 */
package com.jaltalor.tingle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
	
	@Test
	public void updateFavouriteInsertsThenUpdatesAndListsOnlyCheckedRows() {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		db.updateFavourite(5, true);
		db.updateFavourite(9, true);
		// A second write for id 5 updates its row instead of adding one, so the table then holds 5
		// unchecked and 9 checked.
		db.updateFavourite(5, false);
		
		ArrayList<FavouriteSound> favourites = db.getAllFavourites();
		assertEquals(1, favourites.size());
		assertEquals(Integer.valueOf(9), favourites.get(0).id);
		assertTrue(favourites.get(0).ischecked);
		assertFalse(db.getFavouriteIsChecked(5));
		// The row for 5 stays, with ischecked 0, rather than being deleted.
		assertEquals(Integer.valueOf(0), db.getFavourite(5).getAsInteger("ischecked"));
	}

	@Test
	public void cursorHoldsTheCheckedFavouritesAndClearAllEmptiesTheTable() {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		db.updateFavourite(3, true);
		// Id 7 is stored unchecked, so the cursor below leaves it out and yields only 3 and 20.
		db.updateFavourite(7, false);
		db.updateFavourite(20, true);
		
		Cursor cursor = db.cursorSelectAll();
		Set<Integer> ids = new HashSet<Integer>();
		while (cursor.moveToNext()) {
			assertEquals(1, cursor.getInt(cursor.getColumnIndex("ischecked")));
			ids.add(cursor.getInt(cursor.getColumnIndex("_id")));
		}
		cursor.close();
		assertEquals(new HashSet<Integer>(Arrays.asList(3, 20)), ids);
		assertTrue(db.getFavouriteIsChecked(3));
		
		db.clearAll();
		// After clearAll no id reads as checked, and the list is empty.
		assertFalse(db.getFavouriteIsChecked(3));
		assertEquals(0, db.getAllFavourites().size());
	}
}
