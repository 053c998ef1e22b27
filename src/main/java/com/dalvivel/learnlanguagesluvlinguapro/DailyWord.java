/*
 * Displays the daily word kept in shared preferences: four text fields, a picture looked up by
 * drawable name, and a sound looked up by raw resource name, which plays once the pool reports it
 * loaded.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.listener.DailyWordSoundLoadedListener;
import app.util.ResourceHelper;

import com.jalriria.learnjapaneselanguagepro.R;

/**
 * Opened from the daily word notification: shows the word DailyWordJobTask stored in
 * "prefs_string" with its picture, and plays its sound once the sound pool has loaded it.
 */
public class DailyWord extends Activity {

	public SoundPool soundPool;
	public int soundId;

	public static void onSoundLoaded(DailyWord dailyWord) {
		// Plays at full volume on both channels, with priority 1, no loop and normal rate.
		dailyWord.soundPool.play(dailyWord.soundId, 1f, 1f, 1, 0, 1f);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daily_word);
		SharedPreferences prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		((TextView) findViewById(R.id.tWordA)).setText(prefs.getString("DAILY_WORD_A", ""));
		((TextView) findViewById(R.id.tWordP)).setText(prefs.getString("DAILY_WORD_P", ""));
		((TextView) findViewById(R.id.tWordU)).setText(prefs.getString("DAILY_WORD_U", ""));
		((TextView) findViewById(R.id.tWordE)).setText(prefs.getString("DAILY_WORD_E", ""));
		ResourceHelper.setImageByName(this, getResources(), prefs.getString("DAILY_PIC", ""), "drawable",
				(ImageView) findViewById(R.id.iPicture));
		soundPool = ResourceHelper.buildSoundPool(ResourceHelper.buildAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 1);
		// The listener is set before load so that the completion callback cannot arrive before it
		// is registered.
		soundPool.setOnLoadCompleteListener(new DailyWordSoundLoadedListener(this));
		soundId = soundPool.load(this, getResources().getIdentifier(prefs.getString("DAILY_RAW", ""), "raw", getPackageName()), 1);
	}

	@Override
	protected void onDestroy() {
		// The pool is built once in onCreate, so it is released only here, when the screen is
		// destroyed.
		soundPool.release();
		super.onDestroy();
	}
}
