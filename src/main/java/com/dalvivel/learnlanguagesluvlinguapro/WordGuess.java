/*
 * Picks one word by a saved counter, offers its distinct letters in a shuffled grid, and moves a
 * cursor, guessed, one position forward for each right tap, with showWord redrawing the word after
 * each move. A dialog with the instructions opens at start and a second one when the cursor
 * reaches the end. endGame raises and stores the counter for the current set, so the next game
 * starts on the next row. The dialogs are kept in fields that the static helpers hand out.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import app.listener.WordGuessDismisser;
import app.listener.WordGuessReturnToMenuClick;

import app.util.AppUtils;
import app.util.ResourceHelper;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Word guess game. The clue is a word in the user's language; the player spells it (set "1" in
 * its phonetic spelling, set "2" in the app language's script) by tapping its letters in order.
 * A finished word adds one to sp_keypgw (set "1") or sp_keypgw2 (set "2"), and that count picks
 * the next word.
 */
public class WordGuess extends Activity implements AdapterView.OnItemClickListener {

	public SharedPreferences prefs;
	public AlertDialog dialog, resultDialog;

	/**
	 * countKey is the preference holding how many words of this set are done; word is the text to
	 * spell.
	 */
	public String language, quizSet, countKey, word;
	/**
	 * guessed is how many leading characters of word are already shown, spaces included.
	 */
	public int wordCount, guessed;
	public TextView tWord;
	/**
	 * Distinct letters of word in the order the grid shows them; a grid position is an index into
	 * this list.
	 */
	public ArrayList<String> letters = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The same preference file the quizzes read their settings from.
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		language = prefs.getString(getString(R.string.sp_keylang), "en");
		quizSet = prefs.getString(getString(R.string.key_qt), "1");
		// Only "2" uses the second counter; any other set value uses sp_keypgw.
		countKey = getString(quizSet.equals("2") ? R.string.sp_keypgw2 : R.string.sp_keypgw);
		wordCount = prefs.getInt(countKey, 0);

		ArrayList<HashMap<String, String>> words = AppUtils.loadQuizData(this, "zgre_" + AppUtils.getLanguageIndex(language), "greetings1");
		// The counter wraps around the data, e.g. with 20 rows a count of 23 picks row 3.
		HashMap<String, String> row = words.get(wordCount % words.size());
		// Only set "1" spells the reading, and only when the app uses phonetics; otherwise the
		// word is in the app's own script.
		word = row.get(quizSet.equals("1") && getString(R.string.uses_phonetics).equals("yes") ? "ph" : getString(R.string.app_language));

		setContentView(R.layout.lay_wordguess);
		((TextView) findViewById(R.id.tClue)).setText(row.get(language));
		tWord = findViewById(R.id.tWord);
		// Also moves guessed past any leading spaces before the first tap.
		showWord();

		// Each letter of the word is offered once, in a shuffled order.
		for (String letter : word.split(""))
			if (!letter.equals(" ") && !letters.contains(letter))
				letters.add(letter);
		// Example: "hello" offers h, e, l and o once each; a repeated letter is tapped again for
		// each place it fills.
		Collections.shuffle(letters);
		GridView gridView = findViewById(R.id.gridView);
		// The adapter reads the letters list, so the grid positions match indexes into it.
		gridView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, letters));
		gridView.setOnItemClickListener(this);

		// The instructions dialog is kept so its OK listener can reach and close it.
		dialog = showDialog(getString(R.string.wg_instructions), new WordGuessDismisser(this));
	}

	// Spaces are given; the letters not yet guessed show as underscores.
	public final void showWord() {
		// Example "good day": after four right taps guessed is 4, the loop moves it past the space
		// to 5, and the word shows as "good ___".
		while (guessed < word.length() && word.charAt(guessed) == ' ')
			guessed++;
		// The guessed part is shown as written, the rest as underscores with the spaces kept.
		StringBuilder shown = new StringBuilder(word.substring(0, guessed));
		for (int i = guessed; i < word.length(); i++)
			shown.append(word.charAt(i) == ' ' ? " " : "_");
		tWord.setText(shown);
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int p, long i) {
		// Only the word's next letter counts; any other tap leaves the word as it is.
		if (guessed < word.length() && letters.get(p).equals(word.substring(guessed, guessed + 1))) {
			guessed++;
			showWord();
			if (guessed == word.length())
				resultDialog = showDialog(getString(R.string.wg_done) + "\n\n" + word, new WordGuessReturnToMenuClick(this));
		}
	}

	/**
	 * Builds, shows and returns a dialog with the given text whose only way out is the OK button's
	 * listener.
	 */
	public final AlertDialog showDialog(String text, View.OnClickListener listener) {
		View view = getLayoutInflater().inflate(R.layout.d_wordguess, null);
		((TextView) view.findViewById(R.id.tDialog)).setText(text);
		AlertDialog d = ResourceHelper.createDialog(this);
		// Back and outside taps cannot close it, so only OK ends it.
		d.setCancelable(false);
		d.setView(view);
		d.show();
		// The listener is attached after show; the view is already inflated, so the button exists.
		view.findViewById(R.id.bOk).setOnClickListener(listener);
		return d;
	}

	public static AlertDialog getDialog(WordGuess guess) {
		return guess.dialog;
	}

	public static AlertDialog getResultDialog(WordGuess guess) {
		return guess.resultDialog;
	}

	// The finished word is counted.
	public static void endGame(WordGuess guess) {
		guess.wordCount++;
		// commit writes at once, so a new game started right after reads the raised count.
		guess.prefs.edit().putInt(guess.countKey, guess.wordCount).commit();
	}

	public static void returnToMenu(WordGuess guess) {
		guess.finish();
	}
}
