/*
 * Pages through help tips one at a time. onCreate reads the language code from the shared
 * preferences, loads the info_<code> string array, sizes the back and forward buttons to a twelfth
 * of the screen height and shows the first tip. onClick moves tipIndex by one within the array and
 * calls showTip, which sets the text, scrolls to the top and picks each button's background by
 * position.
 */
package com.jalriria.learnjapaneselanguagepro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toolbar;

public class Info extends Activity implements
View.OnClickListener {
	private TextView tipText;
	private ImageView backButton, forwardButton;
	private String[] tips;
	/**
	 * Index into tips; onClick keeps it between 0 and tips.length - 1.
	 */
	private int tipIndex = 0;
	SharedPreferences prefs;
	private String langKey, languageCode;
	private Typeface typeface;
	private String fontName;	
	private int screenHeight, iconSize;
	private ScrollView scrollView;
	
	

	/**
	 * The g drawable marks the button that cannot move further: back at the first tip and forward
	 * at the last. Any middle tip shows the o drawable on both. Scrolling to the top makes each
	 * new tip start at its first line, even if the previous one was scrolled down.
	 */
	private void showTip() {
		tipText.setText(tips[tipIndex]);
		scrollView.scrollTo(0, 0);
		if (tipIndex == 0) {
			backButton.setBackgroundResource(R.drawable.xicon_g);
			forwardButton.setBackgroundResource(R.drawable.xicon_o);
		} else if (tipIndex == tips.length - 1) {
			backButton.setBackgroundResource(R.drawable.xicon_o);
			forwardButton.setBackgroundResource(R.drawable.xicon_g);
		} else {
			backButton.setBackgroundResource(R.drawable.xicon_o);
			forwardButton.setBackgroundResource(R.drawable.xicon_o);
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left,R.anim.slideout_right);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bBack:
			// Presses at either end are ignored, so the index never leaves the array.
			if (tipIndex > 0) {
				tipIndex--;
				showTip();
			}
			break;
		case R.id.bForward:
			if (tipIndex < tips.length - 1) {
				tipIndex++;
				showTip();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		langKey = getResources().getString(R.string.sp_keylang);
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		// Same preference file and language key as GamesMenu; a missing value gives "0" and so
		// selects the info_0 array.
		languageCode = prefs.getString(langKey, "0");
		tips = getResources().getStringArray(
				getResources().getIdentifier("info_" + languageCode, "array", getPackageName()));
		fontName = getResources().getString(R.string.myfont);
		typeface = Typeface.createFromAsset(getAssets(), fontName);
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// Integer division: a 1920-pixel-high screen gives 160-pixel square buttons.
		iconSize = screenHeight / 12;
		setContentView(R.layout.info);
		scrollView = findViewById(R.id.scrollView);

		Toolbar toolbar = findViewById(R.id.actionBar);
		setActionBar(toolbar);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		backButton = findViewById(R.id.bBack);
		forwardButton = findViewById(R.id.bForward);

		tipText = findViewById(R.id.tTip);    
		tipText.setTypeface(typeface);

		// Both buttons are resized in place to iconSize squares through their existing layout
		// params.
		backButton.requestLayout();
		backButton.getLayoutParams().height = iconSize;
		backButton.getLayoutParams().width = iconSize;
		forwardButton.requestLayout();
		forwardButton.getLayoutParams().height = iconSize;
		forwardButton.getLayoutParams().width = iconSize;

		// showTip needs the text view, the scroll view, both buttons and tips, so it runs only
		// after all of them are set.
		showTip();

		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res = false;
		switch(item.getItemId()){
		case android.R.id.home:
				onBackPressed(); // when app icon is pressed - same as back button pressed
				res = true;
				break;
			case R.id.action_search:
				Intent intentS=new Intent(Info.this, SearchWord.class);
				startActivity(intentS);
				res = true;
				break;
			case R.id.action_settings:
				Intent intentsett=new Intent(Info.this, Settings.class);
				startActivity(intentsett);
				res = true;
				break;
			case R.id.action_share: 
				String shareBodyText = getResources().getString(R.string.share_app_text);
		        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		        shareIntent.setType("text/plain");
		       
		        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
		        startActivity(Intent.createChooser(shareIntent, "SHARE"));
		        res = true;
				break;
		       
			case R.id.action_email:
				String to = getResources().getString(R.string.app_email);
				String subject = getResources().getString(R.string.email_subject);

				Intent Email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
				                "mailto",to, null));
				Email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
				Email.putExtra(Intent.EXTRA_SUBJECT, subject);
				startActivity(Intent.createChooser(Email, "EMAIL"));
				res = true;
				break;
			case R.id.action_rate_app:
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				} catch (ActivityNotFoundException anf) {
					// Show Google Play link in web browser.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
				}
				res = true;
				break;
			default:
				res = super.onOptionsItemSelected(item);
				break;
			}
		return res;
	}

	

}
