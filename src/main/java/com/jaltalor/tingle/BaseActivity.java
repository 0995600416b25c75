/*
 * Base for the app's screens. It supplies the shared action-bar menu, an optional banner ad, and a
 * helper that swaps the screen for a video player. runAd must run after a layout containing
 * adLayout is set, because it looks that view up; onDestroy then destroys the banner it created.
 * Menu choices open another screen, return to MainActivity, or stop every sound through the Sounds
 * singleton and redraw any sound list on screen.
 */
package com.jaltalor.tingle;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class BaseActivity extends ActionBarActivity {
	
	private final String TAG = "Base Activity";
	private AdView adView;
	public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	
	public void runAd() {
		adView = new AdView(this, AdSize.BANNER, AD_UNIT_ID);
		
		// findViewById gives null when the current layout lacks adLayout, and the addView below
		// would then throw, so call this only after setContentView.
		LinearLayout layout = (LinearLayout) findViewById(R.id.adLayout);
		
		// Add the adView to it
		layout.addView(adView);
		
		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest();
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		adView.loadAd(adRequest);
	}
	
	@Override
	protected void onDestroy() {
		// The banner's view is released with the screen that ran it.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Each handled item reports true; only unmatched ids take the parent's result.
    	boolean result = true;
    	Intent openNew = null;
    	
        switch (item.getItemId()) {
        case android.R.id.home:
            openNew = new Intent(getApplicationContext(), MainActivity.class);
			// With CLEAR_TOP, if MainActivity is already in the task, the screens above it are
			// closed rather than a new copy being stacked.
			openNew.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(openNew);
            break;
        case R.id.menu_timer:
            openNew = new Intent(getApplicationContext(), TimerActivity.class);
            startActivity(openNew);
            break;
        case R.id.menu_stop_sounds:
        	Sounds.getInstance().disposeAll();
        	ListView listSounds =  (ListView)findViewById(R.id.listSounds);
        	// Only a screen that shows the sound list has this view; other screens just get the
        	// toast.
        	if(listSounds != null) {
	        	listSounds.refreshDrawableState();
	        	listSounds.invalidate();
	        	listSounds.invalidateViews();
        	}

        	Toast.makeText(getApplicationContext(), "Stopped all sounds", Toast.LENGTH_SHORT).show();
        	break;
        case R.id.menu_contact:
        	openNew = new Intent(getApplicationContext(), ContactActivity.class);
			startActivity(openNew);
            break;
        case R.id.menu_about:
        	openNew = new Intent(getApplicationContext(), AboutASMR.class);
			startActivity(openNew);
            break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
        }
        return result;
    }
    
    public void videoPlayer(String path, boolean autoplay) {
    	Window window = getWindow();
    	window.setFormat(PixelFormat.TRANSLUCENT); // This makes the background for the video show up
		VideoView videoHolder = new VideoView(this);
		videoHolder.setMediaController(new MediaController(this));
		Uri video = Uri.parse(path);
		videoHolder.setVideoURI(video);
		// Replaces the whole layout, so earlier views such as adLayout stop being shown.
		setContentView(videoHolder);
		videoHolder.requestFocus();
		if(autoplay) {
			videoHolder.start();
		}
    }
}
