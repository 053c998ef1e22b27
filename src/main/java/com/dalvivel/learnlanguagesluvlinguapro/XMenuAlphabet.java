/*
 * Shows a script chart whose content depends on the stored quiz type. For kana, it builds one grid
 * from the named letter array, paired index by index with the shared reading and sound arrays. For
 * kanji, it fills a set list and reloads a second grid from the kanji quiz data each time an
 * allowed row is tapped. The fields letters, readings and sounds always describe the grid now
 * shown, so showLetter reads them by grid position. Listener classes call back through the static
 * helpers. The sound pool exists only between onResume and onPause, so showLetter and
 * playLetterSound need a resumed activity.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.listener.AlphabetMenuItemListener;
import app.listener.AlphabetMenuSelectListener;
import app.listener.BuyProOkListener;
import app.listener.XMenuAlphabetActionClick;
import app.listener.XMenuAlphabetBackClick;
import app.listener.XMenuAlphabetCloseClick;
import app.listener.XMenuAlphabetDismissClick;
import app.listener.XMenuAlphabetDismisser;
import app.listener.XMenuAlphabetItemClick;
import app.listener.XMenuAlphabetLetterClick;
import app.listener.XMenuAlphabetLetterDialog;
import app.listener.XMenuAlphabetQuizClick;
import app.util.AppUtils;
import app.util.ResourceHelper;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Chart of the script stored under key_qt. Hiragana and katakana show one grid of letters and
 * readings (cells 26, 27, 55, 66 and 67 are blank; cells from 42 are locked unless unlocked is
 * "yes"). Kanji show the list of kanji sets (sets from 13 locked) and the grid of the chosen set.
 * A tap on a letter opens it large in a dialog whose button plays its sound.
 */
public class XMenuAlphabet extends Activity implements View.OnClickListener {

	public SharedPreferences prefs;
	public String quizType, unlocked, language;
	/**
	 * Parallel arrays: entry i of each belongs to cell i of the visible grid. For kana, readings
	 * and sounds must be at least as long as letters, since every letter index is read from them.
	 */
	public String[] letters, readings, sounds;
	/**
	 * Set by showLetter to the position of the letter now in the dialog.
	 */
	public int letterIndex;
	/**
	 * Pool id from the latest load in showLetter; playLetterSound plays this id.
	 */
	public int letterSoundId;
	/**
	 * Built in onResume and released and nulled in onPause.
	 */
	public SoundPool soundPool;
	/**
	 * dialog holds whichever of the letter dialog or the buy dialog was opened last; infoDialog
	 * holds only the info dialog. onPause dismisses both.
	 */
	public AlertDialog dialog, infoDialog;
	public GridView gLetters, gKanji;
	public ListView lvSets;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the platform rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.z_alphabet_menu);

		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		quizType = prefs.getString(getString(R.string.key_qt), "hiragana");
		language = prefs.getString(getString(R.string.sp_keylang), "en");
		// The build flag wins unless it is "no". Then the stored purchase flag decides, defaulting
		// to "no". For example, is_premium "yes" gives "yes" whatever the prefs hold.
		unlocked = getString(R.string.is_premium);
		if (unlocked.equals("no"))
			unlocked = prefs.getString(getString(R.string.i_premium), "no");

		TextView title = findViewById(R.id.tTitle);
		// The title resource is found by name, so quizType "katakana" needs a string named
		// alp_title_katakana.
		title.setText(ResourceHelper.getStringByName(this, getResources(), "alp_title_" + quizType, "string"));
		title.setOnClickListener(new XMenuAlphabetActionClick(this));
		findViewById(R.id.iGoBack).setOnClickListener(new XMenuAlphabetBackClick(this));
		findViewById(R.id.bInfo).setOnClickListener(this);
		findViewById(R.id.bQuiz).setOnClickListener(new XMenuAlphabetQuizClick(this));

		gLetters = findViewById(R.id.gLetters);
		lvSets = findViewById(R.id.lvSets);
		gKanji = findViewById(R.id.gKanji);

		if (quizType.equals("kanji")) {
			gLetters.setVisibility(View.GONE);
			// Rows 0 to 12 keep the open colour. Rows from 13 are coloured locked unless unlocked
			// is "yes".
			lvSets.setAdapter(chartAdapter(getResources().getStringArray(R.array.kanji_quiz_sets), 13));
			lvSets.setOnItemClickListener(new XMenuAlphabetItemClick(this));
			gKanji.setOnItemClickListener(new AlphabetMenuSelectListener(this));
			// SET1 fills the kanji grid before any set row is tapped.
			showKanjiSet(0);
		} else {
			lvSets.setVisibility(View.GONE);
			gKanji.setVisibility(View.GONE);
			// The letter array is looked up by the quiz type name, e.g. an array named hiragana.
			letters = ResourceHelper.getStringArrayByName(this, getResources(), quizType, "array", getResources());
			readings = getResources().getStringArray(R.array.roomaji);
			sounds = getResources().getStringArray(R.array.kana_raw);
			String[] cells = new String[letters.length];
			for (int i = 0; i < letters.length; i++)
				cells[i] = letters[i] + "\n" + readings[i];
			// With firstLocked 42, cell 41 is open and cell 42 is locked while unlocked is not
			// "yes".
			gLetters.setAdapter(chartAdapter(cells, 42));
			gLetters.setOnItemClickListener(new AlphabetMenuItemListener(this));
		}
	}

	// Cells from firstLocked on get the locked colour unless unlocked is "yes".
	public final ArrayAdapter<String> chartAdapter(String[] cells, final int firstLocked) {
		return new ArrayAdapter<String>(this, R.layout.z_alp_cell, cells) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView may hand back a recycled cell, so the background is set on both
				// branches every time. Otherwise a reused cell could keep the other colour.
				View cell = super.getView(position, convertView, parent);
				cell.setBackgroundResource(position >= firstLocked && !unlocked.equals("yes")
						? R.color.alp_locked : R.color.alp_open);
				return cell;
			}
		};
	}

	// The kanji of one set ("SET1" is row 0) from the data the kanji quiz uses.
	public final void showKanjiSet(int position) {
		// Row position 2 asks the kanji data for "SET3".
		ArrayList<HashMap<String, String>> set = AppUtils.loadQuizData(this, "kanji_quiz", "SET" + (position + 1));
		// The arrays are replaced, so later taps on the kanji grid read this set. Readings hold
		// the reading and the meaning on two lines, while the cell shows only the reading.
		letters = new String[set.size()];
		readings = new String[set.size()];
		sounds = new String[set.size()];
		String[] cells = new String[set.size()];
		for (int i = 0; i < set.size(); i++) {
			letters[i] = set.get(i).get("k");
			readings[i] = set.get(i).get("rd") + "\n" + set.get(i).get("en");
			sounds[i] = set.get(i).get("sf");
			cells[i] = letters[i] + "\n" + set.get(i).get("rd");
		}
		// A plain adapter: no cell inside a kanji set is coloured locked.
		gKanji.setAdapter(new ArrayAdapter<String>(this, R.layout.z_alp_cell, cells));
	}

	@Override
	public void onResume() {
		super.onResume();
		AudioAttributes audioAttributes = ResourceHelper.buildAudioAttributes(AudioAttributes.USAGE_MEDIA,
				AudioAttributes.CONTENT_TYPE_SPEECH);
		// A new pool, limited to one stream, is built on each resume because onPause releases the
		// old one.
		soundPool = ResourceHelper.buildSoundPool(audioAttributes, 1);
	}

	@Override
	public void onPause() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		if (infoDialog != null && infoDialog.isShowing())
			infoDialog.dismiss();
		// After this the pool is null until the next onResume; showLetter or playLetterSound
		// called in between would fail on it.
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		super.onPause();
	}

	// Opens the letter at position in the letter dialog and loads its sound.
	public final void showLetter(int position) {
		letterIndex = position;
		// SoundPool.load returns at once and decodes in the background, so a play straight after
		// it may be silent. Each call loads the sample again and gets a new id.
		letterSoundId = soundPool.load(this, getResources().getIdentifier(sounds[position], "raw", getPackageName()), 1);

		View dView = getLayoutInflater().inflate(R.layout.d_alp_letter, null);
		((TextView) dView.findViewById(R.id.tLetter)).setText(letters[position]);
		((TextView) dView.findViewById(R.id.tReading)).setText(readings[position]);

		XMenuAlphabetLetterDialog letterDialog = new XMenuAlphabetLetterDialog(this);
		letterDialog.setView(dView);
		dView.findViewById(R.id.bSound).setOnClickListener(new XMenuAlphabetLetterClick(letterDialog));
		dView.findViewById(R.id.bExit).setOnClickListener(new XMenuAlphabetCloseClick(this));
		// Stored so onPause can dismiss it and getDialog can return it.
		dialog = letterDialog;
		dialog.show();
	}

	public final void showBuyProDialog() {
		View dView = getLayoutInflater().inflate(R.layout.d_buypro1, null);
		// The dialog texts follow the user's language. For example, language "de" needs strings
		// d_pro_de and d_pro2_de.
		String resName = "d_pro_" + language;
		((TextView) dView.findViewById(R.id.tDialog)).setText(ResourceHelper.getStringByName(this, getResources(), resName, "string"));
		resName = "d_pro2_" + language;
		((TextView) dView.findViewById(R.id.tDialog2)).setText(ResourceHelper.getStringByName(this, getResources(), resName, "string"));
		ImageView bOk = dView.findViewById(R.id.bOk);
		ResourceHelper.setImageByName(this, getResources(), "mi_google_play_badge", "drawable", bOk);
		bOk.setOnClickListener(new BuyProOkListener(this));
		dView.findViewById(R.id.bExit).setOnClickListener(new XMenuAlphabetDismisser(this));
		// This reuses the dialog field, so it replaces any letter dialog reference.
		dialog = ResourceHelper.createDialog(this);
		dialog.setView(dView);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// The info button: what the chart shows and how to use it.
		View dView = getLayoutInflater().inflate(R.layout.d_alp_info, null);
		((TextView) dView.findViewById(R.id.tDialog)).setText(
				ResourceHelper.getStringByName(this, getResources(), "alp_info_" + quizType, "string"));
		dView.findViewById(R.id.bExit).setOnClickListener(new XMenuAlphabetDismissClick(this));
		// Kept apart from dialog, so opening info does not drop the reference to a letter or buy
		// dialog.
		infoDialog = ResourceHelper.createDialog(this);
		infoDialog.setView(dView);
		infoDialog.show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after super.onBackPressed so the closing slide runs in reverse of the opening one.
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	public static String getUnlocked(XMenuAlphabet menu) {
		return menu.unlocked;
	}

	public static void handleItemClick(XMenuAlphabet menu, int position) {
		menu.showLetter(position);
	}

	public static void handleLockedClick(XMenuAlphabet menu) {
		menu.showBuyProDialog();
	}

	public static void handleSelectClick(XMenuAlphabet menu, int position) {
		menu.showLetter(position);
	}

	// A kanji set row: rows from 13 need unlocked "yes", as in the kanji quiz menu.
	public static void onKanjiSetClick(XMenuAlphabet menu, int position) {
		// Row 12 opens SET13 for everyone. Row 13, which would be SET14, opens only with unlocked
		// "yes".
		if (position < 13 || menu.unlocked.equals("yes"))
			menu.showKanjiSet(position);
		else
			handleLockedClick(menu);
	}

	public static void goBack(XMenuAlphabet menu) {
		menu.onBackPressed();
	}

	public static AlertDialog getDialog(XMenuAlphabet menu) {
		return menu.dialog;
	}

	public static AlertDialog getInfoDialog(XMenuAlphabet menu) {
		return menu.infoDialog;
	}

	public static void playLetterSound(XMenuAlphabet menu) {
		// Plays the last loaded id at full volume on both channels, priority 0, with no loop and
		// at normal rate.
		menu.soundPool.play(menu.letterSoundId, 1, 1, 0, 0, 1);
	}
}
