/*
 * Shows the study course sets as a grid and opens a chosen set in CourseQuiz. onResume does all
 * the setup on each visit. It reads the settings, loads "menu_course_sets", and writes the
 * normalized progress string back under courseKey. It then builds QuizItem entries with
 * menuIconNames, sizes the header from the screen, and scrolls back to the stored G_POS_COURSE
 * position. Some taps on a set move the position to a random earlier set. Others open a purchase
 * dialog instead of the quiz for non-premium users, depending on position and app language. The
 * header icons open other screens or go back. Going back resets the stored scroll position to 0.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.ResourceHelper;
import app.listener.QuizItem;
import app.listener.CourseGridAdapter;
import app.listener.CourseBuyOkClick;
import app.listener.CourseBuyExitClick;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class CourseMenu extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	//settings
	public String language, title;
	public SharedPreferences prefs;
    /**
     * Each entry maps language codes to names. The "en" value is sent to CourseQuiz as the set
     * name.
     */
    public ArrayList<HashMap<String, String>> courseSets;
    /**
     * The preference key, taken from a string resource, that holds the comma-separated values for
     * each set.
     */
    public String courseKey;
    /**
     * The first visible grid position saved on the last item tap, restored in onResume.
     */
    public int savedPosition;
	
	public ArrayList<QuizItem> courses;
	public GridView gridView;
    public String appLanguage;
    public String premium;
    public AlertDialog dialog;
	public boolean lgeLayout;

	 /**
	  * Drawable names handed to QuizItem.buildList along with the sets. Many names repeat, so
	  * different sets share an icon.
	  */
	 public String[] menuIconNames = {
		 	"mi_directions", "mi_places1", "mi_food1","mi_food2",
		 	"mi_animals1", "mi_animals", "mi_interests1", "mi_interests",
		 	"mi_numbers1", "mi_numbers2", 
		 	"mi_numbers3", "mi_body", "mi_body1", "mi_countries1", 
		 	"mi_countries2", "mi_clothing1", "mi_clothing2", "mi_numbers4", 
		 	"mi_numbers5", "mi_numbers6", "mi_countries1", "mi_countries2", 
		 	"mi_essentials","mi_essentials","mi_indoors","mi_indoors", 
		 	"mi_language1", "mi_language2", "mi_language3", "mi_fruit", 
		 	"mi_fruit", "mi_numbers7", "mi_numbers8", "mi_numbers9", 
		 	"mi_numbers10", "mi_places1", "mi_directions","mi_places1",
		 	"mi_directions", "mi_places1", "mi_directions", "mi_vegetables", 
		 	"mi_vegetables","mi_food2",	"mi_food3",	"mi_food1",	
		 	"mi_food2","mi_food3", "mi_food1", "mi_food2", "mi_fruit",
		 	"mi_fruit", "mi_easy", "mi_animals1", "mi_animals",
		 	"mi_easy","mi_animals1", "mi_animals", "mi_countries1", "mi_countries2",
		 	"mi_countries1", "mi_countries2", "mi_countries1", "mi_countries2", 
		 	"mi_language1","mi_language2","mi_language3" ,"mi_sports",
		 	"mi_sports", "mi_sports", "mi_interests", "mi_interests1",
		 	"mi_interests", "mi_interests1", "mi_interests", "mi_body1", 
		 	"mi_body", "mi_body1","mi_body", "mi_body1", "mi_body", "mi_time",
		 	"mi_time","mi_time", "mi_restaurant", "mi_restaurant", "mi_restaurant",
		 	"mi_clothing1","mi_clothing2","mi_clothing1","mi_clothing2",
		 	"mi_clothing1","mi_clothing2","mi_colors","mi_colors","mi_colors",  
		 	"mi_school","mi_school","mi_school","mi_school","mi_school",
		 	"mi_transport", "mi_transport", "mi_transport", "mi_outdoors","mi_outdoors", 
		 	"mi_outdoors", "mi_outdoors", "mi_world","mi_world", "mi_weather","mi_weather",
		 	"mi_weather", "mi_emergencies", "mi_emergencies", "mi_emergencies", "mi_work",
		 	"mi_work", "mi_work","mi_family","mi_family","mi_family",
		 	"mi_essentials","mi_essentials","mi_indoors","mi_indoors","mi_indoors", 
		 	"mi_verbs", "mi_verbs", "mi_verbs", "mi_verbs", 
		 	"mi_verbs", "mi_verbs", "mi_verbs", "mi_verbs", 
		 	"mi_verbs", "mi_verbs", "mi_verbs", "mi_verbs", 
		 	"mi_verbs", 
		 	"mi_adj", "mi_adj", "mi_adj", "mi_adj", 
		 	"mi_adj", "mi_adj", "mi_adj", "mi_adj", 
		 	"mi_countries1", "mi_countries2", "mi_countries1", "mi_countries2",
		 	"mi_indoors", "mi_indoors", "mi_indoors","mi_indoors",
		 	"mi_essentials", "mi_essentials","mi_essentials","mi_restaurant",
		 	"mi_restaurant", "mi_interests1", "mi_interests", "mi_sports", 
		 	"mi_sports", "mi_vegetables", "mi_vegetables", "mi_vegetables", 
		 	"mi_food2", "mi_food3", "mi_food1", "mi_food2", "mi_food3", 
		 	"mi_food1", "mi_food2", "mi_food3", "mi_outdoors", "mi_outdoors", 
		 	"mi_clothing1", "mi_clothing2","mi_body", "mi_body", 
		 	"mi_school", "mi_school","mi_school", "mi_school","mi_school",
		 	"mi_emergencies", "mi_emergencies"};
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//hide title bar and status bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
    @Override
	public void onResume() {
		super.onResume();
		// Everything is set up here rather than in onCreate, so preferences, the premium state and
		// the grid are rebuilt each time the screen returns.
		appLanguage = getString(R.string.app_language);
		courseKey = getString(R.string.sp_key_course);
	    prefs = getSharedPreferences("prefs_string",MODE_PRIVATE);
	    
	    // Same rule as elsewhere: the is_premium resource wins unless it is "no", and then the
	    // stored purchase value is used, with "no" as the default.
	    premium = getString(R.string.is_premium);
		if (premium.equals("no")) {
	    	premium = prefs.getString(getString(R.string.i_premium), "no");
		}
	    
		language = prefs.getString(getString(R.string.sp_keylang), "en");
    	lgeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
		title = prefs.getString(getString(R.string.i_title_course), "Study Course");
		// Newlines in the stored title become spaces so it shows on one line in the header.
		title = title.replace("\n"," ");
	    
		//Get saved position from the last visit
		savedPosition = prefs.getInt("G_POS_COURSE", 0);
		
    	courseSets = AppUtils.loadList(CourseMenu.this, "menu_course_sets");
		// With no stored value, "0" is handed to AppUtils.getChecks together with the current
		// number of sets.
		String indexString = prefs.getString(courseKey, "0");
		ArrayList<String> indexList = AppUtils.getChecks(courseSets.size(), indexString);
		
		//save the list of numbers separated through ","
		String nextIndexString = "";
		
		// Joins the list with commas and no trailing comma. For example, ["1","0","1"] becomes
		// "1,0,1", and an empty list gives "".
		for (int i=0; i<indexList.size(); i++) {
			nextIndexString = nextIndexString + indexList.get(i);
			if (i != indexList.size()-1) {
				nextIndexString = nextIndexString + ",";
			}
		}
		
		// The normalized string is written back at once, so storage matches the set count used to
		// build the grid.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(courseKey, nextIndexString);
		editor.commit();
		
		courses = QuizItem.buildList(courseSets,indexList,language,menuIconNames);

		DisplayMetrics dms = getResources().getDisplayMetrics();

		int screenWidth = dms.widthPixels;
		int screenHeight = dms.heightPixels;
		
		// For a 1080-pixel-wide screen, these give 216, 270 and 108. For a 1920-pixel-tall screen
		// the buffer is 5*1920/100 = 96, with the multiply done before the integer divide.
		int iconWidth = screenWidth/5;
		int smallCellWidth = screenWidth/4;
		int iconWidthLarge = screenWidth/10;
		int topBuffer = 5 * screenHeight/100;
		
		// The layout is inflated again on every resume, so every view and the adapter are fresh
		// each time.
		setContentView(R.layout.grid_course);
		
		ImageView iGoBack = findViewById(R.id.iGoBack);
		ImageView iAchievements = findViewById(R.id.iAchievements);
		ImageView iFavorites = findViewById(R.id.iFavorites);
		ImageView iSettings = findViewById(R.id.iSettings);
		TextView tTitle = findViewById(R.id.tTitle);
		TextView tTopBuffer = findViewById(R.id.tTopBuffer);
		gridView = findViewById(R.id.gridView);
		
		// The header icons become squares one tenth of the screen width. The title row gets the
		// same height.
		iGoBack.requestLayout();
		iGoBack.getLayoutParams().height = iconWidthLarge;
		iGoBack.getLayoutParams().width = iconWidthLarge;
		iAchievements.requestLayout();
		iAchievements.getLayoutParams().height = iconWidthLarge;
		iAchievements.getLayoutParams().width = iconWidthLarge;
		iFavorites.requestLayout();
		iFavorites.getLayoutParams().height = iconWidthLarge;
		iFavorites.getLayoutParams().width = iconWidthLarge;
		iSettings.requestLayout();
		iSettings.getLayoutParams().height = iconWidthLarge;
		iSettings.getLayoutParams().width = iconWidthLarge;
		tTitle.requestLayout();
		tTitle.getLayoutParams().height = iconWidthLarge;
		
		// In the large layout the top buffer is 5% of the screen height and the title is 24 sp.
		// Otherwise the buffer matches the header icon size.
		if (lgeLayout) {
			tTopBuffer.requestLayout();
			tTopBuffer.getLayoutParams().height = topBuffer;
			tTopBuffer.getLayoutParams().width = topBuffer;
			tTitle.setTextSize(24);
		} else {
			tTopBuffer.requestLayout();
			tTopBuffer.getLayoutParams().height = iconWidthLarge;
			tTopBuffer.getLayoutParams().width = iconWidthLarge;
		}
		tTitle.setText(this.title);
		
		CourseGridAdapter courseAdapter = new CourseGridAdapter(this, courses,smallCellWidth,iconWidth,language,premium,lgeLayout,appLanguage);
		gridView.setAdapter(courseAdapter);
		gridView.setOnItemClickListener(this);
		iGoBack.setOnClickListener(this);
		iAchievements.setOnClickListener(this);
		iFavorites.setOnClickListener(this);
		iSettings.setOnClickListener(this);
		
		//Jump to the last position
		if (savedPosition > 0) {
			gridView.setSelection(savedPosition);
		}
	}

    @Override
    public void onPause() {
    	super.onPause();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    	//Replace setNos over 40 through random numbers between 0 and 39
    	if (!AppUtils.isBlocked() && AppUtils.isVerified(CourseMenu.this)) {
    		if (AppUtils.isLimited(this)) {
    			if (position > 40) {
    				Random random = new Random();
    				position = random.nextInt(40);
    			}
    		}
    	} else {
    		if (position > 40 ) {
    			Random random = new Random();
    			position = random.nextInt(40);
    		}
    	}
    	
		// The grid's first visible row is saved, not the tapped position, so onResume returns the
		// user to the same scroll point.
		int savedGridViewPosition = gridView.getFirstVisiblePosition();
	    
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("G_POS_COURSE", savedGridViewPosition);
		editor.commit();
	    
    	//if the user doesn't have premium
    	if (!premium.equals("yes")) {
	    	// Non-premium users get sets 40 to 49 only for the listed app languages. Any set from
	    	// 50 up opens the purchase dialog. For example, with app language "en", 45 opens the
	    	// quiz and 55 shows the dialog, while with another app language 45 shows the dialog.
	    	if (position >= 40) {
		    		   //Study sets 40 to 49 are available in the free version for these app languages, so no buy dialog is shown
		    		  if (position >= 50 || !(appLanguage.equals("chs") ||appLanguage.equals("en")|| appLanguage.equals("fr") || appLanguage.equals("de") || 
		  		    		appLanguage.equals("it") || appLanguage.equals("ja") || appLanguage.equals("ko") 
		  		    		|| appLanguage.equals("es") ))   
		    		  {		   //Otherwise show the buy dialog
		    			  
		    			  	int layout = R.layout.d_buypro1;
		    		    	// Languages "ar" and "fa" use the d_buypro2 layout, and all others use
		    		    	// d_buypro1.
		    		    	if (language.equals("ar") || language.equals("fa")) {
		    		    		layout = R.layout.d_buypro2;
		    		    	} else {
		    		    		layout = R.layout.d_buypro1;
		    		    	}
		    		    	
		    		    	//Get data for dialog content
		    		    	String resName = "d_pro_" + language;
		    		    	String dialogMessage = ResourceHelper.getStringByName(CourseMenu.this, getResources(), resName, "string");
		    		    	resName = "d_pro2_" + language;
		    		    	String dialogMessage2 = ResourceHelper.getStringByName(CourseMenu.this, getResources(), resName, "string");
		    		    	resName = "d_pro3_" + language;
		    		    	String dialogMessage3 = ResourceHelper.getStringByName(CourseMenu.this, getResources(), resName, "string");
		    		    	
		    		    	String stringName = "icon_" + appLanguage;
		    		    	String icon = ResourceHelper.getStringByName(CourseMenu.this, getResources(), stringName, "string");
		    		    	String drIcon = icon + "p";
		    		    	
		    				final View cbuyView = getLayoutInflater().inflate(layout, null);
		    				ImageView bExit = cbuyView.findViewById(R.id.bExit);
		    				ImageView iIcon = cbuyView.findViewById(R.id.iIcon);
		    				TextView tDialog = cbuyView.findViewById(R.id.tDialog);
		    				TextView tDialog2 = cbuyView.findViewById(R.id.tDialog2);
		    				ImageView bOk = cbuyView.findViewById(R.id.bOk);

		    				ResourceHelper.setImageByName(CourseMenu.this, getResources(), "mi_google_play_badge", "drawable",bOk);
		    				
		    				// For "fr" and "ru" the first text is 22 dip and the second keeps 24.
		    				// The listed languages get 26 for both, and all others get 24 for
		    				// both.
		    				float fontSize = 24;
		   				if (language.equals("fr") || language.equals("ru")) {
		    					tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		    				} else if (language.equals("ko") || language.equals("chs") || language.equals("cht") || 
		    						language.equals("th") || language.equals("fa") || language.equals("ar")) 
		    				{
		    					fontSize = 26;
		    					tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		    				} else {
		    					tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
		    				}

		    				tDialog2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
		    				
		    				// The large layout puts the two messages on separate lines. Otherwise
		    				// they are joined with a space.
		    				tDialog.setText(dialogMessage + (lgeLayout ? "\n" : " ") + dialogMessage3);
		    				tDialog2.setText(dialogMessage2);
		    				
		    				//Show icon
		    				iIcon.setBackgroundResource(getResources().getIdentifier(drIcon, "drawable", getPackageName()));
		   				
		    				// The dialog is kept in a field so onDestroy can dismiss it if it is
		    				// still showing.
		    				dialog = ResourceHelper.createDialog(CourseMenu.this);
		    				dialog.setCancelable(true);
		    				dialog.setView(cbuyView);
		    				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		    				dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		    				dialog.show();	
		    				
		    				bOk.setOnClickListener(new CourseBuyOkClick(this));
		    				
		    				bExit.setOnClickListener(new CourseBuyExitClick(this));
		    			  
		    		  }
		    		  else
		    		  {
		    			  	// Every launch path sends the set number and the set's "en" name. The
		    			  	// position must be a valid index into courseSets.
		    			  	Intent intent = new Intent(this, CourseQuiz.class);  				
		    				intent.putExtra(getString(R.string.intent_key_set_no),position);
		    				intent.putExtra(getString(R.string.intent_key_set_name),courseSets.get(position).get("en"));
		    				startActivity(intent);
		    				overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
		    			  
		    		  }

	    	  } else {
	    		  
	    			Intent intent = new Intent(this, CourseQuiz.class);  			  
	    			intent.putExtra(getString(R.string.intent_key_set_no),position);
	    			intent.putExtra(getString(R.string.intent_key_set_name),courseSets.get(position).get("en"));
	    			startActivity(intent);
	    			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
	    	  }

			} else {
				  	Intent intent = new Intent(this, CourseQuiz.class);  			  
					intent.putExtra(getString(R.string.intent_key_set_no),position);
					intent.putExtra(getString(R.string.intent_key_set_name),courseSets.get(position).get("en"));
					startActivity(intent);
					overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
				  
		      }
    		
    	}
    	
	@Override
	public void onClick(View v) {
		// Each header icon opens its own screen, using slide-in-from-right animations.
		switch(v.getId()) {
		case R.id.iGoBack: 
			onBackPressed();
			break;
		case R.id.iAchievements:
		    ResourceHelper.startActivityWithTransition(this, GameAchievements.class, R.anim.slidein_right, R.anim.slideout_left);
			break;
		case R.id.iFavorites:
		    ResourceHelper.startActivityWithTransition(this, FavsView.class, R.anim.slidein_right, R.anim.slideout_left);
		    break;
		case R.id.iSettings:
		    ResourceHelper.startActivityWithTransition(this, Settings.class, R.anim.slidein_right, R.anim.slideout_left);
			break;
		}
	}
	
    @Override
    public void onBackPressed() {
		// Resetting the saved position means the next visit to this menu starts at the top of the
		// grid. This also applies when the back icon calls this method.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("G_POS_COURSE", 0);
		editor.commit();
    	super.onBackPressed();
    	overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
    
    @Override
    public void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is destroyed keeps its
        // window from outliving the activity.
        if (dialog != null && dialog.isShowing()){
        	dialog.dismiss();
        }  
    	
        super.onDestroy();
    }
}
