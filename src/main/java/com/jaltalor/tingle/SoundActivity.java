package com.jaltalor.tingle;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Fragment listing the sounds with play, volume and favourite controls on each row. Adapter and
 * database are static so the static ViewHolder listeners can reach them.
 */
public class SoundActivity extends Fragment {

	private final String TAG = "Sound Activity";
	
	static SoundAdapter soundAdapter = null;
	 
    static DBHelper db = null;

	Activity activity = null;
	public ArrayList<Sound> sounds = null;
	PowerManager.WakeLock wakeLock;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	activity = getActivity();
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // Acquire a full wakelock so the device stays awake while this screen is shown
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen and CPU on. It is held only between onResume and
        // onPause, which must stay paired.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "SoundPlayer");
    	
    	// Open new database connection
    	db = new DBHelper(activity);

		//Set environment data
		Sounds.getInstance().init();
		
		// Set favourites
		Sounds.getInstance().setFavourites(db.getAllFavourites());
	   
	   // Create a new  adapter
	   soundAdapter = new SoundAdapter(activity);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
	        View rootView = inflater.inflate(R.layout.activity_sounds, container, false);
        
	        final ListView listSounds =  (ListView)rootView.findViewById(R.id.listSounds);
	        listSounds.setAdapter(soundAdapter);
		 return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		wakeLock.acquire();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		wakeLock.release();
	}
	
	/**
	 * An ArrayAdapter for sounds
	 *
	 */
	public static class SoundAdapter extends ArrayAdapter <Sound> {
		Activity activity;
		
		public SoundAdapter(Activity activity) {
			super(activity, android.R.layout.simple_list_item_1, Sounds.getInstance().getList());
			this.activity = activity;
		}
		
		@Override
		public int getPosition(Sound item) {
			// The sound's index in the current order, which is not its id.
			return super.getPosition(item);
		}
		
		@Override
		public View getView(int position, View row, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled. A reused row keeps its ViewHolder and gets fresh listeners and
			// values for the sound now at this position.
			if(row == null) {
				LayoutInflater inflater = activity.getLayoutInflater();
				row = inflater.inflate(R.layout.sound_item, null);
				holder = new ViewHolder(row);
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag(); 
			}
			
			Sound s = getItem(position);
			// setMediaPlayer attaches the listeners first, so the setChecked and setProgress calls
			// that follow fire them whenever the recycled row's state differs.
			holder.setMediaPlayer(s, activity);
			holder.setFavourite(s, activity);
			holder.populateFrom(s, activity);
			return(row);
		}
		
		public static class ViewHolder {
			public TextView soundName = null;
			public SeekBar volControl = null;
			public CheckBox soundControl =null;
			public CheckBox btnFavourite = null;
			public Sound sound = null;
			public SoundPlayer player = null;

			public ViewHolder(View row) {
				soundName = (TextView)row.findViewById(R.id.soundName);
				volControl = (SeekBar)row.findViewById(R.id.seekVolume);
				soundControl = (CheckBox)row.findViewById(R.id.chkPlay);
				btnFavourite = (CheckBox)row.findViewById(R.id.btnFavourite);
			}
			
			public void setFavourite(Sound s, Activity activity) {
				btnFavourite.setChecked(s.isFavourite());
			}
			
			public void setMediaPlayer(final Sound sound, final Activity activity) {
				player = sound.getPlayer();
				// Start/Stop checkbox listener 
				soundControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
						// A player that was disposed or reached completion is prepared again from
						// the sound's resource before use.
						if (!player.isPrepared()) {
							player.prepare(activity.getApplicationContext(), sound.getResource());
						}
						if (state) {
			 				player.setLooping(true);
			 				player.play();
	 					} else {
	 						// Unchecking releases the player entirely rather than pausing it.
	 						player.dispose();
	 					} 
					}
				});
				
				// Respond to changes in the volume control SeekBar
				volControl.setMax(100);
				// No progress is set here: the previous listener is still attached and would write
				// to the newly bound player. populateFrom applies the stored value.
				volControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) { }  
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) { } 
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						// Custom equation - adjusting scale so that lower volume has better granularity with a logarithmic curve
						float vol = (float)(1 - (Math.log(Math.max(1, 100 - progress)) / Math.log(100)));   
						player.setVolume(vol, vol);
						// The percentage is stored too, so play() can reapply it through
						// setPreVolume.
						player.setVolume(progress);
					}  
				});
				
				// Favourites checkbox listener 
				btnFavourite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
						// Binding a row sets the box to the sound's own state; only a change is saved.
						if (sound.isFavourite() == isChecked) {
							return;
						}
						sound.setFavourite(isChecked);
						// Persists the toggle, then reloads favourites and refills the adapter so
						// the rows reflect the new state.
						db.updateFavourite(sound.getId(), isChecked);
						// Update favourites
						Sounds.getInstance().setFavourites(db.getAllFavourites());
						soundAdapter.clear();
						ArrayList<Sound> sounds = Sounds.getInstance().getList();
						for(int i = 0; i < sounds.size(); i++){
							soundAdapter.add(sounds.get(i));
						}
						soundAdapter.notifyDataSetChanged();
	 				}
				});
			}
			
			public void populateFrom(Sound s, Activity activity) {
				soundName.setText(s.getName());
				soundControl.setChecked(s.getPlayer().isPlaying());
				volControl.setProgress(s.getPlayer().getVolume());
			}
		}
	}
}
