/*
 * Shows one ten-word set as an expandable list, with each group a word in the user's chosen
 * language and each child holding its meaning, phonetic and answer texts, picked by the app's
 * language. onCreate runs loadData first, because everything after it reads what it builds: the
 * item list, the question list and the maps keyed by question text. It then prepares audio: a
 * TextToSpeech engine when uses_voice is "no", otherwise a SoundPool that preloads one raw sound
 * per item into soundIds. Last it builds the list, its adapter and listeners, and a seek bar bound
 * to the music stream volume. The listeners and the TTS init listener each get this activity.
 */
package com.jalriria.learnjapaneselanguagepro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class LanguageSets extends Activity {
	
	// variables for menu
	ArrayList items; // arraylist to store items loaded from the xml file
	String scoreKey, appLanguage, ttsKey, usesVoice;
	private String setName, languageCode, scoreString, flagKey;
	ArrayList learnedList;
	/**
	 * Each map is keyed by the question string and holds a one-element list; questions with the
	 * same text share one key, so the later item's entry replaces the earlier one.
	 */
	HashMap meaningMap, phoneticMap, answerMap;
	List questionList;
	
	String[] scores; 
	private int xmlFile, quizMode;
	int score, setNo;
	int sdkVersion;
	private boolean flagValue, romajiOn;
	boolean flagA, flagB, flagC, flagD, flagE, flagF, flagG, flagH, flagI, flagZ;
	/**
	 * Ten "0" strings, one per word in the set; loadData copies them into learnedList.
	 */
	private String[] defaultScores = {"0","0","0","0","0","0","0","0","0","0"};
	private String usesPhonetics;
	
	ExpandableListView listView;
	ExpandableListAdapter listAdapter;
	SoundPool soundPool;
	TextToSpeech tts;
	SharedPreferences prefs;
	
	AudioManager audioManager = null;
	/**
	 * Sound ids by item position 0 to 9, filled by loadSounds or loadSoundsApi21.
	 */
	int[] soundIds = new int[10];
	private SeekBar volumeBar = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	   	
		super.onCreate(savedInstanceState);
		
		// Must come first, since the sound loaders read items and initViews reads questionList and
		// the maps.
		loadData();
		sdkVersion = Build.VERSION.SDK_INT;
		
		// When uses_voice is "no", words are spoken by the TTS engine instead of bundled raw
		// audio, so no SoundPool is created.
		if (usesVoice.equals("no")) {
			ttsKey = getResources().getString(R.string.sp_keytts);
            initTts();
		}
        else if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {// <5.0 api 21
    	
        	// load sounds for older sdks
        	loadSounds();
	    	
        }
        else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {	    
	    		    	
			loadSoundsApi21();
	    } 
		initViews();
		// Hardware volume keys adjust the music stream, the same stream the seek bar shows.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		initVolumeBar();
		
	}

	/**
	 * For app language "ja", inserts the i-th item's six fields into FavoritesDb; other languages
	 * open and close the database without inserting; an SQLiteException is only printed.
	 */
	private void recordItem(int i) {
		try {			
			FavoritesDb db = new FavoritesDb(this);
			db.openDatabase();
				
			if (appLanguage.equals("ja"))
				db.insertItem((String) ((HashMap) items.get(i)).get("en"),
					(String) ((HashMap) items.get(i)).get(appLanguage),
					(String) ((HashMap) items.get(i)).get("phn"),
					(String) ((HashMap) items.get(i)).get("phn2"),
					(String) ((HashMap) items.get(i)).get(languageCode),
					(String) ((HashMap) items.get(i)).get("sf"));
			else if (appLanguage.equals("chs") || appLanguage.equals("vi") || appLanguage.equals("cs") || appLanguage.equals("sv")) {
			}
			else if (usesPhonetics.equals("no")){
			}
			db.closeDatabase();
			
		}
		catch (SQLiteException e) {
			e.printStackTrace();
		}

	}
	
	
	
	@Override
	public void onBackPressed() {
	   
		super.onBackPressed();
		// Slide animation for leaving this screen, applied after the back navigation starts.
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
	
	@Override
	protected void onDestroy() {
		// Frees the sound pool and the TTS engine before the activity goes away.
		if (soundPool != null) soundPool.release();
		if (tts != null) tts.shutdown();
		super.onDestroy();
	}
	
	    
	
	/**
	 * QUEUE_FLUSH drops any speech in progress; this three-argument overload serves API levels
	 * below 21.
	 */
	private void speak(String text) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}
	
	/**
	 * API 21+ overload; the utterance id is null.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	final void speakApi21(String text) {
		    
	    tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
	    
	}
	
	
	/**
	 * Reads settings and intent extras, loads the word items, then fills questionList and the
	 * child maps by app language.
	 */
	private void loadData() {
		
		scoreKey = getResources().getString(R.string.sp_keyls);
		flagKey = getResources().getString(R.string.sp_keysl);
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE); // preferences file
		languageCode = prefs.getString(getResources().getString(R.string.sp_keylang), "en"); // selected language
		// Scores are stored as one comma-separated string, e.g. "0,80,100" splits into three
		// entries.
		scoreString = prefs.getString(scoreKey, "0");
		flagValue = prefs.getBoolean(flagKey, false);
		appLanguage = getResources().getString(R.string.app_language);
		usesPhonetics = getResources().getString(R.string.uses_phonetics);
		usesVoice = getResources().getString(R.string.uses_voice);
		
		if (usesPhonetics.equals("yes")) {
			romajiOn = prefs.getBoolean(getResources().getString(R.string.sp_keyro), false);
		}
		
		// split the string value from , and insert into an array
		scores = scoreString.split(",");
		
		// SCORE comes as a string; Integer.parseInt throws NumberFormatException if it is absent
		// or not a whole number.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			xmlFile = extras.getInt("XML_FILE");
			setName = extras.getString("SET_NAME");
			score = Integer.parseInt(extras.getString("SCORE"));
			setNo = extras.getInt("SET_NO");
		}	 // get data from previous activity
		
		// load words from xml
		quizMode = QuestionCountCalculator.calculate(3, appLanguage, languageCode, usesPhonetics);
		items = QuestionLoader.load(this, xmlFile, "item", setName, quizMode);
		
		learnedList = new ArrayList(Arrays.asList(defaultScores));
		
		// list of questions/strings in language menu
		questionList  = new ArrayList(); 
		// Assumes at least ten items; with fewer, items.get throws IndexOutOfBoundsException.
		for (int j = 0; j < 10; j++)
			questionList.add(((HashMap) items.get(j)).get(languageCode));
		
		// child data for each type of language menu
		meaningMap = new HashMap();
				
		// Japanese: meaning from "phn", phonetic from "phn2", answer from the "ja" field.
		if (appLanguage.equals("ja")) {
			
			phoneticMap = new HashMap();
			answerMap = new HashMap();			
			
			for (int j = 0; j < 10; j++) {
				List childText = new ArrayList();
				childText.add(((HashMap) items.get(j)).get("phn"));
				
				List phoneticText = new ArrayList();
				phoneticText.add(((HashMap) items.get(j)).get("phn2"));
				
				List answerText = new ArrayList();
				answerText.add(((HashMap) items.get(j)).get(appLanguage));
								
				meaningMap.put(questionList.get(j), childText);
				phoneticMap.put(questionList.get(j), phoneticText);
				answerMap.put(questionList.get(j), answerText);
			}
		}
		else if (appLanguage.equals("chs")) {
			phoneticMap = new HashMap();
			answerMap = new HashMap();
			
			for (int j = 0; j < 10; j++) {
				List childText = new ArrayList();
				childText.add(((HashMap) items.get(j)).get("chs"));
				
				List phoneticText = new ArrayList();
				phoneticText.add(((HashMap) items.get(j)).get("phn"));
				
				List answerText = new ArrayList();
				answerText.add(((HashMap) items.get(j)).get("cht"));
						
				meaningMap.put(questionList.get(j), childText);
				phoneticMap.put(questionList.get(j), phoneticText); 
				answerMap.put(questionList.get(j), answerText);				
			}			
			
		}
		else if (usesPhonetics.equals("no")) {
						
			for (int j = 0; j < 10; j++) {
				List childText = new ArrayList();
				childText.add(((HashMap) items.get(j)).get(appLanguage)); // answer
				meaningMap.put(questionList.get(j), childText);
			}						
	   
		}
		else {
			// uses phonetics
			phoneticMap = new HashMap();			
			
			for (int j = 0; j < 10; j++) {
				List childText = new ArrayList();
				childText.add(((HashMap) items.get(j)).get(appLanguage)); // answer
												
				List phoneticText = new ArrayList();
				phoneticText.add(((HashMap) items.get(j)).get("phn")); // phn
								
				meaningMap.put(questionList.get(j), childText);
				phoneticMap.put(questionList.get(j), phoneticText);					
			}									
		}				
				
	}
	
	private void loadSounds() {
	       
    	 // Pre-21 constructor: one stream at a time on the music stream.
    	 soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    	
	     for (int i = 0; i < 10; i++)
			soundIds[i] = soundPool.load(this, 
	    		getResources().getIdentifier((String) ((HashMap) items.get(i)).get("sf"),
	    				"raw", getPackageName()), 1);		
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void loadSoundsApi21() {
    	
		// Marks the sounds as media playback of speech.
		AudioAttributes audioAttrib = new AudioAttributes.
    										Builder().setUsage(AudioAttributes.USAGE_MEDIA).
    											setContentType(AudioAttributes.
		    																CONTENT_TYPE_SPEECH).build();
    	
    	soundPool = new SoundPool.Builder().setAudioAttributes(audioAttrib).setMaxStreams(1).build();	    	    	
    	// set attributes for sound pool (sdk21+)
    	
    	for (int i = 0; i < 10; i++)
			soundIds[i] = soundPool.load(this, 
	    		getResources().getIdentifier((String) ((HashMap) items.get(i)).get("sf"),
	    				"raw", getPackageName()), 1);
    }
    
    
	
	private void initTts() {
		// set up tts
		tts = new TextToSpeech(this.getApplicationContext(), new TtsInitListener3(this));		
	}
	
	private void initVolumeBar() {
		
		// Any exception during setup is caught and ignored, leaving the bar without a listener.
		try {
			volumeBar =  findViewById(R.id.seekBar);      
			 
			audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        
			// Range runs from 0 to the stream's maximum (e.g. 15), starting at the current volume.
			volumeBar.setMax(maxVol);
			
	        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	    
	        volumeBar.setOnSeekBarChangeListener(new VolumeChangeListener3(this));
		}
		catch (Exception e) {
			
		}
        
	}
	
	
	private void initViews() {
		
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.language_menu2);		
		setActionBar((Toolbar) findViewById(R.id.actionBar));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		listView = findViewById(R.id.lvExp);     	
        listView.setDividerHeight(0);
		
        // set adapters
		if (appLanguage.equals("ja") || appLanguage.equals("chs"))
			
			listAdapter = new ExpandableWordAdapter(this,
				questionList, meaningMap, phoneticMap, answerMap, romajiOn);
				
		else if (!usesPhonetics.equals("no")) {
		}
        
        listView.setAdapter(listAdapter);
        
        // set listeners 
		 	    		
		listView.setOnGroupClickListener(new GroupClickListener2(this));
		
		listView.setOnGroupExpandListener(new GroupExpandListener2(this));    
        
		listView.setOnGroupCollapseListener(new GroupCollapseListener2(this));
		
		listView.setOnChildClickListener(new ChildClickListener2(this));
		
	}

	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}   
    
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
			
		// Stays true for each item handled here; unknown ids go to the superclass.
		boolean consumed = true;
		
		switch (item.getItemId()) {
		
		case android.R.id.home:
			onBackPressed();			
			break;
		
		// Tries the store app's market scheme first and falls back to the web page when no
		// activity handles it.
		case R.id.action_rate_app:
			try {
	        	startActivity(new Intent(Intent.ACTION_VIEW, 				  
	        				  Uri.parse("market://details?id=" + getPackageName())));
			} catch (ActivityNotFoundException e) {       
			    // no market app, open the store page in the browser
			    
			    startActivity(new Intent(Intent.ACTION_VIEW, 				  
        				  Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			    
			}
			break;
				
	    case R.id.action_settings:
	    	startActivity(new Intent(this, Settings.class));
	    	break;
	    
	    case R.id.action_search:
	    	startActivity(new Intent(this, SearchWord.class));
	    	break;    
	        
	    case R.id.action_share:
			String shareBody = getResources().getString(R.string.share_app_text);
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");		
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "SHARE"));	
			break;
			
	    case R.id.action_email:
	    	
	    	String emailAddress = getResources().getString(R.string.app_email);
	    	String emailSubject = getResources().getString(R.string.email_subject);
	    	
			// The address goes both in the mailto URI and in EXTRA_EMAIL.
			Intent intent = new Intent(Intent.ACTION_SENDTO, 
					Uri.fromParts("mailto", emailAddress, null));
			intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { emailAddress });
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
			startActivity(Intent.createChooser(intent, "EMAIL"));
			break;

	    default:
	        consumed = super.onOptionsItemSelected(item);
		}
		return consumed; 
	}
	
	    
    
}
