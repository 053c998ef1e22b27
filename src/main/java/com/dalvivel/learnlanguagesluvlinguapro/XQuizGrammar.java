/*
 * Runs a two-question grammar quiz for one topic. onCreate reads preferences and the topic index
 * from the launching intent, loads that topic's title, explanation, example and word from
 * string-array resources, and shows them as a lesson page with a next button. Pressing next hides
 * the lesson, fades in the score bar and answer controls, and calls nextQuestion, which fills up
 * to ten choice buttons with the shuffled comma-separated tokens of the current question. Tapped
 * choices build typedAnswer through selectChoice, and ok hands it to checkAnswer, which scores it,
 * advances the bar and questionIndex, and schedules the next step through posted runnables or an
 * answer dialog. showNextOrFinish either loads the next question or stores the percent and sets
 * gameOver, which makes onBackPressed leave through the result path instead of the confirm dialog.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.app.AlertDialog;

import app.util.AppUtils;

import app.util.ResourceHelper;

import app.listener.CancelExitClickListener;
import app.listener.XQuizGrammarLegacySoundLoadListener;
import app.listener.XQuizGrammarSoundLoadListener;
import app.listener.DelayedNextRunnable;
import app.listener.XQuizGrammarAnswerShower;
import app.listener.AnswerNextClickListener;
import app.listener.ExitRunnable;
import app.listener.XQuizGrammarAnswerSoundRunnable;
import app.listener.DismissToastRunnable;
import app.listener.ExitClickListener;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/************************************************
 * 
 * Grammar Quiz
 * 
 ***********************************************/
public class XQuizGrammar extends Activity implements OnClickListener {
	
	/**
	 * Resource-named key under which the launching intent carries the topic index; it is read once
	 * in onCreate.
	 */
	public String intentKey;
	/**
	 * SharedPreferences key for this quiz's per-topic score string, merged through
	 * AppUtils.mergeScore when a game ends.
	 */
	public String prefKey;
	/**
	 * The dialogs are kept in fields so onPause can dismiss any that is still showing; exitDialog
	 * is set only through setExitDialog.
	 */
	public AlertDialog exitDialog;
	public AlertDialog extraDialog;
	public AlertDialog answerDialog;
	public AlertDialog toastDialog;
	public AlertDialog backDialog;
	
	/**
	 * Created in onResume and released and cleared in onPause, so it is null while the activity is
	 * paused.
	 */
	public SoundPool soundPool;
	/**
	 * Sound IDs returned by SoundPool.load in loadSounds; they belong to the pool that returned
	 * them and are replaced each time onResume builds a new pool.
	 */
	public int winSound, defeatSound;
	public int correctSound, wrongSound;
	public int bunnyImage;
	
	//number of sounds finished loading
	public int loadedCount;
	/**
	 * Becomes true once four load callbacks have been counted through onSoundLoaded; nothing in
	 * this class sets it back to false.
	 */
	public boolean soundsLoaded;
	
	public String[] infos;
	public String[] examples;
	public String[] words;
	public String[] titles;
	/**
	 * Prize label chosen from percent by AppUtils.prizeName just before the delayed exit runnable
	 * is posted.
	 */
	public String resultText;
	public String toastMessage;
	/**
	 * Expected sentence for the current question, rebuilt by nextQuestion; typedAnswer is compared
	 * with it by exact string equality.
	 */
	public String correctAnswer;
	public String typedAnswer;
	public String appLanguage;
	
	public String answersOffKey;
	public String soundOffKey; 
	/**
	 * Each is stored under its "off" key, and the toggle toasts, scheduleResult and checkAnswer
	 * all read them that way.
	 */
	public boolean soundOff, answersOff;
	
	public ImageView goBackButton, nextButton;
	public ImageView soundButton, popupButton;
	public TextView topView, titleView;
	
	public RelativeLayout grammarLayout;
	public TextView infoView, exampleView;
	public TextView wordView;
	
	/**
	 * Ten buttons that match the ten IDs in choiceIds by index; nextQuestion shows only the first
	 * choiceCount of them.
	 */
	public Button[] choiceButtons = new Button[10];
	public ImageView okButton, cancelButton;
	public int choiceCount;
	public TextView sentenceView;
	/**
	 * Text of the most recently pressed choice, kept after it has been appended to typedAnswer.
	 */
	public String lastButtonText = "";
	/**
	 * Number of choices pressed since the last reset; selectChoice uses it to decide whether a
	 * separating space follows.
	 */
	public int selectedCount;
	public int[] choiceIds = new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
                    					  R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.button10 }; 
	
	public RelativeLayout scoreBar;
	public TextView scoreText, totalView, backgroundView;
	/**
	 * progress is the filled width in pixels and grows by segmentWidth per answered question;
	 * segmentWidth is a third of the screen width split into segmentCount parts.
	 */
	public int progress, segmentWidth;
	public int segmentCount = 2;
	/**
	 * barPadding is added to the filled width so that the coloured part lines up with the
	 * background, whose full width is scoreBarWidth.
	 */
	public int barPadding, scoreBarWidth;
	public int barInnerHeight;
	
	public boolean useLocalizedData;
	public boolean largeLayout;
	/**
	 * gameOver switches onBackPressed from the confirm dialog to the exit path; finishing
	 * additionally makes it call the base back behaviour at once, which happens when a topic has
	 * no questions.
	 */
	public boolean gameOver, finishing;
	public String premium, language;
	public SharedPreferences prefs;
	
	public boolean usesPhonetics;
	
	public int score;	
	public int percent;	
	/**
	 * Holds exactly two entries, the topic's items from g_question1 and g_question2; each is a
	 * comma-separated list of tokens in the correct order.
	 */
	public ArrayList<String> questions;
	/**
	 * Index into questions of the current question; checkAnswer increments it, and
	 * showNextOrFinish ends the game once it reaches 2.
	 */
	public int questionIndex;	
	/**
	 * answerDelay is the wait in milliseconds before the next step or the answer dialog;
	 * scheduleResult overwrites nextDelay before each use.
	 */
	public long answerDelay = 1200, nextDelay = 200;
	public long animDuration = 500;
	
	/**
	 * Pixel sizes computed from the screen in onCreate and applied to icons and dialog buttons.
	 */
	public int dialogIconSize;
	public int defaultIconSize, bigSize, smallSize;

	/**
	 * Index into every per-topic array; it stays 0 when the intent carries no extras or no value
	 * under intentKey.
	 */
	public int topic;
	
	/*************************************************
	 * Counts loaded sounds, all four loaded sets the flag
	 *************************************************/
	public static void onSoundLoaded(XQuizGrammar activity) {
		// Counts one finished load; the flag is set when the count equals exactly four, the number
		// of load calls in loadSounds, and later calls leave it true.
		activity.loadedCount++;
		if (activity.loadedCount == 4) {
			activity.soundsLoaded = true;
		}
	}
	
	/*************************************************
	 * Show the next question or finish the game
	 *************************************************/
	public static void showNextOrFinish(XQuizGrammar activity) {
		// Questions 0 and 1 are asked; after the second answer questionIndex is 2 and the game
		// ends here.
		if (activity.questionIndex < 2) {
			activity.nextQuestion();
		}
		else {
			// Locks every control so no further answer can be entered while the exit runs.
			activity.okButton.setEnabled(false);
			activity.cancelButton.setEnabled(false);
			for (int i = 0; i < activity.choiceIds.length; i++) {
				activity.choiceButtons[i].setEnabled(false);
			}
			
			if (activity.score > 0) {
				// Two questions at ten points each give a maximum of 20, so one correct answer
				// yields 10 * 100 / 20 = 50 and two yield 100; with a zero score percent keeps its
				// earlier value and the per-topic record is not touched.
				activity.percent = activity.score * 100 / 20;
				activity.prefs = activity.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
				// mergeScore combines the stored string, or "0" when there is none, with percent
				// for this topic, and the result replaces the stored value.
				String scores = AppUtils.mergeScore(activity.prefs.getString(activity.prefKey, "0"), activity.percent, activity.topic);
				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putString(activity.prefKey, scores);
				editor.commit();
			}
			
			// saveScores runs even for a zero score, appending percent to the five-score history.
			activity.saveScores();
			// gameOver must be set before onBackPressed so the call takes the result path;
			// finishing is false on this path, so the exit goes through the delayed runnable.
			activity.gameOver = true;
			activity.onBackPressed();
		}
	}
	
	/*************************************************
	 * Reset the game and show the grammar page again
	 *************************************************/
	public static void resetGame(XQuizGrammar activity) {
		// Returns to the lesson page with a zeroed score and an empty bar, hiding the quiz
		// controls and showing the lesson views and the next button again.
		activity.gameOver = false;
		activity.questionIndex = 0;
		activity.score = 0;
		activity.percent = 0;
		activity.progress = 0;
		// Called after progress is zeroed so the bar is redrawn empty.
		activity.updateProgressBar();
		activity.hideScoreBar();
		activity.hideAnswerViews();
		activity.titleView.setVisibility(View.VISIBLE);
		activity.nextButton.setVisibility(View.VISIBLE);
		activity.grammarLayout.setVisibility(View.VISIBLE);
		activity.infoView.setVisibility(View.VISIBLE);
		activity.exampleView.setVisibility(View.VISIBLE);
		activity.wordView.setVisibility(View.VISIBLE);
		activity.nextButton.setEnabled(true);
	}
	
	/*************************************************
	 * Back key pressed
	 *************************************************/
	@Override 
	public void onBackPressed(){
		// During play a back press only asks for confirmation; the yes and no buttons get their
		// listeners after the dialog is shown.
		if (!gameOver){
	    	//-----------------------
	    	//back dialog
	    	//-----------------------
	    	LayoutInflater inflater = this.getLayoutInflater();
			View row = inflater.inflate(R.layout.d_goback, null);
			
			ImageView yesButton = row.findViewById(R.id.byes);
			ImageView noButton = row.findViewById(R.id.bno); 
			
			//dialog wears larger buttons
			yesButton.requestLayout();
			// Dialog buttons use dialogIconSize, which equals defaultIconSize unless the large
			// layout is on.
			yesButton.getLayoutParams().height = dialogIconSize;
			yesButton.getLayoutParams().width = dialogIconSize;	
			noButton.requestLayout();
			noButton.getLayoutParams().height = dialogIconSize;
			noButton.getLayoutParams().width = dialogIconSize;	
			
			backDialog = ResourceHelper.createDialog(this);
			backDialog.setCancelable(true);
			backDialog.setView(row);
			// The transparent window background lets the inflated layout supply the dialog's whole
			// look.
			backDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			backDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
			backDialog.show();
			
			yesButton.setOnClickListener(new ExitClickListener(this));		
			noButton.setOnClickListener(new CancelExitClickListener(this)); 
	    }
		else {
			if (finishing){
				// Reached only with finishing set; the base behaviour ends the activity and the
				// slide animation is applied.
				super.onBackPressed();
				overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
			}
			else {
				// Normal end of a game: the prize label is picked from percent and ExitRunnable
				// runs 600 ms later.
				resultText = AppUtils.prizeName(percent);
				new Handler().postDelayed(new ExitRunnable(this), 600);								
			}
		}
	}
	
	/**
	 * Reads settings, picks the topic, loads its data, sizes every view from the screen metrics
	 * and shows the lesson page; the window feature and flags are set before setContentView, as
	 * requestWindowFeature requires.
	 */
	@Override
    public void onCreate(Bundle icicle) {		
        super.onCreate(icicle);
        
        //localized strings, get constants
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	intentKey = this.getString(R.string.intent_key_set_no);
    	answersOffKey = this.getString(R.string.sp_key_answers_off);
    	soundOffKey = this.getString(R.string.sp_key_sound_off);
    	
    	prefKey = this.getString(R.string.sp_keygqx);
    	appLanguage = this.getString(R.string.app_language);
    	
    	
    	// The toggle flags are read once here and afterwards changed only by their buttons in
    	// onClick.
    	prefs = this.getSharedPreferences("prefs_string", Context.MODE_PRIVATE); 
    	answersOff = prefs.getBoolean(answersOffKey, false);
    	soundOff = prefs.getBoolean(soundOffKey, false);
    	language = prefs.getString(this.getString(R.string.sp_keylang), "en");
    	largeLayout = prefs.getBoolean(this.getString(R.string.sp_lgelayout), false);
    	premium = this.getString(R.string.is_premium);
    	// The premium value from resources is used unless it is "no", in which case the stored
    	// preference decides.
    	if (premium.equals("no")) premium = prefs.getString(this.getString(R.string.i_premium), "no");
    	
    	if (this.getString(R.string.uses_phonetics).equals("yes")) usesPhonetics = true;
    	
		Bundle extras = getIntent().getExtras(); 
		if(extras != null)
		   topic = extras.getInt(intentKey, 0); 

    	//keep topic within the first 18 topics
    	if ((AppUtils.isBlocked() || !AppUtils.isVerified((Context) this) || AppUtils.isLimited(this)) && topic > 17) topic = new Random().nextInt(17);

		//get fixed grammar data
		Resources resources = this.getResources();
		// Explanations always come from the English array, whatever language is chosen.
		infos = ResourceHelper.getStringArrayByName(this, this.getResources(), "g_infos_en", "array", resources);
		
		//question and options	
		resources = this.getResources();
		String[] questions1 = ResourceHelper.getStringArrayByName(this, this.getResources(), "g_question1", "array", resources);
		resources = this.getResources();
		String[] questions2 = ResourceHelper.getStringArrayByName(this, this.getResources(), "g_question2", "array", resources);
		questions = new ArrayList<String>();
		// topic must be a valid index in both question arrays, or these lookups throw.
		questions.add(questions1[topic]);
		questions.add(questions2[topic]);
		
		//use localized data
    	if (language.equals("ko") || language.equals("ja") || language.equals("chs") || language.equals("cht") || language.equals("es") 
    			|| language.equals("fr") || language.equals("ru") || language.equals("pt") || language.equals("it") 
    			|| language.equals("de") || language.equals("th") || language.equals("vi") || language.equals("in") || language.equals("tr") || language.equals("pl")){
    		// Fifteen language codes use per-language titles and words; any other code, including
    		// the default "en", falls back to the English arrays.
    		useLocalizedData = true;
    	}
    	else {
    		useLocalizedData = false;
    	}
    	
		//grammar localized strings autoselected
		if (!useLocalizedData){
			resources = this.getResources();
			titles = ResourceHelper.getStringArrayByName(this, this.getResources(), "g_titles_en", "array", resources); 
			resources = this.getResources();
			examples = ResourceHelper.getStringArrayByName(this, this.getResources(), "g_examples_en", "array", resources);
			resources = this.getResources();
			words = ResourceHelper.getStringArrayByName(this, this.getResources(), "g_words_en", "array", resources); 
		}
		else {
			resources = this.getResources();
			titles = ResourceHelper.getStringArrayByName(this, this.getResources(), "g_titles_" + language, "array", resources); 
			resources = this.getResources();
			// Localized examples come from a single array without a language suffix.
			examples = ResourceHelper.getStringArrayByName(this, this.getResources(), "g_examples", "array", resources);
			resources = this.getResources();
			words = ResourceHelper.getStringArrayByName(this, this.getResources(), "g_words_" + language, "array", resources); 
		}
    	
		//get screen dimensions
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		int vertical = metrics.heightPixels; 	
		int horizontal = metrics.widthPixels;
		
    	//default button size is dependent on screen real estate
		defaultIconSize = horizontal / 4;	
    	dialogIconSize = horizontal / 5;
		smallSize = horizontal / 8;
    	bigSize = vertical / 10;
    	
    	//only the large layout keeps the smaller dialog icons
    	if (!largeLayout) dialogIconSize = defaultIconSize; 
   
        //set dynamically upon scorebar size - total bar is 2 segments
 		segmentWidth = (horizontal / 3) / segmentCount;
 		
 		//slightly under the small size 
 		barInnerHeight = smallSize - 4;
 		
 		//calculate and set score bar width according to different width densities 
 		barPadding = 80;
 		if (horizontal < 800) barPadding = 40; 
 		// Example: width 1080 keeps barPadding 80, so scoreBarWidth is 360 + 80 = 440; width 720
 		// uses 40, giving 240 + 40 = 280.
 		scoreBarWidth = (segmentWidth * segmentCount) + barPadding;
			
    	//set xml main layout file
	    setContentView(R.layout.z_grammar_quiz);	    
	    	      	    
	    //instantiate button images and other views
	    goBackButton = this.findViewById(R.id.iGoBack);
	    soundButton = this.findViewById(R.id.iSound); 
	    popupButton = this.findViewById(R.id.iPopup);
	    topView = this.findViewById(R.id.tTop);
	    titleView = this.findViewById(R.id.tTitle);
	    nextButton = this.findViewById(R.id.bNext);
	    
  		grammarLayout = findViewById(R.id.rGrammar);
  		infoView = grammarLayout.findViewById(R.id.tInfo);
  		exampleView = grammarLayout.findViewById(R.id.tExample);
  		wordView = this.findViewById(R.id.tWord);
  		
  		okButton = this.findViewById(R.id.bOk);
  		cancelButton = this.findViewById(R.id.bCancel);
  		sentenceView = this.findViewById(R.id.tSentence);
  		
  		for (int i = 0; i < choiceIds.length; i++) {	
  	    	choiceButtons[i] = this.findViewById(choiceIds[i]);
  	    }
  
    	scoreBar = findViewById(R.id.rScoreBar); 
	    scoreText = scoreBar.findViewById(R.id.tScoreText);
	    totalView = scoreBar.findViewById(R.id.tTotal); 
	    backgroundView = scoreBar.findViewById(R.id.tBkgd); 
	    
	    //set layout widths and heights dynamically according to screen dimensions
	    //total bar is 2 segments
	    scoreBar.getLayoutParams().width = scoreBarWidth + 4;
		scoreBar.getLayoutParams().height = smallSize;
		totalView.setHeight(barInnerHeight);
		backgroundView.setHeight(barInnerHeight);	
	    	    
	    //hide the bar percentage - show only bar color non numeric
 	    scoreText.setVisibility(View.INVISIBLE);

	    //gray out bar and show no progress
  		updateProgressBar();
	    
  		//set user preferences for pop toast icon
	    updatePopupIcon();
	    
	    updateSoundIcon();
	   
	    //resize icons to the screen
	    goBackButton.requestLayout();
	    goBackButton.getLayoutParams().height = smallSize;
	    goBackButton.getLayoutParams().width = smallSize;
	    
	    soundButton.requestLayout();
	    soundButton.getLayoutParams().height = smallSize;
	    soundButton.getLayoutParams().width = smallSize;
	    
	    popupButton.requestLayout();
	    popupButton.getLayoutParams().height = smallSize;
	    popupButton.getLayoutParams().width = smallSize;
	    
	    topView.requestLayout();
	    topView.getLayoutParams().height = bigSize;
	    topView.getLayoutParams().width = bigSize;
	     
	    //not needed in this activity
	    topView.setVisibility(View.INVISIBLE);
	    
	    nextButton.requestLayout();
	    nextButton.getLayoutParams().height = smallSize;
	    nextButton.getLayoutParams().width = smallSize;
	    
	    okButton.requestLayout();
	    okButton.getLayoutParams().height = bigSize;
	    okButton.getLayoutParams().width = bigSize;
	    
	    cancelButton.requestLayout();
	    cancelButton.getLayoutParams().height = bigSize;
	    cancelButton.getLayoutParams().width = bigSize;
	    
	    if (!largeLayout){
	    	scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
	    	sentenceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28.0f);
	    } 
	    else {
	    	scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0f);
	    	sentenceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34.0f);
	    }
		 
	    for (int i = 0; i < choiceIds.length; i++) {	
	    	if (!largeLayout){
	    		choiceButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28.0f);
	    	} 
	    	else {
	    		choiceButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34.0f);
	    	}
	    }
		 
		 //hide
		 hideScoreBar();
		 hideAnswerViews();
	     
		 //grammar views
		 titleView.setText(titles[topic]);
		 
		 //grammar views
		 String text = infos[topic] + "\n";
		 String example = examples[topic];
   		 String word = words[topic];
	 
	     // The word line is shown only when the chosen language differs from the app's own
	     // language, and the example then gets an extra line break; otherwise the word view is
	     // taken out of the layout with GONE.
	     if ((useLocalizedData && !language.equals(appLanguage)) || (language.equals("en") && !language.equals(appLanguage))){
			 example = example + "\n"; 
			 infoView.setText(text);
			 exampleView.setText(example);
			 wordView.setText(word);
		 }	   
	     else {
			 infoView.setText(text);
			 exampleView.setText(example);
			 wordView.setVisibility(View.GONE);
	     }
   		 
   		//set listeners
		goBackButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
		popupButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		// Every clickable view routes through onClick, which dispatches on the view ID.
		for (int i = 0; i < choiceIds.length; i++)	choiceButtons[i].setOnClickListener(this);
    }
	
	/*************************************************
	 * Resume
	 *************************************************/
	@Override
	public void onResume() {
		// A fresh pool is built on every resume because onPause releases the previous one; both
		// branches load the same four sounds.
		super.onResume();

		//older API levels use the legacy constructor
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
			//Old style
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			
			//count finished loads
			soundPool.setOnLoadCompleteListener(new XQuizGrammarLegacySoundLoadListener(this));
				
			//load all at once at game start
			loadSounds();
		}
	 	else{
			//newer style for Lollipop
			soundPool = ResourceHelper.buildSoundPool(ResourceHelper.buildAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 1);
		
			//count finished loads
			soundPool.setOnLoadCompleteListener(new XQuizGrammarSoundLoadListener(this));
				
			//load all at once at game start
			loadSounds();
	 	}
	}	
	
	/**************************
	 * Save new scores
	 **************************/
	public final void saveScores(){
		// Keeps the last five results as a comma-separated string under sp_fivescores, dropping
		// the oldest and appending percent.
		String result = null;
		String scoresKey = this.getString(R.string.sp_fivescores);
		int five[] = new int[5];
		int score = 0;
		
		//-----------------------------------------
		//get previous five scores - may be zero
		//-----------------------------------------
		result = prefs.getString(scoresKey, "0,0,0,0,0");
		
		//split comma separated
		String[] scores = result.split(",");
			   
		//test for zero
		if (this.parseScore(scores[1]) == 0 && this.parseScore(scores[2]) == 0 && this.parseScore(scores[3]) == 0 && this.parseScore(scores[4]) == 0){ 		
			//initialize
			five[0] = 10;
			five[1] = 20;
			five[2] = 30;
			five[3] = 40;						
		}
		else {
			//get current values
			for (int i = 0; i < 4; i++){
				score = this.parseScore(scores[i+1]);
				five[i] = score;
			}
		}
		
		//new score
		five[4] = percent;
		
		//---------------------------
		//save five new scores 
		// to shared preferences
		//---------------------------
		String newScores = five[0] + "," + five[1] + "," + five[2] + "," + five[3] + "," + five[4];
		ResourceHelper.saveString(prefs, scoresKey, newScores);
	}
	
	/**
	 * Parses a decimal integer and returns 0 for any text that is not one, so a malformed entry
	 * counts as zero.
	 */
	public final int parseScore(String text){
		int score = 0;
		
		//convert
		try {
			score = Integer.parseInt(text);
		}
		catch(NumberFormatException nfe) {
			score = 0;
		}
		
		return score;
	}
	
	/**
	 * Dispatches every click; each case returns, so only one action runs per click.
	 */
	@Override
	public void onClick(View v){
		switch (v.getId()){
		case R.id.iGoBack: onBackPressed(); return; 
	    case R.id.iSound:
	    	// Each toggle saves the new value at once, refreshes its icon and shows the toast.
	    	if (soundOff){
	    		soundOff = false;
	    		// The toast names the new state, so clearing soundOff turns sounds on.
	    		toastMessage = "Game Sounds: ON";
	    	}
	    	else {
	    		soundOff = true;
	    		toastMessage = "Game Sounds: OFF";
	    	}
	    	
	    	saveBoolean(soundOffKey, soundOff);

	    	updateSoundIcon();	
	    	showToast();
		 
	    	return;
	    case R.id.iPopup:
	    	if (answersOff){
	    		answersOff = false;
	    		// The toast texts are looked up by name, with the language code as suffix.
	    		toastMessage = ResourceHelper.getStringByName(this, this.getResources(), "show_answers_on_" + language, "string");
	    	}
	    	else {
	    		answersOff = true;
	    		toastMessage = ResourceHelper.getStringByName(this, this.getResources(), "show_answers_off_" + language, "string");
	    	}

			saveBoolean(answersOffKey, answersOff);
	 	
		 	//set user preference for popups or toasts
		 	updatePopupIcon();
		 
		 	//do toast
		 	showToast();
		 
		 	return;
	    
	    //show the first question
	    case R.id.bNext: 
	    	// Disabled first so a second tap cannot start the quiz twice.
	    	nextButton.setEnabled(false);
	    	
			//!!!!!!!!!!!!!!!!
			// next question
			//!!!!!!!!!!!!!!!
			if (questions.get(0).equals("")){
				//no questions - game over			
				percent = 100;
	 			
				prefs = this.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
				String scores = prefs.getString(prefKey, "0");
				scores = AppUtils.mergeScore(scores, percent, topic);
	 			
				//set new game data
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(prefKey, scores);
				editor.commit();
				
				//need to save
				saveScores();
    	
				//finish
				gameOver = true;
				finishing = true;
    			onBackPressed();		
				return;
			}
	    		    	
	    	//hide next
	  	    titleView.setVisibility(View.INVISIBLE);
	  	    nextButton.setVisibility(View.INVISIBLE);
	  	    
	  	    //grammar invisible
	  	    grammarLayout.setVisibility(View.INVISIBLE);
	  		infoView.setVisibility(View.INVISIBLE);
	  		exampleView.setVisibility(View.INVISIBLE);
	  		wordView.setVisibility(View.INVISIBLE);
	  		  
	  	    //show score bar 
  		    scoreBar.setAlpha(0.0f);
  		    totalView.setAlpha(0.0f);
  		    backgroundView.setAlpha(0.0f);
  			soundButton.setAlpha(0.0f);
  			popupButton.setAlpha(0.0f);
  		    
	    	scoreBar.setVisibility(View.VISIBLE);
	    	totalView.setVisibility(View.VISIBLE);
	    	backgroundView.setVisibility(View.VISIBLE);
	  	  	soundButton.setVisibility(View.VISIBLE);
	  	    popupButton.setVisibility(View.VISIBLE);
	  	    
			// setListener(null) clears any listener left on the view's animator from an earlier
			// animation.
			scoreBar.animate().alpha(1.0f).setDuration(animDuration).setListener(null);
			totalView.animate().alpha(1.0f).setDuration(animDuration).setListener(null);
			backgroundView.animate().alpha(1.0f).setDuration(animDuration).setListener(null);
			soundButton.animate().alpha(1.0f).setDuration(animDuration).setListener(null);
			popupButton.animate().alpha(1.0f).setDuration(animDuration).setListener(null);
			
			//show ok and cancel
	  	    okButton.setAlpha(0.0f);
	  	    cancelButton.setAlpha(0.0f);
	  	    sentenceView.setAlpha(0.0f);
			  
	  	    okButton.setVisibility(View.VISIBLE);
	  	    cancelButton.setVisibility(View.VISIBLE);
	  	    sentenceView.setVisibility(View.VISIBLE);
		    
	  	    okButton.animate().alpha(1.0f).setDuration(animDuration).setListener(null);
	  	    cancelButton.animate().alpha(1.0f).setDuration(animDuration).setListener(null);
	  	    sentenceView.animate().alpha(1.0f).setDuration(animDuration).setListener(null);

	  	    for (int i = 0; i < choiceIds.length; i++) {	
	  	  	    choiceButtons[i].setAlpha(0.0f);
	  	  	    choiceButtons[i].setVisibility(View.VISIBLE);
	  	  	    choiceButtons[i].animate().alpha(1.0f).setDuration(animDuration).setListener(null);
	  	    }
	  	    
	    	//next question
	    	nextQuestion();
	    	return;

	    //clear the sentence
	    case R.id.bCancel: 
	    	// Cancel clears the sentence and re-enables only the first choiceCount buttons, the
	    	// ones in use for this question.
	    	selectedCount = 0; 
	    	typedAnswer = "";
	    	sentenceView.setText(typedAnswer);
	    	
	    	//reset buttons
			for (int i = 0; i < choiceCount; i++){
		   	   	choiceButtons[i].setBackgroundResource(R.drawable.a_multi_b); 	
		   	   	choiceButtons[i].setEnabled(true);
			}
		 	   
	    	return;
	    
	    case R.id.bOk: 
	    	// All input is locked before the check, so the answer cannot change while the result
	    	// is shown.
	    	okButton.setEnabled(false);
	    	cancelButton.setEnabled(false);
	    	
	    	for (int i = 0; i < choiceIds.length; i++){	
	  	    	choiceButtons[i].setEnabled(false);
	  	    }
	    	
	    	if (typedAnswer.equals(correctAnswer)){
	    		this.checkAnswer(typedAnswer, true);
	    	}
	    	else {
	    		this.checkAnswer(typedAnswer, false); 
	    	}
	    	
	    	return;     
	    // Each of the ten choice IDs maps to the button at the same index in choiceButtons.
	    case R.id.button1: 
	    	this.selectChoice(choiceButtons[0]);
	    	return;
	    case R.id.button2: 
	    	this.selectChoice(choiceButtons[1]);
	    	return;
	    case R.id.button3: 
	    	this.selectChoice(choiceButtons[2]);
	    	return;
	    case R.id.button4: 
	    	this.selectChoice(choiceButtons[3]);
	    	return;
	    case R.id.button5: 
	    	this.selectChoice(choiceButtons[4]);
	    	return;
	    case R.id.button6: 
	    	this.selectChoice(choiceButtons[5]);
	    	return;
	    case R.id.button7: 
	    	this.selectChoice(choiceButtons[6]);
	    	return;
	    case R.id.button8: 
	    	this.selectChoice(choiceButtons[7]);
	    	return;
	    case R.id.button9: 
	    	this.selectChoice(choiceButtons[8]);
	    	return;
	    case R.id.button10: 
	    	this.selectChoice(choiceButtons[9]);
	    	return;
		}
	}
	
	//===========================
    //load the game sounds
    //===========================
    public final void loadSounds(){ 	
 		// Loads four sounds with priority 1; each completed load is reported to the listener set
 		// in onResume.
 		winSound = soundPool.load(this, R.raw.a_win, 1);
		defeatSound = soundPool.load(this, R.raw.a_defeat, 1);
    	correctSound = soundPool.load(this, R.raw.a_correct, 1);
    	wrongSound = soundPool.load(this, R.raw.a_wrong, 1);
    }
	
    /*************************************
     * Check answer
     ************************************/
	public final void checkAnswer(String userAnswer, boolean isCorrect){
		// Adds ten points when userAnswer equals correctAnswer, schedules the result sound, and
		// advances the bar by one segment and questionIndex by one. It then posts the next step
		// after answerDelay, either as a DelayedNextRunnable or by showing the answer dialog.
		okButton.setEnabled(false);
    	cancelButton.setEnabled(false);
		
		//add ten points for a correct answer
		if (userAnswer.equals(correctAnswer)){
			score += 10; 							
			// bunnyImage is read when the answer dialog is filled in below, so it must be set
			// first.
			bunnyImage = R.drawable.i_bunnysml;
							
			this.scheduleResult(true);
		}
		else {
			bunnyImage = R.drawable.i_bunnysad;
							
			this.scheduleResult(false);
		}
						
		//increment progress bar each time
		progress += segmentWidth;
		updateProgressBar();
			
		//increment counter
		questionIndex++;	
		
		//no answer popup - go on after a delay
		if (answersOff){
			new Handler().postDelayed(new DelayedNextRunnable(this), answerDelay);
		}
		else {
			//show the answer in a dialog		
			LayoutInflater inflater = this.getLayoutInflater();
			View row = inflater.inflate(R.layout.d_answer, null);
											
			ImageView bunnyView = row.findViewById(R.id.iBunny);
			ImageView picView = row.findViewById(R.id.iPic);
			TextView feedbackView = row.findViewById(R.id.tAnswer);
			// This nextButton is the dialog's own button and shadows the activity field of the
			// same name.
			ImageView nextButton = row.findViewById(R.id.bNext);
			
			//sets text size based on layout size 
			float defaultSize = 42.0f;
			if (!largeLayout) defaultSize = 30.0f; 
			feedbackView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, defaultSize);
			picView.requestLayout();
			// The picture view is collapsed to zero size, so this dialog shows only the bunnyImage
			// picture and the correct answer.
			picView.getLayoutParams().height = 0;
			picView.getLayoutParams().width = 0;
			
			//feedback answer layout customized
			bunnyView.setImageResource(bunnyImage);
			// The dialog shows the expected sentence whether the user was right or wrong.
			feedbackView.setText(correctAnswer);
				
			nextButton.requestLayout();
			nextButton.getLayoutParams().height = dialogIconSize;
			nextButton.getLayoutParams().width = dialogIconSize;
				
			answerDialog = ResourceHelper.createDialog(this);
			// The dialog cannot be cancelled. It is shown answerDelay later and closes through its
			// next button.
			answerDialog.setCancelable(false);
			answerDialog.setView(row);
			
			answerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			new Handler().postDelayed(new XQuizGrammarAnswerShower(this), answerDelay);
						
			nextButton.setOnClickListener(new AnswerNextClickListener(this));
		}
	}
	
	/**
	 * The static methods below read or set activity fields through an explicit activity argument;
	 * this one also returns the dialog it stored.
	 */
	public static AlertDialog setExitDialog(XQuizGrammar activity, AlertDialog dialog) {
		activity.exitDialog = dialog;
		return dialog;
	}
	
	public static String getResultText(XQuizGrammar activity) {
		return activity.resultText;
	}
	
	public static AlertDialog getExitDialog(XQuizGrammar activity) {
		return activity.exitDialog;
	}
	
	/**
	 * Both exit helpers reach the base onBackPressed, skipping this class's override and its
	 * dialogs.
	 */
	public static void exitFromResult(XQuizGrammar activity) {
		activity.callSuperOnBackPressed();
	}
	
	public static boolean isSoundsLoaded(XQuizGrammar activity) {
		return activity.soundsLoaded;
	}
	
	public static int getCorrectSound(XQuizGrammar activity) {
		return activity.correctSound;
	}
	
	public static int getWrongSound(XQuizGrammar activity) {
		return activity.wrongSound;
	}
	
	public static AlertDialog getToastDialog(XQuizGrammar activity) {
		return activity.toastDialog;
	}
	
	public static AlertDialog getBackDialog(XQuizGrammar activity) {
		return activity.backDialog;
	}
	
	public static void exitFromBackDialog(XQuizGrammar activity) {
		activity.callSuperOnBackPressed();
	}
	
	public static AlertDialog getAnswerDialog(XQuizGrammar activity) {
		return activity.answerDialog;
	}
	
	public static boolean isSoundOff(XQuizGrammar activity) {
		return activity.soundOff;
	}
	
	public static SoundPool getSoundPool(XQuizGrammar activity) {
		return activity.soundPool;
	}
	
	public static int getPercent(XQuizGrammar activity) {
		return activity.percent;
	}
	
	public static int getDefeatSound(XQuizGrammar activity) {
		return activity.defeatSound;
	}
	
	public static int getWinSound(XQuizGrammar activity) {
		return activity.winSound;
	}
	
	public static int getDialogIconSize(XQuizGrammar activity) {
		return activity.dialogIconSize;
	}
	
	public static boolean isLargeLayout(XQuizGrammar activity) {
		return activity.largeLayout;
	}
	
	//-------------------------------
	//add the pressed choice to the sentence
	//-------------------------------
	public final void selectChoice(Button button){ 
		//update choices
	    selectedCount++;
	    
	    //set to pressed
	   	button.setBackgroundResource(R.drawable.a_multi_p);
	   	// Marks the button pressed and disables it, so each choice can be used once until cancel
	   	// or the next question.
	   	button.setEnabled(false);
		
	   	lastButtonText = button.getText().toString();
	   	typedAnswer = typedAnswer + lastButtonText;
	   	
	   	if (!usesPhonetics && selectedCount < choiceCount) typedAnswer += " ";
	   
	   	sentenceView.setText(typedAnswer);
	}
	
	/**
	 * Uses 1200 ms, or 200 ms when the answer dialog is off, as the delay before
	 * XQuizGrammarAnswerSoundRunnable runs.
	 */
	public final void scheduleResult(boolean isCorrect){
		nextDelay = 1200; 
		if (answersOff) nextDelay = 200;
		
		//if sounds are on, show the result after a delay
		 if (!soundOff){
			// Posted only while soundOff is false, which is the sounds-enabled state.
			new Handler().postDelayed(new XQuizGrammarAnswerSoundRunnable(this, isCorrect), nextDelay);
		 }
	}
	
	 //-------------------
       //next question
    //-------------------
    public final void nextQuestion(){
		// The current question is read once for the answer and once for the choices; commas become
		// spaces in correctAnswer, or vanish with phonetics, which mirrors how selectChoice joins
		// the tokens.
		String question = questions.get(questionIndex);
		
		if (usesPhonetics) correctAnswer = question.replace(",", "");
		else correctAnswer = question.replace(",", " ");
		
		String seqchoices = questions.get(questionIndex);	
		
		typedAnswer = ""; 
		selectedCount = 0;
		
		//set number of choices according to string count
		String[] choices = seqchoices.split(",");
		
		//convert to arraylist object
		ArrayList<String> choiceslist = new ArrayList<String>(Arrays.asList(choices));
		
		//--------------------
		//shuffle choices
		//--------------------
		Collections.shuffle(choiceslist);
		
	   	// choiceCount is the token count; only ten buttons exist, so a question is shown in full
	   	// only when it has at most ten tokens.
	   	choiceCount = choices.length;
	   	
	   	//show only as many buttons as choices
	   	for (int i = 0; i < choiceIds.length; i++){	
	   		
		   	// Buttons beyond the token count are made invisible rather than removed, so they keep
		   	// their place in the layout.
		   	if (i < choiceCount) {   		
		   		choiceButtons[i].setVisibility(View.VISIBLE);
		   		choiceButtons[i].setEnabled(true);
			    
		   		//choices are already shuffled upon string value
		   		choiceButtons[i].setText(choiceslist.get(i));
		   	    choiceButtons[i].setBackgroundResource(R.drawable.a_multi_b);
		   	}
		   	else {
		   		choiceButtons[i].setVisibility(View.INVISIBLE);
		   	}
	    }
	   	
	   sentenceView.setText(typedAnswer);
	   
	   // checkAnswer disabled ok and cancel, so they are enabled again for the new question.
	   okButton.setEnabled(true);
	   cancelButton.setEnabled(true);
    }
    
    /*********************************************
	 * set score bar widths dynamically
	 ********************************************/	
	public final void updateProgressBar(){	
		// The background always spans scoreBarWidth, and the filled view is 0 at the start and
		// progress plus barPadding after that. Example on a 720-pixel screen: 120 + 40 = 160 of
		// 280 after one answer, and 240 + 40 = 280, the full bar, after two.
		backgroundView.setWidth(scoreBarWidth);

		//zero
		if (progress == 0) totalView.setWidth(0);
		//total score
		else if (progress == scoreBarWidth) totalView.setWidth(scoreBarWidth);
		//set new width - score percentage fits bar perfectly
		else totalView.setWidth(progress + barPadding); 
	}
	
	/***************************
	 * On pause
	 ***************************/
	@Override
	public void onPause(){
		// The pool is released and cleared, and every dialog still showing is dismissed, before
		// the base onPause runs.
		if (soundPool != null){
			soundPool.release();
			soundPool = null;
		}
		
		if (answerDialog != null && answerDialog.isShowing()) answerDialog.dismiss();
		if (exitDialog != null && exitDialog.isShowing()) exitDialog.dismiss();
		if (extraDialog != null && extraDialog.isShowing()) extraDialog.dismiss();
		if (toastDialog != null && toastDialog.isShowing()) toastDialog.dismiss();
		if (backDialog != null && backDialog.isShowing()) backDialog.dismiss();
		super.onPause();
	}
	
	/**
	 * The pressed background marks answers as shown, and the other marks them as off.
	 */
	public final void updatePopupIcon(){
	    if (!answersOff){
	    	popupButton.setBackgroundResource(R.drawable.a_square_p); 	
	    }
	    else {
	    	popupButton.setBackgroundResource(R.drawable.a_square_o); 
	    } 
	}

	/**
	 * Writes one flag synchronously with commit, fetching the same preference file used elsewhere
	 * again.
	 */
	public final void saveBoolean(String key, boolean value){
		prefs = this.getSharedPreferences("prefs_string", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Same pattern as updatePopupIcon, applied to the sound flag.
	 */
	public final void updateSoundIcon(){
	    if (!soundOff){
	    	soundButton.setBackgroundResource(R.drawable.a_square_p); 	
	    }
	    else {
	    	soundButton.setBackgroundResource(R.drawable.a_square_o); 
	    } 
	}
	
	/**
	 * Hides ok, cancel, the sentence and all ten choice buttons with INVISIBLE, so their space is
	 * kept.
	 */
	public final void hideAnswerViews(){
		okButton.setVisibility(View.INVISIBLE);
		cancelButton.setVisibility(View.INVISIBLE);
		sentenceView.setVisibility(View.INVISIBLE);
	  
		for (int i = 0; i < choiceIds.length; i++){	
			 choiceButtons[i].setVisibility(View.INVISIBLE);
		} 
	}
	
	/**
	 * Hides the bar together with the two toggle icons; the next button case fades them back in.
	 */
	public final void hideScoreBar(){
		scoreBar.setVisibility(View.INVISIBLE);
		totalView.setVisibility(View.INVISIBLE);
		backgroundView.setVisibility(View.INVISIBLE);
		soundButton.setVisibility(View.INVISIBLE);
		popupButton.setVisibility(View.INVISIBLE);
	}


	/** Shows the toast and dismisses after one second. */
	 public final void showToast() {
		 //get the layout of a dialog here to show as toast message
		 LayoutInflater inflater = this.getLayoutInflater();
		 // toastMessage must be set before the call; each call replaces toastDialog, and
		 // DismissToastRunnable is posted to close it.
		 View row = inflater.inflate(R.layout.d_toast, null);				 
		 TextView text = row.findViewById(R.id.toast_text);					 
		 
		 text.setText(toastMessage);
		 toastDialog = ResourceHelper.createDialog(this);
		 toastDialog.setCancelable(false);
		 toastDialog.setView(row);
		 toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		 toastDialog.show();
		
		 new Handler().postDelayed(new DismissToastRunnable(this), 1000);	
	}

	//lets the static helpers reach the default back behaviour
	private void callSuperOnBackPressed() {
		// Calls Activity.onBackPressed directly, bypassing the override above.
		super.onBackPressed();
	}
}
