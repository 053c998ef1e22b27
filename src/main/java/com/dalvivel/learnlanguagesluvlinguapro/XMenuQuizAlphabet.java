/*
 * Shows a full-screen menu of quiz sets for one script quiz type: kanji, hiragana, katakana,
 * hangul, thai or alphabet. Each time the screen resumes, onResume reads the quiz type and the
 * stored set percentages from shared preferences, writes the percentages back as a comma-joined
 * string, builds one MenuItemData row per set and hands the rows to AlphabetMenuAdapter. Tapping a
 * row does one of two things. It may record the chosen quiz in preferences and open a quiz
 * activity. Past the free rows, and without premium, it instead opens a purchase dialog, which is
 * kept in the dialog field so that onPause and the outside listeners can close it.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.ResourceHelper;
import app.listener.AlphabetMenuAdapter;
import app.listener.BuyProOkListener;
import app.listener.XMenuQuizAlphabetDismisser;
import app.listener.MenuItemData;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;

public class XMenuQuizAlphabet extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	public SharedPreferences prefs;
	public boolean lgeLayout;
	public ArrayList<MenuItemData> menuItems;
	/**
	 * These are filled in onResume. The key fields hold preference or intent-extra key names read
	 * from string resources, and premium ends up as "yes" or "no" for the row-limit checks.
	 */
	public String language, currentQuizKey, setNoExtraKey, setNameExtraKey, selectedSetKey, setsKey, appLanguage, quizType, premium;
	
	/**
	 * These set names are sent as the set-name extra. Hangul and alphabet rows index them by
	 * (position-3)/4, and kanji rows index them directly by position, so kanji positions 0 to 79
	 * are covered.
	 */
	public String [] hangulSets = {"SET1","SET2","SET3","SET4","SET5","SET6","SET7","SET8",};
	public String [] alphabetSets = {"SET1","SET2","SET3","SET4","SET5","SET6","SET7","SET8","SET9",};
	public String [] kanjiSets ={"SET1","SET2","SET3","SET4","SET5","SET6","SET7","SET8","SET9",
			              "SET10","SET11","SET12","SET13","SET14","SET15","SET16","SET17","SET18",
			              "SET19","SET20","SET21","SET22","SET23","SET24","SET25","SET26","SET27",
			              "SET28","SET29","SET30","SET31","SET32","SET33","SET34","SET35","SET36",
			              "SET37","SET38","SET39","SET40","SET41","SET42","SET43","SET44","SET45",
			              "SET46","SET47","SET48","SET49","SET50","SET51","SET52","SET53","SET54",
			              "SET55","SET56","SET57","SET58","SET59","SET60","SET61","SET62","SET63",
			              "SET64","SET65","SET66","SET67","SET68","SET69","SET70","SET71","SET72",
			              "SET73","SET74","SET75","SET76","SET77","SET78","SET79","SET80",};


	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	@Override
	public void onPause() {
		
		// This reads the field declared further down. A dialog that is still showing is dismissed
		// so that it does not stay on screen once the activity is left.
		Dialog dialog = this.dialog;
		if (dialog != null && dialog.isShowing()) {
    	   dialog.dismiss();
		}
		
		super.onPause();
		
	}
	

	@Override
	public void onResume() {

		// The whole screen is rebuilt on every resume, including setContentView below, so
		// percentages saved while a quiz was open show up when the user comes back.
		super.onResume();

		setNoExtraKey = this.getString(R.string.intent_key_set_no);
		setNameExtraKey = this.getString(R.string.intent_key_set_name);
		appLanguage = this.getString(R.string.app_language);
		currentQuizKey = this.getString(R.string.key_qc);
		selectedSetKey = this.getString(R.string.key_qs);

		prefs = this.getSharedPreferences("prefs_string", MODE_PRIVATE);

		language = prefs.getString(this.getString(R.string.sp_keylang), "0");
		
		quizType = prefs.getString(this.getString(R.string.key_qt), "alphabet");
		
		lgeLayout = prefs.getBoolean(this.getString(R.string.sp_lgelayout), false);
		
		premium = this.getString(R.string.is_premium);
		
		// A build flagged as premium keeps "yes". Otherwise the value stored in preferences
		// decides, defaulting to "no".
		if(premium.equals("no")) 
			premium = prefs.
				getString(this.getString(R.string.i_premium), "no");

		//determine which keys to use to setup sets
		setsKey = ResourceHelper.getStringByName(this, 
				this.getResources(), "key_" + quizType + "_quiz", "string");	
					
		
		//get arrays containing all sets
		String[] allSets = ResourceHelper.getStringArrayByName
				(this, this.getResources(), quizType + "_quiz_sets", "array", this.getResources());

		
		//get the saved values and tokenize into a list
		String loadedSetsStr = prefs.getString(setsKey, "0");	
		
		
		//make new array for sets and percentages
		ArrayList<String> sets = 
				AppUtils.getChecks
				(allSets.length, loadedSetsStr);
		
		//get your string of the sets to save this time
		String setsValueStr = "";
		
		// This joins the values with commas and no trailing comma. For example, ["40","0","75"]
		// becomes "40,0,75", which is saved back under setsKey.
		for (int i = 0; i < sets.size(); i++) {

			//add sets to string, concatenate
			setsValueStr = setsValueStr + sets.get(i);
			
			if(i != sets.size() - 1)
				setsValueStr = setsValueStr + ",";
					
		}

		//save the value of each set
		ResourceHelper.saveString(prefs, setsKey, setsValueStr);
		
		
		

	   menuItems = new ArrayList<MenuItemData>();
	
	   int setSize = sets.size();
	   
	   // One row is built per entry of allSets. The percentage list may be shorter than allSets,
	   // and that case is handled below.
	   for (int i = 0 ; i < allSets.length; i++) {
		   
		   MenuItemData q = new MenuItemData();
		   

	        // An unrecognised quiz type leaves bmpKey as MenuItemData sets it.
	        if (quizType.equals("kanji")) {
	        	q.bmpKey = "mi_kanji";
	        } else if (quizType.equals("hiragana")) {
	        	q.bmpKey = "mi_hiragana";
	        } else if (quizType.equals("katakana")) {
	        	q.bmpKey = "mi_katakana";
	        } else if (quizType.equals("hangul") || 
	        		quizType.equals("thai") ||
	        		 quizType.equals("alphabet")) {
	        	q.bmpKey = "mi_star";
	        }
	        
	        // Thai cycles three backgrounds and the other types cycle four. For example, i=5 gives
	        // "a_circle_pp_l_sel" for thai (5%3=2) but "a_circle_p_l_sel" otherwise (5%4=1).
	        if (quizType.equals("thai")) {
	        	
	        	if(i % 3 == 0) {
		        	q.bgKey = "a_circle_o_l_sel";
		        } else if (i % 3 == 1) {
		        	q.bgKey = "a_circle_p_l_sel";
		        } else if (i % 3 == 2) {
		        	q.bgKey = "a_circle_pp_l_sel";
		        } 
	        	
	        } else {
	       
	        if(i % 4 == 0) {
	        	q.bgKey = "a_circle_o_l_sel";
	        } else if (i % 4 == 1) {
	        	q.bgKey = "a_circle_p_l_sel";
	        } else if (i % 4 == 2) {
	        	q.bgKey = "a_circle_pp_l_sel";
	        } else if (i % 4 == 3) {
	        	q.bgKey = "a_circle_b_l_sel";
	        }
	        
	        }

	  
	        q.name = allSets[i];
	        
	        String percentAmount = ""; String percentDisplay = "";
	        
	        // Rows beyond the loaded percentages show 0%. With three values, for example, row i=3
	        // gets "0" and "0%".
	        if(setSize <= i) {
	        	percentAmount = "0";
	        	percentDisplay= "0%";
	        } else {
	        	percentAmount = sets.get(i);
	        	percentDisplay = sets.get(i) + "%";
	        }
	        
	        q.percentDisplay = percentDisplay;
	        q.setPercent(percentAmount);

	        menuItems.add(q);

	   }

	
		
		
		//get the screen size
		DisplayMetrics displayMetrics = this.
				getResources().getDisplayMetrics();

		//grab dimens
		int screenWidth = displayMetrics.widthPixels;

		int screenHeight = displayMetrics.heightPixels;

		// On a 1080-pixel-wide screen, navWidth is 180 and iconSize is 108. Integer division drops
		// any remainder.
		int navWidth = screenWidth / 6;

		int iconSize = screenWidth / 10;

		int topBufferHeight;
		int topBufferWidth;

		// The large layout makes a square buffer from 5% of the screen height, so a 1920-pixel
		// height gives 96 by 96. Otherwise the buffer matches the icon size.
		if (lgeLayout) {
			topBufferHeight = screenHeight * 5 / 100;
			topBufferWidth = screenHeight * 5 / 100;
		} else {
			topBufferHeight = iconSize;
			topBufferWidth = iconSize;
		}

		//set the view
		this.setContentView(R.layout.z_alp_quiz_menu);


		
		ImageView btnBack =
				findViewById(R.id.iGoBack);

		ImageView btnAchievements =
				findViewById(R.id.iAchievements);

		ImageView btnFavorites =
				findViewById(R.id.iFavorites);

		ImageView btnSettings =
				findViewById(R.id.iSettings);

		TextView title =
				findViewById(R.id.tTitle);

		TextView topBuffer =
				findViewById(R.id.tTopBuffer);

		// The layout params are changed in place. They take effect in the layout pass that
		// requestLayout schedules.
		btnBack.requestLayout();
		btnBack.getLayoutParams().height = iconSize;
		btnBack.getLayoutParams().width = iconSize;

		btnAchievements.requestLayout();
		btnAchievements.getLayoutParams().height = iconSize;
		btnAchievements.getLayoutParams().width = iconSize;

		btnFavorites.requestLayout();
		btnFavorites.getLayoutParams().height = iconSize;
		btnFavorites.getLayoutParams().width = iconSize;

		btnSettings.requestLayout();
		btnSettings.getLayoutParams().height = iconSize;
		btnSettings.getLayoutParams().width = iconSize;

		title.requestLayout();
		title.getLayoutParams().height = iconSize;
	

		// Both branches give the buffer the same sizing. Only the large layout also sets the title
		// to 24, in scaled pixels, the default unit of setTextSize(float).
		if (lgeLayout) {
			topBuffer.requestLayout();
			topBuffer.getLayoutParams().height = topBufferHeight;
			topBuffer.getLayoutParams().width = topBufferWidth;
			title.setTextSize(24);
			
			
		} else {
			topBuffer.requestLayout();
			topBuffer.getLayoutParams().height = topBufferHeight;
			topBuffer.getLayoutParams().width = topBufferWidth;
		} 
		
		

		 // Thai and alphabet share the "Alphabet" title. An unrecognised type keeps the layout's
		 // own title text.
		 if (quizType.equals("kanji")) {
			 title.setText("Kanji " + "漢字");
	        } else if (quizType.equals("hiragana")) {
	        	title.setText("Hiragana " + "ひらがな");
	        } else if (quizType.equals("katakana")) {
	        	title.setText("Katakana " + "カタカナ");
	        } else if (quizType.equals("hangul")) {
	        	title.setText("Hangul");
	        } else if (quizType.equals("thai") || 
	        		quizType.equals("alphabet")) {
	        	title.setText("Alphabet");
        } 
		

		btnBack.setOnClickListener(this);
		btnAchievements.setOnClickListener(this);
		btnFavorites.setOnClickListener(this);
		btnSettings.setOnClickListener(this);
		
		ListView listView = findViewById(R.id.listView1);
      	listView.setDivider(null);
      	listView.setDividerHeight(0);
      	listView.setAdapter(new AlphabetMenuAdapter
					(this, menuItems, navWidth, premium, quizType));
		listView.setOnItemClickListener(this);
	
	
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Each branch checks a free-row limit unless premium is "yes": 13 rows for kanji, 16 for
		// hangul and alphabet, 15 for thai. Before starting the quiz, each branch commits which
		// quiz activity was opened under currentQuizKey and which percentage key is in use under
		// selectedSetKey.
		Intent i;
		if (quizType.equals("kanji")) {
        	
			if (position < 13 || premium.equals("yes")) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(currentQuizKey,".XQuizAlphabetKanji");
				editor.putString(selectedSetKey, setsKey);
				editor.commit();
				i = new Intent(this,XQuizAlphabetKanji.class);
				i.putExtra(setNameExtraKey, kanjiSets[position]);
				i.putExtra(setNoExtraKey, position);
				this.startActivity(i);
			} else {
				showBuyProDialog();
				return;
			}
        	
        } else if (quizType.equals("hangul")) {
        	
        	if (position < 16 || premium.equals("yes")) {
        		SharedPreferences.Editor editor = prefs.edit();
        		// Every fourth row (positions 3, 7, 11 and so on) opens XQuizAlphabet2 with a set
        		// name. For example, position 7 maps to hangulSets[(7-3)/4] = hangulSets[1],
        		// "SET2". All other rows open XQuizAlphabet1.
        		if (position % 4 != 3) {
					editor.putString(currentQuizKey, ".XQuizAlphabet1");
			        i = new Intent(this,XQuizAlphabet1.class);
	        		
	        	} else {
					editor.putString(currentQuizKey, ".XQuizAlphabet2");
	        		   i = new Intent(this,XQuizAlphabet2.class);
	        		   i.putExtra(setNameExtraKey, hangulSets[(position-3)/4]);
	        	}
				editor.putString(selectedSetKey, setsKey);
				editor.commit();
				i.putExtra(setNoExtraKey, position);
				this.startActivity(i);
        	} else {
        		showBuyProDialog();
				return;
        	}
        	
        	
        } else if (quizType.equals("thai")) {
        	
        	if (position < 15 || premium.equals("yes")) {
	        	SharedPreferences.Editor editor = prefs.edit();
				editor.putString(currentQuizKey, ".XQuizAlphabet1");
				editor.putString(selectedSetKey, setsKey);
				editor.commit();
	        	i = new Intent(this,XQuizAlphabet1.class);
	        	i.putExtra(setNoExtraKey, position);
				this.startActivity(i);
			} else {
				showBuyProDialog();
				return;
			}
        	
         } else {
        	if (position < 16 || premium.equals("yes")) {
        		SharedPreferences.Editor editor = prefs.edit();
        		if (position % 4 != 3) {
					editor.putString(currentQuizKey, ".XQuizAlphabet1");
			        i = new Intent(this,XQuizAlphabet1.class);
	        		
	        	} else {
					editor.putString(currentQuizKey, ".XQuizAlphabet2");
	        		   i = new Intent(this,XQuizAlphabet2.class);
	        		   i.putExtra(setNameExtraKey, alphabetSets[(position-3)/4]);
	        	}
				editor.putString(selectedSetKey, setsKey);
				editor.commit();
				i.putExtra(setNoExtraKey, position);
				this.startActivity(i);
        	} else {
        		showBuyProDialog();
				return;
        	}
        	
        	
         }
		// This is only reached after a quiz was started, because every purchase-dialog path
		// returns early.
		this.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left); 
		
	}

	/**
	 * This holds the most recent purchase dialog, so onPause and the listeners reached through
	 * getDialog act on the one currently shown.
	 */
	public AlertDialog dialog;

	public final void showBuyProDialog() {

		//init ui
		int buyProLayout = R.layout.d_buypro1;
		
		// Arabic and Persian use the second dialog layout. Every other language uses the first.
		if(this.language.equals("ar") ||
				this.language.equals("fa"))
			buyProLayout = R.layout.d_buypro2;


	 // The dialog strings are looked up by name using the stored language code. For example, "fr"
	 // gives "d_pro_fr", "d_pro2_fr" and "d_pro3_fr".
	 String resName = "d_pro_" + this.language;
	 String proFeatures = ResourceHelper.getStringByName(this, this.getResources(), resName, "string");



	 resName = "d_pro2_" + this.language;
	 String proDescription = ResourceHelper.getStringByName(this, this.getResources(), resName, "string");


	 resName = "d_pro3_" + this.language;
	 String proDownload = ResourceHelper.getStringByName(this, this.getResources(), resName, "string");

	 // The string named "icon_<appLanguage>" holds a drawable base name, and "p" is appended to
	 // it. getIdentifier returns 0 when no such drawable exists.
	 resName = "icon_" + this.appLanguage;
	 String pIcon = ResourceHelper.getStringByName(this, this.getResources(), resName, "string");

	 pIcon = pIcon + "p";
	 
	   	View dView = this.getLayoutInflater().inflate(buyProLayout, null);

	    ImageView bExit = dView.findViewById(R.id.bExit);

	    ImageView bPlayIcon = dView.findViewById(R.id.iIcon);
	   TextView tDialog = dView.findViewById(R.id.tDialog);
	    TextView tDialog2 = dView.findViewById(R.id.tDialog2);
	    ImageView bOk = dView.findViewById(R.id.bOk);
	    
	   ResourceHelper.setImageByName(this, this.getResources(),
	    		"mi_google_play_badge", "drawable", bOk);
		

		// French and Russian get 22 dip for the main text and 24 dip for the description. The six
		// languages listed below get 26 dip for both, and all others get 24 dip for both.
		float textSize;
		if(this.language.equals("fr") ||
				this.language.equals("ru")) {
			tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			textSize = 24;
		} else {
			if(this.language.equals("ko") ||
					this.language.equals("chs") ||
						this.language.equals("cht") ||
						this.language.equals("th") ||
						this.language.equals("fa") ||
						this.language.equals("ar"))
				textSize = 26;
			else
				textSize = 24;
			tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		}
		tDialog2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

		// The download text goes on its own line in the large layout and follows after a space
		// otherwise.
		if (this.lgeLayout) {
			 proFeatures += "\n";
		} else {
			 proFeatures += " ";
		}
		
		 proFeatures += proDownload;

		tDialog.setText(proFeatures);
		tDialog2.setText(proDescription);

		int resId = this.getResources().getIdentifier
				(pIcon, "drawable", this.getPackageName());

	 bPlayIcon.setBackgroundResource(resId);

	 dialog = ResourceHelper.createDialog(this);
		dialog.setCancelable(true);
		dialog.setView(dView);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		dialog.show();

		// The listeners receive this activity, and through getDialog they can reach the dialog
		// shown above.
		bOk.setOnClickListener(new BuyProOkListener(this));
		
		bExit.setOnClickListener(new XMenuQuizAlphabetDismisser(this));
		
}

	/**
	 * This static accessor lets code outside the activity reach the current dialog, which may be
	 * null before any dialog has been shown.
	 */
	public static AlertDialog getDialog(XMenuQuizAlphabet activity) {
		return activity.dialog;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The back transition slides the opposite way to the forward transitions used when opening
		// screens.
		this.overridePendingTransition(
				R.anim.slidein_left, R.anim.slideout_right);
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		
		case R.id.iGoBack:
			
			// The back button goes through onBackPressed so that it plays the same reverse
			// transition as the system back key.
			this.onBackPressed();
			
			break;
		case R.id.iAchievements:
			
			ResourceHelper.startActivityWithTransition(this, GameAchievements.class,
					R.anim.slidein_right, R.anim.slideout_left);
			
			break;
		case R.id.iFavorites:

			ResourceHelper.startActivityWithTransition(this, FavsView.class,
					R.anim.slidein_right, R.anim.slideout_left);
	
			break;
		case R.id.iSettings:
			
			ResourceHelper.startActivityWithTransition(this, Settings.class,
					R.anim.slidein_right, R.anim.slideout_left);

			break;
			default:
			break;
		}
		
		
	}
	
}
