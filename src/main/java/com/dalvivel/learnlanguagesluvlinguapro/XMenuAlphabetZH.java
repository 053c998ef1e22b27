/*
 * Fills a five-column grid, built in code with no layout file, with one cell per entry of the
 * pinyin array. It has no click handling and keeps no state.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.jalriria.learnjapaneselanguagepro.R;

/**
 * Chart of the pinyin initials and finals, opened from the home grid on Chinese builds.
 */
public class XMenuAlphabetZH extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GridView grid = new GridView(this);
		grid.setNumColumns(5);
		grid.setAdapter(new ArrayAdapter<String>(this, R.layout.z_alp_cell, getResources().getStringArray(R.array.pinyin)));
		setContentView(grid);
	}
}
