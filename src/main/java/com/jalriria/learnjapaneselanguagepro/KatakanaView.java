/*
 * Shows one katakana character with its romaji and plays its sound. onCreate turns three parallel
 * string arrays into a list of maps keyed "roomaji", "kana" and "kanaraw", takes the row chosen by
 * the KANA_NUMBER extra, and loads that row's raw sound into a one-stream SoundPool built by the
 * API-level-appropriate method. The speaker button's listener receives the activity, and the pool
 * is released in onDestroy. The options menu handles up navigation, share, email, settings, search
 * and rating.
 */
package com.jalriria.learnjapaneselanguagepro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;

public class KatakanaView extends Activity {
	private TextView kanaView, romajiView;
	private ImageView speakerButton;
	private String kanaText, romajiText;
	/**
	 * The three arrays are indexed together by row, so each must be at least as long as
	 * romajiArray.
	 */
	private String[] romajiArray, katakanaArray, kanaRawArray;
	private ArrayList kanaRows;
	private HashMap kanaRow;
	/**
	 * Stays 0 when no extras are passed, showing the first row.
	 */
	private int kanaIndex;
	SoundPool soundPool;
	int soundId;

	
	/**
	 * Pre-Lollipop path: one stream on the music stream; the sound file is found by the name in
	 * the row's "kanaraw" entry among raw resources.
	 */
	private void loadSoundLegacy(){
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(this, getResources().getIdentifier((String) ((HashMap) kanaRows.get(kanaIndex)).get("kanaraw"), "raw", getPackageName()), 1);
	}
	

	/**
	 * Lollipop and later: the same single-stream pool built with media usage and speech content
	 * type.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void loadSoundModern(){
			AudioAttributes attributes = new AudioAttributes.Builder()
			  .setUsage(AudioAttributes.USAGE_MEDIA)
			  .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
			  .build();
			soundPool = new SoundPool.Builder()
			  .setAudioAttributes(attributes)
			  .setMaxStreams(1)
			  .build();
			soundId = soundPool.load(this, getResources().getIdentifier((String) ((HashMap) kanaRows.get(kanaIndex)).get("kanaraw"), "raw", getPackageName()), 1);

	}
	
	
	@Override
	public void onBackPressed() {
		
	    super.onBackPressed();
	    overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	@Override
	protected void onDestroy() {
		// Frees the pool's native resources before the activity goes away.
		if (soundPool != null)
			soundPool.release();
		super.onDestroy();
	}


	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null){
			kanaIndex = extras.getInt("KANA_NUMBER");
		}

		romajiArray=getResources().getStringArray(R.array.roomaji);
		katakanaArray=getResources().getStringArray(R.array.katakana);
		kanaRawArray=getResources().getStringArray(R.array.kana_raw);
		kanaRows = new ArrayList();
		
		// Builds one map per row so the row for kanaIndex can be looked up by key.
		for (int i =0; i<romajiArray.length; i++){
			kanaRow = new HashMap();
			kanaRow.put("roomaji", romajiArray[i]);
			kanaRow.put("kana", katakanaArray[i]);
			kanaRow.put("kanaraw", kanaRawArray[i]);
			kanaRows.add(kanaRow);
		}
		int sdk = android.os.Build.VERSION.SDK_INT;
			// Picks the constructor or the builder by API level; the two branches together cover
			// every SDK value.
			if(sdk < Build.VERSION_CODES.LOLLIPOP) {
				loadSoundLegacy();
			}
			else if(sdk >= Build.VERSION_CODES.LOLLIPOP) { 
				loadSoundModern();
			}
	
		// Uses the same row as the sound, so text and audio match.
		kanaText = (String) ((HashMap) kanaRows.get(kanaIndex)).get("kana");
		romajiText = (String) ((HashMap) kanaRows.get(kanaIndex)).get("roomaji");

		// Views are looked up only after the layout and toolbar are set.
		setContentView(R.layout.alphabet_view);
		Toolbar toolbar = findViewById(R.id.actionBar);
		setActionBar(toolbar);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		kanaView = findViewById(R.id.tAlphabet);
		romajiView = findViewById(R.id.tRoman);
		speakerButton = findViewById(R.id.bSpeaker);

		kanaView.setText(kanaText);
		romajiView.setText(romajiText);
		
		speakerButton.setOnClickListener(new SpeakerClickListener2(KatakanaView.this));

	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		switch (id)
		{
		// The toolbar's up arrow behaves like back, including the slide animation.
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.action_share:
			String intentText = getResources().getString(R.string.share_app_text);
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, intentText);
			startActivity(Intent.createChooser(shareIntent,"SHARE"));
			return true;
		case R.id.action_email:
			String recipient = getResources().getString(R.string.app_email);
			String emailSubject = getResources().getString(R.string.email_subject);
			// A mailto URI limits the chooser to email apps, with the address and subject filled
			// in.
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
					"mailto", recipient, null));
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { recipient });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
			startActivity(Intent.createChooser(emailIntent, "EMAIL"));
			return true;
		case R.id.action_settings:
			startActivity(new Intent(this, Settings.class));
			return true;
		case R.id.action_search:
			startActivity(new Intent(this, SearchWord.class));
			return true;
		case R.id.action_rate_app:
			// Tries the store app's market URI first; if no activity handles it,
			// ActivityNotFoundException falls back to the web page.
			try {
			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			} catch (android.content.ActivityNotFoundException anfe) {
			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}


}
