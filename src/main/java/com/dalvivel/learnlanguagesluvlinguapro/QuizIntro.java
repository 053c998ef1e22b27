/*
 * Shows a ten-tile preview of one quiz set, then launches the chosen quiz. onCreate must call
 * loadSettings first, because it sets the set number, the voice and phonetics flags and the item
 * list that every later step reads. It then prepares either a TextToSpeech engine or a SoundPool
 * of ten raw clips, builds the views, fills them from hashArr and wires clicks. onClick maps tile
 * tN to item N-1 in playSound, while the start button calls startQuiz, which passes setNo on to
 * the quiz activity. onDestroy releases whichever audio object was created.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the ten items of one set before a quiz. Tapping a tile plays that item's audio, and the
 * start button opens the quiz named by the key_qc preference.
 */
public class QuizIntro extends Activity implements View.OnClickListener{
	
	/**
	 * One HashMap per item, read by the keys "sf", "pc", "ph", appLanguage and language. The
	 * code below reads indexes 0 to 9, so the list must hold at least ten items.
	 */
	private ArrayList hashArr;
	private ImageView bStart;
	
	private RelativeLayout t1;
	private RelativeLayout t2;
	private RelativeLayout t3;
	private RelativeLayout t4;
	private RelativeLayout t5;
	private RelativeLayout t6;
	private RelativeLayout t7;
	private RelativeLayout t8;
	private RelativeLayout t9;
	private RelativeLayout t10;
	private ImageView iPic1;
	private ImageView iPic2;
	private ImageView iPic3;
	private ImageView iPic4;
	private ImageView iPic5;
	private ImageView iPic6;
	private ImageView iPic7;
	private ImageView iPic8;
	private ImageView iPic9;
	private ImageView iPic10;
	private TextView tWord1;
	private TextView tWord2;
	private TextView tWord3;
	private TextView tWord4;
	private TextView tWord5;
	private TextView tWord6;
	private TextView tWord7;
	private TextView tWord8;
	private TextView tWord9;
	private TextView tWord10;
	
	/**
	 * Clip IDs by item index, filled by loadSounds or createSoundPool; playSound skips an entry
	 * that is 0.
	 */
	private int[] soundIds = new int[10];
	private SoundPool pool;
	
	/**
	 * Map key for the app's own language text, the first line on each tile.
	 */
	String appLanguage;
	String ttsKey;
	private int sdkVersion;
	
	/**
	 * Created only when usesVoice is "no"; otherwise it stays null, which onDestroy checks before
	 * shutdown.
	 */
	TextToSpeech tts;
	/**
	 * Resource flag: "no" means each item's "sf" string is spoken by TextToSpeech; any other value
	 * means "sf" names a clip in res/raw.
	 */
	private String usesVoice;

	private Typeface face;
	
	SharedPreferences sp;
	/**
	 * Learner's language code from prefs, default "en"; it also serves as the map key for the
	 * translated word on each tile.
	 */
	private String language;
	private int setNo;
	private String quizClass;
	private String usesPhonetics;
	
	/**
	 * Must run before anything else in onCreate, because usesVoice, usesPhonetics and hashArr are
	 * all set here. If the intent has no extras, setNo stays 0.
	 */
	private void loadSettings(){
		// QuizLoad writes the sp_keylang value into this same "prefs_string" file, so the language
		// chosen there is read here.
		sp=getSharedPreferences("prefs_string", MODE_PRIVATE);
		language=sp.getString(getResources().getString(R.string.sp_keylang), "en");
		
		appLanguage=getResources().getString(R.string.app_language);
		usesPhonetics=getResources().getString(R.string.uses_phonetics);
		usesVoice=getResources().getString(R.string.uses_voice);
		
		Bundle extras=getIntent().getExtras();
		if(extras!=null){
			// getInt returns 0 when the key is absent, so set 0 is also loaded in that case.
			setNo=extras.getInt(getString(R.string.intent_key_set_no));
		}
		// The game to start, e.g. ".TargetQuiz", as the games menu stored it
		quizClass=sp.getString(getString(R.string.key_qc), ".TargetQuiz");
		
		//get the collection type to load
		String[] collects=	getResources().getStringArray(R.array.quiz_x);
		// setNo is used directly as an index into quiz_x, so it must be below that array's
		// length.
		String type=collects[setNo];
		
        // The quiz file is chosen by set number and language index, and type tells loadQuizData
        // which collection to read from it.
        hashArr=AppUtils.loadQuizData(this, AppUtils.getQuizFile(setNo, AppUtils.getLanguageIndex(language)), type);
		
		
	}
	
	/**
	 * i is always 0 to 9, coming from onClick. Voice mode speaks the item's "sf" text; clip mode
	 * plays the preloaded sample at full volume on both channels, with no loop and normal rate.
	 */
	private void playSound(int i){
		if(usesVoice.equals("no")){
			String speechText=(String) ((HashMap)hashArr.get(i)).get("sf");
			// The two branches split on API 21, which the four-argument speak requires; together
			// they cover every device level.
			if(sdkVersion<Build.VERSION_CODES.LOLLIPOP){
				speak(speechText);
			}else if(sdkVersion>=Build.VERSION_CODES.LOLLIPOP){
				speakModern(speechText);
			}
		}else{
			if(soundIds[i]!=0){
				pool.play(soundIds[i], 1, 1, 0, 0, 1);
			}
				
		}
	}
	
	private void speak(String text){
		
		// QUEUE_FLUSH drops any word still being spoken, so quick taps on several tiles do not
		// queue up.
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}
	
	//method to load the sound ids into the array for phones prior to Lollipop
	private void loadSounds() {
		
		// At most one stream, so only one clip plays at a time.
		pool=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
		for(int i=0;i<10;i++){
			String sndItem=(String) ((HashMap)hashArr.get(i)).get("sf");
	    	// getIdentifier returns 0 when no raw resource has the name given in "sf".
	    	int resId=getResources().getIdentifier(sndItem, "raw", 
	    			getPackageName());
	    	soundIds[i]=pool.load(this,resId , 1);
	    }
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void speakModern(String text) {
		
		 // The null utteranceId means no progress callback can tell this utterance apart.
		 tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
		
		
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void createSoundPool(){
		   // Builds the pool with SoundPool.Builder, which needs API 21, marking clips as
		   // media-usage speech; the loading loop matches loadSounds.
		   AudioAttributes aa = new AudioAttributes.Builder()
			   .setUsage(AudioAttributes.USAGE_MEDIA)
			   .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
			   .build();

			pool = new SoundPool.Builder()
			   .setAudioAttributes(aa)
			   .setMaxStreams(1)
			   .build();
			
			for(int i=0;i<10;i++){
				String sndItem=(String) ((HashMap)hashArr.get(i)).get("sf");
		    	int resId=getResources().getIdentifier(sndItem, "raw", 
		    			getPackageName());
		    	soundIds[i]=pool.load(this,resId , 1);
		    }
	}

	private void initTts(){
		// The engine holds the application context, while TtsInitListener receives this activity
		// for its init callback.
		tts = new TextToSpeech(this.getApplicationContext(),new TtsInitListener(this));

	}
	
	private void setupViews(){
		face=Typeface.createFromAsset
				(getAssets(),getResources().getString(R.string.myfont));
		
		Resources res=getResources();
		DisplayMetrics dm=res.getDisplayMetrics();
		int w=dm.widthPixels;
		// The start button is one fifth of the screen width, e.g. 1080 px wide gives 1080*2/10 =
		// 216 px.
		int buttonsize=w*2/10;
		
		//inflate layout
		setContentView(R.layout.quiz_intro);
		
		//initialise objects
		bStart=findViewById(R.id.bStart);
		t1=findViewById(R.id.t1);
		t2=findViewById(R.id.t2);
		t3=findViewById(R.id.t3);
		t4=findViewById(R.id.t4);
		t5=findViewById(R.id.t5);
		t6=findViewById(R.id.t6);
		t7=findViewById(R.id.t7);
		t8=findViewById(R.id.t8);
		t9=findViewById(R.id.t9);
		t10=findViewById(R.id.t10);
		// Every tile uses the same child IDs iPic and tWord, so each lookup is scoped to its own
		// tile.
		iPic1=(ImageView)t1.findViewById(R.id.iPic);
		tWord1=(TextView)t1.findViewById(R.id.tWord);
		iPic2=(ImageView)t2.findViewById(R.id.iPic);
		tWord2=(TextView)t2.findViewById(R.id.tWord);
		iPic3=(ImageView)t3.findViewById(R.id.iPic);
		tWord3=(TextView)t3.findViewById(R.id.tWord);
		iPic4=(ImageView)t4.findViewById(R.id.iPic);
		tWord4=(TextView)t4.findViewById(R.id.tWord);
		iPic5=(ImageView)t5.findViewById(R.id.iPic);
		tWord5=(TextView)t5.findViewById(R.id.tWord);
		iPic6=(ImageView)t6.findViewById(R.id.iPic);
		tWord6=(TextView)t6.findViewById(R.id.tWord);
		iPic7=(ImageView)t7.findViewById(R.id.iPic);
		tWord7=(TextView)t7.findViewById(R.id.tWord);
		iPic8=(ImageView)t8.findViewById(R.id.iPic);
		tWord8=(TextView)t8.findViewById(R.id.tWord);
		iPic9=(ImageView)t9.findViewById(R.id.iPic);
		tWord9=(TextView)t9.findViewById(R.id.tWord);
		iPic10=(ImageView)t10.findViewById(R.id.iPic);
		tWord10=(TextView)t10.findViewById(R.id.tWord);
		
		//set fonts and dims
		tWord1.setTypeface(face);
		tWord2.setTypeface(face);
		tWord3.setTypeface(face);
		tWord4.setTypeface(face);
		tWord5.setTypeface(face);
		tWord6.setTypeface(face);
		tWord7.setTypeface(face);
		tWord8.setTypeface(face);
		tWord9.setTypeface(face);
		tWord10.setTypeface(face);
		bStart.requestLayout();
		// Width and height are changed in place on the existing layout params and take effect on
		// the next layout pass.
		bStart.getLayoutParams().height=buttonsize;
		bStart.getLayoutParams().width=buttonsize;
		
	}
	
	private void bindItems(){
		
		Resources res=getResources();
		String pkg=getPackageName();
		
		// An unknown "pc" name yields 0, and setBackgroundResource(0) leaves that tile without a
		// picture.
		int picId1=res.getIdentifier((String)((HashMap)hashArr.get(0)).get("pc"), "drawable", pkg);
		iPic1.setBackgroundResource(picId1);
		
		int picId2=res.getIdentifier((String)((HashMap)hashArr.get(1)).get("pc"), "drawable", pkg);
		iPic2.setBackgroundResource(picId2);
		
		int picId3=res.getIdentifier((String)((HashMap)hashArr.get(2)).get("pc"), "drawable", pkg);
		iPic3.setBackgroundResource(picId3);
		
		int picId4=res.getIdentifier((String)((HashMap)hashArr.get(3)).get("pc"), "drawable", pkg);
		iPic4.setBackgroundResource(picId4);
		
		int picId5=res.getIdentifier((String)((HashMap)hashArr.get(4)).get("pc"), "drawable", pkg);
		iPic5.setBackgroundResource(picId5);
		
		int picId6=res.getIdentifier((String)((HashMap)hashArr.get(5)).get("pc"), "drawable", pkg);
		iPic6.setBackgroundResource(picId6);
		
		int picId7=res.getIdentifier((String)((HashMap)hashArr.get(6)).get("pc"), "drawable", pkg);
		iPic7.setBackgroundResource(picId7);
		
		int picId8=res.getIdentifier((String)((HashMap)hashArr.get(7)).get("pc"), "drawable", pkg);
		iPic8.setBackgroundResource(picId8);
		
		int picId9=res.getIdentifier((String)((HashMap)hashArr.get(8)).get("pc"), "drawable", pkg);
		iPic9.setBackgroundResource(picId9);
		
		int picId10=res.getIdentifier((String)((HashMap)hashArr.get(9)).get("pc"), "drawable", pkg);
		iPic10.setBackgroundResource(picId10);
		
		// With phonetics the tile shows three lines (app-language word, "ph", translated word),
		// e.g. "Dog\ninu\n犬"; without phonetics it shows only the first and last of these. A
		// missing key prints "null".
		if(usesPhonetics.equals("yes")){
			tWord1.setText((String)((HashMap)hashArr.get(0)).get(appLanguage)+"\n"+
					(String)((HashMap)hashArr.get(0)).get("ph")+"\n"+
					(String)((HashMap)hashArr.get(0)).get(language));
			tWord2.setText((String)((HashMap)hashArr.get(1)).get(appLanguage)+"\n"+
					(String)((HashMap)hashArr.get(1)).get("ph")+"\n"+
					(String)((HashMap)hashArr.get(1)).get(language));
			tWord3.setText((String)((HashMap)hashArr.get(2)).get(appLanguage)+"\n"+
					(String)((HashMap)hashArr.get(2)).get("ph")+"\n"+
					(String)((HashMap)hashArr.get(2)).get(language));
			tWord4.setText((String)((HashMap)hashArr.get(3)).get(appLanguage)+"\n"+
					(String)((HashMap)hashArr.get(3)).get("ph")+"\n"+
					(String)((HashMap)hashArr.get(3)).get(language));
			tWord5.setText((String)((HashMap)hashArr.get(4)).get(appLanguage)+"\n"+
					(String)((HashMap)hashArr.get(4)).get("ph")+"\n"+
					(String)((HashMap)hashArr.get(4)).get(language));
			tWord6.setText((String)((HashMap)hashArr.get(5)).get(appLanguage)+"\n"+
					(String)((HashMap)hashArr.get(5)).get("ph")+"\n"+
					(String)((HashMap)hashArr.get(5)).get(language));
			tWord7.setText((String)((HashMap)hashArr.get(6)).get(appLanguage)+"\n"+
					(String)((HashMap)hashArr.get(6)).get("ph")+"\n"+
					(String)((HashMap)hashArr.get(6)).get(language));
			tWord8.setText((String)((HashMap)hashArr.get(7)).get(appLanguage)+"\n"+
					(String)((HashMap)hashArr.get(7)).get("ph")+"\n"+
					(String)((HashMap)hashArr.get(7)).get(language));
			tWord9.setText((String)((HashMap)hashArr.get(8)).get(appLanguage)+"\n"+
					(String)((HashMap)hashArr.get(8)).get("ph")+"\n"+
					(String)((HashMap)hashArr.get(8)).get(language));
			tWord10.setText((String)((HashMap)hashArr.get(9)).get(appLanguage)+"\n"+
					(String)((HashMap)hashArr.get(9)).get("ph")+"\n"+
					(String)((HashMap)hashArr.get(9)).get(language));
		}else{
			tWord1.setText((String)((HashMap)hashArr.get(0)).get(appLanguage)+"\n"+
					(String)((HashMap)hashArr.get(0)).get(language));
			tWord2.setText((String)((HashMap)hashArr.get(1)).get(appLanguage)+"\n"+
					(String)((HashMap)hashArr.get(1)).get(language));
			tWord3.setText((String)((HashMap)hashArr.get(2)).get(appLanguage)+"\n"+
					(String)((HashMap)hashArr.get(2)).get(language));
			tWord4.setText((String)((HashMap)hashArr.get(3)).get(appLanguage)+"\n"+
					(String)((HashMap)hashArr.get(3)).get(language));
			tWord5.setText((String)((HashMap)hashArr.get(4)).get(appLanguage)+"\n"+
					(String)((HashMap)hashArr.get(4)).get(language));
			tWord6.setText((String)((HashMap)hashArr.get(5)).get(appLanguage)+"\n"+
					(String)((HashMap)hashArr.get(5)).get(language));
			tWord7.setText((String)((HashMap)hashArr.get(6)).get(appLanguage)+"\n"+
					(String)((HashMap)hashArr.get(6)).get(language));
			tWord8.setText((String)((HashMap)hashArr.get(7)).get(appLanguage)+"\n"+
					(String)((HashMap)hashArr.get(7)).get(language));
			tWord9.setText((String)((HashMap)hashArr.get(8)).get(appLanguage)+"\n"+
					(String)((HashMap)hashArr.get(8)).get(language));
			tWord10.setText((String)((HashMap)hashArr.get(9)).get(appLanguage)+"\n"+
					(String)((HashMap)hashArr.get(9)).get(language));
		}
	}
	
	private void setListeners(){
		
		// A single listener serves all eleven views; onClick dispatches on the view ID.
		bStart.setOnClickListener(this);
		t1.setOnClickListener(this);
		t2.setOnClickListener(this);
		t3.setOnClickListener(this);
		t4.setOnClickListener(this);
		t5.setOnClickListener(this);
		t6.setOnClickListener(this);
		t7.setOnClickListener(this);
		t8.setOnClickListener(this);
		t9.setOnClickListener(this);
		t10.setOnClickListener(this);
	}
	
	/**
	 * Finishes this screen before starting the quiz, so Back from the quiz does not return here.
	 */
	private void startQuiz(){
		
		//initialise an intent for the game named by quizClass
		Intent i=new Intent();
		// The target class is this package name plus quizClass, so quizClass must begin with a
		// dot, e.g. ".TargetQuiz" gives com.dalvivel.learnlanguagesluvlinguapro.TargetQuiz.
		i.setClassName(this, QuizIntro.class.getPackage().getName()+quizClass);
		//add extras to the intent
		i.putExtra(getString(R.string.intent_key_set_no), setNo);
		//finish activity
		finish();
		//start activity
		startActivity(i);
		//apply animation
		overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
	}
	
	@Override
	public void onBackPressed(){
		// The slide animation runs the reverse way to the one in startQuiz.
		super.onBackPressed();
		//apply animation
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
	
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.bStart:
			startQuiz();
			break;
		case R.id.t1:
			playSound(0);
			break;
		case R.id.t2:
			playSound(1);
			break;
		case R.id.t3:
			playSound(2);
			break;
		case R.id.t4:
			playSound(3);
			break;
		case R.id.t5:
			playSound(4);
			break;
		case R.id.t6:
			playSound(5);
			break;
		case R.id.t7:
			playSound(6);
			break;
		case R.id.t8:
			playSound(7);
			break;
		case R.id.t9:
			playSound(8);
			break;
		case R.id.t10:
			playSound(9);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
 		super.onCreate(savedInstanceState);
 		loadSettings();
 		sdkVersion=android.os.Build.VERSION.SDK_INT;
 		// Only one of the two audio objects is created per screen, and playSound checks the same
 		// flag to pick between them.
 		if(usesVoice.equals("no")){
			ttsKey=getResources().getString(R.string.sp_keytts);
			initTts();
		}else{
			
		    if(sdkVersion< Build.VERSION_CODES.LOLLIPOP){
		    	loadSounds();
		    }else if(sdkVersion >= Build.VERSION_CODES.LOLLIPOP){
				createSoundPool();
			}
		}
 		
 		// setupViews must come before bindItems and setListeners, because both use the views it
 		// looks up.
 		setupViews();
 		bindItems();
 		setListeners();
 		
	}
	
	/**
	 * The speech engine and the clip pool go with the screen.
	 */
	@Override
	protected void onDestroy(){
		// Both are null-checked because only one of them is created in onCreate.
		if(tts!=null){
			tts.shutdown();
		}
		if(pool!=null){
			pool.release();
		}
		super.onDestroy();
	}
	
}
