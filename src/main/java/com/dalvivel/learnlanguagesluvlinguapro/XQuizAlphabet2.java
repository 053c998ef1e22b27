/*
 * Builds the questions as a whole group of 15 chart letters, taken from the number in the set
 * name. Each distinct sound file is loaded once, and load callbacks are counted in soundsLoaded.
 * When the count reaches the number of distinct files, onSoundsLoaded fades the intro and set name
 * and posts the first question. The answered flag gates taps: it is false only while a question
 * waits for its answer. A tap sets it, advances questionIndex and posts the next question after
 * 800 ms. Past the last letter, finishQuiz stores the score and shows the result dialog.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.listener.AlphabetQuizIntroHider;
import app.listener.AlphabetQuizSetNameHider;
import app.listener.XQuizAlphabet2LoadListener;
import app.listener.XQuizAlphabet2NextClick;
import app.listener.XQuizAlphabet2Runnable;
import app.util.AppUtils;
import app.util.ResourceHelper;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * Plays a letter of the set (intent_key_set_name "SETn": the n-th group of 15 letters of the
 * chart under key_qt) and asks which of four it was. The quiz starts once every sound is loaded;
 * at the end the best percent is kept in the list under key_qs at intent_key_set_no, and the
 * result dialog's button starts the set again.
 */
public class XQuizAlphabet2 extends Activity implements View.OnClickListener {

	public SharedPreferences prefs;
	public SoundPool soundPool;
	/**
	 * Keyed by sound file name, holding the pool id. Its size is the number of load callbacks
	 * expected.
	 */
	public HashMap<String, Integer> soundIds = new HashMap<String, Integer>();
	public int soundsLoaded;
	public AlertDialog resultDialog;
	public String[] letters, readings, sounds;
	public ArrayList<Integer> questions;
	public int setNo, questionIndex, right, wrong;
	/**
	 * Starts true, so taps before the first question are ignored.
	 */
	public boolean answered = true;
	public TextView tIntro, tSetName, tScore, tResult;
	public Button[] answers;
	public Random random = new Random();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.z_alp_quiz2);

		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		String quizType = prefs.getString(getString(R.string.key_qt), "hiragana");
		// Set number 3 is used when the intent carries none.
		setNo = getIntent().getIntExtra(getString(R.string.intent_key_set_no), 3);
		String setName = getIntent().getStringExtra(getString(R.string.intent_key_set_name));

		letters = ResourceHelper.getStringArrayByName(this, getResources(), quizType, "array", getResources());
		readings = getResources().getStringArray(R.array.roomaji);
		sounds = getResources().getStringArray(R.array.kana_raw);
		// "SET2" gives substring "2", group 1, so chart letters 15 to 29. The name must be "SET"
		// followed by digits, or parseInt throws.
		questions = XQuizAlphabet1.lettersOfSet(letters, Integer.parseInt(setName.substring(3)) - 1, 2);

		tIntro = findViewById(R.id.tIntro);
		tSetName = findViewById(R.id.tSetName);
		tScore = findViewById(R.id.tScore);
		tResult = findViewById(R.id.tResult);
		tSetName.setText(setName);
		answers = new Button[] { findViewById(R.id.bAnswer1), findViewById(R.id.bAnswer2),
				findViewById(R.id.bAnswer3), findViewById(R.id.bAnswer4) };
		for (Button b : answers)
			b.setOnClickListener(this);
		findViewById(R.id.bSound).setOnClickListener(this);

		// Each sound file of the set is loaded once; the quiz starts when all have loaded.
		soundPool = ResourceHelper.buildSoundPool(ResourceHelper.buildAudioAttributes(AudioAttributes.USAGE_MEDIA,
				AudioAttributes.CONTENT_TYPE_SPEECH), 1);
		soundPool.setOnLoadCompleteListener(new XQuizAlphabet2LoadListener(this));
		for (int letter : questions)
			if (!soundIds.containsKey(sounds[letter]))
				soundIds.put(sounds[letter], soundPool.load(this,
						getResources().getIdentifier(sounds[letter], "raw", getPackageName()), 1));
		// Here soundsLoaded is 0, so restartQuiz only shuffles and zeroes unless the set is empty.
		// In that case 0 >= 0 and the quiz ends at once.
		restartQuiz(this);
	}

	@Override
	public void onDestroy() {
		soundPool.release();
		super.onDestroy();
	}

	public static void onSoundsLoaded(XQuizAlphabet2 quiz) {
		quiz.soundsLoaded++;
		// Equality fires the start once, when the last distinct file reports.
		if (quiz.soundsLoaded == quiz.soundIds.size()) {
			quiz.tIntro.animate().alpha(0.0F).setDuration(500).setListener(new AlphabetQuizIntroHider(quiz));
			quiz.tSetName.animate().alpha(0.0F).setDuration(500).setListener(new AlphabetQuizSetNameHider(quiz));
			// Posted after the 500 ms fades, so the first question plays once the intro is gone.
			new Handler().postDelayed(new XQuizAlphabet2Runnable(quiz), 600);
		}
	}

	// Plays the next letter with four letters to pick from, or ends the set.
	public static void nextQuestion(XQuizAlphabet2 quiz) {
		quiz.tScore.setText("\u2713 " + quiz.right + "   \u2717 " + quiz.wrong);
		if (quiz.questionIndex >= quiz.questions.size()) {
			quiz.finishQuiz();
			return;
		}
		int letter = quiz.questions.get(quiz.questionIndex);
		ArrayList<Integer> choices = new ArrayList<Integer>();
		choices.add(letter);
		// Other letters of the set that do not sound the same.
		while (choices.size() < quiz.answers.length) {
			int other = quiz.questions.get(quiz.random.nextInt(quiz.questions.size()));
			boolean sameSound = false;
			for (int c : choices)
				sameSound = sameSound || quiz.readings[c].equals(quiz.readings[other]);
			if (!sameSound)
				choices.add(other);
		}
		Collections.shuffle(choices, quiz.random);
		for (int i = 0; i < quiz.answers.length; i++)
			quiz.answers[i].setText(quiz.letters[choices.get(i)]);
		// Cleared before playing, so answer and sound taps count only from here on.
		quiz.answered = false;
		quiz.playLetter();
	}

	public final void playLetter() {
		int letter = questions.get(questionIndex);
		soundPool.play(soundIds.get(sounds[letter]), 1, 1, 0, 0, 1);
	}

	@Override
	public void onClick(View v) {
		if (answered)
			return;
		// The replay button is also blocked while answered is true, between questions.
		if (v.getId() == R.id.bSound) {
			playLetter();
			return;
		}
		int letter = questions.get(questionIndex);
		// A match compares letter text on the button with the current letter.
		if (((Button) v).getText().toString().equals(letters[letter])) {
			right++;
			tResult.setText(letters[letter] + " = " + readings[letter] + "  \u2713");
		} else {
			wrong++;
			tResult.setText(letters[letter] + " = " + readings[letter] + "  \u2717");
		}
		answered = true;
		questionIndex++;
		// The 800 ms delay leaves the result line visible before the next sound plays.
		new Handler().postDelayed(new XQuizAlphabet2Runnable(this), 800);
	}

	// Keeps the best percent at this row's place in the list the quiz menu shows.
	public final void finishQuiz() {
		// Integer percent: 13 right of 15 gives 86.
		int percent = right * 100 / questions.size();
		String key = prefs.getString(getString(R.string.key_qs), "0");
		prefs.edit().putString(key, AppUtils.mergeScore(prefs.getString(key, "0"), percent, setNo)).commit();

		View dView = getLayoutInflater().inflate(R.layout.d_alp_result, null);
		((TextView) dView.findViewById(R.id.tDialog)).setText(right + " / " + questions.size() + "\n" + percent + "%");
		dView.findViewById(R.id.bNext).setOnClickListener(new XQuizAlphabet2NextClick(this));
		resultDialog = ResourceHelper.createDialog(this);
		resultDialog.setView(dView);
		resultDialog.show();
	}

	// Starts the set again from a new order.
	public static void restartQuiz(XQuizAlphabet2 quiz) {
		// Shuffles the copy from lettersOfSet in place.
		Collections.shuffle(quiz.questions, quiz.random);
		quiz.questionIndex = 0;
		quiz.right = 0;
		quiz.wrong = 0;
		// Before all sounds load, onSoundsLoaded starts the first question instead.
		if (quiz.soundsLoaded >= quiz.soundIds.size())
			nextQuestion(quiz);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	public static AlertDialog getResultDialog(XQuizAlphabet2 quiz) {
		return quiz.resultDialog;
	}

	public static View getIntroText(XQuizAlphabet2 quiz) {
		return quiz.tIntro;
	}

	public static View getSetNameText(XQuizAlphabet2 quiz) {
		return quiz.tSetName;
	}
}
