/*
 * Runs a multiple-choice phrase quiz for one menu set. onCreate reads the set number from the
 * intent, loads and shuffles that set's phrases, prepares two sounds and a short loading dialog,
 * then shows the first phrase. Each choice click scores the pick, appends to three history
 * strings, and schedules a sound and nextQuestion. nextQuestion and showQuestion loop until every
 * phrase has been asked. Then the percent is merged into the stored list and the results step is
 * scheduled. The static accessors expose the fields to the helper runnables and listeners that
 * receive this activity.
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
import android.widget.ImageView;
import android.widget.TextView;

import app.listener.XQuizPhraseDismissRunnable;
import app.listener.XQuizPhraseNextClick;
import app.listener.XQuizPhraseNextRunnable;
import app.listener.XQuizPhraseResultsRunnable;
import app.listener.XQuizPhraseSoundRunnable;
import app.util.AppUtils;
import app.util.ResourceHelper;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Phrase quiz over one set of the phrase menu: each phrase's English meaning with three phrases
 * to choose from. At the end the percent is kept in the phrase menu's list and the answers screen
 * opens.
 */
public class XQuizPhrase extends Activity implements View.OnClickListener {

	public SharedPreferences prefs;
	/**
	 * scoreKey is itself read from preferences, so if key_qs is unset the scores are stored under
	 * the key "0".
	 */
	public String setNoKey, scoreKey, grammarType, appLanguage;
	public int setNo, index, rightCount, percent;
	public boolean soundOn;
	public ArrayList<HashMap<String, String>> phrases;
	public String question, answer;
	/**
	 * Run histories in which each entry is followed by ",,". For example, the answers string is
	 * "dog,,cat,," after two questions.
	 */
	public String questions = "", corrects = "", answers = "";
	public long delay = 1200;

	public SoundPool soundPool;
	public int correctSound, wrongSound;
	public AlertDialog loadingDialog, resultDialog;

	public TextView tQuestion, tScore;
	public Button[] choices = new Button[3];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.z_phrase_quiz);

		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		// Stored as an off flag, so sound is on by default.
		soundOn = !prefs.getBoolean(getString(R.string.sp_key_sound_off), false);
		// The phrase menu reads its percentages under the key named by key_qs.
		scoreKey = prefs.getString(getString(R.string.key_qs), "0");
		appLanguage = getString(R.string.app_language);
		setNoKey = getString(R.string.intent_key_set_no);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without extras, setNo stays 0 and grammarType stays null, so the first menu set is
			// quizzed.
			setNo = extras.getInt(setNoKey, 0);
			grammarType = extras.getString("GRAMMAR_TYPE");
		}
		// Each menu row names the data set it quizzes.
		String set = AppUtils.loadList(this, "menu_phrase_sets").get(setNo).get("set");
		phrases = AppUtils.loadQuizData(this, "phrase_sets", set);
		Collections.shuffle(phrases);

		tQuestion = findViewById(R.id.tQuestion);
		tScore = findViewById(R.id.tScore);
		choices[0] = findViewById(R.id.buttonA);
		choices[1] = findViewById(R.id.buttonB);
		choices[2] = findViewById(R.id.buttonC);
		for (Button choice : choices) choice.setOnClickListener(this);
		findViewById(R.id.iGoBack).setOnClickListener(this);

		soundPool = ResourceHelper.buildSoundPool(ResourceHelper.buildAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 1);
		correctSound = soundPool.load(this, R.raw.a_correct, 1);
		// load returns sample ids, which are kept for later playback.
		wrongSound = soundPool.load(this, R.raw.a_wrong, 1);

		View row = getLayoutInflater().inflate(R.layout.d_toast, null);
		((TextView) row.findViewById(R.id.toast_text)).setText("Loading...");
		loadingDialog = ResourceHelper.createDialog(this);
		loadingDialog.setView(row);
		loadingDialog.show();
		// The loading dialog is dismissed after one second, while the first question below is
		// shown at once underneath it.
		new Handler().postDelayed(new XQuizPhraseDismissRunnable(this), 1000);

		nextQuestion(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iGoBack) {
			onBackPressed();
			return;
		}
		// All choices are disabled so only one pick per phrase is scored; showQuestion enables
		// them again.
		for (Button choice : choices) choice.setEnabled(false);
		String given = ((Button) v).getText().toString();
		boolean right = given.equals(answer);
		if (right) rightCount++;
		v.setBackgroundResource(right ? R.drawable.a_multi_o : R.drawable.a_multi_p);
		// Appended on every answer, right or wrong, so the three strings stay in step with one
		// entry per question.
		questions = questions + question + ",,";
		corrects = corrects + answer + ",,";
		answers = answers + given + ",,";
		// Shows right answers over the total, for example 3/10.
		tScore.setText(rightCount + "/" + phrases.size());
		index++;
		// The sound plays 200 ms after the tap and the next question after delay; index has
		// already been advanced for it.
		new Handler().postDelayed(new XQuizPhraseSoundRunnable(this, right), 200);
		new Handler().postDelayed(new XQuizPhraseNextRunnable(this), delay);
	}

	/** Shows the next phrase, or at the end keeps the percent and opens the answers screen. */
	public static void nextQuestion(XQuizPhrase quiz) {
		if (quiz.index < quiz.phrases.size()) {
			quiz.showQuestion();
			return;
		}
		// Integer percent. For example, 7 right of 9 gives 700 / 9 = 77.
		quiz.percent = quiz.rightCount * 100 / quiz.phrases.size();
		// Stored at this set's index. mergeScore keeps the best percent there and pads a shorter
		// list with zeros.
		String scores = AppUtils.mergeScore(quiz.prefs.getString(quiz.scoreKey, "0"), quiz.percent, quiz.setNo);
		quiz.prefs.edit().putString(quiz.scoreKey, scores).commit();
		// The results step waits for delay, so the last coloured choice is still seen.
		new Handler().postDelayed(new XQuizPhraseResultsRunnable(quiz), quiz.delay);
	}

	public final void showQuestion() {
		HashMap<String, String> phrase = phrases.get(index);
		question = phrase.get("en");
		answer = phrase.get(appLanguage);
		ArrayList<String> options = new ArrayList<String>();
		for (HashMap<String, String> other : phrases) {
			// Every other phrase whose app-language text differs from the answer is a candidate,
			// so text equal to the answer is never offered as a wrong choice.
			if (!other.get(appLanguage).equals(answer)) options.add(other.get(appLanguage));
		}
		Collections.shuffle(options);
		// Needs at least two candidates, otherwise subList throws. Two are kept and the answer is
		// added, then the list is shuffled again so the answer can sit on any button.
		options = new ArrayList<String>(options.subList(0, 2));
		options.add(answer);
		Collections.shuffle(options);
		tQuestion.setText(question);
		for (int i = 0; i < choices.length; i++) {
			choices[i].setText(options.get(i));
			choices[i].setBackgroundResource(R.drawable.a_multi_b);
			choices[i].setEnabled(true);
		}
	}

	/** Before the end, back shows the result so far; its next button returns to the menu. */
	@Override
	public void onBackPressed() {
		// Back never calls super, so it never leaves directly. After the last answer it does
		// nothing while the results step is pending.
		if (index >= phrases.size()) return;
		View row = getLayoutInflater().inflate(R.layout.d_answer, null);
		((ImageView) row.findViewById(R.id.iBunny)).setImageResource(R.drawable.i_bunnysml);
		// The prize image is chosen by the percent so far. For example, 4 of 8 gives 50, which the
		// tests map to a_prize_goldcup.
		ResourceHelper.setBackgroundByName(this, getResources(), AppUtils.prizeName(rightCount * 100 / phrases.size()), "drawable", (ImageView) row.findViewById(R.id.iPic));
		((TextView) row.findViewById(R.id.tAnswer)).setText(rightCount + "/" + phrases.size());
		resultDialog = ResourceHelper.createDialog(this);
		// Cancellable, so back closes it and the quiz carries on.
		resultDialog.setCancelable(true);
		resultDialog.setView(row);
		resultDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		resultDialog.show();
		row.findViewById(R.id.bNext).setOnClickListener(new XQuizPhraseNextClick(this));
	}

	@Override
	public void onDestroy() {
		if (soundPool != null) {
			soundPool.release();
			// Nulled so a second pass skips the release.
			soundPool = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
		if (resultDialog != null && resultDialog.isShowing()) resultDialog.dismiss();
		super.onPause();
	}

	public static void returnToMenu(XQuizPhrase quiz) {
		quiz.finish();
	}

	public static AlertDialog getLoadingDialog(XQuizPhrase quiz) {
		return quiz.loadingDialog;
	}

	public static AlertDialog getResultDialog(XQuizPhrase quiz) {
		return quiz.resultDialog;
	}

	/**
	 * Returns the percent, not rightCount; it stays 0 until nextQuestion reaches the end.
	 */
	public static int getScore(XQuizPhrase quiz) {
		return quiz.percent;
	}

	public static String getQuestions(XQuizPhrase quiz) {
		return quiz.questions;
	}

	public static String getCorrects(XQuizPhrase quiz) {
		return quiz.corrects;
	}

	public static String getAnswers(XQuizPhrase quiz) {
		return quiz.answers;
	}

	public static String getSetNoKey(XQuizPhrase quiz) {
		return quiz.setNoKey;
	}

	public static int getSetNo(XQuizPhrase quiz) {
		return quiz.setNo;
	}

	public static String getGrammarType(XQuizPhrase quiz) {
		return quiz.grammarType;
	}

	public static boolean isSoundOn(XQuizPhrase quiz) {
		return quiz.soundOn;
	}

	public static SoundPool getSoundPool(XQuizPhrase quiz) {
		return quiz.soundPool;
	}

	public static int getCorrectSound(XQuizPhrase quiz) {
		return quiz.correctSound;
	}

	public static int getWrongSound(XQuizPhrase quiz) {
		return quiz.wrongSound;
	}
}
