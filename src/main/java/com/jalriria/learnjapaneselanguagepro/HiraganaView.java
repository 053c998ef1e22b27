/*
 * Shows one hiragana character with its romaji and plays its sound. onCreate reads the character
 * index from the KANA_NUMBER extra and zips three parallel string arrays into a list of maps keyed
 * roomaji, kana and kanaraw. It then loads the sound named by the entry's kanaraw value into a
 * one-stream SoundPool, using the builder API on Android 5.0 and later. The speaker button gets a
 * SpeakerClickListener built with this activity, and onDestroy releases the pool.
 */
package com.jalriria.learnjapaneselanguagepro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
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

public class HiraganaView extends Activity {
	private String kanaChar, romaji;
	private String[] romajiList, hiraganaList, kanaRawList;
	private int kanaIndex;
	private HashMap kanaEntry;
	/**
	 * Raw list of HashMaps built in onCreate; entry i holds the values at index i of the roomaji,
	 * hiragana and kana_raw arrays.
	 */
	private ArrayList kanaList;
	private TextView kanaText, romajiText;
	private ImageView speakerButton;
	SoundPool soundPool;
	/**
	 * Id returned by SoundPool.load for the current character's sound; it only has meaning for the
	 * pool that produced it.
	 */
	int soundId;

	/**
	 * Path for versions before Lollipop, using the stream-type constructor; at most one stream
	 * plays at a time. kanaList and kanaIndex must already be set, because the sound is looked up
	 * by the entry's kanaraw name among the raw resources.
	 */
	private void loadSoundPool() {
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(this, getResources().getIdentifier(
				(String) ((HashMap) kanaList.get(kanaIndex)).get("kanaraw"),
				"raw", this.getPackageName()), 1);
	}

	/**
	 * Same load as loadSoundPool, but through SoundPool.Builder with media usage and speech
	 * content type, which needs API 21.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void loadSoundPoolApi21(){
		AudioAttributes aa = new AudioAttributes.Builder()
		.setUsage(AudioAttributes.USAGE_MEDIA)
		.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
		soundPool = new SoundPool.Builder()
		.setAudioAttributes(aa).setMaxStreams(1).build();
		soundId = soundPool.load(this, getResources().getIdentifier(
				(String) ((HashMap) kanaList.get(kanaIndex)).get("kanaraw"),
				"raw", this.getPackageName()), 1);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left,R.anim.slideout_right);
	}

	@Override
	protected void onDestroy() {
		// The pool holds native audio resources, so it is released before the superclass tears the
		// activity down.
		if (soundPool != null)
			soundPool.release();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// get the bundle with extra data
		Bundle extras = getIntent().getExtras();
		// Without extras, kanaIndex keeps its default 0 and the first character is shown; a
		// missing key in non-null extras also yields 0 from getInt.
		if (extras != null) {
			kanaIndex = extras.getInt("KANA_NUMBER");
		}

		romajiList =getResources().getStringArray(R.array.roomaji);
		hiraganaList =getResources().getStringArray(R.array.hiragana);
		kanaRawList =getResources().getStringArray(R.array.kana_raw);

		kanaList = new ArrayList();
		// The loop runs over romajiList's length, so the hiragana and kana_raw arrays must each
		// have at least that many entries, or indexing throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < romajiList.length; i++) {
			// creating new HashMap and add data to hashmap
			kanaEntry = new HashMap();
			kanaEntry.put("roomaji", romajiList[i]);
			kanaEntry.put("kana", hiraganaList[i]);
			kanaEntry.put("kanaraw", kanaRawList[i]);
			kanaList.add(kanaEntry);
		}
		// The sound is loaded only after kanaList exists, because both loaders read the entry at
		// kanaIndex.
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion < Build.VERSION_CODES.LOLLIPOP){
			loadSoundPool();
		}
		else if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP){
			loadSoundPoolApi21();
		}

		// kanaIndex must lie within kanaList, or get throws IndexOutOfBoundsException.
		kanaChar = (String) ((HashMap) this.kanaList.get(kanaIndex)).get("kana");
		romaji = (String) ((HashMap) this.kanaList.get(kanaIndex)).get("roomaji");

		setContentView(R.layout.alphabet_view);

		Toolbar toolbar = findViewById(R.id.actionBar);
		setActionBar(toolbar);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		kanaText = findViewById(R.id.tAlphabet);
		romajiText = findViewById(R.id.tRoman);
		speakerButton = findViewById(R.id.bSpeaker);

		kanaText.setText(kanaChar);
		romajiText.setText(romaji);
		speakerButton.setOnClickListener(new SpeakerClickListener(this));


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
				Intent intentS=new Intent(HiraganaView.this, SearchWord.class);
				startActivity(intentS);
				res = true;
				break;
			case R.id.action_settings:
				Intent intentsett=new Intent(HiraganaView.this, Settings.class);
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
