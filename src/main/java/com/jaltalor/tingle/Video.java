/*
 * Plain data holder whose public fields describe one video entry.
 */
package com.jaltalor.tingle;

public class Video {
	public int id;
	public String name;
	public String description;
	public String author;
	public String url;
	public String thumbnail;
	public String created;
}
