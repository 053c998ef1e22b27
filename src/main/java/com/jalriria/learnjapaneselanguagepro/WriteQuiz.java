/*
 * Runs a typing quiz over one word set: each question shows a prompt, and the player types the
 * target-language word, helped by a first-letter hint and an audio hint. onCreate calls
 * loadSettings, which reads the set's rows from XML and shuffles them. It then prepares either
 * text-to-speech or a SoundPool holding the first ten rows' sounds, builds the views and shows the
 * first question. Each answer is normalised, compared, scored in steps of ten and followed after
 * nDelay by the next question. After the last row, the best percentage for the set is written back
 * into a comma-separated preference string.
 */
package com.jalriria.learnjapaneselanguagepro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public class WriteQuiz extends Activity implements View.OnClickListener
{
	/**
	 * correctText is the expected answer, promptText the shown question, hintLetter the answer's
	 * first character and sfield the row's "sf" entry; showQuestion sets all four for the current
	 * row.
	 */
	private String 
	lang,
	scoreKey,
	correctText = "",
	promptText = "",
	hintLetter = "",
	sfield,
	usesPhonetics,
	usesVoice;
	
	String appLanguage;
	String ttsKey;
	
	SharedPreferences prefs;
	
	int percent;
	private int sdkVersion;
	
	TextToSpeech tts;	
	
	/**
	 * bestScore and setNo come from the launching intent and pick which entry of the saved score
	 * list is compared and replaced.
	 */
	private int 
	rowCount,
	bestScore,
	langIndex,
	setNo,
	xmlFile;
	
	/**
	 * Holds ids for the first ten rows of alTableData in shuffled order, indexed by
	 * nQuestionNumber; onClick skips an entry of 0.
	 */
	private int[] soundIds = new int[10];
	
	private Button 	hLetterBtn;
	private EditText answerEt;
	private TextView questionTv, scoreTv;
	private ImageView hearHintIv, answerBtn;
	private Typeface typeFace;
	private String setName;
	private ArrayList 
	alTableData;
	
	/**
	 * Milliseconds the answer dialog stays up and the wait before the next question; loadSettings
	 * lowers it to 500 when BUNNY_OFF is set.
	 */
	private long nDelay = 1800;
	private SoundPool spool;
	

	private boolean bunnyOff;
	private boolean letterHintShown = false;
	
	/**
	 * correctALL gathers every expected answer and correctPh every prompt. correctALL2 gathers the
	 * same answers as correctALL, except that a wrong one is replaced by the player's normalised
	 * text plus a space. Each entry ends with ",,".
	 */
	String 	
	correctALL2 = "",	
	correctALL = "",
	correctPh = "";
	
	/**
	 * Each answer adds 10 to finalScore, and a right one also adds 10 to finalCorrect, so
	 * saveScore's percentage comes from their ratio.
	 */
	private int finalScore = 0;
	private int finalCorrect = 0;
	
	private int nQuestionNumber = 0;
	
	
	/**
	 * Extras are read only when present; without them xmlFile, setNo and bestScore stay 0 and
	 * setName stays null.
	 */
	private void loadSettings()
	{
		scoreKey = getResources().getString(R.string.sp_keywq);//used to save and load score
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		lang = prefs.getString(getResources().getString(R.string.sp_keylang), "en");
		bunnyOff = prefs.getBoolean("BUNNY_OFF", false);	
		appLanguage = getResources().getString(R.string.app_language);
		usesVoice = getResources().getString(R.string.uses_voice);
		usesPhonetics = getResources().getString(R.string.uses_phonetics);
		if (bunnyOff)
		{
			nDelay = 500;
		}

		
		langIndex = LanguageIndexer.indexOf(lang);
		Bundle b = getIntent().getExtras();
		
		if (b != null){
			xmlFile = b.getInt("XML_FILE");
			setName = b.getString("SET_NAME");
			bestScore = b.getInt("SCORE");
			setNo = b.getInt("SET_NO");
		}
		rowCount = LanguageIndexer.fieldCount(3, appLanguage, lang, usesPhonetics);
		alTableData = XmlItemReader.readSet(this,xmlFile, "item", setName, rowCount);
		// Shuffling here fixes the question order for the whole run, and the sound pools load in
		// this same order, so soundIds[i] belongs to row i.
		Collections.shuffle(alTableData);
	}	
	
	private void speak(String text) {
        // Speak the given text
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null); //here text is spoken
    }
	
	/**
	 * Shows the prompt and the expected answer with a happy or sad image. A Handler then dismisses
	 * the dialog after nDelay, the same delay onClick waits before the next question.
	 */
	private void showAnswerDialog(boolean isCorrect)
	{
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.d_answer2, null);
        ImageView bunnyView = dialogLayout.findViewById(R.id.iBunny);
        TextView answerView = dialogLayout.findViewById(R.id.tAnswer);
        answerView.setTypeface(typeFace);
        if (isCorrect)
        {     
	         bunnyView.setImageResource(R.drawable.i_bunnysml);	
        }
        else
        {
	         bunnyView.setImageResource(R.drawable.i_bunnysad);
        }

        	
        answerView.setText(promptText + "\n" + correctText);
        
       
         
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
        builder.setView(dialogLayout);
        AlertDialog alertDialog = builder.show();
        
        new Handler().postDelayed(new Runnable(){
	        public void run() {
	        	alertDialog.dismiss();
	        }
	     }, nDelay);
	}

	
	private void initViews(){
		
		typeFace = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.myfont));
		int screenheight, iconsz;
		screenheight = getResources().getDisplayMetrics().heightPixels;
		// Icons are a tenth of the screen height, e.g. 192 pixels on a 1920-pixel-high screen.
		iconsz = screenheight/10;

		setContentView(R.layout.writing);
		questionTv = findViewById(R.id.tQuestion);
		scoreTv = findViewById(R.id.tScore);
		hLetterBtn = findViewById(R.id.bletterhint);
		hearHintIv = findViewById(R.id.bhearhint);
		answerBtn = findViewById(R.id.banswer);
		answerEt = findViewById(R.id.etanswer);
		
		hLetterBtn.requestLayout();
		hLetterBtn.getLayoutParams().height = iconsz;
		hLetterBtn.getLayoutParams().width = iconsz;
		hearHintIv.requestLayout();
		hearHintIv.getLayoutParams().height = iconsz;
		hearHintIv.getLayoutParams().width = iconsz;
		answerBtn.requestLayout();
		answerBtn.getLayoutParams().height = iconsz;
		answerBtn.getLayoutParams().width = iconsz;
		
		questionTv.setTypeface(typeFace);
		scoreTv.setTypeface(typeFace);
		hLetterBtn.setTypeface(typeFace);
		answerEt.setTypeface(typeFace);
	}
	
	/**
	 * API 21 overload with no parameters bundle and no utterance id; QUEUE_FLUSH cuts off any
	 * speech still playing.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void speakUtterance21(String text) {
		 tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
	}
	
	
	// create sound pool
		private void initSoundPool() {
	        // Legacy constructor: 1 stream, the music stream and quality 0.
	        spool = new SoundPool(1,AudioManager.STREAM_MUSIC,0);//SOUND_POOL_MAX = 1 in this application.
	        
	        // Loads sounds by the resource name in each row's "sf" entry at priority 1; loading
	        // finishes asynchronously, so an audio hint tapped right at start may play nothing.
	        for (int i = 0; i < 10; i++)
	        {
	        	soundIds[i] = spool.load(this, getResources().getIdentifier((String)((HashMap)alTableData.get(i)).get("sf"), "raw", getPackageName()),1);
	        }
	    }
		
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		private void initSoundPool21() {
			 // for Android 5.0 Lollipop and above
	         AudioAttributes attrs = new AudioAttributes.Builder()
	         .setUsage(AudioAttributes.USAGE_MEDIA)
	         .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
	         .build();

	         spool = new SoundPool.Builder()
	         .setAudioAttributes(attrs)
	         .setMaxStreams(1) //simultaneously plays at a time
	         .build();   
	        // Same ten loads as the legacy pool, in shuffled row order.
	        for (int i = 0; i < 10; i++)
		        {
		        	soundIds[i] = spool.load(this, getResources().getIdentifier((String)((HashMap)alTableData.get(i)).get("sf"), "raw", getPackageName()),1);
		        }
	      
	    }
		
		/**
		 * The engine can speak only after onInit reports success. Locale.UK is requested whatever
		 * lang holds, and missing language data only shows a toast.
		 */
		private void init_TTS(){
	        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {

	            @Override
	            public void onInit(int initStatus) {
	                if (initStatus == TextToSpeech.SUCCESS) {
	                	if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.HONEYCOMB)
	                	{
	                		int result = tts.setLanguage(Locale.UK);
	                		if (result == TextToSpeech.LANG_MISSING_DATA
	                                || result == TextToSpeech.LANG_NOT_SUPPORTED) {
	                            // Language data is missing or the language is 
	                            //  not supported.       
	                        	
	                        	Toast.makeText(getApplicationContext(), "language not available", Toast.LENGTH_LONG).show();
	                        
	                        }
	                	
	                	}
	                }
	            }
	        });
	    }
		 
	  /**
	   * Reads row nQuestionNumber and resets the per-question state: hint button text back to "?",
	   * the hint flag cleared, the answer button enabled again and the text field emptied.
	   */
	  final void showQuestion()
	  {

		  // ja, and languages whose uses_phonetics is not "no", prompt with the "phn" entry; the
		  // rest prompt with the appLanguage entry.
		  if (appLanguage.equals("ja"))
			{
			  promptText = (String)((HashMap)alTableData.get(nQuestionNumber)).get("phn");					
			}
		  else if (usesPhonetics.equals("no"))
			{
			  promptText = (String)((HashMap)alTableData.get(nQuestionNumber)).get(appLanguage); //language for asking question is language learning	
			}
			else
			{
			  promptText = (String)((HashMap)alTableData.get(nQuestionNumber)).get("phn");					
			}
		  correctText = (String)((HashMap)alTableData.get(nQuestionNumber)).get(lang);
		  hintLetter = (String)((HashMap)alTableData.get(nQuestionNumber)).get(lang);
		  // Keeps only the first character, e.g. an answer "abc" gives the hint "a".
		  hintLetter = hintLetter.substring(0,1);
		  sfield = (String)((HashMap)alTableData.get(nQuestionNumber)).get("sf");
		  questionTv.setText(promptText);
		  updateScoreText();
		  hLetterBtn.setText("?");
		  letterHintShown = false;
		  answerBtn.setEnabled(true);
		  answerBtn.setBackgroundResource(R.drawable.xicon_os);
		  answerEt.setText("");
		  
	  }
	  
	  /**
	   * Attached after showQuestion, so no button acts before the first question's fields are
	   * filled.
	   */
	  private void bindListeners(){          
	        hLetterBtn.setOnClickListener(this);
	        hearHintIv.setOnClickListener(this);
	        answerBtn.setOnClickListener(this);
	  }
	  
	private void showInstructions()
	{
		InstructionDialog iDialog = new InstructionDialog(this, R.drawable.inst_wq);
		iDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		iDialog.show();
	}
	
	private void updateScoreText(){
		// Shows correct points over possible points, e.g. "20/30" after two right of three.
		scoreTv.setText((finalCorrect) + "/" + finalScore);
	}
	
	private void saveScore()
	{
		// Only called after at least one answer, so finalScore is at least 10. Integer division
		// truncates, e.g. 20 of 30 gives 66.
		percent = finalCorrect * 100 / finalScore;
	    if (percent < 0)
	    	percent = 0;
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);		
		// The default "0" gives a one-element list, so only setNo 0 can be written into it; with
		// another setNo the string is rebuilt unchanged.
		String savedScores = prefs.getString(scoreKey, "0");
		String[] parts = savedScores.split(",");
		ArrayList scoreList = new ArrayList(Arrays.asList(parts));
		// stored value is a comma separated list of best scores per set
		if (percent > bestScore)
		{
			bestScore = percent;
			int x;
			String resultsString ="";
			// Rebuilds every entry in order, e.g. "40,70,90" with setNo 1 and a new best of 85
			// becomes "40,85,90,"; the trailing comma is dropped by split on the next read.
			for ( x = 0; x < parts.length ; x++){
				if (x == setNo){
					resultsString = resultsString + String.valueOf(bestScore) + ",";
				}
				else if (x != setNo)
				{
					resultsString = resultsString + (String)scoreList.get(x) + ",";
				}
			}
	
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(scoreKey, resultsString); 	 	
		    // commit writes synchronously before saveScore returns.
		    editor.commit();
		}		
	    new Handler().postDelayed(new Runnable(){
	         public void run() {
	            
	         }
	      }, nDelay);
	}
	
	  @Override
	    public void onBackPressed()
	    {
	    	
	        // Back does not leave at once: a yes/no dialog appears, and only yes runs the
	        // superclass's onBackPressed.
	        LayoutInflater inflater = getLayoutInflater();
	        View dialogLayout = inflater.inflate(R.layout.d_2buttons, null);
	        ImageView yesButton = dialogLayout.findViewById(R.id.byes);
	        ImageView noButton = dialogLayout.findViewById(R.id.bno);
	        
	         
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        
	        builder.setView(dialogLayout); 
	        AlertDialog alertDialog = builder.show();
	        yesButton.setOnClickListener(
	        		
	        		new ImageView.OnClickListener(){
	    				@Override
	    				public void onClick(View v)
	    				{			        
					        alertDialog.dismiss(); 					       
					        // WriteQuiz.super reaches Activity's method from inside the listener;
					        // calling this class's onBackPressed would open the dialog again.
					        WriteQuiz.super.onBackPressed();
						}
	    			}
	    		);
	        
	        noButton.setOnClickListener(
	        		
	        		new ImageView.OnClickListener(){
	        			@Override
	        			public void onClick(View v)
	        			{			        
	        				alertDialog.dismiss();           			
	        			}			        		
	    	       }
	        
	        );
	    }


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bhearhint:
			if (usesVoice.equals("no"))
			{
				if (sdkVersion < Build.VERSION_CODES.LOLLIPOP)
				{
					speak(sfield);
				}
				else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) 
				{
					speakUtterance21(sfield);
				}
			}		
			else if (soundIds[nQuestionNumber] != 0)
	        {
				// Plays the current row's sound at full volume, priority 0, no loop, normal rate.
				spool.play(soundIds[nQuestionNumber], 1, 1, 0, 0, 1);
	        }
			break;
            
        case R.id.bletterhint:
        	// show the first letter once per question
        	if (!letterHintShown)
        	{
        		letterHintShown = true;	
        		hLetterBtn.setText(hintLetter);	
        	}
        	break;
              
        case R.id.banswer:        	
        	// Disabled at once so a second tap during the delay cannot score the same question
        	// twice; showQuestion enables it again.
        	answerBtn.setEnabled(false);
        	answerBtn.setBackgroundResource(R.drawable.xicon_g);
        	String cRemoveSpacesCommas = answerEt.getText().toString(); 
        	// The answer is lower-cased and trimmed, then stripped of spaces, apostrophes,
        	// periods, underscores, question marks, commas and parentheses, e.g. "Good Morning."
        	// becomes "goodmorning".
        	cRemoveSpacesCommas = cRemoveSpacesCommas.toLowerCase().trim();
        	String stripped = "";
        	//edit away spaces and punctuation
        	for (int w = 0; w < cRemoveSpacesCommas.length(); w++){
                if (!cRemoveSpacesCommas.substring(w,w+1).equals(" ") &&
        			   !cRemoveSpacesCommas.substring(w,w+1).equals("'") && 
        			   !cRemoveSpacesCommas.substring(w,w+1).equals(".") &&
        			   !cRemoveSpacesCommas.substring(w,w+1).equals("_")&&
        			   !cRemoveSpacesCommas.substring(w,w+1).equals("?")&&
        			   !cRemoveSpacesCommas.substring(w,w+1).equals(",")&&
        			   !cRemoveSpacesCommas.substring(w,w+1).equals(")")&&
                       !cRemoveSpacesCommas.substring(w,w+1).equals("(")){
                	stripped = stripped + (cRemoveSpacesCommas.substring(w,w+1));
                }
        	   }
        	cRemoveSpacesCommas = stripped;
        	//remove spaces and punctuation from the correct answer
        			stripped = "";
        			boolean isCorrect;
        			for (int w = 0; w < correctText.length(); w++){
        	                if (!correctText.substring(w,w+1).equals(" ") &&
        	        			   !correctText.substring(w,w+1).equals("'") && 
        	        			   !correctText.substring(w,w+1).equals(".") &&
        	        			   !correctText.substring(w,w+1).equals("_")&&
        	        			   !correctText.substring(w,w+1).equals("?")&&
        	        			   !correctText.substring(w,w+1).equals(",")&&
        	        			   !correctText.substring(w,w+1).equals(")")&&
        	                       !correctText.substring(w,w+1).equals("(")){
        	                	stripped = stripped + (correctText.substring(w,w+1));
        	                }
        	        	   } 
        			// The expected answer gets the same character removal, then lower-casing, so
        			// "O'clock" matches a typed "oclock" or "o clock".
        			if (cRemoveSpacesCommas.equals(stripped.toLowerCase().trim()))
        			{
        				finalCorrect += 10;
        				isCorrect = true;
        				correctALL = correctALL + correctText + ",,";
        				correctALL2 = correctALL2 + correctText + ",,";
        				// With BUNNY_OFF set, no dialog appears, and the shorter nDelay still
        				// spaces the questions.
        				if (bunnyOff == false)
        					showAnswerDialog(isCorrect);
        			}
        			else
        			{
        				correctALL = correctALL + correctText + ",,";
        				correctALL2 = correctALL2 + cRemoveSpacesCommas + " ,,";
        				isCorrect = false;
        				if (bunnyOff == false)
        					showAnswerDialog(isCorrect);
        			}
        			correctPh = correctPh + promptText + ",,";
        			finalScore+=10;
        			nQuestionNumber++;
        			updateScoreText();
        			// Another question follows only while rows remain, e.g. with 12 rows,
        			// answering index 11 makes nQuestionNumber 12 and ends the quiz.
        			if (nQuestionNumber <= alTableData.size()-1)
        			{
    	    			new Handler().postDelayed(new Runnable(){
    	    				//delay to wait for showAnswerDialog 
    	    		        public void run() {
    	    	        	showQuestion();
    	    		        }
    	    		     }, nDelay);  
        			}
        			else
        			{
        				// The answer button is already disabled from above, so after this only
        				// Back still acts.
        				hearHintIv.setEnabled(false);
        				hLetterBtn.setEnabled(false);
        				saveScore();
        			}
        			break;
        			
        default:
        	break;
        }
	}
	
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        loadSettings();
	        // Must be set before the sound setup below and before any speak call.
	        sdkVersion = Build.VERSION.SDK_INT;
	        if (usesVoice.equals("no")) 
	        {
	        	ttsKey = getResources().getString(R.string.sp_keytts);
	        	
	        	init_TTS();
	        }
	        else if (sdkVersion < Build.VERSION_CODES.LOLLIPOP)
	        {	        	
        		initSoundPool(); 
	        }
	        else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) 
	        {
	        	initSoundPool21();
	        }
	        
	        // initViews must come before showQuestion, which writes to the views it looks up.
	        initViews();  
	        showQuestion();
	        bindListeners();	        
	        // The instructions dialog opens over the first question, which is already on screen.
	        showInstructions();
	    }

	    @Override
	    protected void onDestroy() {
	        // Only one of spool and tts is created, depending on uses_voice, so each is
	        // null-checked.
	        if (spool != null) spool.release();
	        if (tts != null) tts.shutdown();
	        super.onDestroy();
	    }
	    
}
