/*
 * Shows a set of flash cards loaded from an XML resource, flips each card between a front in the
 * user's chosen language and a back in the app's target language with optional phonetic lines, and
 * plays each card's audio through text-to-speech or preloaded sound clips. onCreate must run
 * loadSettings first, because items, usesVoice and appLanguage feed the audio loading and the view
 * setup that follow. The click handlers share position, showFront and the progress list. Listening
 * to a card marks it and may write a higher score back into a comma-separated preference string.
 * The options menu opens sharing, settings, search, email and store screens.
 */
package com.jalriria.learnjapaneselanguagepro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class FlashCards extends Activity implements View.OnClickListener
{
	/**
	 * One HashMap per card, read by position and keyed by language codes and by "sf", "phn",
	 * "phn2" and "cht".
	 */
	private ArrayList items;
	/**
	 * One "0" or "1" string per card; a card is set to "1" once it has been listened to, and the
	 * sum drives the saved score.
	 */
	private ArrayList progress;
	/**
	 * Tells which side the next updateCardText call draws; that method toggles it after drawing,
	 * so true means the front comes next.
	 */
	private boolean showFront = true;
	private boolean showRomaji;
	private int itemCount;
	private int xmlFile; 
	/**
	 * Index of the current card, kept between 0 and soundIds.length - 1 by the navigation
	 * handlers.
	 */
	private int position = 0;
	/**
	 * Best score for this set, passed in by the launching intent; only a listened score above it
	 * is written back.
	 */
	private int score;
	/**
	 * Index of this set's entry inside scoreParts.
	 */
	private int setNumber;
	private int sdkVersion;//for Android API < 21 and >= 21 sounds
	/**
	 * SoundPool sample IDs, one per card; they stay 0 in text-to-speech mode. The array length
	 * also sets the last card reachable by the forward button.
	 */
	private int[] soundIds= new int[10];
	private ImageView listenButton;
	private ImageView saveButton;
	private ImageView flipButton;
	private ImageView forwardButton;
	private ImageView backButton;
	private RelativeLayout cardLayout;
	private SeekBar volumeBar = null;
	private String setName;
	private String language; //the language for the set to be loaded
	/**
	 * Per-set scores parsed from the score preference; one entry is replaced when a better score
	 * is saved.
	 */
	private String[] scoreParts;
	private String scoreKey;
	private String languageKey;//The key string for the language preference from app XML
	private String usesVoice;
	private String usesPhonetics;
	String ttsKey; //The key to store Text to Speech value in settings
	String appLanguage;
	private TextView cardText;
	AudioManager audioManager = null;
	SharedPreferences prefs; //To access preferences from settings XML
	private Typeface typeface;//font typeface
	private SoundPool soundPool; //To play sound files
	TextToSpeech tts; //To play audio sounds using text to speech
	/**
	 * Template copied into progress by loadSettings, one "0" per card.
	 */
	private String[] defaultProgress={"0","0","0","0","0","0","0","0","0","0"}; //Score for each item in the set as it is listened to
			
	//----------------TEXT TO SPEECH---------------------
	//Used to speak back text to speech for APIs < 21
	private void speak(String speech)
	{
		 // QUEUE_FLUSH drops any speech still queued, so only the current card is heard; this is
		 // the older overload taking a HashMap of parameters.
		 tts.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
	}
	
	//Used to speak back text to speech for APIs >= 21
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void speakUtterance(String speech)
	{
		// Four-argument overload with a Bundle and an utterance ID, which exists only from API 21.
		tts.speak(speech, TextToSpeech.QUEUE_FLUSH, null, null);
	}
	
	//Load preferences from XML set by user in settings
	private void loadSettings()
	{
		//Get keys from XML
		languageKey = this.getResources().getString(R.string.sp_keylang); 
		scoreKey = this.getResources().getString(R.string.sp_keyfc);			
		//Get settings
		prefs = this.getSharedPreferences("prefs_string", MODE_PRIVATE);
		// Falls back to "en" when the user has not picked a language yet.
		language = prefs.getString(languageKey, "en");
		// With no saved scores the default "0" splits into a single entry.
		String scores = prefs.getString(scoreKey, "0");
		appLanguage = this.getResources().getString(R.string.app_language);
		usesVoice = this.getResources().getString(R.string.uses_voice);
		usesPhonetics = this.getResources().getString(R.string.uses_phonetics);
		
		//Load phonetics preferences
		if(usesPhonetics.equals("yes"))
		{
			String romajiKey = this.getResources().getString(R.string.sp_keyro);
			// Read only when the app uses phonetics; otherwise showRomaji stays false.
			showRomaji = prefs.getBoolean(romajiKey, false);
		}
		
		//Load scores for each set from XML
		scoreParts = scores.split(",");			
		
		//Retrieve and load the set to be parsed
		Bundle bundle = getIntent().getExtras();
		// Without extras, xmlFile, setName, score and setNumber keep their defaults of 0 or null.
		if(bundle!=null)
		{
			xmlFile = bundle.getInt("XML_FILE");
			setName = bundle.getString("SET_NAME");
			// SCORE arrives as a string; Integer.parseInt throws NumberFormatException if it is
			// null or not numeric.
			score = Integer.parseInt(bundle.getString("SCORE"));
			setNumber = bundle.getInt("SET_NO");
		}

		//Determine number of items to load from string
		int qType = 3; 
		itemCount = QuestionCountCalculator.countItems(qType, appLanguage, language, usesPhonetics);
		
		//Load the appropriate xml sets
		items = QuestionLoader.loadItems(this, xmlFile, "item", setName, itemCount);
		
		//Set up the progress checklist. Progress is used to update scores
		progress = new ArrayList<String>(Arrays.asList(defaultProgress));
	}
	
	//Load sounds using SoundPool for build API < 21
	private void loadSounds()
	{
		// Pre-API 21 constructor; one stream on the music channel means a single clip plays at a
		// time.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		
		for(int i = 0; i < soundIds.length; i++)
		{
			// Each card's "sf" name is resolved to a raw resource ID and loaded at priority 1. The
			// loop reads the first soundIds.length items, so items needs at least ten entries or
			// get throws IndexOutOfBoundsException.
			soundIds[i] = soundPool.load(this, this.getResources().
						  getIdentifier((String) ((HashMap) items.get(i)).get("sf"), "raw",  this.getPackageName()),1);
		}
	}
	
	//Code specifically for API 21 and over
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void loadSoundsApi21()
	{
		//Configuration for media audio and speech
		AudioAttributes audioAttrib = new AudioAttributes.Builder()
	        .setUsage(AudioAttributes.USAGE_MEDIA)
	        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
	        .build();
		
		//Load soundpool with attributes
		soundPool = new SoundPool.Builder()
	                        .setAudioAttributes(audioAttrib)
	                        .setMaxStreams(1)
	                        .build();
		
		//Load in items inside soundpool
		for(int i = 0; i < soundIds.length; i++)
		{
			// Same loading as loadSounds, only through the builder-made pool with media-speech
			// attributes.
			soundIds[i] = soundPool.load(this, this.getResources().
							  getIdentifier((String) ((HashMap) items.get(i)).get("sf"), "raw",  this.getPackageName()),1);
		}
	}
	
	//Starts up the TTS Engine. meant to be  called in advance.
	private void initTts()
	{
		// Built with the application context; the initialisation result goes to TtsInitListener2,
		// which receives this activity.
		tts = new TextToSpeech(this.getApplicationContext(), new TtsInitListener2(FlashCards.this));
	}
	
	//Initiate all views
	private void setupViews()
	{
		//Preliminary loading
		typeface = Typeface.createFromAsset(getAssets(), this.getResources().getString(R.string.myfont));
		DisplayMetrics m = getResources().getDisplayMetrics();
		// Buttons are square and a twelfth of the screen height, e.g. 1920 px high gives 160 px
		// buttons.
		int buttonSize =  m.heightPixels/12;
		
		//Setup views
		setContentView(R.layout.flashcards);
		cardLayout = findViewById(R.id.relLayout);
		Toolbar actionBar = findViewById(R.id.actionBar);
		setActionBar(actionBar);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		cardText = findViewById(R.id.tCard);
		listenButton = findViewById(R.id.bListen);
		saveButton = findViewById(R.id.bSave);
		flipButton = findViewById(R.id.bFlipCard);
		forwardButton = findViewById(R.id.bForward);
		backButton = findViewById(R.id.bBack);
		flipButton.requestLayout();
		// The layout params are changed in place and take effect at the next layout pass.
		flipButton.getLayoutParams().height = buttonSize;
		flipButton.getLayoutParams().width = buttonSize;
		listenButton.requestLayout();
		listenButton.getLayoutParams().height = buttonSize;
		listenButton.getLayoutParams().width = buttonSize;
		saveButton.requestLayout();
		saveButton.getLayoutParams().height = buttonSize;
		saveButton.getLayoutParams().width = buttonSize;
		forwardButton.requestLayout();
		forwardButton.getLayoutParams().height = buttonSize;
		forwardButton.getLayoutParams().width = buttonSize;
		backButton.requestLayout();
		backButton.getLayoutParams().height = buttonSize;
		backButton.getLayoutParams().width = buttonSize;
		cardText.setTypeface(typeface);
		flipButton.setOnClickListener(this);
		listenButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// Draws the front of the first card and flips showFront to false.
		updateCardText();
	}
	
	//Volume control
	private void setupVolumeBar()
	{
		// Any exception in this block is swallowed, so the screen still opens without a working
		// volume bar.
		try
		{
			volumeBar = findViewById(R.id.seekBar); 
					
			audioManager = (AudioManager)getSystemService(AUDIO_SERVICE); 
					
			// The bar range matches the music stream's volume steps, so one bar step is one volume
			// step.
			volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
					
			volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)); 
					
			volumeBar.setOnSeekBarChangeListener(new VolumeChangeListener2(FlashCards.this));
		}
		catch(Exception e){}
	}
	
	//Sets up the card text when a card is shown or flipped
	private void updateCardText()
	{
			//First check layout
			String currentLayout = (String) cardLayout.getTag();
			
			//Front of card
			if(showFront)
			{
				//Text size for normal layout
				if(currentLayout.equals("normalLayout") && (((String) ((HashMap) items.get(position)).get(language)).length()) > 15)
				{
					cardText.setTextSize(24);
				}
				else if(currentLayout.equals("normalLayout") && (((String) ((HashMap) items.get(position)).get(language)).length()) > 9)
				{
					cardText.setTextSize(28);
				}
				else if(currentLayout.equals("normalLayout") && (((String) ((HashMap) items.get(position)).get(language)).length()) < 10)
				{
					cardText.setTextSize(30);
				}
				
				// Flipped before the text is set, so the next flip draws the back.
				showFront = false;
				cardText.setText((String) ((HashMap) items.get(position)).get(language));
			}
			else //Backside of card
			{
				// Japanese back: sized by the "phn2" length and built from the app-language text,
				// "phn" and "phn2".
				if(appLanguage.equals("ja")) //Japanese backside
				{
					//Text size for normal layout
					if(currentLayout.equals("normalLayout") && (((String) ((HashMap) items.get(position)).get("phn2")).length()) > 15)
					{
						cardText.setTextSize(24);
					}
					else if(currentLayout.equals("normalLayout") && (((String) ((HashMap) items.get(position)).get("phn2")).length()) > 9)
					{
						cardText.setTextSize(28);
					}
					else if(currentLayout.equals("normalLayout") && (((String) ((HashMap) items.get(position)).get("phn2")).length()) < 10)
					{
						cardText.setTextSize(30);
					}
					
					showFront = true;
					if(showRomaji)
					{
						// When the app-language text equals "phn", the reading would repeat, so
						// only one copy is shown.
						if(((String) ((HashMap) items.get(position)).get(appLanguage)).equals(((HashMap) items.get(position)).get("phn")))
						{
							cardText.setText((String) ((HashMap) items.get(position)).get(appLanguage));
						}
						else
						{
							cardText.setText(((String) ((HashMap) items.get(position)).get(appLanguage) + "\n\n" 
							+ (String) ((HashMap) items.get(position)).get("phn")));
						}
					}
					else
					{
						if(((String) ((HashMap) items.get(position)).get(appLanguage)).equals(((HashMap) items.get(position)).get("phn")))
						{
							cardText.setText(((String) ((HashMap) items.get(position)).get(appLanguage) + "\n\n"
							+ (String) ((HashMap) items.get(position)).get("phn2")));
						}
						else if((currentLayout.equals("normalLayout") && (((String) ((HashMap) items.get(position)).get("phn2")).length()) > 24) ||
								(currentLayout.equals("smallLayout") && (((String) ((HashMap) items.get(position)).get("phn2")).length()) > 16))
						{
							cardText.setText(((String) ((HashMap) items.get(position)).get("phn") + "\n\n" 
									+ (String) ((HashMap) items.get(position)).get("phn2")));
						}
						else
						{
							// Otherwise all three lines are shown, each pair separated by a blank
							// line.
							cardText.setText((String) ((HashMap) items.get(position)).get(appLanguage) + "\n\n"
									+ (String) ((HashMap) items.get(position)).get("phn") + "\n\n"
									+ (String) ((HashMap) items.get(position)).get("phn2"));
						}
					}
				}
				else if(appLanguage.equals("chs")) //Chinese backside
				{
					// Chinese back: sized by the "phn" length and compared against "cht" instead
					// of "phn"; with romaji on only the app text and "cht" are shown, otherwise
					// "phn" is added as well.
					if(currentLayout.equals("normalLayout") && (((String) ((HashMap) items.get(position)).get("phn")).length()) > 15)
					{
						cardText.setTextSize(24);
					}
					else if(currentLayout.equals("normalLayout") && (((String) ((HashMap) items.get(position)).get("phn")).length()) > 9)
					{
						cardText.setTextSize(28);
					}
					else if(currentLayout.equals("normalLayout") && (((String) ((HashMap) items.get(position)).get("phn")).length()) < 10)
					{
						cardText.setTextSize(30);
					}
					
					showFront = true;
					if(showRomaji)
					{
						if(((String) ((HashMap) items.get(position)).get(appLanguage)).equals(((HashMap) items.get(position)).get("cht")))
						{
							cardText.setText((String) ((HashMap) items.get(position)).get(appLanguage));
						}
						else
						{
							cardText.setText(((String) ((HashMap) items.get(position)).get(appLanguage) + "\n\n" 
							+ (String) ((HashMap) items.get(position)).get("cht")));
						}
					}
					else
					{
						if(((String) ((HashMap) items.get(position)).get(appLanguage)).equals(((HashMap) items.get(position)).get("cht")))
						{
							cardText.setText(((String) ((HashMap) items.get(position)).get(appLanguage) + "\n\n"
							+ (String) ((HashMap) items.get(position)).get("phn")));
						}
						else if((currentLayout.equals("normalLayout") && (((String) ((HashMap) items.get(position)).get("phn")).length()) > 24) ||
								(currentLayout.equals("smallLayout") && (((String) ((HashMap) items.get(position)).get("phn")).length()) > 16))
						{
							cardText.setText(((String) ((HashMap) items.get(position)).get(appLanguage) + "\n\n" 
									+ (String) ((HashMap) items.get(position)).get("phn")));
						}
						else
						{
							cardText.setText((String) ((HashMap) items.get(position)).get(appLanguage) + "\n\n"
									+ (String) ((HashMap) items.get(position)).get("cht") + "\n\n"
									+ (String) ((HashMap) items.get(position)).get("phn"));
						}
					}
				}
				else if(usesPhonetics.equals("no")) //no phonetic backside
				{
					//Text size for normal layout
					if(currentLayout.equals("normalLayout") && (((String) ((HashMap) items.get(position)).get(appLanguage)).length()) > 15)
					{
						cardText.setTextSize(24);
					}
					else if(currentLayout.equals("normalLayout") && (((String) ((HashMap) items.get(position)).get(appLanguage)).length()) > 9)
					{
						cardText.setTextSize(28);
					}
					else if(currentLayout.equals("normalLayout") && (((String) ((HashMap) items.get(position)).get(appLanguage)).length()) < 10)
					{
						cardText.setTextSize(30);
					}
					
					showFront = true;
					cardText.setText((String) ((HashMap) items.get(position)).get(appLanguage));
				}
				else
				{
					//Text size for normal layout
					if(currentLayout.equals("normalLayout") && (((String) ((HashMap) items.get(position)).get("phn")).length()) > 15)
					{
						cardText.setTextSize(24);
					}
					else if(currentLayout.equals("normalLayout") && (((String) ((HashMap) items.get(position)).get("phn")).length()) > 9)
					{
						cardText.setTextSize(28);
					}
					else if(currentLayout.equals("normalLayout") && (((String) ((HashMap) items.get(position)).get("phn")).length()) < 10)
					{
						cardText.setTextSize(30);
					}
					
					showFront = true;
					// For the remaining phonetic languages, showRomaji true shows only the
					// app-language text, and false appends "phn" under it.
					if(showRomaji)
					{
						cardText.setText((String) ((HashMap) items.get(position)).get(appLanguage));
					}
					else
					{
						cardText.setText((String) ((HashMap) items.get(position)).get(appLanguage) + "\n\n"
						+ (String) ((HashMap) items.get(position)).get("phn"));
					}
				}
			}
	}
	
	//Update next and forward buttons according to their lower and upper limits in the array
	private void updateNavButtons()
	{
		// The checks run in order, so at position 9 the last block overrides the one before it;
		// e.g. position 9 sets back to xicon_os and forward to xicon_g.
		if(position == 0)
		{
			backButton.setBackgroundResource(R.drawable.xicon_g);
			forwardButton.setBackgroundResource(R.drawable.xicon_os);
		}
		if(position > 0)
		{
			backButton.setBackgroundResource(R.drawable.xicon_os);
			forwardButton.setBackgroundResource(R.drawable.xicon_os);
		}
		if(position == 9)
		{
			backButton.setBackgroundResource(R.drawable.xicon_os);
			forwardButton.setBackgroundResource(R.drawable.xicon_g);
		}
	}
	
	//When the back button on android is pressed
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		 // Slide-out animation after the activity finishes; the home button reuses it through
		 // onBackPressed.
		 overridePendingTransition(R.anim.slidein_left,R.anim.slideout_right);
	}
	
	//----------------Click listeners--------------------
	@Override
	public void onClick(View view) 
	{
		switch(view.getId())
		{
			case R.id.bListen:
				//Choose correct playback type and API
				if(usesVoice.equals("no"))
				{
					String textToSpeak = (String) ((HashMap) items.get(position)).get("sf");
					if(sdkVersion < Build.VERSION_CODES.LOLLIPOP)
					{
						speak(textToSpeak); //Speak through TTS
					}
					else if(sdkVersion >= Build.VERSION_CODES.LOLLIPOP)
					{
						speakUtterance(textToSpeak); //Speak through TTS for API 21+
					}
				}
				else 
				{
					// Play is skipped when the slot holds 0, as in text-to-speech mode where
					// nothing was loaded.
					if(soundIds[position] !=0) //Play loaded sound
					{
						// Full volume on both channels, priority 0, no loop, normal rate.
						soundPool.play(soundIds[position], 1, 1, 0, 0, 1);
					}
				}
				
				//Mark the item as listened to and add up the score
				progress.set(position, "1");
				int listenedScore = 0;
				for(int i = 0; i < progress.size(); i++)
				{
					listenedScore+=(Integer.parseInt((String) progress.get(i)));
				}
				listenedScore*=10; //Multiply progress by 10
				
				//Save the score if it is higher
				if(listenedScore> score)	
				{
					// Rebuilds the preference with only this set's entry replaced, each entry
					// followed by a comma; e.g. "30,0,50" with setNumber 1 and score 70 becomes
					// "30,70,50,". split drops the trailing empty entry on reload. If setNumber is
					// not below scoreParts.length, no entry is replaced.
					String newScores = "";
					for(int i=0; i < scoreParts.length; i++)
					{
						if(i==setNumber)
						{
							newScores+=String.valueOf(listenedScore);
						}
						else if(i!=setNumber)
						{
							newScores+=scoreParts[i];
						}
						newScores+=",";
					}
					
					SharedPreferences.Editor prefEditor = prefs.edit();
					prefEditor.putString(scoreKey, newScores);
					// commit writes synchronously before the click returns.
					prefEditor.commit();
				}
				break;
			case R.id.bSave:
				try
				{
					// Opens the favorites database; an SQLiteException from opening or adding is
					// caught and printed.
					FavoritesDb fdb = new FavoritesDb(this);
					fdb.open();
					if(appLanguage.equals("ja")) //Save Japanese item to favorites
					{
						// Argument order: English text, app-language text, "phn", "phn2",
						// user-language text and sound name.
						fdb.addFavorite((String) ((HashMap) items.get(position)).get("en"),
								(String) ((HashMap) items.get(position)).get(appLanguage),
								(String) ((HashMap) items.get(position)).get("phn"),
								(String) ((HashMap) items.get(position)).get("phn2"),
								(String) ((HashMap) items.get(position)).get(language),
								(String) ((HashMap) items.get(position)).get("sf"));
					}
					else if(appLanguage.equals("chs") || appLanguage.equals("vi") || appLanguage.equals("cs")
							|| appLanguage.equals("sv")) //Chinese, Vietnamese, Czech, and Swedish
					{
					}
					else if(usesPhonetics.equals("no")) //languages that do not use phonetics
					{
					}
					fdb.close();
				}
				catch(SQLiteException se)
				{
					se.printStackTrace();
				} 
				break;
			case R.id.bFlipCard:
				// Flipping just redraws the side that showFront points to.
				updateCardText(); //Set up card text
				break;
			case R.id.bForward:
				// Stops at soundIds.length - 1, the ninth index, with no wrap-around.
				if(position < (soundIds.length-1))
				{
					position++; //+1
					// A newly shown card always starts on its front.
					showFront = true;
					updateCardText();
				}
				// Icons are refreshed even when the position did not change.
				updateNavButtons();
				break;
			case R.id.bBack:
				if(position > 0)
				{
					position--; //-1
					showFront = true;
					updateCardText();
				}
				updateNavButtons();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		loadSettings(); //Load settings from XML
		// Read before the audio mode is chosen, since both the loaders and onClick branch on it.
		sdkVersion = Build.VERSION.SDK_INT;
		
		//Text to speech when the app has no voice files, else sound files by API level
		if(usesVoice.equals("no"))
		{
			ttsKey = this.getResources().getString(R.string.sp_keytts);
			initTts(); //Start TTS
		}
		else if(sdkVersion < Build.VERSION_CODES.LOLLIPOP) //APIs less than 21
		{
			loadSounds();
		}
		else if(sdkVersion >= Build.VERSION_CODES.LOLLIPOP) //APIs 21 and over
		{
			loadSoundsApi21();
		}
		// Views come after loading, because setupViews calls updateCardText, which reads items.
		setupViews();
		// Hardware volume keys now control the music stream, the same stream SoundPool and the
		// volume bar use.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setupVolumeBar();
	}

	@Override
	protected void onDestroy()
	{
		// tts is null when sound files were used instead of text-to-speech.
		if(tts != null)
			tts.shutdown();
		super.onDestroy();
	}

		  //------------------------MENU-------------------------
	  	  //Setup the options menu
		  @Override
		  public boolean onCreateOptionsMenu(Menu menu) {
		      MenuInflater inflater = getMenuInflater();
		      inflater.inflate(R.menu.main, menu);
		      return true;
		  }
		 
		  //What menu items we want to respond to
		  @Override
		  public boolean onOptionsItemSelected(MenuItem item) {
			  Intent iSettings = null;
		      switch (item.getItemId()) {
		      	// The action bar's up arrow behaves like the back button, animation included.
		      	case android.R.id.home:
		      		onBackPressed();
		      		break;
		          case R.id.action_share:
		        	  //Share the app text
		        	  String shareBody = this.getResources().getString(R.string.share_app_text);
		        	  Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		        	  shareIntent.setType("text/plain");
		        	  shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		        	  // A chooser lets the user pick any app that accepts plain text.
		        	  startActivity(Intent.createChooser(shareIntent, "SHARE"));
		              break;
		          case R.id.action_settings: //Go to programs settings
		        	  iSettings = new Intent(this, Settings.class);
					  startActivity(iSettings);
		        	  break;
		          case R.id.action_search:
		        	  iSettings = new Intent(this, SearchWord.class);
					  startActivity(iSettings);
					  break;
		         case R.id.action_email:
		        	 	String mailto = getResources().getString(R.string.app_email);
		        	 	String subject = getResources().getString(R.string.email_subject);
		                // The mailto URI and EXTRA_EMAIL both carry the address, with the subject
		                // added as an extra.
		                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
		                        "mailto", mailto, null));
		                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailto});
		                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		                startActivity(Intent.createChooser(intent, "EMAIL"));
		        	  break;
		         case R.id.action_rate_app:
						 try
						 {
							 // Opens the store app's page; when no activity handles the market
							 // URI, the web store page is opened instead.
							 Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
							 startActivity(intent2);
						 }
						 catch (ActivityNotFoundException anfe)
						 {
							 Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
							 startActivity(intent2);
						 }
					 break;
		          default:
		              // Items not handled here go to the default Activity handling.
		              return super.onOptionsItemSelected(item);
		      }
		      return true;
		  }
}
