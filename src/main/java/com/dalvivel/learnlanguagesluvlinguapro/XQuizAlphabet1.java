/*
 * Runs a four-choice reading quiz over the chart indexes that lettersOfSet picks, shuffled into
 * questions and walked by questionIndex. showQuestion and onClick alternate. Each answer tap
 * scores the current index, advances it and draws the next question at once. When the index passes
 * the end, finishQuiz stores the score and hides the buttons. A loading dialog opens at start and
 * is closed by a runnable posted one second later, while the first question is already drawn
 * beneath it.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.listener.XQuizAlphabet1DismissRunnable;
import app.util.AppUtils;
import app.util.ResourceHelper;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Shows a letter of the script under key_qt and asks for its reading among four. The menu row
 * (intent_key_set_no) picks the letters: each group of four rows covers 15 letters of the
 * chart; its rows 0 and 1 take the first 8 and the other 7, row 2 all 15 (row 3 is the
 * listening quiz). At the end the percent right is kept, if best, in the list under key_qs.
 */
public class XQuizAlphabet1 extends Activity implements View.OnClickListener {

	public SharedPreferences prefs;
	public AlertDialog loadingDialog;
	public String[] letters, readings;
	public ArrayList<Integer> questions;
	public int setNo, questionIndex, right, wrong;
	public TextView tLetter, tScore, tResult;
	public Button[] answers;
	public Random random = new Random();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.z_alp_quiz1);

		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		String quizType = prefs.getString(getString(R.string.key_qt), "hiragana");
		setNo = getIntent().getIntExtra(getString(R.string.intent_key_set_no), 0);

		letters = ResourceHelper.getStringArrayByName(this, getResources(), quizType, "array", getResources());
		readings = getResources().getStringArray(R.array.roomaji);
		// setNo 6 gives group 1, part 2: all 15 letters of the second group.
		questions = lettersOfSet(letters, setNo / 4, setNo % 4);
		Collections.shuffle(questions, random);

		tLetter = findViewById(R.id.tLetter);
		tScore = findViewById(R.id.tScore);
		tResult = findViewById(R.id.tResult);
		answers = new Button[] { findViewById(R.id.bAnswer1), findViewById(R.id.bAnswer2),
				findViewById(R.id.bAnswer3), findViewById(R.id.bAnswer4) };
		for (Button b : answers)
			b.setOnClickListener(this);

		loadingDialog = ResourceHelper.createDialog(this);
		loadingDialog.setMessage(getString(R.string.alp_loading));
		loadingDialog.show();
		new Handler().postDelayed(new XQuizAlphabet1DismissRunnable(this), 1000);

		showQuestion();
	}

	/**
	 * Chart indexes (blank cells skipped) of one menu row: group of 15 letters, part 0 = its first
	 * 8, part 1 = the rest, any other part = all of them.
	 */
	public static ArrayList<Integer> lettersOfSet(String[] letters, int group, int part) {
		ArrayList<Integer> all = new ArrayList<Integer>();
		for (int i = 0; i < letters.length; i++)
			if (letters[i].length() > 0)
				all.add(i);
		// Example for group 1, part 1: first = 15 and last = 30, then first becomes 23, giving
		// list entries 23 to 29 (7 letters). The min calls clamp to the list, so a group past the
		// end gives an empty list.
		int first = Math.min(group * 15, all.size());
		int last = Math.min(first + 15, all.size());
		if (part == 0)
			last = Math.min(first + 8, last);
		else if (part == 1)
			first = Math.min(first + 8, last);
		// A copy, so shuffling it leaves the chart order alone.
		return new ArrayList<Integer>(all.subList(first, last));
	}

	public final void showQuestion() {
		tScore.setText("\u2713 " + right + "   \u2717 " + wrong);
		if (questionIndex >= questions.size()) {
			finishQuiz();
			return;
		}
		int letter = questions.get(questionIndex);
		tLetter.setText(letters[letter]);

		// The right reading on a random button, three other readings of the chart on the rest.
		ArrayList<String> choices = new ArrayList<String>();
		choices.add(readings[letter]);
		// Redraws until three distinct non-empty readings differ from the right one. The reading
		// array must hold at least four such values or the loop never ends.
		while (choices.size() < answers.length) {
			String other = readings[random.nextInt(readings.length)];
			if (other.length() > 0 && !choices.contains(other))
				choices.add(other);
		}
		Collections.shuffle(choices, random);
		for (int i = 0; i < answers.length; i++)
			answers[i].setText(choices.get(i));
	}

	@Override
	public void onClick(View v) {
		// Taps after the last question do nothing.
		if (questionIndex >= questions.size())
			return;
		int letter = questions.get(questionIndex);
		// The four choices are distinct, so only the button showing the right reading matches.
		if (((Button) v).getText().toString().equals(readings[letter])) {
			right++;
			tResult.setText(letters[letter] + " = " + readings[letter] + "  \u2713");
		} else {
			wrong++;
			tResult.setText(letters[letter] + " = " + readings[letter] + "  \u2717");
		}
		questionIndex++;
		showQuestion();
	}

	// Keeps the best percent at this row's place in the list the quiz menu shows.
	public final void finishQuiz() {
		// Integer percent, truncated: 7 right of 8 gives 87.
		int percent = right * 100 / questions.size();
		// key_qs holds the name of another preference key, and the score list is stored under that
		// name. commit writes it before returning.
		String key = prefs.getString(getString(R.string.key_qs), "0");
		prefs.edit().putString(key, AppUtils.mergeScore(prefs.getString(key, "0"), percent, setNo)).commit();
		tLetter.setText(percent + "%");
		for (Button b : answers)
			b.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	public static AlertDialog getLoadingDialog(XQuizAlphabet1 quiz) {
		return quiz.loadingDialog;
	}
}
