/*
 * Loads one kanji set as a list of maps read by key: text under k, reading under rd, answer text
 * under en, sound file under sf. Each distinct sound file is loaded once. The answer buttons stay
 * disabled until the load callbacks, counted in soundsLoaded, reach the number of distinct files.
 * Then onSoundsLoaded fades the intro texts, and resetQuiz shuffles the list and shows the first
 * question. showQuestion and onClick then alternate with no delay. Past the last kanji, finishQuiz
 * disables the buttons, stores the score and opens the result dialog.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.listener.KanjiSetNameHider;
import app.listener.KanjiIntroHider;
import app.listener.KanjiDismissAndReset;
import app.listener.KanjiLoadCompleteListener;
import app.listener.KanjiLoadingHider;
import app.listener.KanjiSoundLoadListener;
import app.util.AppUtils;
import app.util.ResourceHelper;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * Kanji quiz of one set (intent_key_set_name "SETn" of the kanji_quiz data): each kanji is shown
 * and heard, and its meaning picked among four. It starts once the set's sounds are loaded; at
 * the end the best percent is kept in the list under key_qs at intent_key_set_no, and the dialog
 * button starts the set again.
 */
public class XQuizAlphabetKanji extends Activity implements View.OnClickListener {

	public SharedPreferences prefs;
	public SoundPool soundPool;
	/**
	 * Keyed by sound file name, holding the pool id. Its size is the number of load callbacks
	 * expected.
	 */
	public HashMap<String, Integer> soundIds = new HashMap<String, Integer>();
	public int soundsLoaded;
	public AlertDialog dialog;
	public ArrayList<HashMap<String, String>> kanji;
	public int setNo, questionIndex, right, wrong;
	public TextView tIntro, tSetName, tLoading, tKanji, tScore, tResult;
	public Button[] answers;
	public Random random = new Random();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.z_alp_quiz_kanji);

		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		// The index in the menu's score list where this set's percent is kept.
		setNo = getIntent().getIntExtra(getString(R.string.intent_key_set_no), 0);
		String setName = getIntent().getStringExtra(getString(R.string.intent_key_set_name));
		// The set name is passed through unchanged, e.g. "SET3".
		kanji = AppUtils.loadQuizData(this, "kanji_quiz", setName);

		tIntro = findViewById(R.id.tIntro);
		tSetName = findViewById(R.id.tSetName);
		tLoading = findViewById(R.id.tLoading);
		tKanji = findViewById(R.id.tKanji);
		tScore = findViewById(R.id.tScore);
		tResult = findViewById(R.id.tResult);
		tSetName.setText(setName);
		answers = new Button[] { findViewById(R.id.bAnswer1), findViewById(R.id.bAnswer2),
				findViewById(R.id.bAnswer3), findViewById(R.id.bAnswer4) };
		for (Button b : answers)
			b.setOnClickListener(this);
		findViewById(R.id.bSound).setOnClickListener(this);

		// Below Lollipop the SoundPool constructor is used. Both paths allow a single stream.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			soundPool.setOnLoadCompleteListener(new KanjiLoadCompleteListener(this));
		} else {
			soundPool = ResourceHelper.buildSoundPool(ResourceHelper.buildAudioAttributes(AudioAttributes.USAGE_MEDIA,
					AudioAttributes.CONTENT_TYPE_SPEECH), 1);
			soundPool.setOnLoadCompleteListener(new KanjiSoundLoadListener(this));
		}
		for (HashMap<String, String> k : kanji)
			if (!soundIds.containsKey(k.get("sf")))
				soundIds.put(k.get("sf"), soundPool.load(this,
						getResources().getIdentifier(k.get("sf"), "raw", getPackageName()), 1));
		// Buttons stay disabled until every sound has loaded.
		setAnswersShown(false);
	}

	@Override
	public void onDestroy() {
		soundPool.release();
		super.onDestroy();
	}

	/**
	 * Enables or disables the buttons; their visibility never changes.
	 */
	public final void setAnswersShown(boolean shown) {
		for (Button b : answers)
			b.setEnabled(shown);
	}

	public static void onSoundsLoaded(XQuizAlphabetKanji quiz) {
		quiz.soundsLoaded++;
		if (quiz.soundsLoaded == quiz.soundIds.size()) {
			quiz.tIntro.animate().alpha(0.0F).setDuration(500).setListener(new KanjiIntroHider(quiz));
			quiz.tSetName.animate().alpha(0.0F).setDuration(500).setListener(new KanjiSetNameHider(quiz));
			quiz.tLoading.animate().alpha(0.0F).setDuration(500).setListener(new KanjiLoadingHider(quiz));
			// Starts at once, while the 500 ms fades are still running.
			resetQuiz(quiz);
		}
	}

	// Starts the set from a new order.
	public static void resetQuiz(XQuizAlphabetKanji quiz) {
		// The list itself is shuffled, so both the question order and the order of the choice pool
		// change.
		Collections.shuffle(quiz.kanji, quiz.random);
		quiz.questionIndex = 0;
		quiz.right = 0;
		quiz.wrong = 0;
		quiz.tResult.setText("");
		quiz.showQuestion();
	}

	// Shows and plays the next kanji with four meanings of the set, or ends the set.
	public final void showQuestion() {
		tScore.setText("\u2713 " + right + "   \u2717 " + wrong);
		if (questionIndex >= kanji.size()) {
			finishQuiz();
			return;
		}
		HashMap<String, String> k = kanji.get(questionIndex);
		tKanji.setText(k.get("k"));
		ArrayList<String> choices = new ArrayList<String>();
		// Every meaning in the set is collected, shuffled, the right one removed and then
		// reinserted at a random index 0 to 3. The first four become the buttons. The set needs at
		// least four kanji. remove drops only the first equal entry, so a repeated meaning can
		// still show twice.
		for (HashMap<String, String> other : kanji)
			choices.add(other.get("en"));
		Collections.shuffle(choices, random);
		choices.remove(k.get("en"));
		choices.add(random.nextInt(answers.length), k.get("en"));
		for (int i = 0; i < answers.length; i++)
			answers[i].setText(choices.get(i));
		// Enabled again only now, after the first load or the dialog reset.
		setAnswersShown(true);
		playKanji();
	}

	public final void playKanji() {
		soundPool.play(soundIds.get(kanji.get(questionIndex).get("sf")), 1, 1, 0, 0, 1);
	}

	@Override
	public void onClick(View v) {
		// Taps after the last kanji do nothing.
		if (questionIndex >= kanji.size())
			return;
		if (v.getId() == R.id.bSound) {
			playKanji();
			return;
		}
		HashMap<String, String> k = kanji.get(questionIndex);
		// A match compares meaning text, so any button with the same meaning counts as right.
		if (((Button) v).getText().toString().equals(k.get("en"))) {
			right++;
			tResult.setText(k.get("k") + " " + k.get("rd") + " = " + k.get("en") + "  \u2713");
		} else {
			wrong++;
			tResult.setText(k.get("k") + " " + k.get("rd") + " = " + k.get("en") + "  \u2717");
		}
		questionIndex++;
		showQuestion();
	}

	// Keeps the best percent at this row's place in the list the quiz menu shows.
	public final void finishQuiz() {
		setAnswersShown(false);
		// Integer percent: 9 right of 12 gives 75.
		int percent = right * 100 / kanji.size();
		String key = prefs.getString(getString(R.string.key_qs), "0");
		// key_qs holds the name of the preference key under which the score list is stored.
		prefs.edit().putString(key, AppUtils.mergeScore(prefs.getString(key, "0"), percent, setNo)).commit();

		View dView = getLayoutInflater().inflate(R.layout.d_alp_result, null);
		((TextView) dView.findViewById(R.id.tDialog)).setText(right + " / " + kanji.size() + "\n" + percent + "%");
		dView.findViewById(R.id.bNext).setOnClickListener(new KanjiDismissAndReset(this));
		dialog = ResourceHelper.createDialog(this);
		dialog.setView(dView);
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	public static View getIntroText(XQuizAlphabetKanji quiz) {
		return quiz.tIntro;
	}

	public static View getSetNameText(XQuizAlphabetKanji quiz) {
		return quiz.tSetName;
	}

	public static View getLoadingText(XQuizAlphabetKanji quiz) {
		return quiz.tLoading;
	}

	public static AlertDialog getDialog(XQuizAlphabetKanji quiz) {
		return quiz.dialog;
	}
}
