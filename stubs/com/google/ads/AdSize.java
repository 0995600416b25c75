package com.google.ads;

/**
 * Stand-in for the ad service's banner size: only the standard banner, 50 dp high.
 */
public class AdSize {
	/**
	 * Height only; the real BANNER is also 320 dp wide.
	 */
	public static final AdSize BANNER = new AdSize(50);
	
	final int height;
	
	private AdSize(int height) {
		this.height = height;
	}
}
