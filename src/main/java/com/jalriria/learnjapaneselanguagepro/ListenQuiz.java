/*
 * Runs a listening quiz on one word set: the user plays a word's audio, either through
 * TextToSpeech or a preloaded raw sound, then picks one of four buttons. onCreate loads data,
 * prepares audio, binds views, fills the first question, sets listeners, shows the score and opens
 * an instructions dialog. Each answer sets answered to block further taps, adds 10 to the total
 * and 10 more to correct on a match, shows a result dialog unless BUNNY_OFF is set, and advances
 * questionIndex. While questions remain, a delayed task is posted; after the last one the best
 * percentage is saved into the comma-separated score string and a finish task is posted. Those
 * posted task objects get this activity.
 */
package com.jalriria.learnjapaneselanguagepro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class ListenQuiz extends Activity implements View.OnClickListener{
	
	private int xmlFile;
	private String scoreKey, language, usesPhonetics, usesVoice;
	String appLanguage, ttsKey;
	private ArrayList items;
	/**
	 * answered stays true from a choice until nextQuestion resets it, so extra taps on the buttons
	 * or the voice icon do nothing in between.
	 */
	private boolean bunnyOff, answered = false;
	
	private TextView scoreView;
	private ImageView voiceButton;
	private Button optionA, optionB, optionC, optionD;
	private Typeface font;
	/**
	 * Both scores grow in steps of 10 per question.
	 */
	private int bestScore, setNo, correctScore = 0, totalScore = 0, questionIndex = 0;
	private String setName, questionText, voiceText;
	private String choiceA, choiceB, choiceC, choiceD, correctAnswer = "", answerField;			
	int percent;
	private int sdkVersion;
	
	/**
	 * Delay before the result dialog closes and the next step runs; cut to 500 ms when BUNNY_OFF
	 * hides the dialogs.
	 */
	private long delayMillis = 1800;
	/**
	 * Keys and answers are joined with ",," after each entry, e.g. "cat,,dog,,".
	 */
	String answerKeys = "", givenAnswers = "", questionKeys = "";
	/**
	 * A right-pointing triangle and spaces, shown before each choice.
	 */
	private String separator = " \u25B6   ";
	
	TextToSpeech tts; 
	private SoundPool soundPool;
	/**
	 * Indexed by questionIndex, so only the first ten questions have sound ids.
	 */
	private int[] soundIds = new int[10];	
	
	SharedPreferences prefs;
						
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	    	
    	// Must run before the sound loaders, which read items.
    	loadData();
    	
    	sdkVersion = Build.VERSION.SDK_INT;
        
        if (usesVoice.equals("no")) {
		
			ttsKey = getResources().getString(R.string.sp_keytts);
            initTts();
		}
		else if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
			loadSounds();
		}
		else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			
			loadSoundsApi21();
		}
    	
    	initViews();
    	// Needs the buttons from initViews; listeners are attached only after the first question
    	// is on screen.
    	nextQuestion();
    	setListeners();
        updateScore();
        showInstructions();        
        
	} 
    
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void loadSoundsApi21() {
    	
		AudioAttributes audioAttrib = new AudioAttributes.
    										Builder().setUsage(AudioAttributes.USAGE_MEDIA).
    											setContentType(AudioAttributes.
		    																CONTENT_TYPE_SPEECH).build();
    	
    	soundPool = new SoundPool.Builder().setAudioAttributes(audioAttrib).setMaxStreams(1).build();	    	    	
    	// set attributes for sound pool (sdk21+)
    	
    	for (int i = 0; i < 10; i++)
			soundIds[i] = soundPool.load(this, 
	    		getResources().getIdentifier(((Question) items.get(i)).getVoice(),
	    				"raw", getPackageName()), 1);
    }

	private void initTts() {
	    // set up tts
		tts = new TextToSpeech(this.getApplicationContext(), new QuizTtsInitListener2(this));		
	}
    
	    
    private void loadSounds() {
       
    	 // Pre-21 constructor with one stream on the music stream.
    	 soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	
	     for (int i = 0; i < 10; i++)
			soundIds[i] = soundPool.load(this, 
	    		getResources().getIdentifier(((Question) items.get(i)).getVoice(),
	    				"raw", getPackageName()), 1);		
	}
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void speakApi21(String text) {
		    
	    tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
	    
	}
    
    private void speak(String text) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}
   
    
    private void loadData() {
		
		scoreKey = getResources().getString(R.string.sp_keylq);
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		language = prefs.getString(getResources().getString(R.string.sp_keylang), "en"); 
		bunnyOff = prefs.getBoolean("BUNNY_OFF", false);
		appLanguage = getResources().getString(R.string.app_language);
		usesVoice = getResources().getString(R.string.uses_voice);
		usesPhonetics = getResources().getString(R.string.uses_phonetics);
		
		// No dialog is shown in this mode, so the pause between questions can be short.
		if (bunnyOff)
			delayMillis = 500;
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			xmlFile = extras.getInt("XML_FILE");
			setName = extras.getString("SET_NAME");
			// SCORE is the best percentage so far, sent as a string; parseInt throws
			// NumberFormatException if absent or not numeric.
			bestScore = Integer.parseInt(extras.getString("SCORE"));
			setNo = extras.getInt("SET_NO");
		}
		
		int quizMode = QuestionCountCalculator.calculate(3, appLanguage, language, usesPhonetics);
		ArrayList itemList = QuestionLoader.load(this, xmlFile, "item", setName, quizMode);
		
		// Picks which item field is passed to Question.createQuestions: "phn2" for Japanese, the
		// app-language field when there are no phonetics, otherwise "phn".
		if (appLanguage.equals("ja"))
			answerField = "phn2";
		else if (usesPhonetics.equals("no"))
			answerField = appLanguage;
		else
			answerField = "phn";
		
		items = Question.createQuestions(itemList, answerField, language);
		
		for (int i = 0; i < items.size(); i++) {
			questionKeys += ((Question) items.get(i)).getQuestion() + ",,";
			answerKeys += ((Question) items.get(i)).getAnswer() + ",,";
		}
		
		
	}
    
    private void showInstructions() {
		// show instructions dialog at start
        InstructionsDialog iDialog = new InstructionsDialog(this, R.drawable.inst_lq);
		// Transparent window so only the dialog's drawable shows.
		iDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		iDialog.show();
		
	}

	private void setListeners() {
		    	
    	voiceButton.setOnClickListener(this);
    	optionA.setOnClickListener(this);
    	optionB.setOnClickListener(this);
    	optionC.setOnClickListener(this);    	
    	optionD.setOnClickListener(this);
    	
    }
    
    
    private void initViews() {
    	
    	
    	font = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.myfont));
    	
    	DisplayMetrics metrics = getResources().getDisplayMetrics();
    	int height = metrics.heightPixels;
    	    	
    	// The voice button is a square one tenth of the screen height, e.g. 1920 px gives 192 px.
    	int buttonSize = height / 10;
    	setContentView(R.layout.listening);
    	
    	scoreView = findViewById(R.id.tScore);
    	voiceButton = findViewById(R.id.bVoice);    	    	 	   	 	     
    	optionA = findViewById(R.id.A);    	
    	optionB = findViewById(R.id.B);
    	optionC = findViewById(R.id.C);    	
    	optionD = findViewById(R.id.D);
    	
    	voiceButton.requestLayout();
    	voiceButton.getLayoutParams().height = buttonSize;
    	voiceButton.getLayoutParams().width = buttonSize;    	  	 	   	 	     
    	
    	scoreView.setTypeface(font);    	
    	optionA.setTypeface(font);
    	optionB.setTypeface(font);
    	optionC.setTypeface(font);
    	optionD.setTypeface(font);
    	
    			
    	// Arabic and Persian choices are right-aligned.
    	if (language.equals("ar") || language.equals("fa")) {
    		// align text to the right for RTL languages
    		optionA.setGravity(Gravity.RIGHT);
			optionB.setGravity(Gravity.RIGHT);
			optionC.setGravity(Gravity.RIGHT);
			optionD.setGravity(Gravity.RIGHT);
    	}    	       				
    }		
    	
    
    final void nextQuestion() {
    	
    	// Needs questionIndex below items.size(); checkAnswer posts the next-question task only in
    	// that case.
    	Question item = (Question) items.get(questionIndex);
    		
		choiceA = item.getChoiceA();
		choiceB = item.getChoiceB();
		choiceC = item.getChoiceC();
		choiceD = item.getChoiceD();    			
		correctAnswer = item.getAnswer();
		questionText = item.getQuestion();
		voiceText = item.getVoice();
		
        // reset buttons
		optionA.setText(separator + choiceA); 
		optionB.setText(separator + choiceB); 
		optionC.setText(separator + choiceC); 
		optionD.setText(separator + choiceD);    	    	
		optionA.setBackgroundResource(R.drawable.xtext_o);
		optionB.setBackgroundResource(R.drawable.xtext_o);
		optionC.setBackgroundResource(R.drawable.xtext_o);
		optionD.setBackgroundResource(R.drawable.xtext_o);
		voiceButton.setBackgroundResource(R.drawable.xicon_os);
		
		// Re-enables answering and audio for the new question.
		answered = false;
    	
    }
    
    
    @Override
	public void onClick(View v) {
		
		switch(v.getId()) {
			case R.id.bVoice:
				if (!answered) {
					if (usesVoice.equals("no")) {
								// TTS path picks the speak overload by API level.
								if (sdkVersion < Build.VERSION_CODES.LOLLIPOP)
									speak(voiceText);
								else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP)
									speakApi21(voiceText);
								
					}
					else {										
						// A sound id of 0 is not played.
						if (soundIds[questionIndex] != 0)
							soundPool.play(soundIds[questionIndex], 1f, 1f, 0, 0, 1.0f);
					}
				}		
				break;
				
			case R.id.A:
			    
				// checkAnswer sets answered, then the chosen button is recoloured.
				if (!answered) {
					checkAnswer(choiceA);
					optionA.setBackgroundResource(R.drawable.xtext_g);
				}
				break;
				
			case R.id.B:
			   
				if (!answered) {
					checkAnswer(choiceB);
					optionB.setBackgroundResource(R.drawable.xtext_g);
				}
				break;
				
			case R.id.C:
			   
				if (!answered) {
					checkAnswer(choiceC);
					optionC.setBackgroundResource(R.drawable.xtext_g);
				}
				break;
				
			case R.id.D:
			   
				if (!answered) {
					checkAnswer(choiceD);
					optionD.setBackgroundResource(R.drawable.xtext_g);
				}
				break;
				
		}
		
	}

	private void checkAnswer(String answer) {
   		
		answered = true;
		voiceButton.setBackgroundResource(R.drawable.xicon_g);
		
		// Incremented here so the check below can tell whether another question remains, and so
		// the next nextQuestion call reads the following item.
		questionIndex++;

		// Exact string match against the stored answer.
		if (answer.equals(correctAnswer)) {
			correctScore += 10;
			
			if (!bunnyOff)
				showResultDialog(true);		
		}		
		else {			
			if (!bunnyOff)
				showResultDialog(false);
		}
		
		givenAnswers += answer + ",,";
		totalScore += 10;
   		
		updateScore();
		    		    	         
        // With 10 items, the tenth answer brings the index to 10, equal to size, so the quiz ends.
        if (questionIndex < items.size()) // next question
			new Handler().postDelayed(new NextQuestionTask6(this), delayMillis);
		else {
			// finish quiz
			voiceButton.setEnabled(false);
			saveScore();
		}   	   
        
    }
    
    
    

	private void showResultDialog(boolean correct) {
		
    	View dialogView = getLayoutInflater().inflate(R.layout.d_answer2, null);		
		ImageView image = dialogView.findViewById(R.id.iBunny);
		TextView text = dialogView.findViewById(R.id.tAnswer); 
		text.setTypeface(font);
		
		if (correct)
			image.setImageResource(R.drawable.i_bunnysml);
		else 
			image.setImageResource(R.drawable.i_bunnysad);
		
		// Shows the question and the correct answer on two lines, whether or not the pick was
		// right.
		text.setText(questionText + "\n" + correctAnswer);
		
		final AlertDialog dialog = new AlertDialog.Builder(this)
		.setView(dialogView).show();
		
		// dismiss quickly
		new Handler().postDelayed(new DismissResultTask(this, dialog), delayMillis);
	}

	private void updateScore() {    
    	scoreView.setText(correctScore + "/" + totalScore);
    }
		
	
	private void saveScore() {		
		
		// record percentage correct
		percent  = correctScore * 100 / totalScore;			
		if (percent < 0)
			percent = 0;			
		
    	prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
    					String scoreString = prefs.getString(scoreKey, "0");
    					String[] scores = scoreString.split(",");
    					ArrayList scoreList = new ArrayList(Arrays.asList(scores));
    					
    					// The stored string is rewritten only on a new best, e.g. "0,80,0" with
    					// setNo 1 and 90% becomes "0,90,0,"; split drops the trailing empty entry
    					// on the next read.
    					if (percent > bestScore) {
    						bestScore = percent;    			 		
    						    	
    						String scoresString = "";
    				    	for (int i = 0; i < scores.length; i++) {
    				    		
    				    		if (i == setNo)
    				    			scoresString += String.valueOf(bestScore) + ",";
    				    			else if (i != setNo)
    				    				scoresString += (String) scoreList.get(i) + ",";
    				    	}
    				    	
    				    	SharedPreferences.Editor ed = prefs.edit();
    				    	ed.putString(scoreKey, scoresString);
    				    	// commit writes synchronously before the finish task is posted.
    				    	ed.commit();
    					} 
    					// save percentage score as a string
    	
		new Handler().postDelayed(new FinishQuizTask(this), delayMillis);
    }
    
    
	/**
	 * Back asks for confirmation in a dialog; its yes and no listeners receive the dialog.
	 */
	@Override
	public void onBackPressed() {
    	// quiz mode
    	View aDialogView = getLayoutInflater().inflate(R.layout.d_2buttons, null);
		
		ImageView yesButton = aDialogView.findViewById(R.id.byes);
		ImageView noButton = aDialogView.findViewById(R.id.bno);
		final AlertDialog dialog = new AlertDialog.Builder(this)
		.setView(aDialogView).show();
		
		yesButton.setOnClickListener(new YesExitListener(this, dialog));
		noButton.setOnClickListener(new NoExitListener(this, dialog));
    }

	@Override
	protected void onDestroy() {
		// Frees the sound pool and TTS engine before the activity is destroyed.
		if (soundPool != null) soundPool.release();
		if (tts != null) tts.shutdown();
		super.onDestroy();
	}
    
    
}
