package com.jaltalor.tingle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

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
		db.updateFavourite(5, false);
		
		ArrayList<FavouriteSound> favourites = db.getAllFavourites();
		assertEquals(1, favourites.size());
		assertEquals(Integer.valueOf(9), favourites.get(0).id);
		assertTrue(favourites.get(0).ischecked);
		assertFalse(db.getFavouriteIsChecked(5));
		assertEquals(Integer.valueOf(0), db.getFavourite(5).getAsInteger("ischecked"));
	}
}
