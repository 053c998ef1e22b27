/*
 * Runs a fill-in-the-blank grammar quiz in one activity. onCreate loads and shuffles the question
 * rows and wires the views, the next button fades out the intro, and each choice click goes
 * through checkAnswer. checkAnswer scores the pick and advances questionIndex. After delay it
 * either moves straight on or shows an answer popup whose next button continues. nextQuestion and
 * showQuestion form the loop: each round shows the row at questionIndex until the list is used up,
 * then the percent is stored through mergeScore. The fields are public, and the helper listeners
 * and runnables are all given this activity.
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
import android.widget.ImageView;
import android.widget.TextView;

import app.listener.GrammarQuizTitleHider;
import app.listener.GrammarQuizInfoHider;
import app.listener.GrammarQuizNextButtonHider;
import app.listener.XQuizGrammarJANextClick;
import app.listener.XQuizGrammarJANextQuestionRunnable;
import app.listener.XQuizGrammarJAShowRunnable;
import app.listener.XQuizGrammarJAStartRunnable;
import app.util.AppUtils;
import app.util.ResourceHelper;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/**
 * Japanese grammar quiz: an intro page, then one sentence per question with a blank to fill from
 * three choices. Each right answer adds 10; the percent is kept under sp_keygq.
 */
public class XQuizGrammarJA extends Activity implements View.OnClickListener {

	public SharedPreferences prefs;
	public String scoreKey;
	/** True when the answer popup is off (stored under sp_key_answers_off). */
	public boolean answersOff;
	public ArrayList<HashMap<String, String>> questions;
	/**
	 * questionIndex points at the next row to show. score rises by 10 per right answer, so a full
	 * run of n questions ends at 10n. percent is only set at the end.
	 */
	public int questionIndex, score, percent;
	public String answer;
	/**
	 * Milliseconds the coloured choice stays on screen before the popup or the next question
	 * appears.
	 */
	public long delay = 1200;

	public TextView tTitle, tInfo, tQuestion, tScore;
	public ImageView bNext, iGoBack;
	public Button[] choices = new Button[3];
	public AlertDialog answerDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.z_gram_quiz_ja);

		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		answersOff = prefs.getBoolean(getString(R.string.sp_key_answers_off), false);
		scoreKey = getString(R.string.sp_keygq);
		questions = AppUtils.loadList(this, "grammar_ja");
		// Shuffled once per launch, so the order differs each time while the index still walks
		// through every row once.
		Collections.shuffle(questions);

		iGoBack = findViewById(R.id.iGoBack);
		tTitle = findViewById(R.id.tTitle);
		tInfo = findViewById(R.id.tInfo);
		bNext = findViewById(R.id.bNext);
		tQuestion = findViewById(R.id.tQuestion);
		tScore = findViewById(R.id.tScore);
		choices[0] = findViewById(R.id.buttonA);
		choices[1] = findViewById(R.id.buttonB);
		choices[2] = findViewById(R.id.buttonC);

		iGoBack.setOnClickListener(this);
		bNext.setOnClickListener(this);
		for (Button choice : choices) choice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iGoBack:
			onBackPressed();
			return;
		case R.id.bNext:
			// The intro fades out; the first question follows once it is gone.
			bNext.setEnabled(false);
			tTitle.animate().alpha(0.0f).setDuration(500).setListener(new GrammarQuizTitleHider(this));
			tInfo.animate().alpha(0.0f).setDuration(500).setListener(new GrammarQuizInfoHider(this));
			bNext.animate().alpha(0.0f).setDuration(500).setListener(new GrammarQuizNextButtonHider(this));
			// 600 ms is just past the 500 ms fades, so the start step lands after the intro views
			// have faded out.
			new Handler().postDelayed(new XQuizGrammarJAStartRunnable(this), 600);
			return;
		default:
			// Every other view given this listener is one of the three choice buttons, so the cast
			// holds.
			checkAnswer((Button) v);
		}
	}

	public final void checkAnswer(Button chosen) {
		// All choices are disabled first, so a second tap cannot score the same question again.
		for (Button choice : choices) choice.setEnabled(false);
		// Compared by button text, so a distractor spelled the same as the answer also counts as
		// right.
		boolean right = chosen.getText().toString().equals(answer);
		if (right) score += 10;
		chosen.setBackgroundResource(right ? R.drawable.a_multi_o : R.drawable.a_multi_p);
		tScore.setText(String.valueOf(score));
		// Advanced before the next step is scheduled, so nextQuestion reads the following row, or
		// finishes once the index equals the list size.
		questionIndex++;

		if (answersOff) {
			new Handler().postDelayed(new XQuizGrammarJANextQuestionRunnable(this), delay);
			return;
		}
		View row = getLayoutInflater().inflate(R.layout.d_answer, null);
		((ImageView) row.findViewById(R.id.iBunny)).setImageResource(right ? R.drawable.i_bunnysml : R.drawable.i_bunnysad);
		ImageView picView = row.findViewById(R.id.iPic);
		// Zero size hides the picture slot, which this quiz leaves empty.
		picView.getLayoutParams().height = 0;
		picView.getLayoutParams().width = 0;
		((TextView) row.findViewById(R.id.tAnswer)).setText(tQuestion.getText().toString().replace("＿", answer));
		answerDialog = ResourceHelper.createDialog(this);
		// Not cancellable, so only its next button goes on.
		answerDialog.setCancelable(false);
		answerDialog.setView(row);
		answerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		row.findViewById(R.id.bNext).setOnClickListener(new XQuizGrammarJANextClick(this));
		new Handler().postDelayed(new XQuizGrammarJAShowRunnable(this), delay);
	}

	/** Shows the next question, or stores the percent once all are answered. */
	public static void nextQuestion(XQuizGrammarJA quiz) {
		if (quiz.questionIndex < quiz.questions.size()) {
			quiz.showQuestion(quiz.questions.get(quiz.questionIndex));
			return;
		}
		// Integer maths against a full mark of 10 per question. For example, 7 right of 9 gives 70
		// * 100 / 90 = 77.
		quiz.percent = quiz.score * 100 / (quiz.questions.size() * 10);
		// mergeScore keeps the higher of the stored and the new value at index 0, so a weaker run
		// leaves the best percent in place.
		String scores = AppUtils.mergeScore(quiz.prefs.getString(quiz.scoreKey, "0"), quiz.percent, 0);
		quiz.prefs.edit().putString(quiz.scoreKey, scores).commit();
		for (Button choice : quiz.choices) choice.setVisibility(View.INVISIBLE);
		quiz.tQuestion.setText(quiz.percent + "%");
	}

	public final void showQuestion(HashMap<String, String> question) {
		answer = question.get("a");
		tQuestion.setText(question.get("q") + "\n" + question.get("en"));
		// The answer and the distractors d1 and d2 are shuffled, so the right one can land on any
		// button.
		ArrayList<String> options = new ArrayList<String>(Arrays.asList(answer, question.get("d1"), question.get("d2")));
		Collections.shuffle(options);
		for (int i = 0; i < choices.length; i++) {
			choices[i].setText(options.get(i));
			choices[i].setBackgroundResource(R.drawable.a_multi_b);
			choices[i].setEnabled(true);
			choices[i].setVisibility(View.VISIBLE);
		}
	}

	public static View getTitleView(XQuizGrammarJA quiz) {
		return quiz.tTitle;
	}

	public static View getInfoView(XQuizGrammarJA quiz) {
		return quiz.tInfo;
	}

	public static View getNextButton(XQuizGrammarJA quiz) {
		return quiz.bNext;
	}

	public static AlertDialog getAnswerDialog(XQuizGrammarJA quiz) {
		return quiz.answerDialog;
	}

	@Override
	public void onPause() {
		// A dialog still showing when the activity goes away leaks its window, so it is dismissed
		// here.
		if (answerDialog != null && answerDialog.isShowing()) answerDialog.dismiss();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
}
