/*
 * Holds one shared catalogue of Sound entries, created on first use and filled once by init with
 * an id, a display name and an Android raw resource for each. setFavourites rebuilds the list so
 * favourites come first, each part sorted by name. Lookups by position or id, and the stop, pause
 * and dispose loops, all work over whichever list is current. The two group lists are only handed
 * out by their getters here, so they stay empty unless a caller fills them.
 */
package com.jaltalor.tingle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

public class Sounds {
	/**
	 * Static, so the list is filled only once per process even though init is an instance method;
	 * later calls do nothing, and there is no reset.
	 */
	private static boolean initrun = false;
	/**
	 * Created by the first getInstance call and then shared by every caller, including the timer
	 * screen.
	 */
	private static Sounds instance = null;
	private ArrayList<String> soundGroups = new ArrayList<String>();
	private ArrayList<Object> soundGroupItems = new ArrayList<Object>();
	private ArrayList<Sound> sounds = new ArrayList<Sound>();
	Map<String, ArrayList<Sound>> soundCollection;
	
	/**
	 * Protected rather than private, so code in this package or a subclass can still make
	 * instances outside getInstance.
	 */
	protected Sounds() {
		
	}
	
	public static Sounds getInstance() {
		if (instance == null) {
			instance = new Sounds();
		}
		return instance;
	}
	
	/**
	 * Must run before get, getById or the playback loops are useful; until then the list is empty,
	 * so the loops do nothing and get throws.
	 */
	public void init() {
		if (initrun==false) {
			initrun = true;
			
			// Ids are what setFavourites matches against saved favourites, so changing an id
			// detaches any stored favourite. Names set the sort order, so entries sharing a prefix
			// such as "Fan -" end up next to each other.
			sounds.add(new Sound(1, "Paper - Tear 1", R.raw.paper_tear));
			sounds.add(new Sound(2, "Fan - Oscillating", R.raw.sound_oscillating_fan));
			sounds.add(new Sound(3, "Fan - AC Unit 1", R.raw.sound_ac_unit3));
			sounds.add(new Sound(4, "Fan - AC Unit 2", R.raw.sound_ac_unit5));
			sounds.add(new Sound(5, "Fan - Computer", R.raw.sound_computer_fan));
			sounds.add(new Sound(6, "Fan - Cooling System", R.raw.sound_fan_cooling_system));

			sounds.add(new Sound(7, "Animal - Cat Purring", R.raw.asmr_cat_purr));
			sounds.add(new Sound(8, "Plastic - Envelop Crinkle", R.raw.asmr_envelop));
			sounds.add(new Sound(9, "Fan - Hair Dryer 1", R.raw.asmr_hairdryer1));
			sounds.add(new Sound(10, "Fan - Hair Dryer 2", R.raw.asmr_hairdryer2));
			sounds.add(new Sound(11, "Walking - High Heels 1", R.raw.asmr_high_heels));
			sounds.add(new Sound(12, "Walking - High Heels 2", R.raw.asmr_high_heels2));
			sounds.add(new Sound(13, "Walking - On Leaves", R.raw.asmr_leaves_walking));
			sounds.add(new Sound(14, "Paper - Tear 2", R.raw.asmr_paper_tear3));
			sounds.add(new Sound(15, "Typing - Typewriter", R.raw.asmr_typewriter));
			sounds.add(new Sound(16, "Typing - Keyboard 1", R.raw.asmr_typing1));
			sounds.add(new Sound(17, "Typing - Keyboard 2", R.raw.asmr_typing2));
			sounds.add(new Sound(18, "Fan - Overhead", R.raw.sound_overhead_fan));
			sounds.add(new Sound(19, "Fan - Very Loud", R.raw.sound_very_loud_fan));

			sounds.add(new Sound(20, "Nature - Stream", R.raw.sound_water_stream));
			sounds.add(new Sound(21, "Nature - Waves", R.raw.sound_waves1));
			sounds.add(new Sound(22, "Wind - Trees", R.raw.sound_wind_trees));
			
			sounds.add(new Sound(23, "Brushing", R.raw.snd_brush));
			sounds.add(new Sound(24, "Tapping - Metal", R.raw.snd_brushing_tapping_metal));
			sounds.add(new Sound(25, "Tapping - Brush", R.raw.snd_brushing_tapping));
			sounds.add(new Sound(26, "Metal - Crinkle Can", R.raw.snd_cancrinkle));
			sounds.add(new Sound(27, "Plastic - Candy Wrapper", R.raw.snd_candywrappercrinkle));
			sounds.add(new Sound(28, "Metal - Spray Paint Can", R.raw.snd_canshake));
			sounds.add(new Sound(29, "Chewing - Gum 1", R.raw.snd_chewing));
			sounds.add(new Sound(30, "Chewing - Gum 2", R.raw.snd_chewing2));
			sounds.add(new Sound(31, "Paper - Crinkle 1", R.raw.snd_crinkle));
			sounds.add(new Sound(32, "Paper - Crinkle 2", R.raw.snd_crinkle2));
			sounds.add(new Sound(33, "Paper - Crinkle Fast", R.raw.snd_crinklefast));
			sounds.add(new Sound(34, "Paper - Crinkle Slow", R.raw.snd_crinkleslow));
			sounds.add(new Sound(35, "Plastic - Crinkle", R.raw.snd_crinklingplastic));
			sounds.add(new Sound(36, "Brushing - Paint Strokes", R.raw.snd_fasterpaintstrokes));
			sounds.add(new Sound(37, "Rubbing - Finger on Surface", R.raw.snd_fingersurface));
			sounds.add(new Sound(38, "Plastic - Jerky Bag", R.raw.snd_jerkybag));
			sounds.add(new Sound(39, "Metal - On Wood", R.raw.snd_metalonwood));
			sounds.add(new Sound(40, "Metal - Sounds", R.raw.snd_metalsounds));
			sounds.add(new Sound(41, "Scratching - Nylon", R.raw.snd_nylonjacketscratches));
			sounds.add(new Sound(43, "Paper - Rustle", R.raw.snd_paperrustle));
			sounds.add(new Sound(44, "Plastic - Bag 1", R.raw.snd_plasticbagcrinkle));
			sounds.add(new Sound(45, "Plastic - Bag 2", R.raw.snd_plasticbaggy));
			sounds.add(new Sound(46, "Scissors 1", R.raw.snd_scissors));
			sounds.add(new Sound(47, "Scissors 2", R.raw.snd_scissors2));
			sounds.add(new Sound(48, "Tapping", R.raw.snd_tapping));
			sounds.add(new Sound(49, "Writing", R.raw.snd_writing));

			sounds.add(new Sound(50, "Fire - Crackle", R.raw.amb_fireplacelong));
			sounds.add(new Sound(51, "Nature - Heavy Rain", R.raw.amb_heavyrain));
			sounds.add(new Sound(52, "Nature - Summer Rain", R.raw.amb_summerrain));
			sounds.add(new Sound(53, "Nature - Thunderstorm", R.raw.amb_thunderstorm));
			sounds.add(new Sound(54, "Fan - AC Unit 3", R.raw.sound_ac_unit11));
			sounds.add(new Sound(55, "Nature - Early Morning Rain", R.raw.amb_early_morning_rain));
			sounds.add(new Sound(56, "Nature - Waves on Beach", R.raw.amb_waves_on_the_beach));
			sounds.add(new Sound(57, "Places - Car Interior", R.raw.places_carinterior));
			sounds.add(new Sound(58, "Nature - Windy Park", R.raw.amb_windy_park));
			sounds.add(new Sound(59, "Nature - In the Meadow", R.raw.amb_meadow1));
			sounds.add(new Sound(60, "Music Fountain", R.raw.amb_music_fountain));
			sounds.add(new Sound(61, "Water - Fish Tank", R.raw.amb_fish_tank));

			sounds.add(new Sound(62, "Nature - Walking in the Forest", R.raw.amb_walking_forest));
		}
	}
	
	/**
	 * Sorts the given list in place by name, ignoring case, so "fan" and "Fan" compare equal;
	 * equal names keep their relative order because Collections.sort is stable.
	 */
	public void sortSoundsByName(ArrayList<Sound> snds) {
		Collections.sort(snds, new Comparator<Sound>() {
	        public int compare(Sound lhs,Sound rhs) {
	            return lhs.getName().compareToIgnoreCase(rhs.getName());
	        }
		});
	}
	
	public ArrayList<String> getGroupList() {
		return soundGroups;
	}
	
	public ArrayList<Object> getGroupItemList() {
		return soundGroupItems;
	}
	
	public ArrayList<Sound> getList() {
		return sounds;
	}
	
	/**
	 * The index is a position in the current order, which setFavourites changes, so keep ids
	 * rather than positions across that call; an index out of range throws
	 * IndexOutOfBoundsException.
	 */
	public Sound get(int index) {
		return sounds.get(index);
	}
	
	/**
	 * Each Sound must already have a player, because getPlayer's result is used without a null
	 * check; only players that report playing are stopped.
	 */
	public void stopAll() {
		if (sounds.size() > 0) {
			for (Sound sound : sounds) {
				if (sound.getPlayer().isPlaying()) {
			    	sound.getPlayer().stop();
				}
			}
		}		
	}
	
	public void pauseAll() {
		if (sounds.size() > 0) {
			for (Sound sound : sounds) {
				if (sound.getPlayer().isPlaying()) {
			    	sound.getPlayer().pause();
				}
			}
		}		
	}
	
	/**
	 * Disposes players that are playing or prepared and skips any others.
	 */
	public void disposeAll() {
		if (sounds.size() > 0) {
			for (Sound sound : sounds) {
				if (sound.getPlayer().isPlaying() || sound.getPlayer().isPrepared()) {
			    	sound.getPlayer().dispose();
				}
			}
		}		
	}
	
	/**
	 * Flags each sound whose id appears in favourites and moves it to the front part. The inner
	 * break means a duplicate favourite id still adds the sound only once. Example: favourites
	 * with ids 21 and 7 give "Animal - Cat Purring" then "Nature - Waves", followed by all other
	 * sounds from A to Z.
	 */
	public void setFavourites(ArrayList<FavouriteSound> favourites) {
		ArrayList<Sound> fav_snds = new ArrayList<Sound>();
		ArrayList<Sound> snds = new ArrayList<Sound>();
		
		for (Sound sound : sounds) {
			for (FavouriteSound fav : favourites) {
				if (sound.getId() == fav.id) {
					sound.setFavourite(true);
					fav_snds.add(sound);
					break;
				}
			}
			
			// Runs after the inner loop, so a sound just flagged as favourite is not also put in
			// the plain list.
			if (!sound.isFavourite()) {
				snds.add(sound);
			}
		}

		sortSoundsByName(fav_snds);
		sortSoundsByName(snds);
		
		ArrayList<Sound> merged = new ArrayList<Sound>(fav_snds);
		merged.addAll(snds);
		
		// Empties the old list object before the merged one replaces it, so any reference taken
		// earlier from getList ends up empty; callers should call getList again.
		sounds.clear();
		sounds = merged;
		
	}
	
	/**
	 * Linear search in the current order; returns null when no sound has the id.
	 */
	public Sound getById(int id) {
		for (Sound sound : sounds) {
			if (sound.getId() == id) {
				return sound;
			}
		}
		return null;
	}
	
}
