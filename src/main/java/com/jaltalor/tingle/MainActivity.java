/*
 * Sets the layout, then fills its pager with page fragments and calls runAd; the adapter is
 * anonymous, so the page order lives only in getItem.
 */
package com.jaltalor.tingle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Launcher screen: the sounds list and the about page as the two pages of a ViewPager, with the
 * banner ad below them.
 */
public class MainActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter calls getItem only for a position it holds no fragment for
				// yet, and getCount keeps those positions to 0 and 1.
				return (position == 0) ? new SoundActivity() : new AboutFragment();
			}
			
			@Override
			public int getCount() {
				return 2;
			}
		});
		
		runAd();
	}
}
