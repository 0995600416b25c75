package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad service's banner view (the service is not rebuilt here): a plain grey box of
 * the banner's height that reads "Ad". loadAd fetches nothing and destroy has nothing to release.
 */
public class AdView extends TextView {
	
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
		setHeight((int) (size.height * activity.getResources().getDisplayMetrics().density));
	}
	
	/**
	 * Fetches nothing, unlike the real AdView, which requests an ad and shows it.
	 */
	public void loadAd(AdRequest request) {
	}
	
	public void destroy() {
	}
}
