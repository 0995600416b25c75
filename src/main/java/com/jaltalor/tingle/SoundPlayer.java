package com.jaltalor.tingle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Wraps one MediaPlayer for a raw resource. mp is created lazily and set back to null by dispose.
 */
public class SoundPlayer implements MediaPlayer.OnCompletionListener {
	/**
	 * Simple class to represent a sound player
	 */
	
	boolean isPrepared = false;  // Initially, the sound player has not been prepared
	/**
	 * Volume as a 0–100 percentage; setPreVolume turns it into MediaPlayer gain.
	 */
	int volume = 80;
	
	// Media player
 	private MediaPlayer mp = null;
 	
 	public SoundPlayer() { }
 	
 	public void initPlayer() {
 		if (mp == null) {
 			mp = new MediaPlayer(); 
 		}
 	}
 	
 	/**
 	 * Prepare MediaPlayer so that it can be played immediately
 	 * @param resource
 	 * 			 Resource ID
 	 */
	@SuppressLint("NewApi")
 	public void prepare(Context context, int resource) {
 		initPlayer();
 		try {
 			mp.reset();
 			// The URI embeds the fixed package name, so it resolves only under package
 			// com.jaltalor.tingle.
 			Uri uri = Uri.parse("android.resource://com.jaltalor.tingle/" + resource);
			mp.setDataSource(context, uri);
			mp.prepare();
			// Set only when setDataSource and prepare both succeed. On an exception the flag keeps
			// its earlier value.
			isPrepared = true;
			mp.setOnCompletionListener(this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
 	}

 	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
 		// Once playback ends, the player is stopped and must be prepared again; play() does that
 		// when isPrepared is false.
 		synchronized (this) { isPrepared = false; }
		mediaPlayer.stop(); 
	}
 
	/**
 	 * Play the player
 	 */
 	public void play() {
		if (mp != null) {
			// Gain is reapplied from the stored percentage on every play.
			setPreVolume();
			if (!mp.isPlaying()) {
				try {
					synchronized (this) {
						if (!isPrepared) {
							mp.prepare();

						}
						mp.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
        }
	}
 
 	/**
 	 * Stop whatever the player is playing
 	 */
 	public void stop() {
        if (mp != null) {
			if (mp.isPlaying()) {
				mp.stop();	
			}
			synchronized(this) {
				isPrepared = false; 
			}
		}
 	}

 	/**
 	 * Pause the player
 	 */
 	public void pause() {
 		if (mp != null) {
 			mp.pause();
 		}
 	}
 	
 	/**
 	 * Returns whether this media player is playing or not.
 	 * @returns true if this media player is playing, false otherwise.
 	 */
 	public boolean isPlaying() {
 		if (mp == null) {
			return false;
		} else {
			return mp.isPlaying();
		}
 	}
 	
 	/**
 	 * Returns whether this media player has been prepared or not.
 	 * @returns true if this media player has been prepared, false otherwise.
 	 */
 	public boolean isPrepared() {
 		return isPrepared;
 	}
 	
 	/**
 	 * Returns whether this media player is to be looped
 	 * @returns true if this media player is set to loop
 	 */
 	public boolean isLooping() {
 		if (mp == null) {
 			return false;
 		}
 		else {
 			return mp.isLooping();
 		}
 	}
 	
 	/**
 	 * Sets this media player to loop
 	 * @param isLooping
 	 * 			true to loop, false changing to whatever it currently is
 	 */
 	public void setLooping(boolean isLooping) {
		if (mp != null) {
  			mp.setLooping(isLooping);
  		}
 	}
 	
 	/**
 	 * Set left/right volume
 	 * @param volumeLeft
 	 * @param volumeRight
 	 */
 	public void setVolume(float volumeLeft, float volumeRight) {
 		if (mp != null) {
     		mp.setVolume(volumeLeft, volumeRight);
		}
 	}
 	
 	public void setVolume(int volume) {
 		this.volume = volume;
 	}
 	
	 /**
 	 * Pre-set volume - adjust e^x so that the logarithmic relationship is better adjusted
 	 */
 	public void setPreVolume() {     	            
 		// Custom equation - adjusting scale so that lower volume has better granularity with a logarithmic curve
 		float vol = (float)(1 - (Math.log(Math.max(1, 100 - volume)) / Math.log(100)));              	    
        setVolume(vol, vol);
 	}
 	
 	/**
 	 * Returns the volume for the player as percentage
 	 * @return
 	 * 		 The player volume as a percentage
 	 */
 	public int getVolume() {
 		return volume;
 	}
 	
 	/**
 	 * Release and dispose of the player
 	 */
 	public void dispose() {
 		if (mp != null) {
			if (mp.isPlaying()) {
				// stop() also clears isPrepared. reset and release then free the player, and mp
				// becomes null so the next prepare builds a new one.
				stop();
			}
			mp.reset();
			mp.release();
			synchronized(this) {
				isPrepared = false; 
			}
		}
		mp = null;
 	}
}
