package com.google.ads;

/**
 * Stand-in for the ad service's request: it only takes the test devices it is given.
 */
public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";
	
	/**
	 * Ignores the device; the real AdRequest records it as a test device.
	 */
	public void addTestDevice(String device) {
	}
}
