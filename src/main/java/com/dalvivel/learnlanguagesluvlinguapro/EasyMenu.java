/*
 * Shows the easy-level course menu as a grid of sets, and rebuilds it on every resume from a
 * stored menu list, saved preferences and the icon-name table. onResume loads the settings and the
 * menu map, rewrites the stored set selection to match the menu size, sizes the header controls
 * from the screen, and scrolls back to the saved position. onItemClick saves the first visible
 * grid position under K_POS_COURSE. It then either starts EasyCourse with the chosen set number or
 * shows a get-pro dialog. Leaving with back resets that saved position to 0, and onDestroy
 * dismisses any dialog still showing.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import common.components.app.GetProClickListener;
import common.components.app.CloseDialogClickListener;
import app.listener.QuizItem;
import app.listener.EasyCellAdapter;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class EasyMenu extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Built in onResume by QuizItem.buildList from the menu map, the user's set selections, the
     * language and menuIcons, then handed to the grid adapter.
     */
    public ArrayList<QuizItem> courses;
    /**
     * premium is the build's is_premium string, or the stored purchase preference when the build
     * says "no"; onItemClick treats only the exact value "yes" as premium.
     */
    public String language, appLanguage, premium, title, easySetKey;
    public SharedPreferences prefs;
    public GridView gridView;
    /**
     * Stored preference that gives a taller top buffer and a 24sp title in the menu, and
     * line-separated text in the pro dialog.
     */
    public boolean largeLayout;
    /**
     * Grid index read back from K_POS_COURSE in onResume; 0 means the grid is left at the top.
     */
    public int savedPosition;
    /**
     * Kept as a field so onDestroy can dismiss a get-pro dialog that is still showing; each new
     * dialog replaces it.
     */
    public AlertDialog dialog;
    
    // Icon names for each set shown in the menu
    public String[] menuIcons = {"mi_fruit", "mi_fruit", "mi_animals1", "mi_animals",
	    "mi_numbers1", "mi_numbers2", "mi_numbers3", "mi_numbers4", "mi_numbers5", "mi_food1", "mi_food2", 
	    "mi_body", "mi_body1", "mi_clothing1", "mi_clothing2", "mi_places1", "mi_directions", "mi_interests", "mi_interests1",
	    "mi_vegetables", "mi_vegetables", "mi_numbers6", "mi_numbers7", "mi_numbers8", "mi_numbers9", "mi_numbers10",
	    "mi_food1", "mi_food2", "mi_food3", "mi_food1", "mi_food2", "mi_food3", "mi_directions", 
	    "mi_places1", "mi_directions", "mi_places1", "mi_directions", "mi_fruit", "mi_fruit",
	    "mi_easy", "mi_animals1", "mi_animals", "mi_easy", "mi_animals1", "mi_animals",
	    "mi_food1", "mi_food2", "mi_food3", "mi_food1", "mi_food2", "mi_food3", "mi_food1", "mi_food2", "mi_food3",
	    "mi_body1", "mi_body", "mi_body1", "mi_body", "mi_body1", "mi_body", "mi_body1", "mi_body",
	    "mi_clothing1", "mi_clothing2", "mi_clothing1", "mi_clothing2", "mi_clothing1", "mi_clothing2",
	    "mi_interests1", "mi_interests", "mi_interests1", "mi_interests", "mi_essentials", "mi_essentials", "mi_essentials",
	    "mi_indoors", "mi_indoors", "mi_indoors", "mi_indoors", "mi_indoors", "mi_indoors", "mi_indoors",
	    "mi_vegetables", "mi_vegetables", "mi_vegetables", "mi_sports", "mi_sports", "mi_sports", "mi_sports", 
	    "mi_restaurant", "mi_restaurant", "mi_restaurant", "mi_colors", "mi_colors", "mi_colors",
	    "mi_school", "mi_school","mi_school", "mi_school", "mi_school", "mi_school", "mi_school", "mi_school", "mi_school",
	    "mi_transport", "mi_transport", "mi_transport",
	    "mi_outdoors", "mi_outdoors", "mi_outdoors", "mi_outdoors", "mi_outdoors", "mi_outdoors",
	    "mi_weather", "mi_weather", "mi_weather", 
	    "mi_verbs", "mi_verbs", "mi_verbs", "mi_verbs", "mi_verbs", "mi_verbs",
	    "mi_verbs", "mi_verbs", "mi_verbs", "mi_verbs", "mi_verbs", "mi_verbs",
	    "mi_adj", "mi_adj", "mi_adj", "mi_adj", "mi_adj", "mi_adj"
    };
    
    // onCreate activity setup
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The title bar must be removed before any content view is set; here the layout is only set
	// later, in onResume.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // onResume activity setup 
    @Override
    public void onResume(){
	super.onResume();
	// All state is reloaded on resume rather than in onCreate, so preference changes made in other
	// activities take effect when this menu comes back to the front.
	appLanguage = getString(R.string.app_language);
	easySetKey = getString(R.string.sp_key_easy);
	prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
	premium = getString(R.string.is_premium);
	if (premium.equals("no"))
	    premium = prefs.getString(getString(R.string.i_premium), "no");
	language = prefs.getString(getString(R.string.sp_keylang), "en");
	largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
	title = prefs.getString(getString(R.string.i_title_easy), "Easy");
	// A stored title may contain line breaks, and they are flattened to one line, so "Easy\nSets"
	// shows as "Easy Sets".
	title = title.replace("\n", " ");
	// Retrieve or initialize selections for game and learning practice sets
	String userSetString = prefs.getString(easySetKey, "0");
	// Retrieve location in menu that we saved
	savedPosition = prefs.getInt("K_POS_COURSE", 0);
	// Retrieve map database containing data for the game menu
	ArrayList<HashMap<String, String>> menuMap = AppUtils.loadList(this, "menu_easy_sets");

	// The list that getChecks builds from the menu size and the stored string (default "0") is
	// joined back with commas and no trailing comma, so [a, b, c] becomes "a,b,c". It is committed
	// under the same key, so the saved value stays in step with the current menu.
	ArrayList<String> userSets = AppUtils.getChecks(menuMap.size(), userSetString);
	String selectionString = "";
	for (int i=0; i<userSets.size(); i++) {
	    selectionString = selectionString + userSets.get(i);
	    if (i != userSets.size() - 1)
		selectionString = selectionString + ",";
	}
	SharedPreferences.Editor editor = prefs.edit();
	editor.putString(easySetKey, selectionString);
	editor.commit();
	// Create the menu to have dynamic icons for each position, or course selection
	courses = QuizItem.buildList(menuMap, userSets, language, menuIcons);
	DisplayMetrics metrics = getResources().getDisplayMetrics();
	int screenwidth = metrics.widthPixels;
	int screenheight = metrics.heightPixels;
	// All sizes are fractions of the screen in pixels. On a 1080×1920 screen, grid columns get
	// 270, directions 216, header buttons 108, and the large-layout top buffer 96 (5% of the
	// height).
	int columnWidth = screenwidth / 4;
	int directionsWidth = screenwidth / 5;
	int buttonWidth = screenwidth / 10;
	int topBufferWidth = screenheight * 5 / 100;
	// The layout is inflated again on every resume, so all views below are looked up, sized and
	// given listeners afresh each time.
	setContentView(R.layout.grid_course);
	ImageView goBack = findViewById(R.id.iGoBack);
	ImageView achievements = findViewById(R.id.iAchievements);
	ImageView favs = findViewById(R.id.iFavorites);
	ImageView settings = findViewById(R.id.iSettings);
	TextView tTitle = findViewById(R.id.tTitle);
	TextView tTopBuffer = findViewById(R.id.tTopBuffer);
	gridView = findViewById(R.id.gridView);

	// Each view gets requestLayout and then has its layout params changed in place. Both happen on
	// the UI thread before the next layout pass, so that pass uses the new square size.
	goBack.requestLayout();
	goBack.getLayoutParams().height = buttonWidth;
	goBack.getLayoutParams().width = buttonWidth;
	achievements.requestLayout();
	achievements.getLayoutParams().height = buttonWidth;
	achievements.getLayoutParams().width = buttonWidth;
	favs.requestLayout();
	favs.getLayoutParams().height = buttonWidth;
	favs.getLayoutParams().width = buttonWidth;
	settings.requestLayout();
	settings.getLayoutParams().height = buttonWidth;
	settings.getLayoutParams().width = buttonWidth;
	tTitle.requestLayout();
	tTitle.getLayoutParams().height = buttonWidth;
	// Large layout gives the top buffer a square of 5% of the screen height and enlarges the
	// title. Otherwise the buffer is a square of the header button size.
	if (largeLayout) {
	    tTopBuffer.requestLayout();
	    tTopBuffer.getLayoutParams().height = topBufferWidth;
	    tTopBuffer.getLayoutParams().width = topBufferWidth;
	    tTitle.setTextSize(24f);
	} else {
	    tTopBuffer.requestLayout();
	    tTopBuffer.getLayoutParams().height = buttonWidth;
	    tTopBuffer.getLayoutParams().width = buttonWidth;
	}
	tTitle.setText(title);
    // The adapter gets the same column and directions widths, plus language, premium and
    // appLanguage, so it can style each cell.
    EasyCellAdapter cAdapter = new EasyCellAdapter(this, courses, columnWidth, directionsWidth, 
		language, premium, largeLayout, appLanguage);
	gridView.setAdapter(cAdapter);
	gridView.setOnItemClickListener(this);
	goBack.setOnClickListener(this);
	achievements.setOnClickListener(this);
	favs.setOnClickListener(this);
	settings.setOnClickListener(this);
	// The saved index comes from the first visible item when a course was opened, and it is reset
	// to 0 on back, so a restore happens only after returning from a course.
	if (savedPosition > 0)
	    // Put the menu at the last saved location
	    gridView.setSelection(savedPosition);
    }

    // When a course is selected, open it or offer the pro version
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
	    long id) {
	// When any of these checks fails, a later set is replaced by a random one of the first 30
	if ((AppUtils.isBlocked() || !AppUtils.isVerified((Context) this) || AppUtils.isLimited(this))
		&& position > 30)
	    position = new Random().nextInt(30);
	// Remember the current menu position
	int topindex = gridView.getFirstVisiblePosition();
	// The first visible index is saved, not the clicked one, so onResume puts the grid back at the
	// same view.
	SharedPreferences.Editor editor = prefs.edit();
	editor.putInt("K_POS_COURSE", topindex);
	editor.commit();
	// Prevent viewing pro sets in free version
	if (!premium.equals("yes") && position >= 26 
		&& (!appLanguage.equals("chs") && !appLanguage.equals("en") && !appLanguage.equals("fr") && 
                !appLanguage.equals("de") && !appLanguage.equals("it") && !appLanguage.equals("ja") && 
                !appLanguage.equals("ko") && !appLanguage.equals("es") || position >= 30)) {
	    // Reached for non-premium users when the position is 30 or more, or 26 to 29 while
	    // appLanguage is none of chs, en, fr, de, it, ja, ko, es. Because && binds tighter than
	    // ||, position 27 opens the course for "en" but shows this dialog for "ru". ar and fa get
	    // the second layout.
	    int layout = R.layout.d_buypro1;
	    if (language.equals("ar") || language.equals("fa"))
		layout = R.layout.d_buypro2;
	    // Dialog texts are string resources named by language, so "de" reads d_pro_de, d_pro2_de
	    // and d_pro3_de. The icon is the drawable named by the icon_<appLanguage> string with "p"
	    // appended.
	    String option1 = ResourceHelper.getStringByName(this, getResources(),
		    "d_pro_" + language, "string");
	    String option2 = ResourceHelper.getStringByName(this, getResources(),
		    "d_pro2_" + language, "string");
	    String option3 = ResourceHelper.getStringByName(this, getResources(),
		    "d_pro3_" + language, "string");
	    String iconName = ResourceHelper.getStringByName(this, getResources(),
		    "icon_" + appLanguage, "string");
	    iconName = iconName + "p";
	    View dialogView = getLayoutInflater()
		    .inflate(layout, null);
	    ImageView bExit = dialogView.findViewById(R.id.bExit);
	    ImageView icon = dialogView.findViewById(R.id.iIcon);
	    TextView tDialog = dialogView.findViewById(R.id.tDialog);
	    TextView tDialog2 = dialogView.findViewById(R.id.tDialog2);
	    ImageView google = dialogView.findViewById(R.id.bOk);
	    ResourceHelper.setImageByName(this, getResources(), "mi_google_play_badge", "drawable", google);
	    // tDialog2 keeps 24 unless the language is in the 26 group. fr and ru shrink only the first text
	    // to 22.
	    float secondSize = 24f;
	    if (language.equals("fr") || language.equals("ru"))
		tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);
	    else if (language.equals("ko") || language.equals("chs") ||
		    language.equals("cht") || language.equals("th") ||
		    language.equals("fa") || language.equals("ar")) {
		secondSize = 26f;
		tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26f);
	    } else
		tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
	    tDialog2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, secondSize);

	    // In large layout option1 and option3 sit on separate lines; otherwise a single space
	    // joins them.
	    String separator = largeLayout?"\n":" ";
	    tDialog.setText(option1+separator+option3);
	    tDialog2.setText(option2);
	    // If no drawable has that name, getIdentifier returns 0 and the icon is left with no
	    // background.
	    icon.setBackgroundResource(getResources()
		    .getIdentifier(iconName, "drawable", getPackageName()));
	    dialog = ResourceHelper.createDialog(this);
	    dialog.setCancelable(true);
	    dialog.setView(dialogView);
	    // The transparent window background lets only the inflated layout's own shapes show, and
	    // the style supplies the enter and exit animation.
	    dialog.getWindow().setBackgroundDrawableResource(
		    android.R.color.transparent);
	    dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
	    dialog.show();

	    google.setOnClickListener(new GetProClickListener(this));
	    bExit.setOnClickListener(new CloseDialogClickListener(this));
	} else {
	    Intent intent = new Intent(this, EasyCourse.class);
	    // The set number is passed under the intent_key_set_no extra. It may be the random
	    // substitute picked at the top of this method.
	    intent.putExtra(getString(R.string.intent_key_set_no), position);
	    startActivity(intent);
	    overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
	}
    }

    // Define handling for buttons and icons
    @Override
    public void onClick(View v) {
	// Each branch compares the clicked view by identity with a lookup in the current content.
	// onResume sets the layout again, so the lookup returns the same view objects that got the
	// listeners.
	if (v == findViewById(R.id.iGoBack))
		onBackPressed();
	else if (v == findViewById(R.id.iAchievements))
		ResourceHelper.startActivityWithTransition(this, GameAchievements.class, R.anim.slidein_right, R.anim.slideout_left);
	else if (v == findViewById(R.id.iFavorites))
		ResourceHelper.startActivityWithTransition(this, FavsView.class, R.anim.slidein_right, R.anim.slideout_left);
	else if (v == findViewById(R.id.iSettings))
		ResourceHelper.startActivityWithTransition(this, Settings.class, R.anim.slidein_right, R.anim.slideout_left);
    }

    // Handle back button press
    @Override
    public void onBackPressed() {
	// Leaving by back resets the saved grid position, so the next time the menu opens it starts at
	// the top. The reset is committed before the activity finishes.
	SharedPreferences.Editor editor = prefs.edit();
	editor.putInt("K_POS_COURSE", 0);
	editor.commit();
	super.onBackPressed();
	overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    @Override
    public void onDestroy() {
	
        // A dialog still showing when the activity is destroyed would leak its window, for example
        // after a rotation while the get-pro dialog is open.
        if(dialog != null && dialog.isShowing()){
        	dialog.dismiss();
        }
	
	    super.onDestroy();
    }

	@Override
	public void onPause() {
		
		super.onPause();
	}
}
