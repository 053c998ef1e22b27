/*
 * Runs one kana quiz set as a screen. onCreate loads the set's items from XML, builds the views,
 * shows the first question and an instruction dialog. A tap on an option goes through checkAnswer,
 * which scores it, shows a toast revealing the answer, and then either schedules NextQuestionTask2
 * or ends the set. The fields answered, index, earned and total hold the quiz state shared by
 * these methods. finishSet turns the score into a percentage and keeps the best one per set in
 * shared preferences.
 */
package com.jalriria.learnjapaneselanguagepro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

public class KanaQuiz extends Activity implements View.OnClickListener {

	private ImageView picView;
	private TextView questionView, scoreView;
	private Button optionAButton, optionBButton, optionCButton, optionDButton;
	/**
	 * checkAnswer sets this to true and only showQuestion sets it back to false, so onClick counts
	 * one answer per question.
	 */
	private boolean answered = false;
	/**
	 * earned and total grow in steps of 10: total for every answer, earned only for correct ones.
	 */
	private int earned = 0;
	private int total = 0;
	/**
	 * Points at the item on screen; checkAnswer advances it before deciding whether another
	 * question remains.
	 */
	private int index = 0;
	int percent;
	private int bestScore;
	private String correctAnswer;
	private String question, questionHtml, picName, reading, highlight;
	private String answerA, answerB, answerC, answerD;
	private String languageKey, language, fontName, scoreKey, scores;
	SharedPreferences prefs;
	private ArrayList items;
	/**
	 * Each log gets ",," after every entry, e.g. answers "a" then "b" give "a,,b,,".
	 */
	String allAnswers = "", answerLog = "", detailLog = "",
			romajiLog = "";
	private String setName;
	private int setPos, screenHeight, picSize;
	private Typeface typeface;
	/**
	 * Prefix placed before each option's text on its button.
	 */
	private String separator = " \u25B6   ";

	private void setupViews() {
		fontName = getResources().getString(R.string.myfont);
		typeface = Typeface.createFromAsset(getAssets(), fontName);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenHeight = dm.heightPixels;
		// The picture is made a square one fifth of the screen height, e.g. 1920 px high gives 384
		// px.
		picSize = screenHeight / 5;
		setContentView(R.layout.kanaquiz);
		questionView = findViewById(R.id.tQuestion);
		scoreView = findViewById(R.id.tScore);
		picView = findViewById(R.id.iPic);
		optionAButton = findViewById(R.id.A);
		optionBButton = findViewById(R.id.B);
		optionCButton = findViewById(R.id.C);
		optionDButton = findViewById(R.id.D);

		picView.requestLayout();
		picView.getLayoutParams().height = picSize;
		picView.getLayoutParams().width = picSize;

		questionView.setTypeface(typeface);
		scoreView.setTypeface(typeface);
		optionAButton.setTypeface(typeface);
		optionBButton.setTypeface(typeface);
		optionCButton.setTypeface(typeface);
		optionDButton.setTypeface(typeface);
	}

	private void checkAnswer(String answer) {

		answered = true;
		// The increment comes first so the test below compares answers given with the item count;
		// after the last of 10 items index is 10 and finishSet runs instead.
		index++;

		if (answer.equals(correctAnswer)) {
			earned += 10;
			showToast(true);
		}
		else {
			showToast(false);
		}
		answerLog += answer + ",,";
		// total rises on every answer before finishSet can run, so finishSet sees at least 10 and
		// never divides by zero.
		total += 10;
		updateScore();
		if (index < items.size()) {
			Handler handler = new Handler();
			// NextQuestionTask2 gets this activity and runs after 2000 ms, giving time to see the
			// toast and the marked button.
			handler.postDelayed(new NextQuestionTask2(this), 2000);
		}

		else {
			finishSet();
		}
	}

	private void showToast(boolean correct) {

		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_bunny, (ViewGroup) findViewById(R.id.lToast));
		ImageView bunny = layout.findViewById(R.id.iBunny);
		TextView text = layout.findViewById(R.id.toast_text);
		text.setTypeface(typeface);
		// The toast always reveals the correct answer and the item details; only the bunny image
		// depends on whether the choice was right.
		text.setText(highlight + " = " + correctAnswer + "\n" + question + "\n" + reading + "\n" + picName);
		if (correct) {
			bunny.setImageResource(R.drawable.i_bunnysml);
		}
		else {
			bunny.setImageResource(R.drawable.i_bunnysad);
		}
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	private void loadData() {

		scoreKey = getResources().getString(R.string.sp_keykq2);
		languageKey = getResources().getString(R.string.sp_keylang);
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		language = prefs.getString(languageKey, "0");

		Bundle extras = getIntent().getExtras();
		// Without extras, setName stays null and setPos stays 0 when the reader is called.
		if (extras != null) {
			setName = extras.getString("SET_NAME");
			setPos = extras.getInt("SET_POS");
		}
		items = XmlItemReader.readItems(this, R.xml.kana_quiz,
				"item", setName);
		// The raw items are replaced by QuizItem objects; every later cast to QuizItem relies on
		// this.
		items = QuizItem.fromXmlItems(items, "read2", "roomaji");

		// One pass in item order, so entry n of each log belongs to question n.
		for (int itemNo = 0; itemNo < items.size(); itemNo++) {
			detailLog += ((QuizItem) items.get(itemNo)).getQuestion()
					+ "\n" + ((QuizItem) items.get(itemNo)).getReading()
					+ "\n" + ((QuizItem) items.get(itemNo)).getPicName()
					+ "\n" + ((QuizItem) items.get(itemNo)).getHighlight() + " = ,,";
			allAnswers += ((QuizItem) items.get(itemNo)).getAnswer() + ",,";
			romajiLog += ((QuizItem) items.get(itemNo)).getPicName() + ",,";
		}
	}

	final void showQuestion() {

		QuizItem q = (QuizItem) items.get(index);
		correctAnswer = q.getAnswer();
		answerA = q.getOptionA();
		answerB = q.getOptionB();
		answerC = q.getOptionC();
		answerD = q.getOptionD();
		reading = q.getReading();
		highlight = q.getHighlight();
		picName = q.getPicName();
		question = q.getQuestion();
		// split the question around the highlighted character so it can be shown in red
		boolean highlightFound = false;
		String qPart1 = "";
		String qPart2 = "";
		// Matching is done one character at a time, so only a one-character highlight can match,
		// and matching characters are left out of both parts. For example, "さくら" with highlight
		// "く" gives qPart1 "さ" and qPart2 "ら". If there is no match, the whole question lands in
		// qPart1 and the red highlight is appended at the end.
		for (int i = 0; i < question.length(); i++) {
			String character = question.substring(i, i + 1);
			if (!character.equals(highlight)) {
				if (!highlightFound) qPart1 += character;
				else qPart2 += character;
			}
			else if (character.equals(highlight)) {
				highlightFound = true;
			}
		}
		questionHtml = qPart1 + "<font color='red'>" + highlight + "</font>" + qPart2;
		questionView.setText(Html.fromHtml(questionHtml), TextView.BufferType.SPANNABLE);

		// These picture names map to drawables with other names. Any other name looks up a
		// drawable named exactly picName, and getIdentifier returns 0 when none exists.
		if (picName.equals("orange")) picView.setBackgroundResource(getResources().getIdentifier("orangefruit", "drawable", getPackageName()));
		else if (picName.equals("turtle")) picView.setBackgroundResource(getResources().getIdentifier("slow", "drawable", getPackageName()));
		else if (picName.equals("salty")) picView.setBackgroundResource(getResources().getIdentifier("salt", "drawable", getPackageName()));
		else if (picName.equals("read")) picView.setBackgroundResource(getResources().getIdentifier("reading", "drawable", getPackageName()));
		else if (picName.equals("smile")) picView.setBackgroundResource(getResources().getIdentifier("face", "drawable", getPackageName()));
		else if (picName.equals("swim")) picView.setBackgroundResource(getResources().getIdentifier("swimming", "drawable", getPackageName()));
		else {
			picView.setBackgroundResource(getResources().getIdentifier(picName, "drawable", getPackageName()));
		}

		optionAButton.setText(separator + answerA);
		optionBButton.setText(separator + answerB);
		optionCButton.setText(separator + answerC);
		optionDButton.setText(separator + answerD);
		optionAButton.setBackgroundResource(R.drawable.xicon_o);
		optionBButton.setBackgroundResource(R.drawable.xicon_o);
		optionCButton.setBackgroundResource(R.drawable.xicon_o);
		optionDButton.setBackgroundResource(R.drawable.xicon_o);		
		// Resetting here re-enables onClick for the new question.
		answered = false;

	} 

	private void updateScore() {
		scoreView.setText(earned + "/" + total);
	}

	private void showInstructions() {

		InstructionDialog instructions = new InstructionDialog(KanaQuiz.this, R.drawable.inst_mq);
		instructions.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		instructions.show();
	}

	private void bindButtons() {
		optionAButton.setOnClickListener(this);
		optionBButton.setOnClickListener(this);
		optionCButton.setOnClickListener(this);
		optionDButton.setOnClickListener(this);
	}

	private void finishSet() {

		// Integer division truncates, e.g. 20 earned of 30 gives 2000 / 30 = 66.
		percent = (earned * 100 / total);
		if (percent < 0) percent = 0;
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		scores = prefs.getString(scoreKey, "0");
		// stored scores are a comma separated list, one entry per set
		String[] scoreArray = scores.split(",");
		ArrayList scoreList = new ArrayList(Arrays.asList(scoreArray));
		// The best score for this set is the entry at setPos in the stored comma list.
		bestScore = Integer.parseInt((String) scoreList.get(setPos));
		if (percent > bestScore) {
			bestScore = percent;
			String scorestr = "";

			// Rebuilds the list with the new best at setPos and a comma after every entry. For
			// example, "0,50,0" with setPos 1 and percent 80 becomes "0,80,0,". split drops the
			// trailing empty string, so the next read still sees three entries.
			for (int i = 0; i < scoreArray.length; i++) {
				if (i == setPos) scorestr += String.valueOf(bestScore);   
				else if (i != setPos) scorestr += (String) scoreList.get(i);
				scorestr += ",";
			}
			// Only reached when the new percentage beats the stored one, so an equal or lower
			// score leaves preferences untouched.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(scoreKey, scorestr);
			editor.commit();
		}

		// FinishSetTask gets this activity and runs 3000 ms after the last answer.
		new Handler().postDelayed(new FinishSetTask(this), 3000);  
	}

	@Override
	public void onBackPressed() {   
		// Back does not call super. It opens a two-button confirmation dialog, and both listeners
		// are handed this activity and the dialog.
		View dialogView = getLayoutInflater().inflate(R.layout.d_2buttons, null);
		ImageView yesBtn = dialogView.findViewById(R.id.byes);
		ImageView noBtn = dialogView.findViewById(R.id.bno);
		AlertDialog viewDialog  = new AlertDialog.Builder(KanaQuiz.this)
		.setView(dialogView)
		.show();
		yesBtn.setOnClickListener(new ExitYesListener(this, viewDialog));
		noBtn.setOnClickListener(new ExitNoListener(this, viewDialog));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) { 

		case R.id.A: 
			// The tapped button turns to xicon_g after checkAnswer, while the others keep the
			// xicon_o set by showQuestion.
			if (!answered) {
				checkAnswer(answerA);
				optionAButton.setBackgroundResource(R.drawable.xicon_g);
			} break;

		case R.id.B:
			if (!answered) {  
				checkAnswer(answerB);
				optionBButton.setBackgroundResource(R.drawable.xicon_g); 
			} break;

		case R.id.C:
			if (!answered) {
				checkAnswer(answerC); 
				optionCButton.setBackgroundResource(R.drawable.xicon_g);
			} break;

		case R.id.D:
			if (!answered) {
				checkAnswer(answerD);
				optionDButton.setBackgroundResource(R.drawable.xicon_g);
			} break;		
		}      
	}

	@Override   
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. loadData fills items before showQuestion reads them, and setupViews
		// finds the views that showQuestion and updateScore write to.
		super.onCreate(savedInstanceState);
		loadData();
		setupViews();
		showQuestion(); 
		bindButtons();
		updateScore();
		showInstructions();
	}
}
