/*
 * Gives the pager's about page its view: the aboutasmr layout, whose TextView shows the about_asmr
 * string after HTML parsing turns its tags into styled text.
 */
package com.jaltalor.tingle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AboutFragment extends Fragment {
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
        // Inflates the same aboutasmr layout as AboutASMR and sets the same HTML-parsed text into it.
        View rootView = inflater.inflate(R.layout.aboutasmr, container, false);
        ((TextView) rootView.findViewById(R.id.aboutASMR)).setText(Html.fromHtml(getString(R.string.about_asmr)));
        return rootView;
    }
    
}
