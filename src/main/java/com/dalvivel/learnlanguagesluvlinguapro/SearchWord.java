/*
 * Builds a searchable, numbered list of words from a group of word files in the chosen language.
 * Tapping a row shows that word's fields, gets its audio ready and turns on the speaker and
 * favorite buttons. onCreate runs loadSettings first, which fills alHashmaps and the row strings
 * in alItems. It then sets up either text-to-speech or a one-stream SoundPool, chosen by the
 * uses_voice resource and the SDK level, and finally builds the views and the volume slider.
 * onItemClick reads the row number back out of the row text to find the word's map, so alItems and
 * alHashmaps must keep the same order.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.listener.FavoritesDb;
import app.util.AppUtils;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class SearchWord extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{


	/**
	 * The sField values hold fields of the last row picked in onItemClick, and onClick reads them
	 * for the favorites insert, so they stay null until a row is chosen.
	 */
	private String 
	skeyLang,
	langCode,	
	speechText,
	usesPhonetics,
	usesVoice,
	
	sFieldEnglish,
	sFieldAppLang,
	sFieldSpeller,
	sFieldPhonetics,
	sFieldTarget,
	sFieldSoundfile;

	String appLanguage;

	SharedPreferences prefs;

	/**
	 * alHashmaps holds one map per word, keyed by language codes and field names such as "sf", and
	 * alItems holds the displayed row for the map at the same index.
	 */
	private ArrayList 
	alItems,
	alHashmaps; // arraylist of hashmaps
	
	private ImageView 
	speakerButton,
	favoriteButton;	
	private EditText searchEdit;
		
	TextToSpeech tts;
	String ttsKey;
	AudioManager am = null;
	private SeekBar mSeek = null;
	
	/**
	 * SoundPool id of the sample loaded for the last picked row; 0 means nothing is loaded yet,
	 * which onItemClick checks before unloading.
	 */
	private int soundId;
	
	/**
	 * Set in onItemClick when no raw resource matches the word's "sf" name, and then onClick skips
	 * play.
	 */
	private boolean soundMissing;
	
	private ListView listView;
	private Typeface typeFace;
	private SoundPool spool;
	private int sdkVersion;
	private TextView tvWord;
	
	ArrayAdapter mAdapter;	
	
	
	/**
	 * Reads the target language code from the shared preferences, with "en" as the default, and
	 * the app's fixed resource strings. It then loads the word files for that language and builds
	 * the numbered rows.
	 */
	private void loadSettings()
	{
		skeyLang = getResources().getString(R.string.sp_keylang);				
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		langCode = prefs.getString(skeyLang, "en");				
		appLanguage = getResources().getString(R.string.app_language);
		usesPhonetics = getResources().getString(R.string.uses_phonetics);	
		usesVoice = getResources().getString(R.string.uses_voice);
		
		// The index chooses the file suffix, e.g. set "zgre" with index 2 loads "zgre_2".
		int languageIndex = AppUtils.getLanguageIndex(langCode);
		
		// the words of every phrase-book set, each word file once, with the language's suffix
		alHashmaps = new ArrayList();
		for (String set : new String[] { "zgre", "zint", "znum", "ztra", "zsho", "zadj", "zani", "zcou", "zfoo", "zsch", "zeme", "zdir", "ztim", "zver", "zwor" })
		{
			alHashmaps.addAll(AppUtils.loadList(this, set + "_" + languageIndex));
		}
		alItems = new ArrayList();
		//update array list with numbers in front
		for (int i = 0; i < alHashmaps.size(); i++)
		{
			// Numbers start at 1 and follow alHashmaps order, e.g. a first map whose langCode
			// entry is "hello" becomes "1)  hello"; onItemClick depends on this exact prefix
			// format.
			String row = String.valueOf(i + 1) + ")  " +  (String)((HashMap)alHashmaps.get(i)).get(langCode);
			alItems.add(row);
		}
	}
	
	/**
	 * QUEUE_FLUSH drops any speech still playing, so a second tap restarts the word instead of
	 * queuing it.
	 */
	private void speak(String text) {
        // Speak the given text
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null); //here text is spoken
    }
    
    /**
     * The four-argument speak exists from API 21 on; the null utterance id means no progress
     * callback can be tied to this call.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void speak21(String text) {
	 // for Android 5.0 Lollipop and above
	  tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
	}
    
 // create sound pool
	private void initSoundPool_Old() {
        // Legacy constructor: 1 stream, the music stream and quality 0.
        spool = new SoundPool(1,AudioManager.STREAM_MUSIC,0);//SOUND_POOL_MAX = 1 in this application.
    }
	/**
	 * Builds the same single-stream pool through the builder API; with one stream, a new play can
	 * stop the sample still sounding.
	 */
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
              
    }
	
	
	/**
	 * The engine starts asynchronously and cannot speak until onInit reports SUCCESS. Locale.UK is
	 * requested whatever langCode holds, and missing or unsupported language data only shows a
	 * toast.
	 */
	private void init_TTS(){
        //TTS is an Android library that converts text to speech
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
        	@Override
            public void onInit(int initStatus) {
                if (initStatus == TextToSpeech.SUCCESS) {
                	// Below Honeycomb setLanguage is skipped, so the engine keeps its default
                	// language.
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
	
	
	private void initViews(){
		
		typeFace = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.myfont));
		int iconsz, iconszsm, edittextsz;
		int screenwidth = getResources().getDisplayMetrics().widthPixels;
		// Sizes come from screen width, e.g. on a 1080-pixel-wide screen iconsz is 162, iconszsm
		// is 108 and edittextsz is 594.
		iconsz = screenwidth * 3 / 20;
		iconszsm = screenwidth / 10;
		edittextsz =   screenwidth * 11 / 20;
		setContentView(R.layout.search_word);
		RelativeLayout rl = findViewById(R.id.relLayout);
		listView =findViewById(R.id.listView1);
		speakerButton = findViewById(R.id.bSpeaker);
		favoriteButton = findViewById(R.id.bFavorite);
		searchEdit = findViewById(R.id.eSearch);
		tvWord = findViewById(R.id.tWord);
		tvWord.setTypeface(typeFace);
		//set size of icons
		String screen1tag = (String)rl.getTag();
		if (screen1tag.equals("normalLayout") || screen1tag.equals("largeLayout"))
		{
			// Changing the params after requestLayout still takes effect, because the layout pass
			// it schedules runs later on the UI thread.
			favoriteButton.requestLayout();
			favoriteButton.getLayoutParams().height = iconsz;
			favoriteButton.getLayoutParams().width = iconsz;
			speakerButton.requestLayout();
			speakerButton.getLayoutParams().height = iconsz;
			speakerButton.getLayoutParams().width = iconsz;
			searchEdit.requestLayout();
			searchEdit.getLayoutParams().height = iconsz;
			searchEdit.getLayoutParams().width = edittextsz;
		}
		else if (screen1tag.equals("smallLayout"))
		{
			favoriteButton.requestLayout();
			favoriteButton.getLayoutParams().height = iconszsm;
			favoriteButton.getLayoutParams().width = iconszsm;
			speakerButton.requestLayout();
			speakerButton.getLayoutParams().height = iconszsm;
			speakerButton.getLayoutParams().width = iconszsm;
			searchEdit.requestLayout();
			searchEdit.getLayoutParams().height = iconszsm;
			searchEdit.getLayoutParams().width = edittextsz;
		}
		// Both buttons stay disabled until a row is picked, since speechText, soundId and the fields are
		// set only in onItemClick.
		speakerButton.setEnabled(false);
		favoriteButton.setEnabled(false);
		speakerButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);//link button to code
		
		// ArrayAdapter's default filter matches the start of the row text or of any
		// space-separated word in it, ignoring case, so typing "1" also keeps every row whose
		// number starts with 1.
		mAdapter = new ArrayAdapter(this, R.layout.search_row, alItems);	
		listView.setAdapter(mAdapter);
		
		listView.setOnItemClickListener(this);
		searchEdit.addTextChangedListener(new TextWatcher() {		

	        @Override
	        public void onTextChanged(CharSequence s, int start, int before, int count) {
	            // Filtering runs on a worker thread and publishes later, so the list can briefly
	            // show the previous result.
	            mAdapter.getFilter().filter(s.toString());
	        }		
	
	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	        }		
	
	        @Override
	        public void afterTextChanged(Editable s) {
	        }
	    });
		
	}
	
	/**
	 * Binds the slider to the music stream, with a range from 0 to the stream's maximum and a
	 * starting point at the current volume. Any exception here is caught and ignored, leaving the
	 * slider without a listener.
	 */
	private void init_volumebar()
	{
        try
        {
        	//need audio manager to adjust volume
        	mSeek = findViewById(R.id.seekBar);
        	//set variable am to the device's audiomanager
    		am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
    	    //set the volume controls maximum value to that of the media stream volume (not ring)
            mSeek.setMax(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)); 
            //set the volume controls default value to the current media stream volume (not ring)
            mSeek.setProgress(am.getStreamVolume(AudioManager.STREAM_MUSIC));
            //once volume slider bar is created event listener added to modify volume value 
            //by calling setStreamVolume method
            mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {        
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {      
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
             
                    // The setProgress call above ran before this listener was attached, so it did
                    // not change the volume. Every later change sets the stream volume and shows
                    // the system volume panel.
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, am.FLAG_SHOW_UI);
                }
            });
            
        }
        
        catch(Exception e)
        {
        }
	}
	
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Called after super so the slide animation replaces the default one for the finishing
		// activity.
		overridePendingTransition(R.anim.slidein_left,R.anim.slideout_right);  
	}
	
	// The speech engine and the sound pool go with the screen.
	@Override
	protected void onDestroy()
	{
		// Only one of the two is created in onCreate, depending on uses_voice, so each is
		// null-checked.
		if (tts != null)
		{
			tts.shutdown();
		}
		if (spool != null)
		{
			spool.release();
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
						
		case R.id.bSpeaker:
			// A uses_voice of "no" means text-to-speech reads speechText. Otherwise the raw sound loaded
			// in onItemClick plays.
			if (usesVoice.equals("no"))
			{
				// sdkVersion picks the speak overload, and the two conditions cover every level,
				// so exactly one branch runs.
				if (sdkVersion < Build.VERSION_CODES.LOLLIPOP)
				{
					speak(speechText);
				}
				else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) 
				{
					speak21(speechText);
				}
			}
			else if (!soundMissing)
			{
				// Full left and right volume, priority 0, no loop, normal rate 1.
				spool.play(soundId, 1, 1, 0, 0, 1);
			}
			break;
			
		case R.id.bFavorite:	
			try
			{		
		        // A database helper is opened for each tap, and the insert fills the columns this
		        // screen does not know with fixed strings such as "no_id".
		        FavoritesDb fdb = new FavoritesDb(this);
		        fdb.open();
		        // only Japanese entries are stored
		        if (appLanguage.equals("ja"))
				{
					fdb.insert("favorites", "no_id", "no", "no_extra", sFieldEnglish, sFieldAppLang, sFieldSpeller, "applang3", sFieldPhonetics, sFieldTarget, "no_image", sFieldSoundfile);
				}
				else if (!appLanguage.equals("chs") && !appLanguage.equals("vi") && !appLanguage.equals("cs") && !appLanguage.equals("sv")  && usesPhonetics.equals("no"))
				{
				}
		        fdb.db.close();
			}
			catch (SQLiteException e)
			{
				e.printStackTrace();				
			}
			// The button shows the xicon_g image but stays enabled, so another tap runs the insert
			// again.
			favoriteButton.setBackgroundResource(R.drawable.xicon_g);
			favoriteButton.setEnabled(true);
	        break;
			
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);          
        // loadSettings must run first, because usesVoice is read just below and alItems must exist
        // before initViews builds the adapter.
        loadSettings();
        
        // sdkVersion decides both which SoundPool is built and which speak overload runs.
        sdkVersion = Build.VERSION.SDK_INT;
        if (usesVoice.equals("no")) 
        {        
            ttsKey = getResources().getString(R.string.sp_keytts);
            
            init_TTS();
        }
        else if (sdkVersion < Build.VERSION_CODES.LOLLIPOP)
        {
        	initSoundPool_Old(); 
        }
        else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) 
        {
        	initSoundPool21();
        }
        
        initViews();        
        // Hardware volume keys then adjust the music stream, the same stream the slider controls.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        init_volumebar();
    }

	/**
	 * Loads the tapped word's fields, shows them in tvWord in an order that depends on
	 * appLanguage, and gets its audio ready.
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int pos, long id) {
		
		String rowText = ((TextView)v.findViewById(R.id.text1)).getText().toString();
		String rowNumber = "";
		// Collects the characters before the first ")", which is the number prefix added in
		// loadSettings.
		for (int x = 0; x < rowText.length(); x++){
			if (!rowText.substring(x, x+1).equals(")")){
			rowNumber = rowNumber + rowText.substring(x, x+1);
			}
			else{
				break;
			}
		}
		// index comes from the row's number, not its list position, as the list may be filtered
		int position = 0;
		// For example, row "12)  word" gives rowNumber "12" and index 11.
		position = Integer.parseInt(rowNumber);
		position--;
				
		// These three fields are read for every language. The branches below add the others, and
		// the vi branch adds none, so English, phonetics and speller keep any values from an
		// earlier pick.
		sFieldAppLang = (String)((HashMap)alHashmaps.get(position)).get(appLanguage);													
		sFieldTarget = (String)((HashMap)alHashmaps.get(position)).get(langCode);  	
		sFieldSoundfile = (String)((HashMap)alHashmaps.get(position)).get("sf");
		if (appLanguage.equals("ja"))
		{
		sFieldEnglish = (String)((HashMap)alHashmaps.get(position)).get("en");
		sFieldPhonetics = (String)((HashMap)alHashmaps.get(position)).get("ph");
		sFieldSpeller = (String)((HashMap)alHashmaps.get(position)).get("ja2");
		tvWord.setText(sFieldTarget + "\n" + sFieldAppLang + "\n" + sFieldPhonetics + "\n" + sFieldSpeller);	
		}
		else if (appLanguage.equals("chs"))
		{
		sFieldEnglish = (String)((HashMap)alHashmaps.get(position)).get("en");
		sFieldPhonetics = (String)((HashMap)alHashmaps.get(position)).get("ph");
		sFieldSpeller = (String)((HashMap)alHashmaps.get(position)).get("cht");		
		// chs shows the speller before the phonetics, the reverse of the ja order.
		tvWord.setText(sFieldTarget + "\n" + sFieldAppLang + "\n" + sFieldSpeller + "\n" + sFieldPhonetics);	
		}	
		else if (appLanguage.equals("vi"))
		{
		tvWord.setText(sFieldAppLang + "\n" + sFieldTarget);
		}	
		else if (usesPhonetics.equals("no"))
		{
		sFieldEnglish = (String)((HashMap)alHashmaps.get(position)).get("en");
		sFieldSoundfile = (String)((HashMap)alHashmaps.get(position)).get("sf");
		tvWord.setText(sFieldAppLang + "\n" + sFieldTarget);
		}
		else
		{
		sFieldPhonetics = (String)((HashMap)alHashmaps.get(position)).get("ph");
		sFieldSoundfile = (String)((HashMap)alHashmaps.get(position)).get("sf");
		tvWord.setText(sFieldTarget + "\n" + sFieldAppLang + "\n" + sFieldPhonetics);
		}	
		if (usesVoice.equals("no"))
		{
		// With text-to-speech, the "sf" entry is itself the text to speak, not a resource name.
		speechText = (String)((HashMap)alHashmaps.get(position)).get("sf");
		}
		else if (getResources().getIdentifier(sFieldSoundfile, "raw", getPackageName()) != 0)//if sound file exists
		{
		// load is asynchronous; a tap before loading finishes plays nothing. The row picked
		// before gives up its sample first.
		if (soundId != 0)
		{
			spool.unload(soundId);
		}
		soundId =	spool.load(this, getResources().getIdentifier(sFieldSoundfile, "raw", 
	                         getPackageName()),1);
			soundMissing = false;
		}
		else
		{
			// The sample from an earlier pick stays loaded, but soundMissing keeps onClick from
			// playing it.
			soundMissing = true;
		}
		// Both buttons switch to the xicon_os image, which also replaces the xicon_g image left on
		// the favorite button by an earlier add.
		speakerButton.setBackgroundResource(R.drawable.xicon_os);
		speakerButton.setEnabled(true);
		favoriteButton.setBackgroundResource(R.drawable.xicon_os);
		favoriteButton.setEnabled(true);
	}
}
