/*
 * Holds one catalogue entry: id, name and raw resource are fixed at construction, favourite starts
 * false and changes only through setFavourite, and each Sound makes its own SoundPlayer once, so
 * getPlayer always returns the same player.
 */
package com.jaltalor.tingle;

/**
 * One sound of the catalogue: its id, display name, raw resource and the player kept for its life.
 */
public class Sound {
	private int id;
	private String name;
	private int resource;
	private boolean favourite = false;
	private SoundPlayer player = new SoundPlayer();
	
	public Sound(int id, String name, int resource) {
		this.id = id;
		this.name = name;
		this.resource = resource;
	}
	
	public int getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public int getResource() {
		return resource;
	}
	
	public SoundPlayer getPlayer() {
		return player;
	}
	
	public boolean isFavourite() {
		return favourite;
	}
	
	public void setFavourite(boolean favourite) {
		this.favourite = favourite;
	}
}
