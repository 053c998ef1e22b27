/*
 * Builds a settings screen whose controls each write one preference and restore their state from
 * the same store when the screen opens. onCreate reads the preference key names from string
 * resources, loads stored values, binds the views, and only then calls highlightLanguageButton,
 * refreshLabels and initVolumeBar, because those touch the bound buttons. The selected language
 * code is the main shared state: setLanguage stores it, and both the button highlight and the
 * per-language labels are redrawn from it. The label arrays are parallel to languageCodes, so one
 * index picks the caption for every control. The app_language and uses_phonetics resources decide
 * which preference keys are loaded and which reset and romanisation controls are visible.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;

import com.jalriria.learnjapaneselanguagepro.R;

/**
 * Settings screen: picks the UI language, resets the word-guess progress, toggles romanisation, the
 * bunny and the daily word, and sets the music volume. Every choice is written at once to the "prefs_string"
 * preferences with commit().
 */
public class Settings extends android.app.Activity implements View.OnClickListener {

	/**
	 * Set in initVolumeBar and used later by the seek bar listener to change the music stream
	 * volume.
	 */
	AudioManager audioManager = null;
	private SeekBar volumeSeekBar = null;

	/**
	 * Reassigned to the same "prefs_string" file before each write, so every handler works even if
	 * it runs before another one.
	 */
	SharedPreferences prefs;
	private Typeface customFont;

	private ImageView bunnyView;
	private Switch notificationSwitch;

	private Button resetButton,  resetButtonJa, romanButton,  englishButton, simplifiedChineseButton, traditionalChineseButton;
	private Button japaneseButton, koreanButton, spanishButton, frenchButton, russianButton, italianButton, portugueseButton;
	private Button germanButton, arabicButton, thaiButton, vietnameseButton, indonesianButton, turkishButton;
	private Button persianButton, swedishButton, czechButton, dutchButton, polishButton, extraLanguageButton;

	/**
	 * Index into languageCodes and every parallel label array. It starts at 0 and keeps its
	 * previous value when languageCode matches no entry.
	 */
	private int selectedIndex;
	/**
	 * The key strings are loaded from resources in onCreate. languageCode holds the selected code,
	 * one of languageCodes.
	 */
	private String pageKey, pageWidthKey, pageHeightKey, languageKey, languageCode;
	/**
	 * The three Ja keys are loaded only when app_language is "ja", and romanKey only when
	 * uses_phonetics is "yes". Otherwise they stay null.
	 */
	private String pageKeyJa, pageWidthKeyJa, pageHeightKeyJa, romanKey, appLanguage, usesPhonetics;
	/**
	 * romanisationOn is the inverse of the boolean stored under romanKey.
	 */
	private boolean bunnyHidden, romanisationOn;

	/**
	 * Button captions for blanguage1 to blanguage21, in the same order as languageCodes. Each of
	 * the label arrays below has 21 entries.
	 */
	private String[] languageNames = {"English", "中文(简体)", "中文(繁體)", "日本語", "한국어", "Español", "Français", "Русский", "Italiano",
			"Português", "Deutsche", "العربية", "ภาษาไทย", "Tiếng Việt", "Bahasa\nIndonesia", "Türkçe", "فارسی", "Svenska", "Čeština", "Nederlands", "Polski"};
	/**
	 * blanguageN stores languageCodes[N-1]. This order also indexes resetLabels, resetLabelsJa,
	 * romanOffLabels and romanOnLabels, so inserting a language means inserting at the same
	 * position in all of them.
	 */
	private String[] languageCodes = {"en", "chs", "cht", "ja", "ko", "es", "fr", "ru", "it", "pt", "de",
		"ar", "th", "vi", "in", "tr", "fa", "sv", "cs", "nl", "pl"};
	/**
	 * Caption of the first reset button in each interface language, indexed like languageCodes.
	 */
	private String[] resetLabels = {"Reset Word Guess", "重新设置猜字有戏积分", "重新設置猜字遊戲積分", "ゲームをリセット",
			"리셋 단어 맞추기", "Reiniciar Adivinar la Palabra", "Reinitialisation du jeu Devinez L'Image", 
			"Обнулить результаты викторины Угадай слово", "Parola Indovina Azzerare il voto",
			"Suposição Imagem de Reposição", "Ergebnis zurücksetzen für Wörter-Ratespiel",
			"إعادة تعيين تخمين الصورة", "เริ่มต้นเกมส์ทายรูปภาพอีกครั้ง", "Sắp đặt lại đoán hình",
			"Ulang Permainan Tebak Kata", "Kelime Tahmini Oyunu Resetle", "تنظیم بازی حدس کلمات", "Återställ ord gissnings poäng",
			"Resetovat score odhadu slov", "Score van de Woorden Raden Quiz Resetten", "Resetowanie wyników programu Zgadnij Słowo" };
	/**
	 * Same captions with two stars, used for the second reset button only when app_language is
	 * "ja".
	 */
	private String[] resetLabelsJa = {"Reset Word Guess ★★", "重新设置猜字有戏积分★★", "重新設置猜字遊戲積分★★", "ゲームをリセット ★★",
			"리셋 단어 맞추기 ★★", "Reiniciar Adivinar la Palabra ★★", "Reinitialisation du jeu Devinez L'Image ★★", 
			"Обнулить результаты викторины Угадай слово ★★", "Parola Indovina Azzerare il voto ★★",
			"Suposição Imagem de Reposição ★★", "Ergebnis zurücksetzen für Wörter-Ratespiel ★★",
			"إعادة تعيين تخمين الصورة ★★", "เริ่มต้นเกมส์ทายรูปภาพอีกครั้ง ★★", "Sắp đặt lại đoán hình ★★",
			"Ulang Permainan Tebak Kata ★★", "Kelime Tahmini Oyunu Resetle ★★", "تنظیم بازی حدس کلمات ★★",
			"Återställ ord gissnings poäng ★★","Resetovat score odhadu slov ★★", "Score van de Woorden Raden Quiz Resetten ★★", "Resetowanie wyników programu Zgadnij Słowo ★★" };
	/**
	 * Shown while romanisation is on, so the button names the action a click would take.
	 */
	private String[] romanOffLabels = {"Romanisation Off", "关闭罗马字母", "關閉羅馬字母", "ローマ字オフ",
			"발음 기호 끄기", "Pronunciación Apagado", "Romanisation Off", 
			"Романизация ВЫКЛ", "Spegnere i caratteri latini",
			"Romanização Off", "Phonetische Romanisierung Aus",
			"ايقاف الرومانية (اخفاء حروف النطق الرومانيه)", "Romanisation ปิด", "Lãng mạn hoá tắt",
			"Tulisan Cara Basa: Off", "Romanizasyon Kapalı", "غیر فعال کردن pinglish", "Skrift stil av",
			"Romanizace Vypnout", "Romanisering Uit", "Romanizacja wyłączona" };
	/**
	 * Shown while romanisation is off.
	 */
	private String[] romanOnLabels = {"Romanisation On", "打开罗马字母", "打開羅馬字母", "ローマ字オン",
			"발음 기호 켜기", "Pronunciación Prendido", "Romanisation On",
			"Романизация ВКЛ", "Accendere i caratteri latini",
			"Romanização On", "Phonetische Romanisierung An",
			"تشغيل الرومانية (اظهار الحروف لنطقها مثل الانجليزيه)", "Romanisation เปิด", "Lãng mạn hoá bật",
			"Tulisan Cara Basa: On", "Romanizasyon Açık", "فعال کردن pinglish", "Skrift stil på",
			"Romanizace Zapnout", "Romanisering Aan", "Romanizacja włączona"};

	/**
	 * Example: the blanguage6 click passes "es". The code is stored under languageKey,
	 * selectedIndex becomes 5, the labels switch to Spanish and the Spanish button is highlighted.
	 */
	private void setLanguage(String language) {
        languageCode = language;
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsedit = prefs.edit();
		prefsedit.putString(languageKey, languageCode);
		// commit() writes synchronously, so the new code is saved before the labels are redrawn.
		prefsedit.commit();
		refreshLabels();
		highlightLanguageButton();
		
	}
    private void refreshLabels() {
        // Linear search for the index. Example: "de" matches at index 10, so resetButton shows
        // resetLabels[10].
        for(int a = 0; a < languageCodes.length;a++) {
			if(languageCode.equals(languageCodes[a])) {
				selectedIndex = a;
				break;
			}
		}
		resetButton.setText(resetLabels[selectedIndex]);
		// The second reset button is relabelled only in the Japanese build. Its keys are only
		// loaded there.
		if(appLanguage.equals("ja")) {
			resetButtonJa.setText(resetLabelsJa[selectedIndex]);
		}
		// When uses_phonetics is not "yes", romanisationOn is never loaded and the romanisation
		// button keeps its layout text.
		if(usesPhonetics.equals("yes")) {
			if(romanisationOn) {
				romanButton.setText(romanOffLabels[selectedIndex]);
			}
			else {
				romanButton.setText(romanOnLabels[selectedIndex]);
			}
		}

    }

    /**
     * Binds the seek bar to the music stream so that bar positions map one to one onto volume
     * steps.
     */
    private void initVolumeBar() {
		try {
			volumeSeekBar = findViewById(R.id.seekBar);
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			volumeSeekBar.setMax(audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			// The starting position is set before the listener is attached, so opening the screen
			// does not write the volume back.
			volumeSeekBar.setProgress(audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				public void onProgressChanged(SeekBar varVolumeBar, int progress, boolean fromUser) {
					try {
						int volumeLevel = volumeSeekBar.getProgress();
						// Flags 0 requests none of AudioManager's optional flags, such as showing
						// the system volume panel.
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
								volumeLevel, 0); // 3rd parameter- extra info
						// (like flags)
					} catch (Exception e) {
					}
				}

				public void onStartTrackingTouch(SeekBar varVolumeBar) {

				}

				public void onStopTrackingTouch(SeekBar varVolumeBar) {

				}
			});
		} catch (Exception e) {
		}
	}
	/**
	 * Every language button is first reset to xicon_o, so the previous selection loses its
	 * highlight. Then only the button for languageCode gets xicon_p. blanguage22 always gets
	 * xicon_g. A code that matches no branch leaves no button highlighted.
	 */
	private void highlightLanguageButton() {
		englishButton.setBackgroundResource(R.drawable.xicon_o);
		simplifiedChineseButton.setBackgroundResource(R.drawable.xicon_o);
		traditionalChineseButton.setBackgroundResource(R.drawable.xicon_o);
		japaneseButton.setBackgroundResource(R.drawable.xicon_o);
		koreanButton.setBackgroundResource(R.drawable.xicon_o);
		spanishButton.setBackgroundResource(R.drawable.xicon_o);
		frenchButton.setBackgroundResource(R.drawable.xicon_o);
		russianButton.setBackgroundResource(R.drawable.xicon_o);
		italianButton.setBackgroundResource(R.drawable.xicon_o);
		portugueseButton.setBackgroundResource(R.drawable.xicon_o);
		germanButton.setBackgroundResource(R.drawable.xicon_o);
		arabicButton.setBackgroundResource(R.drawable.xicon_o);
		thaiButton.setBackgroundResource(R.drawable.xicon_o);
		vietnameseButton.setBackgroundResource(R.drawable.xicon_o);
		indonesianButton.setBackgroundResource(R.drawable.xicon_o);
		turkishButton.setBackgroundResource(R.drawable.xicon_o);
		persianButton.setBackgroundResource(R.drawable.xicon_o);
		swedishButton.setBackgroundResource(R.drawable.xicon_o);
		czechButton.setBackgroundResource(R.drawable.xicon_o);
		dutchButton.setBackgroundResource(R.drawable.xicon_o);
		polishButton.setBackgroundResource(R.drawable.xicon_o);
		extraLanguageButton.setBackgroundResource(R.drawable.xicon_g);
		// These branches check the same codes as languageCodes, in the same order, and must stay
		// in step with that array.
		if (languageCode.equals("en")) {
			englishButton.setBackgroundResource(R.drawable.xicon_p);
		} else if (languageCode.equals("chs")) {
			simplifiedChineseButton.setBackgroundResource(R.drawable.xicon_p);
		} else if (languageCode.equals("cht")) {
			traditionalChineseButton.setBackgroundResource(R.drawable.xicon_p);
		} else if (languageCode.equals("ja")) {
			japaneseButton.setBackgroundResource(R.drawable.xicon_p);
		} else if (languageCode.equals("ko")) {
			koreanButton.setBackgroundResource(R.drawable.xicon_p);
		} else if (languageCode.equals("es")) {
			spanishButton.setBackgroundResource(R.drawable.xicon_p);
		} else if (languageCode.equals("fr")) {
			frenchButton.setBackgroundResource(R.drawable.xicon_p);
		} else if (languageCode.equals("ru")) {
			russianButton.setBackgroundResource(R.drawable.xicon_p);
		} else if (languageCode.equals("it")) {
			italianButton.setBackgroundResource(R.drawable.xicon_p);
		} else if (languageCode.equals("pt")) {
			portugueseButton.setBackgroundResource(R.drawable.xicon_p);
		} else if (languageCode.equals("de")) {
			germanButton.setBackgroundResource(R.drawable.xicon_p);
		} else if (languageCode.equals("ar")) {
			arabicButton.setBackgroundResource(R.drawable.xicon_p);
		} else if (languageCode.equals("th")) {
			thaiButton.setBackgroundResource(R.drawable.xicon_p);
		} else if (languageCode.equals("vi")) {
			vietnameseButton.setBackgroundResource(R.drawable.xicon_p);
		} else if (languageCode.equals("in")) {
			indonesianButton.setBackgroundResource(R.drawable.xicon_p);
		} else if (languageCode.equals("tr")) {
			turkishButton.setBackgroundResource(R.drawable.xicon_p);
		} else if (languageCode.equals("fa")) {
			persianButton.setBackgroundResource(R.drawable.xicon_p);
		}	else if (languageCode.equals("sv")) {
			swedishButton.setBackgroundResource(R.drawable.xicon_p);
		}	else if (languageCode.equals("cs")) {
			czechButton.setBackgroundResource(R.drawable.xicon_p);
		}	else if (languageCode.equals("nl")) {
			dutchButton.setBackgroundResource(R.drawable.xicon_p);
		}	else if (languageCode.equals("pl")) {
			polishButton.setBackgroundResource(R.drawable.xicon_p);
		}
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity first, then the slide animation replaces the default exit
		// transition.
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	/**
	 * One listener serves every control, and the view id picks the action. Each branch writes its
	 * preference with commit() right away.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		 switch(id) { 
		    case R.id.iBunny:
		    	// Toggles the bunny and swaps its image to match the new state.
		    	if(bunnyHidden) {
		    		bunnyView.setImageResource(R.drawable.i_bunnysmlon);
		    		bunnyHidden = false;
					}
				else {
		    		bunnyView.setImageResource(R.drawable.i_bunnysmlx);
		    		bunnyHidden = true;
					}
		    	prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		    	SharedPreferences.Editor prefsedit = prefs.edit();
		    	// Stores true while the bunny is hidden, which is the same sense onCreate reads
		    	// back.
		    	prefsedit.putBoolean("BUNNY_OFF", bunnyHidden);
		    	prefsedit.commit();
		        break; 
		    // Each language button passes languageCodes[N-1] for blanguageN. Both the case ids and
		    // the indexes must follow the array order.
		    case R.id.blanguage1:
		    	setLanguage(languageCodes[0]);
		        break; 
		    case R.id.blanguage2:
		    	setLanguage(languageCodes[1]);
		        break; 
		    case R.id.blanguage3:
		    	setLanguage(languageCodes[2]);
		        break; 
		    case R.id.blanguage4:
		    	setLanguage(languageCodes[3]);
		        break;
		    case R.id.blanguage5:
		    	setLanguage(languageCodes[4]);
		        break; 
		    case R.id.blanguage6:
		    	setLanguage(languageCodes[5]);
		        break; 
		    case R.id.blanguage7:
		    	setLanguage(languageCodes[6]);
		        break; 
		    case R.id.blanguage8:
		    	setLanguage(languageCodes[7]);
		        break; 
		    case R.id.blanguage9:
		    	setLanguage(languageCodes[8]);
		        break; 
		    case R.id.blanguage10:
		    	setLanguage(languageCodes[9]);
		        break;
		    case R.id.blanguage11:
		    	setLanguage(languageCodes[10]);
		        break; 
		    case R.id.blanguage12:
		    	setLanguage(languageCodes[11]);
		        break; 
		    case R.id.blanguage13:
		    	setLanguage(languageCodes[12]);
		        break; 
		    case R.id.blanguage14:
		    	setLanguage(languageCodes[13]);
		        break; 
		    case R.id.blanguage15:
		    	setLanguage(languageCodes[14]);
		        break; 
		    case R.id.blanguage16:
		    	setLanguage(languageCodes[15]);
		        break;
		    case R.id.blanguage17:
		    	setLanguage(languageCodes[16]);
		        break; 
		    case R.id.blanguage18:
		    	setLanguage(languageCodes[17]);
		        break; 
		    case R.id.blanguage19:
		    	setLanguage(languageCodes[18]);
		        break;
		    case R.id.blanguage20:
		    	setLanguage(languageCodes[19]);
		        break; 
		    case R.id.blanguage21:
		    	setLanguage(languageCodes[20]);
		        break; 
		    // Writes 0, 0 and 4 under the three keys from resources. The button is then greyed and
		    // disabled, so the reset runs once until the screen is created again.
		    case R.id.bReset:
		    	prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		    	SharedPreferences.Editor prefsedita = prefs.edit();
		    	prefsedita.putInt(pageWidthKey, 0);
		    	prefsedita.putInt(pageKey, 0);
		    	prefsedita.putInt(pageHeightKey, 4);
		    	prefsedita.commit();
		    	resetButton.setBackgroundResource(R.drawable.xtext_g);
			    resetButton.setEnabled(false);
		    	break; 
		    // Mirrors bReset for the Ja keys, which onCreate loads only when app_language is "ja".
		    // In other builds this button is hidden.
		    case R.id.bReset2:
		    	prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		    	SharedPreferences.Editor prefsedite = prefs.edit();
		    	prefsedite.putInt(pageWidthKeyJa, 0);
		    	prefsedite.putInt(pageKeyJa, 0);
		    	prefsedite.putInt(pageHeightKeyJa, 4);
		    	prefsedite.commit();
		    	resetButtonJa.setBackgroundResource(R.drawable.xtext_g);
			    resetButtonJa.setEnabled(false);
		    	break; 
		    case R.id.bRoman:
		    	if(romanisationOn)
		    		romanisationOn = false;
		    	else
		    		romanisationOn = true;
		    	prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		    	SharedPreferences.Editor prefsRoman = prefs.edit();
		    	// Stores the inverse of romanisationOn. Example: turning romanisation on stores
		    	// false.
		    	prefsRoman.putBoolean(romanKey, !romanisationOn);
		    	prefsRoman.commit();
		    	// Redraws the romanisation button so it shows the opposite action.
		    	refreshLabels();
		    	break; 
		    // Stores the daily word flag and schedules DWJobService once a day while it is on.
		    case R.id.sNotifications:
		    	prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		    	SharedPreferences.Editor prefsNotify = prefs.edit();
		    	// A Switch toggles its checked state before its click listener runs, so
		    	// isChecked() already gives the new value.
		    	prefsNotify.putBoolean("NOTIFICATIONS_ON", notificationSwitch.isChecked());
		    	prefsNotify.commit();
		    	JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
		    	// Job id 1 is shared by schedule and cancel. Scheduling again with the same id
		    	// replaces the pending job, so switching on repeatedly keeps a single periodic
		    	// job.
		    	if(notificationSwitch.isChecked())
		    		scheduler.schedule(new JobInfo.Builder(1, new ComponentName(this, DWJobService.class))
		    				.setPeriodic(AlarmManager.INTERVAL_DAY).build());
		    	else
		    		scheduler.cancel(1);
		    	break; 
		    
		    default: 
		        break; 
		    }
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The key names must be read before any handler writes preferences, because the reset,
		// language and romanisation handlers use them as keys.
		pageKey = getResources().getString(R.string.sp_keypg);
		pageWidthKey = getResources().getString(R.string.sp_keypgw);
		pageHeightKey = getResources().getString(R.string.sp_keypgh);
		languageKey = getResources().getString(R.string.sp_keylang);
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		// Falls back to "en" when no language has been stored yet.
		languageCode = prefs.getString(languageKey, "en");
		appLanguage = getResources().getString(R.string.app_language);
		usesPhonetics = getResources().getString(R.string.uses_phonetics);
		// romanKey is only loaded, and the stored flag only read, for apps that use phonetics. The
		// flag is true while romanisation is off, as the quizzes read it.
		if(usesPhonetics.equals("yes")) {
			romanKey = getResources().getString(R.string.sp_keyro);
			romanisationOn = !prefs.getBoolean(romanKey, false);
		}
		if(appLanguage.equals("ja")) {
			pageKeyJa = getResources().getString(R.string.sp_keypg2);
			pageWidthKeyJa = getResources().getString(R.string.sp_keypgw2);
			pageHeightKeyJa = getResources().getString(R.string.sp_keypgh2);
		}
		// Defaults to showing the bunny.
		bunnyHidden = prefs.getBoolean("BUNNY_OFF", false);
		appLanguage = getResources().getString(R.string.app_language);
		usesPhonetics = getResources().getString(R.string.uses_phonetics);
		// A stored "0" is treated as no choice and replaced with languageCodes[0].
		if(languageCode.equals("0")) {
			languageCode = languageCodes[0];
		}



		// The font file path comes from the myfont string resource. createFromAsset fails if that
		// asset is absent.
		customFont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.myfont));

		setContentView(R.layout.settings);
		
		// Installs the layout's Toolbar as the action bar, so getActionBar() returns it and can
		// show the up arrow.
		Toolbar toolbar = findViewById(R.id.actionBar);  // uses new "Toolbar"
		setActionBar(toolbar);
		getActionBar().setDisplayHomeAsUpEnabled(true);                         

		bunnyView = findViewById(R.id.iBunny);
		notificationSwitch = findViewById(R.id.sNotifications);
		// Restores the daily-word switch from NOTIFICATIONS_ON, which is false by default. Setting
		// it programmatically does not trigger the click listener.
		notificationSwitch.setChecked(prefs.getBoolean("NOTIFICATIONS_ON", false));
		resetButton = findViewById(R.id.bReset);
		resetButtonJa = findViewById(R.id.bReset2);
		romanButton = findViewById(R.id.bRoman);
		englishButton = findViewById(R.id.blanguage1);
		simplifiedChineseButton = findViewById(R.id.blanguage2);
		traditionalChineseButton = findViewById(R.id.blanguage3);
		japaneseButton = findViewById(R.id.blanguage4);
		koreanButton = findViewById(R.id.blanguage5);
		spanishButton = findViewById(R.id.blanguage6);
		frenchButton = findViewById(R.id.blanguage7);
		russianButton = findViewById(R.id.blanguage8);
		italianButton = findViewById(R.id.blanguage9);
		portugueseButton = findViewById(R.id.blanguage10);
		germanButton = findViewById(R.id.blanguage11);
		arabicButton = findViewById(R.id.blanguage12);
		thaiButton = findViewById(R.id.blanguage13);
		vietnameseButton = findViewById(R.id.blanguage14);
		indonesianButton = findViewById(R.id.blanguage15);
		turkishButton = findViewById(R.id.blanguage16);
		persianButton = findViewById(R.id.blanguage17);
		swedishButton = findViewById(R.id.blanguage18);
		czechButton = findViewById(R.id.blanguage19);
		dutchButton = findViewById(R.id.blanguage20);
		polishButton = findViewById(R.id.blanguage21);
		extraLanguageButton = findViewById(R.id.blanguage22);

		resetButton.setTypeface(customFont);
		resetButtonJa.setTypeface(customFont);
		romanButton.setTypeface(customFont);
		englishButton.setTypeface(customFont);
		simplifiedChineseButton.setTypeface(customFont);
		traditionalChineseButton.setTypeface(customFont);
		japaneseButton.setTypeface(customFont);
		koreanButton.setTypeface(customFont);
		spanishButton.setTypeface(customFont);
		frenchButton.setTypeface(customFont);
		russianButton.setTypeface(customFont);
		italianButton.setTypeface(customFont);
		portugueseButton.setTypeface(customFont);
		germanButton.setTypeface(customFont);
		arabicButton.setTypeface(customFont);
		thaiButton.setTypeface(customFont);
		vietnameseButton.setTypeface(customFont);
		indonesianButton.setTypeface(customFont);
		turkishButton.setTypeface(customFont);
		persianButton.setTypeface(customFont);
		swedishButton.setTypeface(customFont);
		czechButton.setTypeface(customFont);
		dutchButton.setTypeface(customFont);
		polishButton.setTypeface(customFont);
		extraLanguageButton.setTypeface(customFont);
		
		// Captions follow languageNames, whose order matches languageCodes.
		englishButton.setText(languageNames[0]);
		simplifiedChineseButton.setText(languageNames[1]);
		traditionalChineseButton.setText(languageNames[2]);
		japaneseButton.setText(languageNames[3]);
		koreanButton.setText(languageNames[4]);
		spanishButton.setText(languageNames[5]);
		frenchButton.setText(languageNames[6]);
		russianButton.setText(languageNames[7]);
		italianButton.setText(languageNames[8]);
		portugueseButton.setText(languageNames[9]);
		germanButton.setText(languageNames[10]);
		arabicButton.setText(languageNames[11]);
		thaiButton.setText(languageNames[12]);
		vietnameseButton.setText(languageNames[13]);
		indonesianButton.setText(languageNames[14]);
		turkishButton.setText(languageNames[15]);
		persianButton.setText(languageNames[16]);
		swedishButton.setText(languageNames[17]);
		czechButton.setText(languageNames[18]);
		dutchButton.setText(languageNames[19]);
		polishButton.setText(languageNames[20]);

		// The bunny image reflects the stored BUNNY_OFF value.
		if(bunnyHidden) {
    		bunnyView.setImageResource(R.drawable.i_bunnysmlx);
		}
		else {
    		bunnyView.setImageResource(R.drawable.i_bunnysmlon);
		}
		// These three calls need the buttons bound above, and refreshLabels also needs
		// languageCode, appLanguage and usesPhonetics to be loaded.
		highlightLanguageButton();
		refreshLabels();
		initVolumeBar();
		// Listeners are attached only after all state has been restored, so no handler sees
		// half-initialised fields.
		bunnyView.setOnClickListener(this);
		notificationSwitch.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		resetButtonJa.setOnClickListener(this);
		romanButton.setOnClickListener(this);
		englishButton.setOnClickListener(this);
		simplifiedChineseButton.setOnClickListener(this);
		traditionalChineseButton.setOnClickListener(this);
		japaneseButton.setOnClickListener(this);
		koreanButton.setOnClickListener(this);
		spanishButton.setOnClickListener(this);
		frenchButton.setOnClickListener(this);
		russianButton.setOnClickListener(this);
		italianButton.setOnClickListener(this);
		portugueseButton.setOnClickListener(this);
		germanButton.setOnClickListener(this);
		arabicButton.setOnClickListener(this);
		thaiButton.setOnClickListener(this);
		vietnameseButton.setOnClickListener(this);
		indonesianButton.setOnClickListener(this);
		turkishButton.setOnClickListener(this);
		persianButton.setOnClickListener(this);
		swedishButton.setOnClickListener(this);
		czechButton.setOnClickListener(this);
		dutchButton.setOnClickListener(this);
		polishButton.setOnClickListener(this);

		// Example: with uses_phonetics "yes" and app_language "ja", both controls stay visible.
		// With "yes" and any other language, only the second reset is hidden. With "no", both are
		// hidden. INVISIBLE keeps their space in the layout.
		if(usesPhonetics.equals("no")) {
			resetButtonJa.setVisibility(View.INVISIBLE);
			romanButton.setVisibility(View.INVISIBLE);
		}
		else if(!appLanguage.equals("ja")) {
			resetButtonJa.setVisibility(View.INVISIBLE);
		}

	}
	
}
