/*
 * Lists phrase quiz sets defined by the "menu_phrase_sets" list, showing each set's name in the
 * user's language with its stored percentage, and opens XQuizPhrase for a tapped set. The
 * preference key holding the percentages is itself read from preferences under key_qs. That is the
 * same entry XMenuQuizAlphabet writes when a quiz is started. Rows from position 20 onward show a
 * purchase dialog unless premium is "yes". The dialog is kept in a field so that onPause and the
 * outside listeners can dismiss it.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.app.AlertDialog;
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
import app.listener.XMenuQuizPhraseBuyProOkListener;
import app.listener.XMenuQuizPhraseDismisser;
import app.listener.MenuItemData;
import app.listener.GrammarRowAdapter;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.HashMap;

public class XMenuQuizPhrase extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	public SharedPreferences prefs;
	public ArrayList<MenuItemData> menuItems;

	public String setsKey, language, appLanguage, title, premium;
	
	public boolean lgeLayout;
	
	public String grammarType;
	public ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	

	@Override
	public void onPause() {

		// A purchase dialog that is still showing is closed so that it does not stay up once the
		// activity is left.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		super.onPause();

	}

	

	@Override
	public void onResume() {

		// Everything is rebuilt on each resume, so percentages saved by a finished quiz appear on
		// return.
		super.onResume();

		
		appLanguage = this.getString(R.string.app_language);

		prefs = this.getSharedPreferences("prefs_string", MODE_PRIVATE);

		language = prefs.getString(this.getString(R.string.sp_keylang), "0");
		
		lgeLayout  = prefs.
				getBoolean(this.getString(R.string.sp_lgelayout), false);
		
		// The title defaults to the stored value, but intent extras override it below.
		title = prefs.
				getString(this.getString(R.string.i_title), "WordWise");

		// determine which keys to use to setup sets

		setsKey = prefs.getString(this.getString(R.string.key_qs), "0");

		

		// get the saved values of the sets
		 String loadedSetsStr = prefs.getString
				 (setsKey, "0");
		 premium = this.getString(R.string.is_premium);
			
			// A build flagged as premium keeps "yes". Otherwise the "IS_PREMIUM" preference
			// decides.
			if(premium.equals("no")) 
				premium = prefs.getString
					("IS_PREMIUM", "no");
			
		 
		 Bundle b = getIntent().getExtras();
		 
		 // Without extras, grammarType stays null and the stored title is kept.
		 if (b != null) { 
			 
			 grammarType = 
		 b.getString
		 ("GRAMMAR_TYPE", "phrase_quiz"); 
			 
				title = b.getString("GRAMMAR_TITLE", "Phrase Quiz");
				
			 }
		 

		
		 String[] langZ = new String[] {"en", "chs", "cht", "ja", "ko", 
				   "es", "fr", "ru", "pt", "ar", "th", "vi", "in", "tr", "de", 
				   "it", "fa", "sv", "cs", "nl", "pl", "hi", "da", "fi", "km",
				   "ms", "ne", "ro"};
		 
	        for(int i =0; i < langZ.length; i++) {
	        	
	        	if(language.equals(langZ[i]))  {
	        		
	        	}
	        	
	     }

		// make new array for sets and percentages
		ArrayList<HashMap<String, String>> menuSets;
		

		// Each entry is a map. Its "ic" value names the row icon, and the value under the language
		// code, for example "fr", gives the row name.
		menuSets = AppUtils.loadList(this, "menu_phrase_sets");
		
		
		
		

		// make new array for sets and percentages
		ArrayList<String> sets = AppUtils.getChecks
				(menuSets.size(), loadedSetsStr);

		// get your vocab sets string to save this time
		String vocabSetString = "";

		// The values are joined with commas and no trailing comma, then committed under setsKey.
		// For example, ["10","0"] becomes "10,0".
		for (int i = 0; i < sets.size(); i++) {

			// add vocab to string, concatenate
			vocabSetString = vocabSetString + sets.get(i);

			if (i != sets.size() - 1)
				vocabSetString = vocabSetString + ",";

		}
		
		

		// save the value of each set
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(setsKey, vocabSetString);
		editor.commit();
		
		
		
		menuItems = new ArrayList<MenuItemData>();
		
		int iconSetSize = sets.size();
		for (int i = 0; i < menuSets.size(); i++) {

			MenuItemData q = new MenuItemData();
			
			q.bmpKey = menuSets.get(i).get("ic");
			
			// Backgrounds repeat in pairs over a cycle of eight: rows 0 and 1 get p, 2 and 3 get
			// pp, 4 and 5 get b, 6 and 7 get o. For example, i=13 gives 13%8=5, which is b.
			if (i % 8 == 0 ||
					i % 8 == 1) {
				q.bgKey = "a_circle_p_l_sel";
			} else if (i % 8 == 2 ||
					i % 8 == 3) {
				q.bgKey = "a_circle_pp_l_sel";
			} else if (i % 8 == 4 ||
					i % 8 == 5) {
				q.bgKey = "a_circle_b_l_sel";
			} else if (i % 8 == 6 ||
					i % 8 == 7) {
				q.bgKey = "a_circle_o_l_sel";
			}

			q.name = menuSets.get(i).get(language);

			String percentAmount = "";
			String percentDisplay = "";

			// Rows beyond the loaded percentages show "0%".
			if (iconSetSize <= i) {
				percentAmount = "0";
				percentDisplay = "0%";
			} else {
				percentAmount = sets.get(i);
				percentDisplay = sets.get(i) + "%";
			}

			q.percentDisplay = percentDisplay;
			q.setPercent(percentAmount);

			menuItems.add(q);

		}

		// get the screen size
		DisplayMetrics displayMetrics = this
				.getResources().getDisplayMetrics();

		int screenWidth = displayMetrics.widthPixels;

		// On a 1080-pixel-wide screen, each header icon is 108 pixels square, and the top buffer
		// below uses the same size.
		int iconSize = screenWidth / 10;
		int listWidth = screenWidth / 6;

		// set the view
		setContentView(R.layout.list_menu);

		// find the buttons and set them up
		ImageView btnBack = (ImageView) 
				findViewById(R.id.iGoBack);

		ImageView btnAchievements = (ImageView) 
				findViewById(R.id.iAchievements);

		ImageView btnFavorites = (ImageView)
				findViewById(R.id.iFavorites);

		ImageView btnSettings = (ImageView) 
				findViewById(R.id.iSettings);

		TextView tTitle = findViewById(R.id.tTitle);

		TextView topBuffer = findViewById(R.id.tTopBuffer);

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

		tTitle.requestLayout();
		tTitle.getLayoutParams().height = iconSize;

		topBuffer.requestLayout();
		topBuffer.getLayoutParams().height = iconSize;
		topBuffer.getLayoutParams().width = iconSize;

		tTitle.setText(title);

		listView = findViewById(R.id.listView);
		listView.setDividerHeight(0);
		listView.setDivider(null);
		// The adapter receives premium and lgeLayout, as well as the rows.
		GrammarRowAdapter adapter = new GrammarRowAdapter(
				this, menuItems, premium, 
				lgeLayout, appLanguage);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		btnBack.setOnClickListener(this);
		btnAchievements.setOnClickListener(this);
		btnFavorites.setOnClickListener(this);
		btnSettings.setOnClickListener(this);
	}

	public AlertDialog dialog;

	public static AlertDialog getDialog(XMenuQuizPhrase activity) {
		return activity.dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		
		// Rows 0 to 19 are free. Any later row without premium builds and shows the purchase
		// dialog instead of starting a quiz.
		if(position >= 20 
				&& !premium.equals("yes")) {
			
			//init ui
			int buyProLayout = R.layout.d_buypro1;
			
			// Arabic and Persian use the second dialog layout.
			if(this.language.equals("ar") ||
					this.language.equals("fa") )
				buyProLayout = R.layout.d_buypro2;

				
			 // The strings are resolved by name from the language code. For example, "ru" gives
			 // "d_pro_ru", "d_pro2_ru" and "d_pro3_ru".
			 String temp = "d_pro_" + this.language;
			 String proFeatures = ResourceHelper.getStringByName(this, this.getResources(), temp, "string");
			
			

			 temp = "d_pro2_" + this.language;
			 String proDescription = ResourceHelper.getStringByName(this, this.getResources(), temp, "string");
			
			
			 temp = "d_pro3_" + this.language;
			 String proDownload = ResourceHelper.getStringByName(this, this.getResources(), temp, "string");
			 
			 // This string's value plus "p" names the icon drawable. getIdentifier returns 0 if
			 // that drawable is absent.
			 temp = "icon_" + this.appLanguage;
			 String pIcon = ResourceHelper.getStringByName(this, this.getResources(), temp, "string");
		
			 pIcon = pIcon + "p";
		
		   	View dView = this.getLayoutInflater().inflate(buyProLayout, null);
		
		    ImageView bExit = dView.findViewById(R.id.bExit);
		    
		    ImageView bPlayIcon = dView.findViewById(R.id.iIcon);
		   TextView tDialog = dView.findViewById(R.id.tDialog);
		    TextView tDialog2 = dView.findViewById(R.id.tDialog2);
		    ImageView bOk = dView.findViewById(R.id.bOk);
		    
		    ResourceHelper.setImageByName(this, this.getResources(),
		    		"mi_google_play_badge", "drawable", bOk);

			float textSize;
			// French and Russian get 22 dip for the main text and 24 dip for the description. The
			// six languages listed get 26 dip for both, and all others get 24 dip.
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

			// The download text starts a new line in the large layout and follows a space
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
		 
		 // The dialog is stored in the field before it is shown, so onPause and getDialog refer to
		 // the dialog on screen.
		 dialog = ResourceHelper.createDialog(this);
			dialog.setCancelable(true);
			dialog.setView(dView);
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
			dialog.show();

			bOk.setOnClickListener(new XMenuQuizPhraseBuyProOkListener(this));
			
			bExit.setOnClickListener(new XMenuQuizPhraseDismisser(this));

		} else {

		// The quiz receives the tapped position as the set number, along with the grammar type
		// read from this screen's own extras.
		Intent i = new Intent(this, XQuizPhrase.class);

		i.putExtra(this.getString(R.string.intent_key_set_no),
				position);

		i.putExtra("GRAMMAR_TYPE", grammarType);
		
		this.startActivity(i);
		this.overridePendingTransition(R.anim.slidein_right,
				R.anim.slideout_left);
		
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(R.anim.slidein_left,
				R.anim.slideout_right);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.iGoBack:

			// The back button goes through onBackPressed so that it plays the same reverse slide
			// as the system back key.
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
