/*
 * Runs a short spelling round. Rows of the greetings1 set are loaded and shuffled, and each word
 * is built letter by letter from a small grid of choices. nextWord picks a row, showLetters
 * redraws the offer and moves past a finished word, and onItemClick scores each tap and calls
 * showLetters again. The three form a loop that ends in endGame. Shared fields carry the state:
 * guessed is the index of the next letter to find, misses counts wrong taps on the current word,
 * and wordCount counts finished words and also indexes words.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import app.util.AppUtils;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * Bat words game. The bat gets the letter the player taps: each word shown by its meaning is spelt
 * from the letters on offer, two on easy (GAME_TYPE 1), three on normal, four on hard. A right
 * letter scores ten times GAME_TYPE, a word spelt with no wrong tap earns a star. After five words
 * the result is left in prefs for BatWIntro.
 */
public class BatWordsX extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Upper bound on words per game; fewer loaded rows end the game sooner.
	 */
	public static final int GAME_LENGTH = 5;

	public SharedPreferences prefs;
	public ArrayList<HashMap<String, String>> words;
	public String language, wordKey, word;
	public int gameType, guessed, score, wordCount, starCount, misses;
	public TextView tClue, tWord, tScore;
	/**
	 * The letters on offer, in the order the grid shows them.
	 */
	public ArrayList<String> letters = new ArrayList<String>();
	public ArrayList<String> allLetters = new ArrayList<String>();
	public ArrayAdapter<String> adapter;
	public Random random = new Random();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		language = prefs.getString(getString(R.string.sp_keylang), "en");
		gameType = getIntent().getIntExtra("GAME_TYPE", 1);
		// Words come from the "ph" attribute when the app uses phonetics, else from the attribute
		// named by app_language.
		wordKey = getString(R.string.uses_phonetics).equals("yes") ? "ph" : getString(R.string.app_language);

		// The greetings1 rows of zgre_1 or zgre_2, chosen by the language group, so "ja" reads
		// zgre_1.
		words = AppUtils.loadQuizData(this, "zgre_" + AppUtils.getLanguageIndex(language), "greetings1");
		// Shuffled once, so each game takes its first words in a new order.
		Collections.shuffle(words);
		// The letters that do not fit are drawn from all the words' letters.
		for (HashMap<String, String> row : words)
			for (String letter : row.get(wordKey).split(""))
				if (!letter.equals(" ") && !allLetters.contains(letter))
					allLetters.add(letter);

		setContentView(R.layout.lay_batwords);
		tClue = findViewById(R.id.tClue);
		tWord = findViewById(R.id.tWord);
		tScore = findViewById(R.id.tScore);
		GridView gridView = findViewById(R.id.gridView);
		// One column per offered letter, so all choices sit in one row; GAME_TYPE 2 shows three
		// letters.
		gridView.setNumColumns(gameType + 1);
		// The adapter wraps the letters list itself, so showLetters edits that list and then calls
		// notifyDataSetChanged.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, letters);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		nextWord();
	}

	public final void nextWord() {
		// With 3 rows the game ends after 3 words; with none it ends at once.
		if (wordCount == Math.min(GAME_LENGTH, words.size())) {
			endGame();
			return;
		}
		HashMap<String, String> row = words.get(wordCount);
		word = row.get(wordKey);
		// The clue is the row's attribute for the user's language, the meaning of the word being
		// spelt.
		tClue.setText(row.get(language));
		guessed = 0;
		misses = 0;
		showLetters();
	}

	// Shows the word so far and offers its next letter among others; a finished word moves on.
	public final void showLetters() {
		// Spaces are skipped and never offered. For "go on" with guessed at 2, guessed moves to 3,
		// "go " is shown and 'o' is offered.
		while (guessed < word.length() && word.charAt(guessed) == ' ')
			guessed++;
		tScore.setText("SCORE: " + score + "   STARS: " + starCount);
		// A finished word counts as spelt, earns a star only with zero misses, and the next word
		// is set up.
		if (guessed == word.length()) {
			wordCount++;
			if (misses == 0)
				starCount++;
			nextWord();
			return;
		}
		tWord.setText(word.substring(0, guessed));
		letters.clear();
		// The right letter is always offered; the rest are distinct random picks from allLetters.
		letters.add(word.substring(guessed, guessed + 1));
		while (letters.size() < gameType + 1) {
			String letter = allLetters.get(random.nextInt(allLetters.size()));
			if (!letters.contains(letter))
				letters.add(letter);
		}
		// Shuffled so the right letter's place changes from one offer to the next.
		Collections.shuffle(letters);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int p, long i) {
		// A tap that lands after the game has ended changes nothing
		if (isFinishing())
			return;
		// p is the tapped cell, which indexes letters in the order the adapter shows them.
		if (letters.get(p).equals(word.substring(guessed, guessed + 1))) {
			guessed++;
			// On normal (2), each right letter adds 20, so "hello" spelt with no wrong tap scores
			// 100 and a star.
			score = score + 10 * gameType;
		} else {
			misses++;
		}
		// It runs after a wrong tap too, so a fresh set of letters is drawn each time.
		showLetters();
	}

	public final void endGame() {
		// Results go to prefs_string under fixed keys; commit writes them before finish, so the
		// screen that comes next can read them.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("GAME_SCORE", score);
		editor.putInt("GAME_WORDS", wordCount);
		editor.putInt("GAME_STARS", starCount);
		editor.putBoolean("FINISHED", true);
		editor.commit();
		finish();
	}
}
