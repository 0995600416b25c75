/*
 * Keeps one shared countdown, built on Android's CountDownTimer, that ticks once a second from a
 * start time of 30 minutes by default. ms holds the milliseconds left: each tick updates it and
 * finishing sets it to 0. The static OnTick and OnFinish callbacks let a screen redraw and react.
 * Changing the start time cancels the countdown and builds a new one.
 */
package com.jaltalor.tingle;

import android.os.CountDownTimer;

public class Timer {
	private static Timer timer = null;
	private CountDownTimer countdown = null;
	private boolean started = false;
	/**
	 * Static and set through setOnTick and setOnFinish, so the latest registration wins; both must
	 * be set before start, because tick and finish call them without a check.
	 */
	public static OnFinish timerOnFinish;
	public static OnTick timerOnTick;
	private long startTime = 1800000; // 30 minutes
	private final long interval = 1 * 1000;
	private long ms = startTime;
			
	protected Timer() {
		
	}
	
	public static Timer getInstance() {
		if (timer == null) {
			timer = new Timer(); 
		}
		return timer;
	}
	
	/**
	 * Unlike the hour and minute overload, this leaves ms untouched; callers pass the remaining
	 * time they want to resume from.
	 */
	public void setStartTime(long st) {
		stop();
		this.startTime = st;
		init();
	}
	
	/**
	 * A new CountDownTimer is needed after each change, because a countdown keeps the length it
	 * was built with.
	 */
	public void init() {
		countdown = new MyCountDown(startTime, interval);
	}
	
	public class MyCountDown extends CountDownTimer {

		public MyCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// The countdown is over: stopped, with no time left, so the set time shows again.
			started = false;
			ms = 0;
			timerOnFinish.finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			ms = millisUntilFinished;
			timerOnTick.tick();
		}
	}
	/**
	 * Builds the countdown if neither init nor setStartTime has run yet; the started flag makes a
	 * second start do nothing.
	 */
	public void start() {
		if (started==false) {
			if (countdown==null) {
				init();
			}
			countdown.start();
			this.started = true;
		}
	}
	
	public void stop() {
		if (started == true) {
			countdown.cancel();
			started = false;
		}
	}
	
	public void setStartTime(int hour, int minute) {
		stop();
		// Example: 1 h 30 min gives 3,600,000 + 1,800,000 = 5,400,000 ms.
		startTime = hour * 60 * 60 * 1000 + minute * 60 * 1000;
		ms = startTime;
		init();
	}
	
	public boolean isStarted() { return started; }
	
	/**
	 * Example: 3,725,000 ms gives 3725 s, 62 min and 1 h, then the remainders 5 s and 2 min, so
	 * "01 : 02 : 05". Hours are not wrapped, so 100 h or more shows three digits.
	 */
	public String formatTime(long millis) {
		long seconds = millis / 1000;
	    long minutes = seconds / 60;
	    long hours = minutes / 60;
 
	    seconds %= 60;
	    minutes %= 60;
	    
	    String sec = String.valueOf(seconds);
	    String min = String.valueOf(minutes);
	    String hour = String.valueOf(hours);
	    
	    if (seconds < 10) {
	    	sec = "0" + seconds;
	    } 

	    if (minutes < 10) {
	    	min = "0" + minutes;
	    } 

	    if (hours < 10) {
	    	hour = "0" + hours;
	    } 

	    return hour + " : " +  min + " : " + sec;
	}

	/**
	 * After a finish ms is 0, so the full start time is shown again instead of all zeros.
	 */
	public String getTimeFormatted() {
		if (ms <= 0)
			return formatTime(startTime);
		else 
			return formatTime(ms);
	}
	
	public long getTime() {
		return ms;
	}
	
	
	public interface OnFinish {
		public void finish();
	}
	
	public interface OnTick {
		public void tick();
	}
	public void setOnFinish(OnFinish callback) {
		timerOnFinish = callback;
	}

	public void setOnTick(OnTick callback) {
		timerOnTick = callback;
	}

}
