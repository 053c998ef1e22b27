/*
 * Lists the phrases of one phrase-book set, each with a sound and a favourite flag. onCreate loads
 * the phrases named by the intent, marks those whose app-language text is already in the
 * favourites database, and binds SetListAdapter. onResume loads one sound per phrase into a new
 * pool that onPause releases. The static helpers act by row position, changing selectedPosition,
 * playing a sound or writing the favourites database. phrases, soundIds and favoriteFlags all
 * share one index per phrase.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.listener.FavoriteItem;
import app.listener.FavoritesDb;
import app.listener.LanguageSetsBackClick;
import app.listener.LanguageSetsSelectListener;
import app.listener.LanguageSetsToggleListener;
import app.util.AppUtils;
import app.util.ResourceHelper;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Phrase book page for one set: the set's phrases in the user's language. A tap selects a phrase,
 * shows it in the app language and plays it; the toggle keeps it in the favourites or takes it out.
 */
public class LanguageSets extends Activity {

	public SharedPreferences prefs;
	public String languageKey, appLanguage, usesPhonetics, xmlFile, setName;
	public boolean usesRomanization;
	public int setNo;
	/**
	 * -1 means no row is selected, so every answer line stays hidden.
	 */
	public int selectedPosition = -1;
	public ArrayList<HashMap<String, String>> phrases;
	/**
	 * One "1" or "0" per phrase, in the same order as phrases.
	 */
	public List<String> favoriteFlags;
	/**
	 * The sound id for each phrase; 0 means no raw resource was found for its "sf" name.
	 */
	public int[] soundIds;
	public SoundPool soundPool;
	public SetListAdapter adapter;

	public static List<String> getFavoriteFlags(LanguageSets sets) {
		return sets.favoriteFlags;
	}

	public static void selectPhrase(LanguageSets sets, int position) {
		sets.selectedPosition = position;
		// Redrawing the list moves the shown answer to the new row.
		sets.adapter.notifyDataSetChanged();
	}

	public static void playPhrase(LanguageSets sets, int position) {
		// Nothing plays while the pool is released or when the phrase has no sound.
		if (sets.soundPool != null && sets.soundIds[position] != 0) {
			sets.soundPool.play(sets.soundIds[position], 1, 1, 0, 0, 1);
		}
	}

	/** Keeps the phrase in the favourites, as FlashCards saves a card. */
	public static void addFavorite(LanguageSets sets, int position) {
		HashMap<String, String> phrase = sets.phrases.get(position);
		try {
			FavoritesDb favoritesDb = new FavoritesDb(sets);
			favoritesDb.open();
			// The app-language text stored here is what removeFavorite and onCreate match on; the
			// ja2 field is stored only when the app language is ja.
			favoritesDb.insert("favorites", "no_id", "no", "no_extra", phrase.get("en"), phrase.get(sets.appLanguage), sets.appLanguage.equals("ja") ? phrase.get("ja2") : "no_appLang2", "no_applang3", phrase.get("ph"), phrase.get(sets.languageKey), "no_image", phrase.get("sf"));
			favoritesDb.db.close();
		} catch (SQLiteException se) {}
	}

	public static void removeFavorite(LanguageSets sets, int position) {
		try {
			FavoritesDb favoritesDb = new FavoritesDb(sets);
			favoritesDb.open();
			// Deletion matches by the phrase's app-language text.
			favoritesDb.delete("favorites", sets.phrases.get(position).get(sets.appLanguage));
			favoritesDb.db.close();
		} catch (SQLiteException se) {}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		languageKey = prefs.getString(getString(R.string.sp_keylang), "en");
		appLanguage = getString(R.string.app_language);
		usesPhonetics = getString(R.string.uses_phonetics);
		// Romanization stays false unless the build uses phonetics.
		if (usesPhonetics.equals("yes")) {usesRomanization = prefs.getBoolean(getString(R.string.sp_keyro), false);}

		Bundle extras = getIntent().getExtras();
		xmlFile = extras.getString(getString(R.string.intent_key_xml_file));
		setName = extras.getString(getString(R.string.intent_key_set_name));
		setNo = extras.getInt(getString(R.string.intent_key_set_no));

		// The set key is its name without spaces, lowercased, so "At Home" becomes "athome".
		phrases = AppUtils.loadQuizData(this, xmlFile, setName.replace(" ", "").toLowerCase());
		soundIds = new int[phrases.size()];

		// A phrase already among the favourites starts with its flag on.
		ArrayList<FavoriteItem> favorites = null;
		try {
			FavoritesDb favoritesDb = new FavoritesDb(this);
			favoritesDb.open();
			favorites = favoritesDb.getFavorites();
			favoritesDb.db.close();
		} catch (SQLiteException se) {}
		favoriteFlags = new ArrayList<String>();
		for (int i = 0; i < phrases.size(); i++) {
			String flag = "0";
			// If the database could not be read, every flag stays "0".
			if (favorites != null) {
				for (int f = 0; f < favorites.size(); f++) {
					// Matching is by app-language text, and each phrase is checked against every
					// favourite.
					if (phrases.get(i).get(appLanguage).equals(favorites.get(f).text)) {flag = "1";}
				}
			}
			favoriteFlags.add(flag);
		}

		setContentView(R.layout.lay_lsets);
		((TextView) findViewById(R.id.tTitle)).setText(setName);
		findViewById(R.id.iGoBack).setOnClickListener(new LanguageSetsBackClick(this));
		adapter = new SetListAdapter(this);
		((ListView) findViewById(R.id.listView1)).setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		soundPool = ResourceHelper.buildSoundPool(ResourceHelper.buildAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 1);
		// Sounds are reloaded on every resume because onPause releases the pool; soundIds keeps
		// its length and its entries are overwritten.
		for (int i = 0; i < phrases.size(); i++) {
			int resId = getResources().getIdentifier(phrases.get(i).get("sf"), "raw", getPackageName());
			if (resId != 0) {soundIds[i] = soundPool.load(this, resId, 1);}
		}
		// The hardware volume keys then adjust the media stream these sounds play on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void onPause() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	/**
	 * One row per phrase: the user-language text, the app-language text with its phonetics on the
	 * selected row, and the favourite toggle.
	 */
	public static class SetListAdapter extends BaseAdapter {

		public final LanguageSets languageSets;

		public SetListAdapter(LanguageSets languageSets) {
			this.languageSets = languageSets;
		}

		@Override
		public int getCount() {
			return languageSets.phrases.size();
		}

		@Override
		public Object getItem(int position) {
			return languageSets.phrases.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every field below is set on each call, including hiding the
			// answer on unselected rows.
			if (convertView == null) {
				convertView = ((LayoutInflater) languageSets.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_lsets, null);
			}
			HashMap<String, String> phrase = languageSets.phrases.get(position);
			TextView tPhrase = convertView.findViewById(R.id.tPhrase);
			TextView tAnswer = convertView.findViewById(R.id.tAnswer);
			ImageView bToggle = convertView.findViewById(R.id.bToggle);
			tPhrase.setText(phrase.get(languageSets.languageKey));
			if (position == languageSets.selectedPosition) {
				String answer = phrase.get(languageSets.appLanguage);
				// Phonetics go under the answer unless romanization is turned on.
				if (languageSets.usesPhonetics.equals("yes") && !languageSets.usesRomanization) {answer = answer + "\n" + phrase.get("ph");}
				tAnswer.setText(answer);
				tAnswer.setVisibility(View.VISIBLE);
			} else {
				tAnswer.setVisibility(View.GONE);
			}
			bToggle.setBackgroundResource(languageSets.favoriteFlags.get(position).equals("1") ? R.drawable.a_circle_p : R.drawable.a_circle_o);
			// New listeners are made on each binding, so a recycled row always acts on its current
			// position.
			convertView.setOnClickListener(new LanguageSetsSelectListener(this, position));
			bToggle.setOnClickListener(new LanguageSetsToggleListener(this, position));
			return convertView;
		}
	}
}
