/*
 * Shows the shared timer, lets the user set it with a 24-hour time picker, and starts or stops it.
 * Each time the screen is created it registers tick and finish callbacks on the shared Timer,
 * replacing earlier ones. A tick redraws the label. A finish stops every sound, sends the task to
 * the back and closes the screen.
 */
package com.jaltalor.tingle;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

public class TimerActivity extends Activity {

	Activity activity = null;
	TextView text = null;
	Sounds sounds = null;
	Timer timer;
	Button btnTimerSet;
	Button btnTimerStartStop;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_timer);
        sounds = Sounds.getInstance();
        this.text = (TextView) findViewById(R.id.txtTimer);
        
		btnTimerSet = (Button)findViewById(R.id.btnTimerSet);
		btnTimerStartStop = (Button)findViewById(R.id.btnTimerStartStop);

        timer = Timer.getInstance();
        
        // Restores the button label when the screen opens while the timer is already running.
        if (timer.isStarted()) {
        	btnTimerStartStop.setText("Stop");
        }
        
		text.setText(timer.getTimeFormatted());
		
		timer.setOnFinish(new Timer.OnFinish() {
			public void finish() {
				sounds.stopAll();
				activity.moveTaskToBack(true);
			    activity.finish();
			}
		});

		timer.setOnTick(new Timer.OnTick() {
			public void tick() {
				text.setText(timer.getTimeFormatted());				
			}
		});
		
		btnTimerSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TimePickerDialog mTimePicker;
				mTimePicker = new TimePickerDialog(TimerActivity.this, new TimePickerDialog.OnTimeSetListener() {
				   @Override
				   public void onTimeSet(TimePicker p, int h, int m) {
					   	// Setting a time cancels any running countdown, so the button goes back to
					   	// Start.
					   	timer.setStartTime(h, m);
					   	text.setText(timer.getTimeFormatted());
						btnTimerStartStop.setText("Start");
				   }
				}, 0, 30, true);
				mTimePicker.setTitle("Set Timer");
				mTimePicker.show();	
			}
		});
		
		btnTimerStartStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
					if (timer.isStarted()) {
						timer.stop();
						btnTimerStartStop.setText("Start");
					} else {
						// Restarting a stopped countdown would run its full length again, so it is
						// rebuilt from the milliseconds left. After a finish, getTime is 0 and the
						// last set length is used instead.
						if (timer.getTime() > 0) {
							timer.setStartTime(timer.getTime()); // resets to ms time left
							text.setText(timer.getTimeFormatted());
						}

						timer.start();
						btnTimerStartStop.setText("Stop");
					}				
				}
		});
		
    }
}
