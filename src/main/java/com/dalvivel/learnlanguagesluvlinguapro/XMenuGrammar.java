/*
 * Rebuilds the grammar menu on every resume from two parallel lists: menuItems for what
 * GrammarRowAdapter draws, and targets for the intent each row opens. addRow appends to both, so
 * list position i always maps to targets.get(i). Subclasses change the leading rows by overriding
 * addQuizRows. The phrase quiz row and one row per topic title follow, and phraseRow records where
 * the phrase row landed. Taps on rows from 5 show the purchase prompt unless premium is "yes";
 * other taps start the row's intent.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.listener.BuyProOkListener;
import app.listener.GrammarRowAdapter;
import app.listener.MenuItemData;
import app.util.AppUtils;
import app.util.ResourceHelper;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;

/**
 * Grammar menu: the Japanese grammar quiz, the phrase quiz and the grammar topics, each with its
 * stored percent. Rows from 5 on are locked unless premium is "yes", as GrammarRowAdapter shows.
 */
public class XMenuGrammar extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	public SharedPreferences prefs;
	public String language, appLanguage, premium;
	public ArrayList<MenuItemData> menuItems;
	public ArrayList<Intent> targets;
	/**
	 * Index of the phrase quiz row. It depends on how many rows addQuizRows added: 1 here, so the
	 * row is 1.
	 */
	public int phraseRow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The content view is set in onResume, not here, so percentages saved by a quiz show when
		// the user comes back.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void onResume() {
		super.onResume();
		appLanguage = getString(R.string.app_language);
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		language = prefs.getString(getString(R.string.sp_keylang), "en");
		premium = getString(R.string.is_premium);
		// The build flag wins unless it is "no". Then the stored purchase flag decides, defaulting
		// to "no".
		if (premium.equals("no")) premium = prefs.getString(getString(R.string.i_premium), "no");

		menuItems = new ArrayList<MenuItemData>();
		targets = new ArrayList<Intent>();
		// Must run after both lists are new and before phraseRow is taken from targets.size().
		addQuizRows();

		String phraseTitle = getString(R.string.phrase_quiz_title);
		Intent phrase = new Intent(this, XMenuQuizPhrase.class);
		phrase.putExtra("GRAMMAR_TYPE", "phrase_quiz");
		phrase.putExtra("GRAMMAR_TITLE", phraseTitle);
		// Taken before addRow, so it equals the index the phrase row gets.
		phraseRow = targets.size();
		// A phrase list never saved gives "0" and shows "0%".
		addRow(phraseTitle, average(prefs.getString(getString(R.string.sp_keyphq), "0")), phrase);

		// Topic titles follow the user's language where XQuizGrammar has them, else English.
		int titlesId = getResources().getIdentifier("g_titles_" + language, "array", getPackageName());
		String[] titles = getResources().getStringArray(titlesId != 0 ? titlesId : R.array.g_titles_en);
		// The returned list needs at least titles.length entries, since one is read per title.
		ArrayList<String> scores = AppUtils.getChecks(titles.length, prefs.getString(getString(R.string.sp_keygqx), "0"));
		for (int i = 0; i < titles.length; i++) {
			// The set number passed is the topic index i.
			addRow(titles[i], scores.get(i), new Intent(this, XQuizGrammar.class).putExtra(getString(R.string.intent_key_set_no), i));
		}

		setContentView(R.layout.list_menu);
		((TextView) findViewById(R.id.tTitle)).setText(prefs.getString(getString(R.string.i_title_grammar), "Grammar"));
		ListView listView = findViewById(R.id.listView);
		listView.setAdapter(new GrammarRowAdapter(this, menuItems, premium,
				prefs.getBoolean(getString(R.string.sp_lgelayout), false), appLanguage));
		listView.setOnItemClickListener(this);
		findViewById(R.id.iGoBack).setOnClickListener(this);
		findViewById(R.id.iAchievements).setOnClickListener(this);
		findViewById(R.id.iFavorites).setOnClickListener(this);
		findViewById(R.id.iSettings).setOnClickListener(this);
	}

	/** The rows before the phrase quiz: here the Japanese grammar quiz. */
	public void addQuizRows() {
		String stored = AppUtils.getChecks(1, prefs.getString(getString(R.string.sp_keygq), "0")).get(0);
		addRow(getString(R.string.grammar_ja_title), stored, new Intent(this, XQuizGrammarJA.class));
	}

	/**
	 * Appends one row to each list together, which keeps menuItems and targets the same length.
	 */
	public final void addRow(String title, String percent, Intent target) {
		MenuItemData item = new MenuItemData();
		item.name = title;
		item.percentDisplay = percent + "%";
		item.setPercent(percent);
		menuItems.add(item);
		targets.add(target);
	}

	/** The mean of a comma list of percentages, e.g. "100,50,0" gives "50". */
	public static String average(String csv) {
		String[] parts = csv.split(",");
		int sum = 0;
		for (String part : parts) {
			try {
				sum += Integer.parseInt(part.trim());
			} catch (NumberFormatException e) {
			}
		}
		// Integer division truncates: "50,25" gives "37". A non-numeric part adds nothing but
		// still counts, so "100,x" gives "50". An empty string splits to one empty part and gives
		// "0".
		return String.valueOf(sum / parts.length);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Here rows 0 to 4 (grammar quiz, phrase quiz, first three topics) are open to everyone.
		if (position >= 5 && !premium.equals("yes")) {
			new BuyProOkListener(this).onClick(view);
			return;
		}
		// The phrase menu keeps its percentages under the key named by key_qs.
		if (position == phraseRow) {
			// The quiz reads the name of its score key from key_qs, so that name is stored just
			// before the phrase menu starts.
			ResourceHelper.saveString(prefs, getString(R.string.key_qs), getString(R.string.sp_keyphq));
		}
		startActivity(targets.get(position));
		overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	@Override
	public void onClick(View v) {
		// The listener is registered only on these four views, so any other id falls through.
		switch (v.getId()) {
		case R.id.iGoBack:
			onBackPressed();
			break;
		case R.id.iAchievements:
			ResourceHelper.startActivityWithTransition(this, GameAchievements.class, R.anim.slidein_right, R.anim.slideout_left);
			break;
		case R.id.iFavorites:
			ResourceHelper.startActivityWithTransition(this, FavsView.class, R.anim.slidein_right, R.anim.slideout_left);
			break;
		case R.id.iSettings:
			ResourceHelper.startActivityWithTransition(this, Settings.class, R.anim.slidein_right, R.anim.slideout_left);
			break;
		}
	}
}
