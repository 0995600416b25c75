package com.jaltalor.tingle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * App database info
 * 
 */
public class DBHelper extends SQLiteOpenHelper { 
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1; // This should be changed as needed when upgrading
	// Database Name
	private static final String DB_NAME = "tingle.db";

	/**
	 * Row layout: _id is the sound id, ischecked is 1 or 0, and created_on is the time of the last
	 * write as text.
	 */
	private static final String TABLE_FAVOURITES_NAME = "favourites";
	private SQLiteDatabase db;

	// Constructor
	public DBHelper(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		// Opens the database in the constructor, so onCreate runs here on first use. All methods
		// share this one handle.
		db = this.getWritableDatabase();
	}

	/**
	 * On Create, just creates empty tables
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_FAVOURITES_NAME + " (_id INTEGER PRIMARY KEY, " + 
													 " ischecked TINYINT(1), " + 
													 " created_on DATETIME) " 
		);
	}

	/**
	 * Returns a cursor over the checked favourites
	 * @return Cursor
	 * 			Cursor with favourite ID, whether it is checked and its creation date
	 */
	public Cursor cursorSelectAll() {
        Cursor cursor = db.query(TABLE_FAVOURITES_NAME, new String[] { "_id", "ischecked", "created_on" }, "ischecked = 1", null, null, null, "created_on DESC");
        return cursor;
	}

    /**
     * Clear all records
     */
    public void clearAll() {
        db.delete(TABLE_FAVOURITES_NAME, null, null);
    }
    
    @Override
    public void close() {
    	if(db != null && db.isOpen()){
    		db.close();
    	}
    }

	/**
	 * Upgrading database
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * Get whether a favourite is checked or not.
	 * @param id
	 * @return isChecked
	 */
	public boolean getFavouriteIsChecked(int id){
		ContentValues c = this.getFavourite(id);
		// A missing row counts as not checked.
		return (c == null) ? false : c.getAsBoolean("ischecked");
	}

	/**
	 * Get favourite from database
	 * @param id
	 * 			the value being checked for
	 * @return Content Value matching id specified
	 */
	public ContentValues getFavourite(int id) {
		ContentValues data = null;
		// Select by id
	    String selectQuery = "SELECT  * FROM " + TABLE_FAVOURITES_NAME + " WHERE _id = " + id;

	    Cursor c = db.rawQuery(selectQuery, null);
	 
	    // Null means there is no row with this id. Only _id and ischecked are copied; created_on
	    // is left out.
	    if(c != null && c.moveToFirst()) {
	    	data = new ContentValues();
	    	data.put("_id", c.getInt(c.getColumnIndex("_id")));
	    	data.put("ischecked", c.getInt(c.getColumnIndex("ischecked")));
	    }
	    c.close();

	    return data;
	}
	
	/**
	 * Returns only rows with ischecked = 1, or an empty list when there are none. The date field
	 * is not filled.
	 */
	public ArrayList<FavouriteSound> getAllFavourites() {
		// Select all checked favourites
	    String selectQuery = "SELECT * FROM " + TABLE_FAVOURITES_NAME + " WHERE ischecked = 1";
	    Log.d("QUERY IS ", selectQuery);
	    Cursor c = db.rawQuery(selectQuery, null);
	 
	    // looping through all rows and adding to list
	    ArrayList<FavouriteSound> list = new ArrayList<FavouriteSound>();
	    if(c != null && c.moveToFirst()) {
	    	do {
	    		FavouriteSound f = new FavouriteSound();
	    		f.id = c.getInt(c.getColumnIndex("_id"));
	    		f.ischecked = (c.getInt(c.getColumnIndex("ischecked")) == 1);
	    
	           // adding to list
	           list.add(f);
	        } while (c.moveToNext());
	    }
	    c.close();
	    return list;
	}

	/**
	 * Inserts or updates a favourite
	 * @param id
	 * @param ischecked
	 */
	public void updateFavourite(int id, boolean ischecked) {
		// Creating content values
		ContentValues values = new ContentValues();
		values.put("_id", id);
		// Stored as the text "1" or "0". A TINYINT column has integer affinity, so SQLite stores
		// these as 1 and 0, which the "ischecked = 1" queries rely on.
		values.put("ischecked", (ischecked) ? "1" : "0");
		values.put("created_on", getDateTime());

		// Insert or update
		ContentValues exists = this.getFavourite(id);
		if(exists == null) {
			db.insert(TABLE_FAVOURITES_NAME, null, values);
		}
		else {
			db.update(TABLE_FAVOURITES_NAME, values, "_id = " + id, null);
		}
	}

	private String getDateTime() {
		// yyyy-MM-dd HH:mm:ss in the device's local time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}
}
