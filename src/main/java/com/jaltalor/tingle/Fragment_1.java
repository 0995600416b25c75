package com.jaltalor.tingle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment_1 extends Fragment {
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
        // Inflates the same aboutasmr layout as AboutASMR but does not set the HTML text into it.
        View rootView = inflater.inflate(R.layout.aboutasmr, container, false);
        return rootView;
    }
    
}
