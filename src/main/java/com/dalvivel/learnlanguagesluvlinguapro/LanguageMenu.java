/*
 * Lists phrase sets by section in an expandable list and restores each set's checked state from a
 * comma-separated preference value. onResume rebuilds everything: it normalizes and rewrites that
 * value, groups the menu rows into four maps by section, sizes the views and wires listener
 * objects that each receive this activity. The static accessors hand this activity's fields to
 * callers. showProDialog builds the purchase dialog into the shared dialog field, which onDestroy
 * dismisses. The last expanded group comes from LIST_POSITION1, which back resets to 0.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.listener.ExpandableMenuAdapter;
import app.listener.LanguageMenuGroupClickListener;
import app.listener.GroupExpandListener;
import app.listener.GroupCollapseListener;
import app.listener.LanguageMenuChildClick;
import app.listener.LanguageBuyClickListener;
import app.listener.LanguageMenuDismissClick;

import app.util.AppUtils;

import app.util.ResourceHelper;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LanguageMenu extends Activity implements View.OnClickListener {

	/**
	 * Per-section lists in menu order, so index i in each list refers to the same set: phrases in
	 * the current language, English keys, "lk" values and check states. sectionKeyMap is keyed by
	 * the English section name, the other three by the translated one.
	 */
	public HashMap<String, List<String>> sectionPhraseMap, sectionKeyMap, standardMap, groupCheckMap;

	public SharedPreferences prefs;
	public AlertDialog dialog;
	public ExpandableListView expandableList;
	public ArrayList<HashMap<String, String>> menuItems;

	/**
	 * Two parallel 20-entry id arrays, where index i of one pairs with index i of the other;
	 * several ids occur at more than one index.
	 */
	public String[] setSnNames, setPNames, 
	setIdsFirst =  { "zgre_1", "zint_1", "znum_1", "ztra_1", "zsho_1", "zadj_1", "zani_1", "zani_1", "zcou_1", "zfoo_1", "znum_1", "zsch_1", "zeme_1", "zdir_1", "zeme_1", "zsch_1", "ztim_1", "zver_1", "zwor_1", "zwor_1" },
	setIdsSecond =	{ "zgre_2", "zint_2", "znum_2", "ztra_2", "zsho_2", "zadj_2", "zani_2", "zani_2", "zcou_2", "zfoo_2", "znum_2", "zsch_2", "zeme_2", "zdir_2", "zeme_2", "zsch_2", "ztim_2", "zver_2", "zwor_2", "zwor_2" };

	public String menuTitle, language, quizTypeKey, prefKeySets, checkedSets, appLanguage, premiumStatus;

	/**
	 * checkCount starts from CHECK_COUNT2, and nextCheckCount raises it only in memory.
	 * lastListPosition is the group reopened on resume.
	 */
	public int checkCount, cellWidth, langCodeIndex, lastListPosition;
	public int[] setLengths;

	public boolean largeLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		appLanguage = getString(R.string.app_language);
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		// Defaults to "en" when no language is stored; the same code picks the phrase column and
		// the setp_ array.
		language = prefs.getString(getString(R.string.sp_keylang), "en");
		largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);

		checkCount = prefs.getInt("CHECK_COUNT2", 0);
		langCodeIndex = AppUtils.getLanguageIndex(language);
		quizTypeKey = prefs.getString(getString(R.string.key_qc), "0");

		// Only these two quiz types set a title; any other type leaves menuTitle as it was.
		if(quizTypeKey.equals(".LanguageSets")) {
			menuTitle = prefs.getString(getString(R.string.i_title_pbook), "Phrase Book");
		} else if(quizTypeKey.equals(".FlashCards")) {
			menuTitle = prefs.getString(getString(R.string.i_title_fcards), "Flash Cards");
		}

		// Two-step lookup: key_qs names a preference whose value is itself the key under which the
		// checked sets are stored.
		prefKeySets = prefs.getString(getString(R.string.key_qs), "0");

		premiumStatus = getString(R.string.is_premium);
		if(premiumStatus.equals("no")) {
			premiumStatus = prefs.getString(getString(R.string.i_premium), "no");
		}

		checkedSets = prefs.getString(prefKeySets, "0");

		lastListPosition = prefs.getInt("LIST_POSITION1", 0);

		if(appLanguage.equals("ko")) {
			setLengths = getResources().getIntArray(R.array.set_lengths2);
		} else {
			setLengths = getResources().getIntArray(R.array.set_lengths);
		}
		
		menuItems = AppUtils.loadList(this, "menu_pbook");
		// getChecks sizes the check list to the menu length. The entries are then joined with
		// commas and written back, so entries a, b, c are stored as "a,b,c" with no trailing
		// comma.
		ArrayList<String> checks = AppUtils.getChecks(menuItems.size(), checkedSets);

		String tCheckedSets = "";

		for(int p=0; p<checks.size(); p++) {
			tCheckedSets  = tCheckedSets + checks.get(p);
			if(p!=(checks.size()-1)) {
				tCheckedSets = tCheckedSets + ",";
			}
		}

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(prefKeySets, tCheckedSets);
		editor.commit();		

		// setSnNames (English) and setPNames (translated) are read in step by index j, so the
		// translated array needs at least as many entries as the English one.
		setSnNames = getResources().getStringArray(R.array.setp_en);	

		setPNames = ResourceHelper.getStringArrayByName(LanguageMenu.this, getResources(), "setp_" + language, "array", getResources());

		sectionPhraseMap = new HashMap<String, List<String>>();
		sectionKeyMap = new HashMap<String, List<String>>();
		standardMap = new HashMap<String, List<String>>();
		groupCheckMap = new HashMap<String, List<String>>();

		for(int j=0; j<setSnNames.length; j++) {

			String englishName = setSnNames[j];
			String sectionName = setPNames[j];

			List<String> words = new ArrayList<String>();
			List<String> keys = new ArrayList<String>();
			List<String> standard = new ArrayList<String>();
			List<String> sectionChecks = new ArrayList<String>();

			// Every menu row is scanned for each section and kept when its "sn" matches the
			// English name, which keeps the four lists aligned. checks must hold an entry for
			// every row.
			for(int q=0; q<menuItems.size(); q++) {
				if(menuItems.get(q).get("sn").equals(englishName)) {
					standard.add(menuItems.get(q).get("lk"));
					keys.add(menuItems.get(q).get("en"));
					words.add(menuItems.get(q).get(language));
					sectionChecks.add(checks.get(q));
				}
			}

			// A repeated translated name would replace the earlier section's lists in the three
			// maps keyed by it.
			standardMap.put(sectionName, standard);
			sectionKeyMap.put(englishName, keys);
			sectionPhraseMap.put(sectionName, words);
			groupCheckMap.put(sectionName, sectionChecks);

		}

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		// Cells are a sixth of the width: 180 px on a 1080 px wide screen, with nav icons at 108.
		int imageWidth = (width/6);
		int navImageWidth = (width/10);
		int topSpaceWidth = (height * 5)/100;

		cellWidth = imageWidth;

		setContentView(R.layout.exp_langmenu);

		final ImageView bGoBack = findViewById(R.id.iGoBack);
		final ImageView bAchieve = findViewById(R.id.iAchievements);
		final ImageView bFavs = findViewById(R.id.iFavorites);
		final ImageView bSettings = findViewById(R.id.iSettings);

		final TextView tTitle = findViewById(R.id.tTitle);
		final TextView tTopSpace = findViewById(R.id.tTopBuffer);

		expandableList = findViewById(R.id.lvExp);

		bGoBack.requestLayout();
		bGoBack.getLayoutParams().height = navImageWidth;
		bGoBack.getLayoutParams().width = navImageWidth;

		bAchieve.requestLayout();
		bAchieve.getLayoutParams().height = navImageWidth;
		bAchieve.getLayoutParams().width = navImageWidth;

		bFavs.requestLayout();
		bFavs.getLayoutParams().height = navImageWidth;
		bFavs.getLayoutParams().width = navImageWidth;

		bSettings.requestLayout();
		bSettings.getLayoutParams().height = navImageWidth;
		bSettings.getLayoutParams().width = navImageWidth;

		tTitle.requestLayout();
		tTitle.getLayoutParams().height = navImageWidth;

		// The large layout gets a top buffer of 5% of the height and a 24 sp title; otherwise the
		// buffer matches the icons.
		if(largeLayout) {
			tTopSpace.requestLayout();
			tTopSpace.getLayoutParams().height = topSpaceWidth;
			tTopSpace.getLayoutParams().width = topSpaceWidth;

			tTitle.setTextSize(24);
		} else {
			tTopSpace.requestLayout();
			tTopSpace.getLayoutParams().height = navImageWidth;
			tTopSpace.getLayoutParams().width = navImageWidth;	
		}

		tTitle.setText(menuTitle);

		bGoBack.setOnClickListener(this);
		bAchieve.setOnClickListener(this);
		bFavs.setOnClickListener(this);
		bSettings.setOnClickListener(this);

		// A null divider plus zero height removes the separator lines between rows.
		expandableList.setDivider(null); 
		expandableList.setDividerHeight(0);

		ExpandableMenuAdapter adapter = new ExpandableMenuAdapter(this, setPNames, sectionPhraseMap, groupCheckMap, standardMap, cellWidth, premiumStatus, largeLayout);
		expandableList.setAdapter(adapter);

		expandableList.setOnGroupClickListener(new LanguageMenuGroupClickListener(this));

		expandableList.setOnGroupExpandListener(new GroupExpandListener(this));

		expandableList.setOnGroupCollapseListener(new GroupCollapseListener(this));

		expandableList.setOnChildClickListener(new LanguageMenuChildClick(this));

		// Reopen the group that was expanded last time
		if(lastListPosition>0) {
			// Group 0 is never reopened, since 0 is both the default and the value onBackPressed
			// stores. setSelection scrolls the reopened group into view.
			expandableList.expandGroup(lastListPosition);
			expandableList.setSelection(lastListPosition);
		}

	}

	/**
	 * These static accessors take the activity as a parameter and return its fields by reference,
	 * so callers share the same arrays, maps and dialog rather than copies.
	 */
	public static int[] getLengths(LanguageMenu menu) {
		return menu.setLengths;
	}

	public static HashMap<String, List<String>> getStandardMap(LanguageMenu menu) {
		return menu.standardMap;
	}

	public static String[] getSetPNames(LanguageMenu menu) {
		return menu.setPNames;
	}

	public static String getPremiumStatus(LanguageMenu menu) {
		return menu.premiumStatus;
	}

	public static int getCheckCount(LanguageMenu menu) {
		return menu.checkCount;
	}

	/**
	 * Raises only the in-memory count; CHECK_COUNT2 in preferences stays unchanged here.
	 */
	public static void nextCheckCount(LanguageMenu menu) {
		menu.checkCount++;
	}

	public static String getQuizTypeKey(LanguageMenu menu) {
		return menu.quizTypeKey;
	}

	public static HashMap<String, List<String>> getSectionKeyMap(LanguageMenu menu) {
		return menu.sectionKeyMap;
	}

	public static String[] getSnNames(LanguageMenu menu) {
		return menu.setSnNames;
	}

	public static int getLangCodeIndex(LanguageMenu menu) {
		return menu.langCodeIndex;
	}

	public static String[] getSetIdsFirst(LanguageMenu menu) {
		return menu.setIdsFirst;
	}

	public static String[] getSetIdsSecond(LanguageMenu menu) {
		return menu.setIdsSecond;
	}

	/**
	 * Returns null until showProDialog has run once in this activity.
	 */
	public static AlertDialog getInfoDialog(LanguageMenu menu) {
		return menu.dialog;
	}

	/**
	 * Builds the same purchase dialog as GamesMenu.showProDialog, but on a passed-in activity,
	 * keeping it in menu.dialog where onDestroy and getInfoDialog reach it. Strings come from
	 * names built on the language code, such as d_pro2_ru for "ru"; ar and fa use the d_buypro2
	 * layout.
	 */
	public static void showProDialog(final LanguageMenu menu) {

		final String pTitle, pText, anyTime, iconName, dLang;
		int layout = 0;

		dLang = menu.language;

		if (dLang.equals("ar") || dLang.equals("fa")) {
			layout = R.layout.d_buypro2;
		} else {
			layout = R.layout.d_buypro1;
		}

		pTitle = ResourceHelper.getStringByName(menu, menu.getResources(), "d_pro_" + dLang, "string");
		pText = ResourceHelper.getStringByName(menu, menu.getResources(), "d_pro2_" + dLang, "string");
		anyTime = ResourceHelper.getStringByName(menu, menu.getResources(), "d_pro3_" + dLang, "string");
		iconName = ResourceHelper.getStringByName(menu, menu.getResources(), "icon_" + menu.appLanguage, "string") + "p";

		LayoutInflater inflater = menu.getLayoutInflater();
		View dialogView = inflater.inflate(layout, null);

		ImageView exit = dialogView.findViewById(R.id.bExit);
		ImageView iIcon = dialogView.findViewById(R.id.iIcon);
		TextView tDialog = dialogView.findViewById(R.id.tDialog);
		TextView tDialog2 = dialogView.findViewById(R.id.tDialog2);

		ImageView okBuy = dialogView.findViewById(R.id.bOk);

		ResourceHelper.setImageByName(menu, menu.getResources(), "mi_google_play_badge", "drawable", okBuy);

		// Text sizes in dp: fr and ru get 22 and 24, the six codes below get 26 and 26, and all
		// others get 24 and 24.
		if(dLang.equals("fr") || dLang.equals("ru")) {

			tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			tDialog2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);

		} else {

			if(dLang.equals("ko") || dLang.equals("chs") || dLang.equals("cht") || dLang.equals("th") || dLang.equals("fa") || dLang.equals("ar")) {
				tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
				tDialog2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
			} else {
				tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
				tDialog2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
			}

		}

		// The large layout splits the two texts onto separate lines.
		tDialog.setText(pTitle + (menu.largeLayout ? "\n" : " ") + anyTime);
		tDialog2.setText(pText);

		// getIdentifier returns 0 when no drawable carries the built name.
		int iconRes = menu.getResources().getIdentifier(iconName, "drawable", menu.getPackageName());
		iIcon.setBackgroundResource(iconRes);

		menu.dialog  = ResourceHelper.createDialog(menu);

		menu.dialog.setCancelable(true);
		menu.dialog.setView(dialogView);

		menu.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		menu.dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		menu.dialog.show();

		// Both click listeners get the activity, not the dialog.
		okBuy.setOnClickListener(new LanguageBuyClickListener(menu));
		exit.setOnClickListener(new LanguageMenuDismissClick(menu));

	}

	@Override
	public void onDestroy() {

		// A dialog still showing would leak its window if the activity went away without
		// dismissing it.
		if(dialog!=null && dialog.isShowing()) {
			dialog.dismiss();
		}

		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Resets LIST_POSITION1 to 0 before leaving, so the next onResume reopens no group. commit is
	 * synchronous, so the reset is stored before the activity finishes.
	 */
	@Override
	public void onBackPressed() {

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("LIST_POSITION1", 0);
		editor.commit();

		super.onBackPressed();

		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	/**
	 * The back icon goes through onBackPressed, so the stored position is reset and the slide-back
	 * animation plays, just as with the system back key.
	 */
	@Override
	public void onClick(View v) {

		switch(v.getId()) {

		case R.id.iGoBack:
			onBackPressed();
			break;

		case R.id.iAchievements:
			ResourceHelper.startActivityWithTransition(LanguageMenu.this, GameAchievements.class, R.anim.slidein_right, R.anim.slideout_left);
			break;

		case R.id.iFavorites:
			ResourceHelper.startActivityWithTransition(LanguageMenu.this, FavsView.class, R.anim.slidein_right, R.anim.slideout_left);
			break;

		case R.id.iSettings:
			ResourceHelper.startActivityWithTransition(LanguageMenu.this, Settings.class, R.anim.slidein_right, R.anim.slideout_left);
			break;

		}

	}

}
