/*
 * Plain record of one favourite row: sound id, checked flag, date.
 */
package com.jaltalor.tingle;

public class FavouriteSound {
	public Integer id;
	public boolean ischecked;
	public String date;
}
