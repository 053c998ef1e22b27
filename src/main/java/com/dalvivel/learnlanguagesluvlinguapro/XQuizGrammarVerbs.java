/*
 * Runs a two-part verb quiz: first multiple-choice questions, where one of three buttons carries
 * the correct answer, then sentence questions, where the player taps shuffled word buttons to
 * build the sentence and confirms with bOk. onCreate reads the rows of one numbered set from an
 * XML resource into choiceQuestions, derives sentenceQuestions from the same rows, sizes the views
 * from the screen metrics and shows the first choice question. Taps go through onClick to
 * checkCorrect, element or the bOk branch, which score the answer, grow the progress bar and
 * either build an answer dialog or post a delayed runnable. The static methods give the helper
 * listener objects, which are handed this activity, a way back in: nextQuestion moves through both
 * question lists in order and at the end stores the scores and leaves. Sounds are loaded in
 * onResume, and the pool and any open dialogs are released in onPause.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriria.learnjapaneselanguagepro.R;

import app.util.AppUtils;

import app.listener.GrammarVerbsAnimEndHider;
import app.listener.GrammarVerbsAnswerShower;
import app.listener.GrammarVerbsButtonAHider;
import app.listener.GrammarVerbsButtonBHider;
import app.listener.GrammarVerbsButtonCHider;
import app.listener.GrammarVerbsDelayedBack;
import app.listener.GrammarVerbsDialogDismisser;
import app.listener.GrammarVerbsDismissAndExit;
import app.listener.GrammarVerbsDismisser;
import app.listener.GrammarVerbsLoadCompleteListener;
import app.listener.GrammarVerbsNextChoiceRunnable;
import app.listener.GrammarVerbsNextListener;
import app.listener.GrammarVerbsNextSentenceRunnable;
import app.listener.GrammarVerbsSentenceStarter;
import app.listener.GrammarVerbsSoundLoadListener;
import app.listener.GrammarVerbsSoundPlayer;
import app.listener.VerbQuestion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XQuizGrammarVerbs extends Activity implements View.OnClickListener {
	
	// A set number of 10 button objects, for easy access and interaction 
	public Button[] b = new Button [10];
	
    /**
     * Index i here pairs with b[i]; onCreate binds each button from this table, and the loops use
     * its length as the count of word buttons, so a sentence can show at most ten words.
     */
    public int buttonIds [] =  { R.id.button1, R.id.button2, 
            R.id.button3, R.id.button4, 
            R.id.button5, R.id.button6,
            R.id.button7, R.id.button8,
            R.id.button9, R.id.button10
    };
	
	// Toolbar and other interface elements
	public ImageView iGoBack;
	public ImageView iSound;
	public ImageView iPopup;
	public TextView tTitle;
	public TextView tInfo;
	
	// The "Tap The Words" grammar quiz elements
	public ImageView bNext;
	public TextView tWords;
	public ImageView bOk;
	public ImageView bCancel;
	public TextView tSentence;
	public TextView tTop;
	
	// Textviews for scoring, included in scoreBar
	public RelativeLayout rScoreBar;
	public TextView tScoreText;
	public TextView tTotal;
	public TextView tBkgd;
	
	// Variables for quiz scoring and general layout & math
	public int iconSize;
	public int bigIconSize;
	public int smallIconSize;
	public int chosenIconSize;
	public int textHeight;
	/**
	 * Each answer adds one segment, so eight answers fill the bar.
	 */
	public int segmentCount = 8;
	/**
	 * A third of the screen width split into segmentCount parts; a 1080 px wide screen gives 360 /
	 * 8 = 45.
	 */
	public int segmentWidth;
	/**
	 * Pixels of filled bar, grown by segmentWidth per answer in checkCorrect and the bOk branch.
	 */
	public int progress;
	/**
	 * Extra width added to the filled part and to the whole bar: 40 below 800 px of screen width,
	 * 80 otherwise.
	 */
	public int barPadding; 
	/**
	 * For a 1080 px screen: 8 * 45 + 80 = 440.
	 */
	public int barWidth;
	/**
	 * Grows by 10 for each correct answer in either part of the quiz.
	 */
	public int score;
	public int percent;
	
	// Multiple choice buttons
	public Button buttonA, buttonB, buttonC;
	
	// SoundPool, for playing audio files
	public SoundPool sPool;
	/**
	 * Sample ids returned by SoundPool.load, passed on through getCorrectSound and getWrongSound.
	 */
	public int correct_snd;
	public int wrong_snd;
	/**
	 * Counts finished loads; onSoundLoaded sets soundsLoaded once four have reported.
	 */
	public int loadedSounds;
	public boolean soundsLoaded;

    // Preferences file
    public SharedPreferences prefs;
    /**
     * Preference key for the merged score, chosen in onCreate from the grammar type.
     */
    public String scoreKey;
    public String soundOffKey;
    public String answersOffKey;
    /**
     * Intent extra key under which the calling screen passes the set number.
     */
    public String setNoKey;
    public String pmKey;
	
	/**
	 * Zero-based set number; the XML tag read for it is "v" followed by paramv + 1.
	 */
	public int paramv;
	public String type;
	/**
	 * Name of the XML resource holding the question rows for the chosen type.
	 */
	public String xmlName;
	
	/**
	 * When true, the larger text sizes and the width/5 dialog icon size are used.
	 */
	public boolean large;
	/**
	 * Suffix for looking up string resources by name, as in "show_answers_on_" + lang.
	 */
	public String lang;
	
	// Texts collected during the quiz
	public String correctText = "";
	/**
	 * Each of these texts gathers one entry per answer, every entry ending with ",,", so their
	 * entries line up by position.
	 */
	public String givenText = "";
	public String questionsText = "";
	public String lastWord = "";
	
	// The current question
	public String questionText;
	/**
	 * choiceA to choiceC always match the current button texts; answer is the row's "a" value in
	 * the choice part and the VerbQuestion answer in the sentence part.
	 */
	public String answer;
	public String choiceA;
	public String choiceB;
	public String choiceC;
	public String builtSentence;
	/**
	 * 1, 2 or 3: which of buttonA to buttonC shows the answer.
	 */
	public int answerButtonNo;
	/**
	 * wordCount is the number of words in the current sentence, tapCount how many word buttons
	 * have been tapped since the sentence was loaded or cleared.
	 */
	public int wordCount;
	public int tapCount;
	/**
	 * Set once a question is answered so further taps on the choice buttons are ignored until the
	 * next question loads.
	 */
	public boolean answered;
	/**
	 * Once true, onBackPressed skips the confirmation dialog and posts a delayed back instead.
	 */
	public boolean done;
	/**
	 * Drawable shown in the answer dialog, picked by whether the last answer was right.
	 */
	public int bunnyResID;
	public String toastTxt;
	
	/**
	 * dg is the answer dialog, dgt the short message dialog and dge the leave confirmation;
	 * onPause dismisses any of the five that is showing.
	 */
	public AlertDialog dg, dgh, dgm, dgt, dge;
	
	public boolean answersOff;
	public boolean soundOff;
	/**
	 * Milliseconds before the answer dialog runnable, the next question and the final back action
	 * run.
	 */
	public long mDelay = 1200;
	/**
	 * Overwritten by playResultSound each time: 1200 ms when the answer dialog follows, 200 ms
	 * when it does not.
	 */
	public long bunnyDelay = 200;
	public long fadeOut = 500;
	public long fadeIn = 500;
	
	// ArrayLists to hold the quiz data and individual indices to keep track of progress in each section
	public ArrayList<HashMap<String, String>> choiceQuestions;
	/**
	 * sentenceQuestions holds one VerbQuestion per XML row, in its own shuffled order.
	 */
	public ArrayList<VerbQuestion> sentenceQuestions;
	public ArrayList<String> exampleList;
	/**
	 * Positions of the next question in each list; nextQuestion compares them with the list sizes
	 * to decide which part comes next.
	 */
	public int choiceIndex;
	public int sentenceIndex;
	
	
	// Counts the loaded sounds; all four are ready after the fourth one
	public static void onSoundLoaded(XQuizGrammarVerbs verbs) {
		// loadSound starts four loads, so the flag turns true only after each has reported; extra
		// calls keep the count above 4 and leave the flag true.
		verbs.loadedSounds++;
		if (verbs.loadedSounds == 4) {
			verbs.soundsLoaded = true;
		}
	}
	
	// Goes on to the next question, or saves the score once all questions are done
	public static void nextQuestion(XQuizGrammarVerbs verbs) {
		// Every choice question comes before any sentence question; choiceIndex is advanced in
		// checkCorrect before this runs.
		if (verbs.choiceIndex < verbs.choiceQuestions.size()) {
			verbs.loadChoiceQuestion();
		}
		else if (verbs.sentenceIndex < verbs.sentenceQuestions.size()) {
			// Index 0 means the player is just leaving the choice part, so its views are faded out
			// first.
			if (verbs.sentenceIndex == 0) {
				// Fade out the multiple choice views before the first sentence
				verbs.tWords.animate().alpha(0.0F).setDuration(verbs.fadeOut).setListener(new GrammarVerbsAnimEndHider(verbs));
				// Each fade takes fadeOut (500 ms); the sentence starter is posted after mDelay
				// (1200 ms), so it runs after these fades have ended.
				verbs.buttonA.animate().alpha(0.0F).setDuration(verbs.fadeOut).setListener(new GrammarVerbsButtonAHider(verbs));
				verbs.buttonB.animate().alpha(0.0F).setDuration(verbs.fadeOut).setListener(new GrammarVerbsButtonBHider(verbs));
				verbs.buttonC.animate().alpha(0.0F).setDuration(verbs.fadeOut).setListener(new GrammarVerbsButtonCHider(verbs));
				new Handler().postDelayed(new GrammarVerbsSentenceStarter(verbs), verbs.mDelay);
			}
			else {
				verbs.loadSentenceQuestion();
			}
		}
		else {
			// All questions are done: disabling every input keeps taps from changing the score
			// while the results are stored.
			verbs.bOk.setEnabled(false);
			verbs.bCancel.setEnabled(false);
			for (int n = 0; n < verbs.buttonIds.length; n++) {
				verbs.b[n].setEnabled(false);
			}
			verbs.done = true;
			
			int points = verbs.score;
			// With a zero score the merged score under scoreKey is not written. The five-score window
			// below is still updated, using percent as it stands, and it relies on prefs already
			// being set in onCreate.
			if (points > 0) {
				// Percentage of the 80 points of the quiz
				verbs.percent = points * 100 / 80;
				// Reopens the same preferences file that onCreate opened.
				verbs.prefs = verbs.getSharedPreferences("prefs_string", MODE_PRIVATE);
				// The stored value for this grammar type is merged with the new percentage and the
				// set number, and the result replaces it.
				String scores = AppUtils.mergeScore(verbs.prefs.getString(verbs.scoreKey, "0"), verbs.percent, verbs.paramv);
				SharedPreferences.Editor editor = verbs.prefs.edit();
				editor.putString(verbs.scoreKey, scores);
				editor.commit();
			}
			
			// Keep the last five scores
			String fivekey = verbs.getString(R.string.sp_fivescores);
			// The window is kept as five comma-separated numbers, oldest first.
			int[] fivescores = new int[5];
			// Nothing stored yet yields "0,0,0,0,0".
			String[] stored = verbs.prefs.getString(fivekey, "0,0,0,0,0").split(",");
			
			// When slots 1 to 4 are all zero, the four older slots are seeded with 10, 20, 30 and
			// 40; for example "0,0,0,0,0" with percent 75 becomes "10,20,30,40,75".
			if (verbs.parseIntOrZero(stored[1]) == 0 && verbs.parseIntOrZero(stored[2]) == 0 && verbs.parseIntOrZero(stored[3]) == 0 && verbs.parseIntOrZero(stored[4]) == 0) {
				fivescores[0] = 10;
				fivescores[1] = 20;
				fivescores[2] = 30;
				fivescores[3] = 40;
			}
			else {
				// Shifts the window left, dropping the oldest: "10,20,30,40,75" with percent 90
				// becomes "20,30,40,75,90".
				for (int n = 0; n < 4; n++) {
					fivescores[n] = verbs.parseIntOrZero(stored[n + 1]);
				}
			}
			fivescores[4] = verbs.percent;
			
			String newScores = fivescores[0] + "," + fivescores[1] + "," + fivescores[2] + "," + fivescores[3] + "," + fivescores[4];
			SharedPreferences.Editor fiveEditor = verbs.prefs.edit();
			fiveEditor.putString(fivekey, newScores);
			fiveEditor.commit();
			
			verbs.done = true;
			// With done set, onBackPressed posts the delayed back instead of asking for
			// confirmation.
			verbs.onBackPressed();
		}
	}
	
	// Fades in the views of the "Tap The Words" part
	public static void showSentenceViews(XQuizGrammarVerbs verbs) {
		// Alpha is set to zero before the views become visible, so they do not flash at full
		// opacity before the fade-in starts.
		verbs.bOk.setAlpha(0.0F);
		verbs.bCancel.setAlpha(0.0F);
		verbs.tSentence.setAlpha(0.0F);
		verbs.bOk.setVisibility(View.VISIBLE);
		verbs.bCancel.setVisibility(View.VISIBLE);
		verbs.tSentence.setVisibility(View.VISIBLE);
		// Passing null removes any end listener left on these views' animators, so nothing fires
		// when the fade-in ends.
		verbs.bOk.animate().alpha(1.0F).setDuration(verbs.fadeIn).setListener(null);
		verbs.bCancel.animate().alpha(1.0F).setDuration(verbs.fadeIn).setListener(null);
		verbs.tSentence.animate().alpha(1.0F).setDuration(verbs.fadeIn).setListener(null);
		// All ten word buttons are faded in here.
		for (int n = 0; n < verbs.buttonIds.length; n++) {
			verbs.b[n].setVisibility(View.VISIBLE);
			verbs.b[n].setAlpha(0.0F);
			verbs.b[n].animate().alpha(1.0F).setDuration(verbs.fadeIn).setListener(null);
		}
	}
	
	
	/**
	 * Builds a non-cancelable dialog with a transparent background that shows toastTxt, and posts
	 * a GrammarVerbsDialogDismisser to run one second later; the dialog stays reachable through
	 * getToastDialog.
	 */
	public final void showToast() {
		View v = getLayoutInflater().inflate(R.layout.d_toast, null);
		TextView text = v.findViewById(R.id.toast_text);
		text.setText(toastTxt);
		dgt = new AlertDialog.Builder(this).create();
		dgt.setCancelable(false);
		dgt.setView(v);
		dgt.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dgt.show();
		
		new Handler().postDelayed(new GrammarVerbsDialogDismisser(this), 1000);
    }
	
	
	/**
	 * Fills the three choice buttons from the row at choiceIndex without advancing the index. The
	 * three distractors are shuffled onto the buttons and one of them is then replaced by the
	 * answer, so each question shows only two of its three distractors. For example, when
	 * answerButtonNo is 2, buttonB shows the answer and choiceB becomes the answer.
	 */
	public final void loadChoiceQuestion() {
		HashMap<String, String> map = choiceQuestions.get(choiceIndex);
		answer = map.get("a");
		
		ArrayList<String> choices = new ArrayList<>();
		choices.add(map.get("d1"));
		choices.add(map.get("d2"));
		choices.add(map.get("d3"));
		Collections.shuffle(choices);
		
		choiceA = choices.get(0);
		choiceB = choices.get(1);
		choiceC = choices.get(2);
		buttonA.setText(choiceA);
		buttonB.setText(choiceB);
		buttonC.setText(choiceC);
		
		// Put the correct answer on one of the three buttons
		answerButtonNo = new Random().nextInt(3) + 1;
		if (answerButtonNo == 1) {
			buttonA.setText(answer);
			// choiceA to choiceC mirror the button texts, and onClick compares these strings, not the
			// button labels.
			choiceA = answer;
		}
		else if (answerButtonNo == 2) {
			buttonB.setText(answer);
			choiceB = answer;
		}
		else if (answerButtonNo == 3) {
			buttonC.setText(answer);
			choiceC = answer;
		}
		
		// The row's "q" value becomes the prompt in tWords.
		questionText = map.get("q");
		tWords.setText(questionText);
		
		if (!large) {
			tWords.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
		}
		else {
			tWords.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42);
		}
		
		// Clears the right and wrong marks that checkCorrect set on the previous question.
		buttonA.setBackgroundResource(R.drawable.a_multi_b);
		buttonB.setBackgroundResource(R.drawable.a_multi_b);
		buttonC.setBackgroundResource(R.drawable.a_multi_b);
		// Reopens the choice buttons to taps.
		answered = false;
	}
	
	
	/**
	 * Loads the sentence at sentenceIndex. Its words are stored as one comma-separated string; for
	 * example "I,go,home" gives three visible buttons in shuffled order while the other seven are
	 * hidden. Clearing builtSentence and tapCount and re-enabling bOk and bCancel, which the bOk
	 * branch of onClick disabled, starts the sentence from scratch.
	 */
	public final void loadSentenceQuestion() {
		VerbQuestion question = sentenceQuestions.get(sentenceIndex);
		answer = question.answer;
		questionText = question.words;
		builtSentence = "";
		tapCount = 0;
		
		// All scrambled words of this sentence
		String[] words = questionText.split(",");
		ArrayList <String> shuffledWords = new ArrayList <String> (Arrays.asList(words));
		Collections.shuffle(shuffledWords);
		// wordCount is what element and the bCancel branch use to know how many buttons belong to
		// this sentence.
		wordCount = words.length;
		
		// The backgrounds are reset because element marked the tapped buttons with a_multi_p.
		for (int ti=0; ti<buttonIds.length; ti++) {
			if (ti<wordCount) {
				b[ti].setVisibility(View.VISIBLE);
				b[ti].setEnabled(true);
				b[ti].setText(shuffledWords.get(ti));
				b[ti].setBackgroundResource(R.drawable.a_multi_b);
			}
			
			else {
				b[ti].setVisibility(View.INVISIBLE);
			}
		}
		
		tSentence.setText(builtSentence);
		bOk.setEnabled(true);
		bCancel.setEnabled(true);
	}
	
	
	/**
	 * Builds the answer dialog for the current question but never calls show() on it; a
	 * GrammarVerbsAnswerShower is posted to run after mDelay, and dg is exposed through
	 * getAnswerDialog. The next button hands control to a GrammarVerbsNextListener.
	 */
	public final void showAnswerDialog() {
		View v = getLayoutInflater().inflate(R.layout.d_answer, null);
		
        ImageView iBunny = v.findViewById(R.id.iBunny);
        ImageView picView = v.findViewById(R.id.iPic);
        TextView answerText = v.findViewById(R.id.tAnswer);
        ImageView nextButton = v.findViewById(R.id.bNext);

        // Same 30/42 dip sizes as the prompt in loadChoiceQuestion.
        answerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, !large ? 30 : 42);
        
        // Hide the picture, it isn't needed here
        picView.getLayoutParams().height = 0;
        // Zero width and height keep the picture view from taking up room in the dialog.
        picView.getLayoutParams().width = 0;
        
        iBunny.setImageResource(bunnyResID);
        answerText.setText(answer);
        
    	nextButton.requestLayout();
    	nextButton.getLayoutParams().height = chosenIconSize;
    	nextButton.getLayoutParams().width = chosenIconSize;
        
        // The dialog cannot be cancelled with the back key, so the player has to leave it through
        // the next button.
        dg = new AlertDialog.Builder(this).create();
        dg.setCancelable(false);
        dg.setView(v);
        dg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        
	    new Handler().postDelayed(new GrammarVerbsAnswerShower(this), mDelay);
		
		nextButton.setOnClickListener(new GrammarVerbsNextListener(this));
	}
	
	
	/**
	 * Before the quiz ends, back asks for confirmation in a cancelable dialog whose yes and no
	 * buttons get the GrammarVerbsDismissAndExit and GrammarVerbsDismisser handlers. Once done is
	 * set, a GrammarVerbsDelayedBack is posted after mDelay instead. The plain Activity back
	 * action is reached through callSuperBackPressed.
	 */
	@Override
	public void onBackPressed() {
		
		if (!done) {
			
			View v = getLayoutInflater().inflate(R.layout.d_goback, null);
	        
	        ImageView yesButton = v.findViewById(R.id.byes);
	        ImageView noButton = v.findViewById(R.id.bno);
	        
	        yesButton.requestLayout();
	        yesButton.getLayoutParams().height = chosenIconSize;
	        yesButton.getLayoutParams().width = chosenIconSize;
	        
	        noButton.requestLayout();
	        noButton.getLayoutParams().height = chosenIconSize;
	        noButton.getLayoutParams().width = chosenIconSize;
	        
	        dge = new AlertDialog.Builder(this).create();
	        dge.setCancelable(true);
	        dge.setView(v);
	        dge.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	        dge.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
	        dge.show();
	        
	        yesButton.setOnClickListener(new GrammarVerbsDismissAndExit(this));
	        noButton.setOnClickListener(new GrammarVerbsDismisser(this));
	        
		}
		
		else {
			new Handler().postDelayed(new GrammarVerbsDelayedBack(this), mDelay);
		}
	}
	
	
	/**
	 * Dispatches every click by view id; the toolbar toggles are persisted, the choice buttons go
	 * to checkCorrect, bOk scores the built sentence, bCancel clears it and the ten word buttons
	 * go to element.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.iGoBack:
			onBackPressed();
			break;
			
		case R.id.iSound:
			// The new setting is stored at once, so it holds across restarts of this screen;
			// onCreate reads it back with a default of false.
			if (soundOff) {
				soundOff = false;
				toastTxt = "Game Sounds: ON";
			}
			 else {
				soundOff = true;
				toastTxt = "Game Sounds: OFF";
			}
			
			saveBoolean(soundOffKey, soundOff);
			
			// Update the background of the sound on/off (small) icon
			updateSound();
			
			showToast();
		break;

		case R.id.iPopup:
			// The message text is looked up by name, for example "show_answers_on_" + "en"; if no
			// such string exists, getIdentifier returns 0 and getString throws
			// Resources.NotFoundException.
			String toastName;
			if (answersOff) {
				answersOff = false;
				toastName = "show_answers_on_";
			}
			else {
				answersOff = true;
				toastName = "show_answers_off_";
			}
			Resources res = getResources();
			toastTxt = res.getString(res.getIdentifier(toastName + lang, "string", getPackageName()));
			
			saveBoolean(answersOffKey, answersOff);
			
			// Update the background of the answers on/off (small) icon
			updatePopupIcon();
			
			showToast();
			break;
		
		case R.id.buttonA:
			// The answered check makes a second tap on any choice button count nothing.
			if (!answered) {
				checkCorrect(choiceA, buttonA);	
			}
			break;
			
		case R.id.buttonB:
			if (!answered) {
				checkCorrect(choiceB, buttonB);	
			}
			break;
			
		case R.id.buttonC:
			if (!answered) {
				checkCorrect(choiceC, buttonC);	
			}
			break;
		
		case R.id.bOk:
			// Blocks the choice buttons and disables bOk and bCancel until loadSentenceQuestion
			// re-enables them for the next sentence.
			answered = true;
			
			// First disable the buttons that can affect the quiz during the waiting time
			bOk.setEnabled(false);
			bCancel.setEnabled(false);
			
			// Compared as exact strings, so the words must come in the right order and element's
			// spacing must match the answer text.
			if (builtSentence.equals(answer)) {
				questionsText = questionsText + questionText + ",,";
				correctText = correctText + answer + ",,";
				givenText = givenText + answer + ",,";
				score += 10;
				bunnyResID = R.drawable.i_bunnysml;
				playResultSound(true);
			}
			
			else {
				questionsText = questionsText + questionText + ",,";
				correctText = correctText + answer + ",,";
				// A wrong attempt records the built sentence followed by a space before the
				// separator; an empty attempt is recorded as " ,,".
				givenText = givenText + builtSentence + " ,,";
				bunnyResID = R.drawable.i_bunnysad;
				playResultSound(false);
			}
			
			// Increase progress bar
			progress += segmentWidth;
			
			// Update progressBar
			updateProgressBar();
			
			// Advanced before the delayed step, so nextQuestion sees the following sentence, or
			// the end of the list.
			sentenceIndex++;
			
			// With answers turned off, no dialog is built and the next step runs after mDelay.
			if (answersOff) {
				new Handler().postDelayed(new GrammarVerbsNextSentenceRunnable(this), mDelay);
				break;
			}
			showAnswerDialog();
			break;
			
		// Cancel button
		case R.id.bCancel:
			
			// Set counter back to 0 again and empty tSentence
			tapCount = 0;
			// Only the first wordCount buttons are reset; the others stay hidden.
			builtSentence = "";
			tSentence.setText(builtSentence);
			
			// Re-enabling them lets every word be tapped again in a new order.
			for (int n=0; n<wordCount; n++) {
				b[n].setBackgroundResource(R.drawable.a_multi_b);
				b[n].setEnabled(true);
			}
			
			break;
		
		// Word buttons
		case R.id.button1:
			// Each id maps to the b slot at the same index in buttonIds.
			element(b[0]);
			break;
			
		case R.id.button2:
			element(b[1]);
			break;
			
		case R.id.button3:
			element(b[2]);
			break;

		case R.id.button4:
			element(b[3]);
			break;

		case R.id.button5:
			element(b[4]);
			break;

		case R.id.button6:
			element(b[5]);
			break;

		case R.id.button7:
			element(b[6]);
			break;
			
		case R.id.button8:
			element(b[7]);
			break;

		case R.id.button9:
			element(b[8]);
			break;

		case R.id.button10:
			element(b[9]);
			break;
	
		default:
			break;
			
		} // ends switch
	}
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reads the settings and the set chosen by the calling screen, loads and shuffles the
		// question rows, computes sizes from the screen metrics, binds and sizes the views and
		// shows the first choice question.
		super.onCreate(savedInstanceState);
		
		// Full screen, without a title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to run before setContentView further down, or Android throws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setNoKey = getString(R.string.intent_key_set_no);
		
		answersOffKey = getString(R.string.sp_key_answers_off);
		soundOffKey = getString(R.string.sp_key_sound_off);
		getString(R.string.sp_keyro);
		getString(R.string.app_language);
		
		// Both toggles default to off when nothing has been stored yet.
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		answersOff = prefs.getBoolean(answersOffKey, false);
		soundOff = prefs.getBoolean(soundOffKey, false);
		lang = prefs.getString(getString(R.string.sp_keylang), "en");
		large = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
		
		// Test whether the user has paid - if so, a premium key was stored in the SharedPreferences
		pmKey = getString(R.string.is_premium);
		// The stored preference is consulted only when the string resource itself reads "no"; the
		// preference then defaults to "no" too.
		if (pmKey.equals("no")) {
			pmKey = prefs.getString(getString(R.string.i_premium), "no");
		}
		
		// Getting the information from the main activity
		Bundle extra = getIntent().getExtras();
		
		// Without extras, paramv keeps its default of 0 and type is never assigned.
		if (extra != null) {
			paramv = extra.getInt(setNoKey, 0);
			type = extra.getString("GRAMMAR_TYPE", "simp_pres");
		}
		
        // When any of the three AppUtils checks holds and the set number is above 17, it is
        // replaced by a random set from 0 to 16; for example 20 could become 5.
        if ((AppUtils.isBlocked() || !AppUtils.isVerified(this) || AppUtils.isLimited(this)) && paramv > 17) {
        	paramv =  new Random().nextInt(17);    	
        }
        
        // ------------- Loading the various xml files for different types of set -----------------
        
        if (type.equals("simp_pres")) {
        	
            // Each type branch sets scoreKey and xmlName; a type matching none of the three leaves
            // both unset.
            int resID = getResources().getIdentifier("verbs1_en", "array", getPackageName());
            getResources().getStringArray(resID);
          
            scoreKey = getString(R.string.sp_keyvq1);

            int rl = this.getResources().getIdentifier("verbsg1_en", "string", this.getPackageName());
            this.getResources().getString(rl);
            
            xmlName = "verbs_1";
        }
        
        else if (type.equals("simp_past")) {
        
            int resID = getResources().getIdentifier("verbs2_en", "array", getPackageName());
            getResources().getStringArray(resID);
            
            scoreKey = getString(R.string.sp_keyvq2);

            int rl = this.getResources().getIdentifier("verbsg2_en", "string", this.getPackageName());
            this.getResources().getString(rl);
            
            xmlName = "verbs_2";
        }
        
        else if (type.equals("pres_cont")) {
        	
            int resID = getResources().getIdentifier("verbs3_en", "array", getPackageName());
            getResources().getStringArray(resID);
            
            scoreKey = getString(R.string.sp_keyvq3);

            int rl = this.getResources().getIdentifier("verbsg3_en", "string", this.getPackageName());
            this.getResources().getString(rl);
            
            xmlName = "verbs_3";
        }
        
        //------------------------------------------------------------------------------------------
        
        // Read the questions of this set from the xml file
        String tagName = "v" + String.valueOf(paramv + 1);
        // Reads the resource named by xmlName; with paramv 0 only the tags named "v1" are
        // collected.
        XmlResourceParser parser = getResources().getXml(getResources().getIdentifier(xmlName, "xml", getPackageName()));
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        try {
        	for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
        		// Each matching tag is copied by attribute position, so it needs at least seven
        		// attributes, and its keys, such as q, a, a2 and d1 to d3, come from its attribute
        		// names.
        		if (eventType == XmlPullParser.START_TAG && parser.getName().equals(tagName)) {
        			HashMap<String, String> map = new HashMap<>();
        			map.put(parser.getAttributeName(0), parser.getAttributeValue(0));
        			map.put(parser.getAttributeName(1), parser.getAttributeValue(1));
        			map.put(parser.getAttributeName(2), parser.getAttributeValue(2));
        			map.put(parser.getAttributeName(3), parser.getAttributeValue(3));
        			map.put(parser.getAttributeName(4), parser.getAttributeValue(4));
        			map.put(parser.getAttributeName(5), parser.getAttributeValue(5));
        			map.put(parser.getAttributeName(6), parser.getAttributeValue(6));
        			list.add(map);
        		}
        	}
        } catch (IOException | XmlPullParserException e) {
        	// Keep the questions read so far
        } finally {
        	// Closing in finally frees the parser whether or not reading failed.
        	parser.close();
        }
        // The rest of onCreate reads rows 0 to 3 and needs at least three other answers per row,
        // so a set needs at least four rows.
        choiceQuestions = list;
        
        // Debug text, not shown anywhere
        new StringBuilder("EX:\n").append(choiceQuestions.get(0).get("a2")).append("\n\n").append(choiceQuestions.get(1).get("a2")).append("\n\n")
        		.append(choiceQuestions.get(2).get("a2")).append("\n\n").append(choiceQuestions.get(3).get("a2")).append("\n\n---\n\n")
        		.toString();
        
        // questions is the same list object as choiceQuestions, so this shuffle also reorders
        // choiceQuestions.
        ArrayList<HashMap<String, String>> questions = choiceQuestions;
        Collections.shuffle(questions);
        // The "a2" value of every row, in the shuffled order.
        String[] answers = new String[questions.size()];
        for (int n = 0; n < questions.size(); n++) {
        	answers[n] = questions.get(n).get("a2");
        }
        
        // Three answer options for each sentence, the correct one and two others
        ArrayList<VerbQuestion> sentences = new ArrayList<>();
        // One VerbQuestion is made from each row's "a2" value; the loop also draws two other
        // answers for it.
        for (int n = 0; n < questions.size(); n++) {
        	String correct = questions.get(n).get("a2");
        	ArrayList<String> others = new ArrayList<>(Arrays.asList(answers));
        	// remove drops only the first equal string, so a duplicate "a2" value can still appear
        	// among the others.
        	others.remove(correct);
        	Collections.shuffle(others);
        	ArrayList<String> options = new ArrayList<>();
        	options.add(correct);
        	options.add(others.get(0));
        	options.add(others.get(1));
        	Collections.shuffle(options);
        	sentences.add(new VerbQuestion(correct));
        }
        sentenceQuestions = sentences;
        
        // A second shuffle, so the choice questions come in a different order from the sentence
        // questions.
        Collections.shuffle(choiceQuestions);
        exampleList = new ArrayList<>();
        for (int n = 0; n < choiceQuestions.size(); n++) {
        	String example = choiceQuestions.get(n).get("a2");
        	// Every example but the last ends with a newline.
        	if (n < choiceQuestions.size() - 1) {
        		example = example + "\n";
        	}
        	exampleList.add(example);
        }
	 
	    // Setting the layout according to the screen
	    DisplayMetrics dm = getResources().getDisplayMetrics();
	    // Example for a 1080 x 1920 screen: iconSize 270, largeIconSize 216, smallIconSize 135,
	    // bigIconSize 192.
	    int height = dm.heightPixels;
	    int width = dm.widthPixels;
	    
	    iconSize = width/4;
	    int largeIconSize = width/5;
	    smallIconSize = width/8;
	    bigIconSize = height/10;
	    
	    // chosenIconSize sizes the buttons in the answer and back dialogs.
	    if (large) {
	    	chosenIconSize = largeIconSize;
	    }
	    
	    else {
	    	chosenIconSize = iconSize;
	    }
	    
	    // Setting away the scoreBar...
	    
	    segmentWidth = (width/3)/segmentCount;
	    // For a 135 px small icon the bar text is 131 px high.
	    textHeight = smallIconSize - 4;
	    
	    // We make the padding a little bit wider for tablets
	    barPadding = width < 800 ? 40 : 80;
	    
	    // Finally, set the width of the score bar, so that it doesn't exceed one third of the width of the screen...
	    barWidth = segmentCount * segmentWidth + barPadding;
	    
	    // ------------------------------------- The actual layout --------------------------------------
	    
	    setContentView(R.layout.z_gram_quiz_en);
    	
    	// Links between xml view components and java objects
    	iGoBack = findViewById(R.id.iGoBack);
    	iSound = findViewById(R.id.iSound);
    	iPopup = findViewById(R.id.iPopup);
    	tTop = findViewById(R.id.tTop);
    	tTitle = findViewById(R.id.tTitle);
    	tInfo = findViewById(R.id.tInfo);
    	bNext = findViewById(R.id.bNext);
    	tWords = findViewById(R.id.tWords);
    	buttonA = findViewById(R.id.buttonA);
    	buttonB = findViewById(R.id.buttonB);
    	buttonC = findViewById(R.id.buttonC);
    	
    	bOk = findViewById(R.id.bOk);
    	bCancel = findViewById(R.id.bCancel);
    	tSentence = findViewById(R.id.tSentence);
    	rScoreBar = findViewById(R.id.rScoreBar);
    	
    	tScoreText = rScoreBar.findViewById(R.id.tScoreText);
    	tTotal = rScoreBar.findViewById(R.id.tTotal);
    	tBkgd = rScoreBar.findViewById(R.id.tBkgd);
    	
    	// Setting the score bar width and height
    	rScoreBar.getLayoutParams().width = barWidth+4;
    	// Four pixels wider than barWidth and as tall as a small icon.
    	rScoreBar.getLayoutParams().height = smallIconSize;
    	
    	tTotal.setHeight(textHeight);
    	tBkgd.setHeight(textHeight);
    	
    	// The score text starts hidden.
    	tScoreText.setVisibility(View.INVISIBLE);
    	
    	// With progress still 0 this leaves the filled part at zero width.
    	updateProgressBar();
    	updatePopupIcon();
    	updateSound();
    	
    	// Setting the icon sizes
    	iGoBack.requestLayout();
    	iGoBack.getLayoutParams().height = smallIconSize;
    	iGoBack.getLayoutParams().width = smallIconSize;
    	iSound.requestLayout();
    	iSound.getLayoutParams().height = smallIconSize;
    	iSound.getLayoutParams().width = smallIconSize;
    	iPopup.requestLayout();
    	iPopup.getLayoutParams().height = smallIconSize;
    	iPopup.getLayoutParams().width = smallIconSize;

        tTop.requestLayout();
    	tTop.getLayoutParams().height = bigIconSize;
    	tTop.getLayoutParams().width = bigIconSize;
    	tTop.setVisibility(View.INVISIBLE);

    	bOk.requestLayout();
    	bOk.getLayoutParams().height = bigIconSize;
    	bOk.getLayoutParams().width = bigIconSize;
    	bCancel.requestLayout();
    	bCancel.getLayoutParams().height = bigIconSize;
    	bCancel.getLayoutParams().width = bigIconSize;
    	
    	// Hide & set text sizes for the word buttons
    	for (int tc=0; tc<buttonIds.length; tc++) {
    		// The word buttons stay GONE until showSentenceViews fades them in.
    		b[tc] = findViewById(buttonIds[tc]);
    		b[tc].setOnClickListener(this);
    		b[tc].setVisibility(View.GONE);
    		
    		// Word text is 26 dip normally and 32 dip on the large layout.
    		if (!large) {
    			b[tc].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
    		}
    		
    		else {
    			b[tc].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
    		}
    	}

    	// 34 dip is kept on the large layout; the normal layout switches to 28.
    	float sentenceTextSize = 34;
    	
    	// Setting text sizes according to screensize
    	if (!large) {
    		buttonA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
    		buttonB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
    		buttonC.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
    		
    		tScoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
    		
    		sentenceTextSize = 28;
    	}
    	
    	else {
    		buttonA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34);
    		buttonB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34);
    		buttonC.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34);
    		
    		tScoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30); 
    	}
    	
   		tSentence.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sentenceTextSize);
    	
    	// Setting the visibility to gone for all the views not yet needed
    	tTitle.setVisibility(View.GONE);
    	// These views belong to the sentence part and stay hidden until it starts.
    	tInfo.setVisibility(View.GONE);
    	bNext.setVisibility(View.GONE);
    	bOk.setVisibility(View.GONE);
    	bCancel.setVisibility(View.GONE);
    	tSentence.setVisibility(View.GONE);

    	// loadChoiceQuestion does not advance choiceIndex, so both calls show row 0; what the
    	// player sees is the shuffle and answer button chosen by the second call.
    	loadChoiceQuestion();
    	loadChoiceQuestion();

		// Set listeners
		iGoBack.setOnClickListener(this);
		// Listeners are attached only after the first question has been filled in.
		iSound.setOnClickListener(this);
		iPopup.setOnClickListener(this);
		buttonA.setOnClickListener(this);
		buttonB.setOnClickListener(this);
		buttonC.setOnClickListener(this);
		bOk.setOnClickListener(this);
		bCancel.setOnClickListener(this);
	}


	/**
	 * A new pool is built on every resume because onPause releases it. Before Lollipop the
	 * deprecated constructor is used and the Builder afterwards, each with its own load listener
	 * class, and both paths then start the same four loads. With one stream at most, a new sound
	 * can stop one still playing.
	 */
	@Override
	public void onResume() {
	    super.onResume();

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			sPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			sPool.setOnLoadCompleteListener(new GrammarVerbsLoadCompleteListener(this));
			loadSound();
		}
		else {
			AudioAttributes audioAttrib = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_MEDIA)
					.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
					.build();
			sPool = new SoundPool.Builder()
					.setMaxStreams(1)
					.setAudioAttributes(audioAttrib)
					.build();
			sPool.setOnLoadCompleteListener(new GrammarVerbsSoundLoadListener(this));
			loadSound();
		}
	}
	
	
	public static TextView getWordsView(XQuizGrammarVerbs verbs) {
		return verbs.tWords;
	}
	
	public static String getQuestionsText(XQuizGrammarVerbs verbs) {
		return verbs.questionsText;
	}
	
	public static String getCorrectText(XQuizGrammarVerbs verbs) {
		return verbs.correctText;
	}
	
	public static String getGivenText(XQuizGrammarVerbs verbs) {
		return verbs.givenText;
	}
	
	public static String getSetNoKey(XQuizGrammarVerbs verbs) {
		return verbs.setNoKey;
	}
	
	public static int getSetNo(XQuizGrammarVerbs verbs) {
		return verbs.paramv;
	}
	
	public static String getGrammarType(XQuizGrammarVerbs verbs) {
		return verbs.type;
	}
	
	public static boolean isSoundsLoaded(XQuizGrammarVerbs verbs) {
		return verbs.soundsLoaded;
	}
	
	public static SoundPool getSoundPool(XQuizGrammarVerbs verbs) {
		return verbs.sPool;
	}
	
	public static int getCorrectSound(XQuizGrammarVerbs verbs) {
		return verbs.correct_snd;
	}
	
	public static int getWrongSound(XQuizGrammarVerbs verbs) {
		return verbs.wrong_snd;
	}
	
	public static Button getButtonA(XQuizGrammarVerbs verbs) {
		return verbs.buttonA;
	}
	
	public static AlertDialog getToastDialog(XQuizGrammarVerbs verbs) {
		return verbs.dgt;
	}
	
	public static AlertDialog getBackDialog(XQuizGrammarVerbs verbs) {
		return verbs.dge;
	}
	
	public static void callSuperBackPressed(XQuizGrammarVerbs verbs) {
		verbs.superOnBackPressed();
	}
	
	public static Button getButtonB(XQuizGrammarVerbs verbs) {
		return verbs.buttonB;
	}
	
	public static Button getButtonC(XQuizGrammarVerbs verbs) {
		return verbs.buttonC;
	}
	
	public static void loadSentence(XQuizGrammarVerbs verbs) {
		verbs.loadSentenceQuestion();
	}
	
	public static AlertDialog getAnswerDialog(XQuizGrammarVerbs verbs) {
		return verbs.dg;
	}
	
	public static int getPercent(XQuizGrammarVerbs verbs) {
		return verbs.percent;
	}
	
	
	/**
	 * Returns 0 for text that is not an integer, including "" and null, since Integer.parseInt
	 * throws NumberFormatException for both.
	 */
	public final int parseIntOrZero(String s) {
		int result = 0;
		try {
		    result = Integer.parseInt(s);
		} catch(NumberFormatException e) {
		}
		return result;
	}
	
	/**
	 * a_square_p marks answers on, a_square_o answers off.
	 */
	public final void updatePopupIcon() {
		if (!answersOff) iPopup.setBackgroundResource(R.drawable.a_square_p);
		else                iPopup.setBackgroundResource(R.drawable.a_square_o);
	}
	
	/**
	 * Adds the tapped button's word to the sentence and disables the button, so each word can be
	 * used once until bCancel resets it.
	 */
	public final void element(Button b1) {
		tapCount++;
		
		b1.setBackgroundResource(R.drawable.a_multi_p);
		b1.setEnabled(false);
		
		// Getting the text from the word, then adding it to the sentence
		lastWord = b1.getText().toString();
		builtSentence = builtSentence + lastWord;
		
		// Add a space unless this was the last word of the sentence
		if (tapCount < wordCount) {
			builtSentence = builtSentence + " ";
		}
		
		tSentence.setText(builtSentence);
	}
	
	/**
	 * Scores one choice question. choiceIndex is advanced first, so the next call to
	 * loadChoiceQuestion reads the following row. The chosen button gets a_multi_o when right;
	 * when wrong it gets a_multi_p, and the button named by answerButtonNo is marked a_multi_o
	 * instead.
	 */
	public final void checkCorrect(String choice, Button b1) {
		choiceIndex++;
		answered = true;
		
		// choice is one of choiceA to choiceC, which loadChoiceQuestion kept equal to the button
		// texts.
		if (choice.equals(answer)) {
			score += 10;
			bunnyResID = R.drawable.i_bunnysml;
			playResultSound(true);
			givenText = givenText + answer + ",,";
			b1.setBackgroundResource(R.drawable.a_multi_o);
		}
		
		else {
			bunnyResID = R.drawable.i_bunnysad;
			playResultSound(false);
			givenText = givenText + choice + ",,";
			b1.setBackgroundResource(R.drawable.a_multi_p);
			
			// Show which button had the correct answer
			if (answerButtonNo == 1) {
				buttonA.setBackgroundResource(R.drawable.a_multi_o);
			}
			else if (answerButtonNo == 2) {
				buttonB.setBackgroundResource(R.drawable.a_multi_o);
			}
			else if (answerButtonNo == 3) {
				buttonC.setBackgroundResource(R.drawable.a_multi_o);
			}
		}
		
		// The correct answer and the question are recorded whether the answer was right or wrong,
		// so the three texts keep one entry per answer.
		correctText = correctText + answer + ",,";
		questionsText = questionsText + questionText + ",,";
		
		// Each answer adds one segment. updateProgressBar adds the padding.
		progress += segmentWidth;
		// With a 45 px segment, three answers give progress 135 and a filled width of 135 + 80 =
		// 215 px.
		updateProgressBar();
		
		// With answers shown, the dialog path takes over; otherwise a
		// GrammarVerbsNextChoiceRunnable is posted after mDelay.
		if (!answersOff) {
			showAnswerDialog();
		}
		else {
			new Handler().postDelayed(new GrammarVerbsNextChoiceRunnable(this), mDelay);
		}
	}
    	    
    /**
     * commit writes synchronously, so the value is on disk before the next line runs.
     */
    public final void saveBoolean(String key, boolean value) {
    	prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();  
    }
    
    public final void playResultSound(boolean tick) {
    	// With answers shown the sound waits 1200 ms, the same as mDelay for the answer dialog;
    	// otherwise it plays after 200 ms.
    	bunnyDelay = !answersOff ? 1200 : 200;
    	
    	// The player gets tick true for a correct answer and false for a wrong one; nothing is
    	// posted when sound is off.
    	if (!soundOff) {
			new Handler().postDelayed(new GrammarVerbsSoundPlayer(this, tick), bunnyDelay);
		}
    }
    
	public final void updateSound() {
		if (!soundOff) iSound.setBackgroundResource(R.drawable.a_square_p);
		else                iSound.setBackgroundResource(R.drawable.a_square_o);
	}

	// Everything is loaded at the start of the quiz
	public final void loadSound() {

		// Four loads are started, matching the count in onSoundLoaded, but only the last two ids
		// are kept.
		sPool.load(this, R.raw.a_win, 1);
		sPool.load(this, R.raw.a_defeat, 1);
		
		correct_snd = sPool.load(this, R.raw.a_correct, 1);
		wrong_snd = sPool.load(this, R.raw.a_wrong, 1);

	}
    
    /**
     * Sets the background to the full barWidth and the filled part by three cases: zero progress
     * is empty, progress equal to barWidth is full, and anything else is progress plus barPadding.
     * With barWidth 440, padding 80 and 45 px segments, eight answers give 360 + 80 = 440, a full
     * bar.
     */
    public final void updateProgressBar() {
   	 
    	// Sliding progress bar
    	tBkgd.setWidth(barWidth);
    	
    	if (progress == 0) {
    		tTotal.setWidth(0);
    	}
    	
    	else if (progress == barWidth) {
    		tTotal.setWidth(barWidth);
    	}
    	
    	else {
    		tTotal.setWidth(progress + barPadding);
    	}
    	
    }
    
    /**
     * Releases the sound pool and clears the field so onResume builds a fresh one, then dismisses
     * any dialog still showing so no dialog window stays on screen while the activity is paused.
     */
    @Override
    public void onPause() {
        if (sPool != null) {
	        sPool.release();
	        sPool = null;
        }
        
        Dialog answerDialog = dg;
		if(answerDialog != null && answerDialog.isShowing()){
			dg.dismiss();
		}	

		Dialog hintDialog = dgh;
		if(hintDialog != null && hintDialog.isShowing()){
			dgh.dismiss();
		}

		Dialog messageDialog = dgm;
		if(messageDialog != null && messageDialog.isShowing()){
			dgm.dismiss();
		}

		Dialog toastDialog = dgt;
		if(toastDialog != null && toastDialog.isShowing()){
			dgt.dismiss();
		}

		Dialog backDialog = dge;
		if(backDialog != null && backDialog.isShowing()){
			dge.dismiss();
		}
        
        // The superclass call comes last, after the pool and dialogs are gone.
        super.onPause();
    } // ends onPause
    
    /**
     * Gives callSuperBackPressed a path to Activity.onBackPressed that skips the override's
     * confirmation dialog.
     */
    private void superOnBackPressed() {
    	super.onBackPressed();
    }

}
