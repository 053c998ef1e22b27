/*
 * Runs a four-choice kanji reading quiz over one named set of items. onCreate loads the set's
 * items and settings, sizes and styles the views, shows the first question and an instruction
 * dialog. An answer tap goes through onClick to submitAnswer, which updates the score, may show a
 * feedback dialog, and then either schedules NextQuestionTask3 after delayMillis or ends the
 * round. The answering flag blocks further answer taps from a submission until showQuestion runs
 * again. When the round ends, finishRound compares the percentage with the best stored for setNo
 * in a comma-separated preference string and writes it back only when it is higher.
 */
package com.jalriria.learnjapaneselanguagepro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class KanjiQuiz extends Activity implements View.OnClickListener{
	/**
	 * QuizItem objects in quiz order; questionIndex indexes into this list.
	 */
	private ArrayList items;
	/**
	 * Set true by submitAnswer and false at the end of showQuestion, so a second tap during the
	 * delay can neither score twice nor advance questionIndex twice.
	 */
	private boolean answering = false;
	private String sentenceText, kanjiReading, hintText, meaningText, correctAnswer, answer1Text, answer2Text, answer3Text, answer4Text;
	private Button answer1Button, answer2Button, answer3Button, answer4Button, hintButton;
	private TextView questionView, scoreView;
	/**
	 * Both scores move in steps of 10 per question, so 3 right out of 5 shows as "30/50".
	 */
	private int correctScore=0, totalScore=0, questionIndex=0;
	/**
	 * Wait before the next question, before the feedback dialog closes and before the result
	 * appears; it drops to 500 ms when the feedback dialog is turned off.
	 */
	private long delayMillis = 1800;
	private String setName, languageKey, languageCode, fontFile;
	private Typeface quizTypeface;
	private String scoresString, scoresKey, questionHtml;
	private int setNo, bestPercent;
	SharedPreferences prefs;
	private int screenHeight, screenWidth, answerWidth, answerHeight, hintSize;
	private boolean bunnyOff;

	/**
	 * Each entry in these strings ends with ",,".
	 */
	String allAnswersLog = "", answeredLog = "", itemsDump = ""; 

	
	private void initViews(){
		fontFile=getResources().getString(R.string.myfont);
		quizTypeface = Typeface.createFromAsset(getAssets(),fontFile);
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		screenHeight = displaymetrics.heightPixels;
		screenWidth = displaymetrics.widthPixels;
		
		// Answer buttons get 40% of the screen width and a sixth of its height, and the hint
		// button is a square a tenth of the height tall; on a 1080x1920 screen that gives 432x320
		// and 192x192.
		answerWidth = (screenWidth * 4)/10;
		answerHeight = screenHeight / 6;
		hintSize = screenHeight/10;
		
		// The layout must be set before findViewById, or every lookup below returns null.
		setContentView(R.layout.kanjiquiz);
		questionView = findViewById(R.id.tQuestion);
		scoreView = findViewById(R.id.tScore);
		answer1Button = findViewById(R.id.bAnswer1);
		answer2Button = findViewById(R.id.bAnswer2);
		answer3Button = findViewById(R.id.bAnswer3);
		answer4Button = findViewById(R.id.bAnswer4);
		hintButton = findViewById(R.id.bHint);
		
		answer1Button.requestLayout();
		// Writing into the button's existing LayoutParams sets its size in pixels, overriding the
		// size given in the layout.
		answer1Button.getLayoutParams().height = answerHeight;
		answer1Button.getLayoutParams().width = answerWidth;

		answer2Button.requestLayout();
		answer2Button.getLayoutParams().height = answerHeight;
		answer2Button.getLayoutParams().width = answerWidth;

		answer3Button.requestLayout();
		answer3Button.getLayoutParams().height = answerHeight;
		answer3Button.getLayoutParams().width = answerWidth;

		answer4Button.requestLayout();
		answer4Button.getLayoutParams().height = answerHeight;
		answer4Button.getLayoutParams().width = answerWidth;
		
		hintButton.requestLayout();
		hintButton.getLayoutParams().height = hintSize;
		hintButton.getLayoutParams().width = hintSize;
		
		questionView.setTypeface(quizTypeface);
		scoreView.setTypeface(quizTypeface);
		answer1Button.setTypeface(quizTypeface);
		answer2Button.setTypeface(quizTypeface);
		answer3Button.setTypeface(quizTypeface);
		answer4Button.setTypeface(quizTypeface);
		hintButton.setTypeface(quizTypeface);	
	}

	
	private void submitAnswer(String answer) {
		answering = true;
		// The index moves past the item just answered before the end-of-round check, so after the
		// last item it equals items.size().
		questionIndex++;
		
		// Answers are compared by exact string equality with the item's answer text.
		if (answer.equals(correctAnswer)) {
			correctScore = correctScore + 10;
			if (bunnyOff == false){
				showAnswerDialog(true);
			}
		}
		else {
			if (bunnyOff == false){
				showAnswerDialog(false);
			}
		}
			// Entries are separated by ",,".
			answeredLog += answer + ",,";
			
			totalScore = totalScore + 10;
			updateScore();
			
			// With 10 items, the 10th answer makes questionIndex 10, which is not below 10, so the
			// round ends instead of loading another question.
			if (questionIndex < items.size()){
				new Handler().postDelayed(new NextQuestionTask3(KanjiQuiz.this),delayMillis);
			}
			else {
				finishRound();
			}

	}

	/**
	 * Shows a smiling or sad image with the reading, the correct answer, the sentence, the hint
	 * and the meaning; DismissAnswerDialogTask receives the dialog and is posted after
	 * delayMillis.
	 */
	private void showAnswerDialog(boolean correct){
		View dialogView = getLayoutInflater().inflate(R.layout.d_answer2, null);
		ImageView bunnyImage = dialogView.findViewById(R.id.iBunny);
		TextView answerText = dialogView.findViewById(R.id.tAnswer);
		answerText.setTypeface(quizTypeface);

		if (correct == true){
			bunnyImage.setImageResource(R.drawable.i_bunnysml);
		}
		else {
			bunnyImage.setImageResource(R.drawable.i_bunnysad);
		}
		
		answerText.setText(kanjiReading + " = " + correctAnswer + "\n" + sentenceText + "\n" + hintText + "\n" + meaningText);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
		.setView(dialogView);
		final AlertDialog dialog = builder.show();

		new Handler().postDelayed(new DismissAnswerDialogTask(KanjiQuiz.this, dialog),delayMillis);

	}


	/**
	 * Must run before showQuestion, which reads items; without a stored language languageCode is
	 * "0".
	 */
	private void loadData(){
		scoresKey = getResources().getString(R.string.sp_keykq2);
		languageKey = getResources().getString(R.string.sp_keylang);
		prefs = getSharedPreferences("prefs_string",
				Context.MODE_PRIVATE);
		languageCode = prefs.getString(languageKey, "0");
		bunnyOff = prefs.getBoolean("BUNNY_OFF", false);
		if (bunnyOff == true){
			delayMillis = 500;
		}
		// Without extras, setName stays null and setNo stays 0.
		Bundle extras = getIntent().getExtras(); 
		if(extras !=null)
		{
			setName = extras.getString("SET_NAME");
			setNo = extras.getInt("SET_NO");
		}
		items = QuizItem.fromXmlItems(XmlItemReader.readItems(this, R.xml.kanji_quiz, "item", setName),"word","read2");

		// Each dump entry holds sentence, hint, meaning and kanji on separate lines and ends with
		// " = ,,".
		for (int i=0; i<items.size(); i++){
		itemsDump += ((QuizItem) items.get(i)).getSentence() + "\n" + ((QuizItem) items.get(i)).getHint() + "\n" + ((QuizItem) items.get(i)).getMeaning() + "\n" + ((QuizItem) items.get(i)).getKanji() + " = ,,";		
		allAnswersLog += ((QuizItem) items.get(i)).getAnswer() + ",,";
		}
	}

	
	/**
	 * Expects questionIndex to be below items.size(); it loads the item's fields, renders the
	 * question and resets the buttons.
	 */
	final void showQuestion() {
		QuizItem questionItem = (QuizItem) items.get(questionIndex);
		correctAnswer = questionItem.getAnswer();
		answer1Text = questionItem.getChoice1();
		answer2Text = questionItem.getChoice2();
		answer3Text = questionItem.getChoice3();
		answer4Text = questionItem.getChoice4();
		hintText =questionItem.getHint();
		kanjiReading = questionItem.getKanji();
		meaningText = questionItem.getMeaning();

		// When the sentence contains the reading, every occurrence is shown in red in place. The
		// loop's parts are used only when it does not; then the whole sentence lands in
		// beforePart and the red reading is appended at the end.
		String beforePart = "", afterPart = "";
		sentenceText =questionItem.getSentence();
		boolean secondPart = false;
		
		// Split the sentence around the kanji so it can be highlighted
		for (int i=0; i<sentenceText.length(); i++){
			// Each step takes one character, so the reading can only match here when it is a
			// single character.
			String bit = sentenceText.substring(i, i+1);
			if (bit.equals(kanjiReading) == false && secondPart == false){
				beforePart += bit;
			}
			else if (bit.equals(kanjiReading) == true){
				secondPart=true;
			}
			else {
				afterPart += bit;
			}

		}
		// For sentence "AXB" and reading "X", this gives "A<font color='red'>X</font>B".
		questionHtml = sentenceText.contains(kanjiReading) ? sentenceText.replace(kanjiReading, "<font color='red'>" + kanjiReading + "</font>") : beforePart + "<font color='red'>" + kanjiReading + "</font>" + afterPart;
		questionView.setText(Html.fromHtml(questionHtml), TextView.BufferType.SPANNABLE);
		answer1Button.setText(answer1Text);
		answer2Button.setText(answer2Text);
		answer3Button.setText(answer3Text);
		answer4Button.setText(answer4Text);

		// Clears the highlight that onClick put on the button chosen for the previous question.
		answer1Button.setBackgroundResource(R.drawable.xicon_o);
		answer2Button.setBackgroundResource(R.drawable.xicon_o);
		answer3Button.setBackgroundResource(R.drawable.xicon_o);
		answer4Button.setBackgroundResource(R.drawable.xicon_o);

		// Shrinks the hint button back to a blank square, undoing the widening done by a hint tap.
		hintButton.requestLayout();
		hintButton.getLayoutParams().width = hintSize;
		hintButton.setBackgroundResource(R.drawable.b_questionmark);
		hintButton.setText("");
		
		// Re-enables answer taps only after the new question is fully shown.
		answering = false;

	}

	private void updateScore() {
		scoreView.setText(correctScore + "/" + totalScore);

	}

	private void showInstructions(){
 		InstructionDialog instructDialog = new InstructionDialog(this, R.drawable.inst_mq);
 		instructDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		instructDialog.show();	
	}

	private void setListeners(){
		answer1Button.setOnClickListener(this);
		answer2Button.setOnClickListener(this);
		answer3Button.setOnClickListener(this);
		answer4Button.setOnClickListener(this);
		hintButton.setOnClickListener(this);

	}

	private void finishRound() {
		// Integer percentage: 2 right of 3 gives 20*100/30 = 66.
		percent = (correctScore*100)/totalScore;
		if (percent < 0){
			percent = 0;
		}
		prefs = getSharedPreferences("prefs_string",
				Context.MODE_PRIVATE);
		scoresString = prefs.getString(scoresKey, "0");
		// One best percentage per set, comma-separated and indexed by setNo; the default "0" holds
		// only an entry for index 0.
		String [] setScores = scoresString.split(",");
		ArrayList scoresList = new ArrayList(Arrays.asList(setScores));
		bestPercent = Integer.parseInt((String) scoresList.get(setNo));
		
		if (percent > bestPercent) {
			bestPercent = percent;
			String scoresSave = "";
			// Rebuilds the list with only setNo's entry replaced; for "40,0,55", setNo 1 and 80
			// this gives "40,80,55,", and the trailing comma is harmless because split drops
			// trailing empty strings.
			for (int i =0; i <setScores.length; i++){
				if (i==setNo){
					scoresSave += String.valueOf(bestPercent);
				}
				else {
					if (i != setNo){
						scoresSave += (String) scoresList.get(i);
					}
				}
				scoresSave +=",";
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(scoresKey, scoresSave);
			// commit writes the preference synchronously before the result is scheduled.
			editor.commit();
		}

		// The result task runs whether or not a new best was saved.
		new Handler().postDelayed(new ShowResultTask2(KanjiQuiz.this),delayMillis);

	}

	
	int percent;
	

	@Override
	public void onBackPressed() {
		// Back opens a yes/no dialog instead of leaving at once; ExitConfirmListener2 and
		// ExitCancelListener receive the activity and the dialog.
		View dialogView = getLayoutInflater().inflate(R.layout.d_2buttons, null);
		ImageView yesButton = dialogView.findViewById(R.id.byes);
		ImageView noButton = dialogView.findViewById(R.id.bno);

		AlertDialog.Builder builder = new AlertDialog.Builder(this)
		.setView(dialogView);
		final AlertDialog dialog = builder.show();

		yesButton.setOnClickListener(new ExitConfirmListener2(this,dialog));
		noButton.setOnClickListener(new ExitCancelListener(this,dialog));
		
	}		

	// Lets the exit dialog leave the quiz through the default back behaviour
	static void exitQuiz(KanjiQuiz quiz) {
		quiz.superOnBackPressed();
	}

	/**
	 * Gives exitQuiz a way to reach the default back behaviour, which this class's onBackPressed
	 * replaces with the dialog.
	 */
	private void superOnBackPressed() {
		super.onBackPressed();
	}
		
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.bAnswer1:
			if (answering == false) {
				submitAnswer(answer1Text);
				// Marks the chosen button after submitting; showQuestion resets it.
				answer1Button.setBackgroundResource(R.drawable.xicon_g);
			}
			break;
		case R.id.bAnswer2:
			if (answering == false) {
				submitAnswer(answer2Text);
				answer2Button.setBackgroundResource(R.drawable.xicon_g);
			}
			break;
		case R.id.bAnswer3:
			if (answering == false) {	
				submitAnswer(answer3Text);
				answer3Button.setBackgroundResource(R.drawable.xicon_g);
			}
			break;
		case R.id.bAnswer4:
			if (answering == false){
				submitAnswer(answer4Text);
				answer4Button.setBackgroundResource(R.drawable.xicon_g);
			}
			break;
		// Not gated by answering, so the hint can be opened at any time; it widens to answer width
		// and shows the hint text.
		case R.id.bHint:
			hintButton.requestLayout();
			hintButton.getLayoutParams().width = answerWidth;
			hintButton.setBackgroundResource(R.drawable.xbkgdr_w4);
			hintButton.setText(hintText);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Data loads before showQuestion, which needs both the items and the views; listeners are
		// attached only after the first question is filled in, and the instructions appear on top
		// of it.
		super.onCreate(savedInstanceState);
		loadData();
		initViews();
		showQuestion();
		setListeners();
		updateScore();
		showInstructions();
	}
	
}
