/*
 * Shows a screen that renders the about_asmr string resource as HTML in a text view, with the
 * shared options menu inherited.
 */
package com.jaltalor.tingle;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class AboutASMR extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutasmr);
        
        TextView about = (TextView) findViewById(R.id.aboutASMR);
        about.setText(Html.fromHtml(getString(R.string.about_asmr)));
    }
}
