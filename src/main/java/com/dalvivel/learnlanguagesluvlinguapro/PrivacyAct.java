/*
 * Shows the privacy layout as its own screen and slides back out to the left when Back closes it.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.os.Bundle;

import com.jalriria.learnjapaneselanguagepro.R;

/**
 * Privacy screen, opened by the home screen's privacy icon: shows the app's privacy text; Back
 * returns to the home screen.
 */
public class PrivacyAct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacy);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The slide is set after Back has finished the screen.
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
}
