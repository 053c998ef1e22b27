/*
 * Runs one ten-card flash-card set: onCreate loads the set's cards and sizes the buttons, and
 * showCard flips between the study-language front and the app-language back. The back may also
 * show a kana or traditional form and phonetics. Each onResume builds a SoundPool and loads one
 * raw sound per card, and onPause releases it. Listening to cards raises a progress percentage
 * that onBackPressed merges into shared preferences. The save button adds the current card to, or
 * removes it from, a favorites database.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;

import app.util.ResourceHelper;
import app.listener.FlashCardsLegacySoundLoadListener;
import app.listener.FlashCardsSoundLoadListener;
import app.listener.VolumeSeekListener;
import app.listener.FavoritesDb;
import app.listener.FavoriteItem;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class FlashCards extends Activity implements View.OnClickListener {

	public ImageView backButton;
	public ImageView forwardButton;
	public ImageView flipButton;
	public ImageView saveButton;
	public ImageView goBackButton;
	public ImageView listenButton;
	public TextView cardText; 
	public SoundPool soundPool;
	public SharedPreferences prefs;
	public SeekBar volumeBar = null;
	public boolean showingFront = true;
	public boolean noCards = true;
	public boolean isFavorite;
	public boolean audioReady;
	public boolean usesRomanization;
	/**
	 * Index of the shown card; onClick keeps it between 0 and soundIds.length - 1.
	 */
	public int cardIndex = 0;
	public int cardCount = 10;	
	/**
	 * Sized from cardCount when the field is initialised, so it holds 10 ids; index i is the sound
	 * for card i, and 0 means none was loaded.
	 */
	public int[] soundIds = new int[cardCount];
	public int playCount;
	/**
	 * Percentage of cards listened to, in steps of 100 / cardCount; onBackPressed saves it only
	 * when it is above zero.
	 */
	public int progress;
	public int checkCount;
	public int loadedCount;
	public int soundCount;
	public String prefKey;
	public int setNo = 0;
	public String languageKey = "en";
	public String appLanguage;
	public String usesPhonetics;
	public String isPremium;
	public ArrayList<FavoriteItem> favorites;
	public ArrayList<HashMap<String,String>> cards;
	/**
	 * One "0" or "1" string per card; the listen handler parses and sums these.
	 */
	public ArrayList<String> listenedFlags;
	public String xmlFile = "zgre_1";
    public String setName = "greetings1";
	public int buttonSize;
	public AudioManager audioManager = null;
	public boolean largeLayout;

	// counts loaded sounds; enables listening once loading is done
	public static void onSoundLoaded(FlashCards flashCards) {
		flashCards.loadedCount++;
		// Listening is enabled when every sound that loadSounds started has loaded.
		if (flashCards.loadedCount == flashCards.soundCount) {
			flashCards.audioReady = true;
			flashCards.listenButton.setEnabled(true);
		}
	}

	/**
	 * Returns the manager that onResume sets; it stays null until onResume has run.
	 */
	public static AudioManager getAudioManager(FlashCards flashCards) {
		return flashCards.audioManager;
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// preference key for flipped cards
    	prefKey = getString(R.string.sp_keyfc);
    	   
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		languageKey = prefs.getString(getString(R.string.sp_keylang), "en");
		largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
		
		checkCount = prefs.getInt("CHECK_COUNT2", 0);
		AppUtils.getLanguageIndex(languageKey);
		
		appLanguage = getString(R.string.app_language);
		usesPhonetics = getString(R.string.uses_phonetics);
		isPremium = getString(R.string.is_premium);
		
		// A build whose premium string is "no" falls back to the value stored in preferences.
		if (isPremium.equals("no")) {isPremium = prefs.getString(getString(R.string.i_premium), "no");}
		// usesRomanization is read only when the build uses phonetics; otherwise it stays false.
		if (usesPhonetics.equals("yes")) {usesRomanization = prefs.getBoolean(getString(R.string.sp_keyro), false);}
		
	    Bundle extras = getIntent().getExtras(); 
		if (extras != null) {		    
			// With extras present, each of these three values comes from the launching intent.
			xmlFile = extras.getString("XML_FILE");
			setName = extras.getString(getString(R.string.intent_key_set_name));
	       	setNo = extras.getInt(getString(R.string.intent_key_set_no));	       	
		} else {
			xmlFile = "zgre_1";
		    setName = "greetings1";
			languageKey = "en";
			setNo = 0;
		}	
		// Ten entries, one for each of the cardCount cards.
		String[] listenedFlagsStrings = {"0","0","0","0","0","0","0","0","0","0"};
		listenedFlags = new ArrayList<String>(Arrays.asList(listenedFlagsStrings));			
		// get cards
		cards = AppUtils.loadQuizData(this, xmlFile, (setName.replace(" ","")).toLowerCase());
			
		if (cards != null) {
			if (cards.size() > 0) {noCards = false;}
		}
		
		// A null or empty card list skips the layout and leaves through onBackPressed; progress is
		// still 0 there, so nothing is saved.
		if (!noCards) { 
			// set button size
			int width = getResources().getDisplayMetrics().widthPixels;
			// Two sizes from the screen width: a 720 px screen gives 120 px for the small buttons
			// and 90 px for the back button and the volume bar height.
			int buttonSmallSize = width / 6;
			buttonSize = width / 8;
		
			// set layout views
			setContentView(R.layout.lay_fcards2);
    	
			goBackButton = findViewById(R.id.iGoBack);
			volumeBar = findViewById(R.id.seekBar);
			cardText = findViewById(R.id.tCard);
			listenButton = findViewById(R.id.bListen);
			saveButton = findViewById(R.id.bSave);
			flipButton = findViewById(R.id.bFlipCard);
			forwardButton = findViewById(R.id.bForward);
			backButton = findViewById(R.id.bBack);

			// go back button
			goBackButton.requestLayout();
			goBackButton.getLayoutParams().height = buttonSize;
			goBackButton.getLayoutParams().width = buttonSize;
		
			// audio volume seek bar
			volumeBar.requestLayout();
			volumeBar.getLayoutParams().height = buttonSize;
		
			// flip button
			flipButton.requestLayout();
			flipButton.getLayoutParams().height = buttonSmallSize;
			flipButton.getLayoutParams().width = buttonSmallSize;
		
			// listen button
			listenButton.requestLayout();
			listenButton.getLayoutParams().height = buttonSmallSize;
			listenButton.getLayoutParams().width = buttonSmallSize;
		
			// save button
			saveButton.requestLayout();
			saveButton.getLayoutParams().height = buttonSmallSize;
			saveButton.getLayoutParams().width = buttonSmallSize;
		
			// forward button
			forwardButton.requestLayout();
			forwardButton.getLayoutParams().height = buttonSmallSize;
			forwardButton.getLayoutParams().width = buttonSmallSize;
		
			// back button
			backButton.requestLayout();
			backButton.getLayoutParams().height = buttonSmallSize;
			backButton.getLayoutParams().width = buttonSmallSize;			
		
			// show card
			showCard();
		
			// Click handlers are attached only when AppUtils reports not blocked and verified, or
			// while the stored check count is below 6; otherwise the buttons do nothing.
			if((!AppUtils.isBlocked() && AppUtils.isVerified(this)) || checkCount < 6)
			{
				goBackButton.setOnClickListener(this);
				flipButton.setOnClickListener(this);
				listenButton.setOnClickListener(this);
				saveButton.setOnClickListener(this);
				forwardButton.setOnClickListener(this);
				backButton.setOnClickListener(this);
			}
    	} else {onBackPressed();} 
	} 

    @SuppressWarnings("deprecation")
	@Override 
    public void onResume() {
        super.onResume();
        
        if (!noCards) { 
			// A new pool is built on every resume because onPause releases the old one; the
			// listener type depends on whether the API level is below Lollipop.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            	soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            	soundPool.setOnLoadCompleteListener(new FlashCardsLegacySoundLoadListener(this)); 
                loadSounds();
			} else {            
				AudioAttributes audioAttributes = ResourceHelper.buildAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH);
    		
				soundPool = ResourceHelper.buildSoundPool(audioAttributes, 1);
				soundPool.setOnLoadCompleteListener(new FlashCardsSoundLoadListener(this)); 
				loadSounds();
			}
        
			// set software volume controls to play sound
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
			try {
				// set max audio level
				audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
				// The bar's range and position mirror the music stream, so one bar step equals one
				// system volume step.
				volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
				volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			
				// set seek bar listener for changes 
				volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(FlashCards.this));
			} catch (Exception e) {}
		}
	}

    @Override
 	public void onPause() {
		if (!noCards) { 			
			// Releasing frees the loaded sounds; soundIds keeps its old values until loadSounds
			// reloads them on the next resume.
			if (soundPool != null) {
				soundPool.release();
				soundPool = null; 
			}
		}
		super.onPause();
    }
    
    /**
     * Each call toggles the face. A front call shows the study-language text and sets showingFront
     * false. A back call shows the app-language text, with extra lines chosen by app language, and
     * sets showingFront true. Every call then rechecks the favorites icon.
     */
    public final void showCard() {
    	String foreignPhonetics;
    	String appLangKey = cards.get(cardIndex).get(appLanguage);
    	
		if(showingFront) {	
			showingFront = false;  		
			cardText.setText(cards.get(cardIndex).get(languageKey));
		} else {
			// On Japanese and Chinese backs the text size follows the phonetic length when
			// largeLayout is off: 12 characters give 28, 20 give 24 and 7 give 30.
			if (appLanguage.equals("ja")) { 
				foreignPhonetics = cards.get(cardIndex).get("ph");
				int foreignTextSize = foreignPhonetics.length();
				String foreignTextKana = cards.get(cardIndex).get("ja2");
				if(!largeLayout && foreignTextSize > 15) {cardText.setTextSize(24);
				} else if(!largeLayout && foreignTextSize > 9) {cardText.setTextSize(28);
				} else if(!largeLayout && foreignTextSize < 10) {cardText.setTextSize(30);}
				showingFront = true;
				// Without romanization the kana form is added under the main text unless the two
				// match, or the phonetics exceed 24 characters on a normal layout. The phonetics
				// are then always appended.
				if(!usesRomanization) {
					if (appLangKey.equals(foreignTextKana)) {
						cardText.setText(appLangKey);
					} else {
						if (!largeLayout && foreignTextSize > 24) { 
							cardText.setText(appLangKey);
						} else { 
							cardText.setText(appLangKey + "\n\n" + foreignTextKana);
						}
					}
					cardText.setText(cardText.getText().toString() + "\n\n" + foreignPhonetics);
				} else {
					// With romanization on, the phonetics line is left out and only the kana form
					// is added when it differs.
					if (appLangKey.equals(foreignTextKana)) {
						cardText.setText(appLangKey);
					} else {
						cardText.setText(appLangKey + "\n\n" + foreignTextKana);
					}			
				}
			} else if (appLanguage.equals("chs")) {
				foreignPhonetics = cards.get(cardIndex).get("ph");
				int foreignTextSize = foreignPhonetics.length();
				// The traditional form plays the role that the kana form plays in the Japanese
				// branch.
				String foreignTextKana = cards.get(cardIndex).get("cht");
				if(!largeLayout && foreignTextSize > 15) {cardText.setTextSize(24);
				} else if(!largeLayout && foreignTextSize > 9) {cardText.setTextSize(28);
				} else if(!largeLayout && foreignTextSize < 10) {cardText.setTextSize(30);}
				showingFront = true;
				if(!usesRomanization) {
					if (appLangKey.equals(foreignTextKana)) {
						cardText.setText(appLangKey);
					} else {
						if (!largeLayout && foreignTextSize > 24) {
							cardText.setText(appLangKey);
						} else {
							cardText.setText(appLangKey + "\n\n" + foreignTextKana);
						}
					}
					cardText.setText(cardText.getText().toString() + "\n\n" + foreignPhonetics);
				} else {
					if (appLangKey.equals(foreignTextKana)) {
						cardText.setText(appLangKey);
					} else {
						cardText.setText(appLangKey + "\n\n" + foreignTextKana);
					}			
				}				
			} else {
				// For other languages the phonetics line appears only when the build uses
				// phonetics and romanization is off.
				if (usesPhonetics.equals("no")) {
					showingFront = true;	
					cardText.setText(appLangKey);
				} else {
					showingFront = true;
					if(!usesRomanization) {cardText.setText(appLangKey + "\n\n" + cards.get(cardIndex).get("ph"));
					} else {cardText.setText(appLangKey);}
				}
			}
		}
		
		// check list for favorites
		saveButton.setBackgroundResource(R.drawable.a_circle_o); 
		// The card counts as a favorite when its app-language text equals the text of any stored
		// item; the first match stops the scan. A SQLiteException leaves the unsaved icon.
		isFavorite=false;	
		try{			
			FavoritesDb favoritesListDb = new FavoritesDb(this);
			favoritesListDb.open();
			favorites = favoritesListDb.getFavorites();
			favoritesListDb.db.close();
			if (favorites != null) {		
				if (favorites.size() > 0) {
					for (int i = 0; i < favorites.size(); i++) {
						if (appLangKey.equals(favorites.get(i).text)) {
							saveButton.setBackgroundResource(R.drawable.a_circle_p); 
							isFavorite=true;
							break;
						}
					} 
				}
			}
		} catch (SQLiteException se) {}
    }
    
	@Override
	public void onBackPressed() {
		if(!noCards  && progress > 0) {
    	    prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
    	    // The stored string defaults to "0" when absent; AppUtils.mergeScore combines it with
    	    // this visit's progress for setNo.
    	    String flippedCardsString = prefs.getString(prefKey, "0");
            String updatedFlags = AppUtils.mergeScore(flippedCardsString, progress, setNo);
            SharedPreferences.Editor editor = prefs.edit(); 	        	
            editor.putString(prefKey, updatedFlags); 
    	    // commit writes synchronously, so the score is stored before the activity finishes.
    	    editor.commit(); 
		} 
		super.onBackPressed();		
	    // The slide-in-left and slide-out-right animation is applied to every exit, including the
	    // early exit from onCreate.
	    overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
		
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.iGoBack:
				onBackPressed();
				break;  
			case R.id.bFlipCard:
				showCard();				
				break;
			case R.id.bSave:
				// Removal matches on the card's app-language text, the same value showCard
				// compares against.
				if(isFavorite) {
					try{
						FavoritesDb favoritesDb = new FavoritesDb(this);
						favoritesDb.open();
						favoritesDb.delete("favorites", cards.get(cardIndex).get(appLanguage));
						favoritesDb.db.close();				
					} catch (SQLiteException se) {}
					saveButton.setBackgroundResource(R.drawable.a_circle_o);
					isFavorite=false;  
				} else {
					// Fields that do not apply to the current language are stored as these
					// placeholder strings.
					String idKey = "no_id";
					String extra = "no_extra"; 
					String appLangKey3 = "no_applang3";
					String romLang = "no_romlang";
					String soundFile = "no_sndfile";
					String imageFile = "no_image";	
					String appLangKey2 = "no_appLang2";
					String engText = cards.get(cardIndex).get("en");
					String appLangKey1 = cards.get(cardIndex).get(appLanguage);
					String langKeyText = cards.get(cardIndex).get(languageKey);
				
					try{			
						FavoritesDb favoritesDb = new FavoritesDb(this);
						favoritesDb.open();
						if (appLanguage.equals("ja")) { 
							appLangKey2 = cards.get(cardIndex).get("ja2");
							appLangKey3 = "applang3";
							romLang = cards.get(cardIndex).get("ph"); 
							soundFile = cards.get(cardIndex).get("sf"); 
							// Japanese stores the kana form and phonetics, and "applang3" replaces
							// the placeholder in the third slot.
							favoritesDb.insert("favorites", idKey, "no", extra, engText, appLangKey1, appLangKey2, appLangKey3, romLang, langKeyText, imageFile, soundFile);
						} else if (appLanguage.equals("chs")) {
							appLangKey2 = cards.get(cardIndex).get("cht");
							romLang = cards.get(cardIndex).get("ph"); 
							soundFile = cards.get(cardIndex).get("sf"); 
							favoritesDb.insert("favorites", idKey, "no", extra, engText, appLangKey1, appLangKey2, appLangKey3, romLang, langKeyText, imageFile, soundFile);	
						} else {
							// When usesPhonetics is neither "no" nor "yes", this branch inserts
							// nothing.
							if (usesPhonetics.equals("no")) {soundFile = cards.get(cardIndex).get("sf");
								favoritesDb.insert("favorites", idKey, "no", extra, engText, appLangKey1, appLangKey2, appLangKey3, romLang, langKeyText, imageFile, soundFile);
							} else if (usesPhonetics.equals("yes")) {
								romLang = cards.get(cardIndex).get("ph");
								soundFile = cards.get(cardIndex).get("sf"); 
								favoritesDb.insert("favorites", idKey, "no", extra, engText, appLangKey1, appLangKey2, appLangKey3, romLang, langKeyText, imageFile, soundFile);
							}
						} favoritesDb.db.close();
					} catch (SQLiteException se) {}
					// The icon and flag switch after the try, whatever the database outcome.
					saveButton.setBackgroundResource(R.drawable.a_circle_p); 	
					isFavorite=true;
				}
				break;   			
			case R.id.bListen:
				// Sounds play only after every started load has completed; a card with id 0 shows
				// the contact message instead.
				if (audioReady) { 
					if (soundIds[cardIndex] != 0) { 
						soundPool.play(soundIds[cardIndex], 1, 1, 0, 0, 1); 
					} else { 
						Context context = getApplicationContext();
						String text = getString(R.string.contact_dev);
						int duration = Toast.LENGTH_LONG;
						Toast toast = Toast.makeText(context, text, duration);
						toast.show();
					}
				}   	
				// The card is marked as listened even when no sound played, so tapping before
				// loading finishes still counts.
				listenedFlags.set(cardIndex, "1");
				int listenedSum = 0;    		
				for (int i = 0; i < cardCount; i++) {
					listenedSum = listenedSum + Integer.parseInt(listenedFlags.get(i));
				}			
				// With 10 cards each step is 100 / 10 = 10, so 7 listened cards give 70 and all 10
				// give 100.
				progress = listenedSum * (100 / cardCount);
				break;
			
			case R.id.bForward:
				// Forward stops at the last sound slot, index 9, and turns the card back to its
				// front.
				if (cardIndex != (soundIds.length - 1)) {
					showingFront = true; 
					cardIndex++;	
					showCard(); 
				}
				updateNavButtons();
				break;
			case R.id.bBack:
				// Back stops at index 0 and also turns the card back to its front.
				if (cardIndex > 0) {
					showingFront = true; 
					cardIndex--;
					showCard();
				}
				updateNavButtons();
				break;			
		}
	}	
	
	/**
	 * Index 0 greys the back button and index 9 greys the forward button; any other index shows
	 * both as selectable.
	 */
	public final void updateNavButtons()
	{
		if (cardIndex == 0) {
			backButton.setBackgroundResource(R.drawable.a_circle_g);
		} else if (cardIndex == 9) { 
			forwardButton.setBackgroundResource(R.drawable.a_circle_g);
			backButton.setBackgroundResource(R.drawable.a_circle_o_sel);
		} else if (cardIndex > 0) { 
			backButton.setBackgroundResource(R.drawable.a_circle_o_sel);
		}
		if (cardIndex != 9) {
			forwardButton.setBackgroundResource(R.drawable.a_circle_o_sel);
		}
	}
	
	public final void loadSounds() {  		
		// Requires cards to hold at least cardCount entries. Cards whose sound name has no raw
		// resource keep 0, and the listen handler shows a toast for those. The pool is new, so
		// the sounds count again from none.
		loadedCount = 0;
		soundCount = 0;
		audioReady = false;
		for (int index = 0; index < cardCount; index++) {
			if (cards.size() > 0) {
				// A sound name with no matching raw resource gives identifier 0, so that card gets
				// no load and soundCount does not grow.
				if (getResources().getIdentifier(cards.get(index).get("sf"), "raw", getPackageName()) != 0) {
					soundIds[index] = soundPool.load(FlashCards.this,  
					getResources().getIdentifier(cards.get(index).get("sf"), "raw", getPackageName()), 1);	
					soundCount++;
				}
			}
		}
	}
}
