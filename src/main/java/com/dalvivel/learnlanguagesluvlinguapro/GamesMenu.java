/*
 * Shows a grid of game tiles and sends each tap to a quiz menu, a word-guess screen or an intro
 * screen. Before each launch it commits the chosen quiz type, set number and titles to the
 * "prefs_string" preferences. onResume rebuilds the whole screen, so settings, sizes and tiles are
 * read again each time the activity comes back to the front. On ko, ja and chs builds,
 * onItemClick's position mapping gains a second word-guess tile at position 3. Past the word
 * limit, a non-premium user gets a purchase dialog instead of the game.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.listener.GameGridAdapter;
import app.listener.GamesBuyClickListener;
import app.listener.GamesExitClickListener;

import app.util.AppUtils;

import app.util.ResourceHelper;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings({"deprecation", "ResourceType"})
public class GamesMenu extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	// Menu rows loaded from "menu_game_sets". Each row maps a language code to a tile title, and
	// the row order must match the position cases in onItemClick.
	public ArrayList<HashMap<String, String>> gsMenuItems;

	public SharedPreferences prefs;
	public AlertDialog dialog;

	// Preference keys come from string resources, so every launch helper writes the same three
	// keys. premiumStatus holds the is_premium resource value; only when that is "no" does the
	// stored IS_PREMIUM flag decide.
	public String language, prefKeyQuizType, prefKeyQuizSet, prefKeyTitle, premiumStatus, gamesTitle, appLanguage;
	public boolean largeLayout, isCjkLanguage;
	// Word-guess counts read from preferences, 0 when unset, and the limit each is compared with
	// before its game opens.
	public int pgWByOne, pgWByOne2, wordLimit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before content is set; setContentView only runs later
		// in onResume, so this order holds.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	// Calling setContentView here instead of in onCreate builds fresh views on every resume.
	// Preference changes made while another screen was in front therefore show on return.
	@Override
	public void onResume() {
		super.onResume();

		prefKeyQuizType = getString(R.string.key_qc);
		prefKeyQuizSet = getString(R.string.key_qt);
		prefKeyTitle = getString(R.string.key_qs);

		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);

		premiumStatus = getString(R.string.is_premium);
		if(premiumStatus.equals("no")) {
			premiumStatus = prefs.getString("IS_PREMIUM", "no");
		} 

		language = prefs.getString(getString(R.string.sp_keylang), "eng");
		largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
		gamesTitle = prefs.getString(getString(R.string.i_title_games), "Games");
		// A stored title may contain a line break; it is flattened to a single line for the
		// header.
		gamesTitle = gamesTitle.replace("\n", " ");
		pgWByOne =  prefs.getInt(getString(R.string.sp_keypgw), 0);
		pgWByOne2 =  prefs.getInt(getString(R.string.sp_keypgw2), 0);
		appLanguage = getString(R.string.app_language);
		
		// Only ko, ja and chs set this flag, and it decides the position mapping in onItemClick.
		if (appLanguage.equals("ko") || appLanguage.equals("ja") || appLanguage.equals("chs"))
			isCjkLanguage = true;

		// Thai reads word_limit_s instead of word_limit. Either resource must hold a plain
		// integer, or parseInt throws NumberFormatException.
		if (appLanguage.equals("th"))
			wordLimit = Integer.parseInt(getString(R.string.word_limit_s));
		else
			wordLimit = Integer.parseInt(getString(R.string.word_limit));

		gsMenuItems = AppUtils.loadList(this, "menu_game_sets");

		// Sizes scale with the screen: at 1080 by 1920 pixels the tiles are 270 or 216, the nav
		// icons 108 and the large-layout top buffer 96.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		int imageWidth = (width/4);
		int imageWidth2 = (width/5);
		int navImageWidth = (width/10);
		int topSpaceWidth = (height * 5)/100;

		setContentView(R.layout.grid_games);

		final ImageView bGoBack = findViewById(R.id.iGoBack);
		final ImageView bAchieve = findViewById(R.id.iAchievements);
		final ImageView bFavs = findViewById(R.id.iFavorites);
		final ImageView bSettings = findViewById(R.id.iSettings);

		final TextView tTitle = findViewById(R.id.tTitle);
		final TextView tTopSpace = findViewById(R.id.tTopBuffer);

		GridView gridView = findViewById(R.id.gridView);

		// Each nav icon becomes a square one tenth of the screen wide. The params are edited in
		// place, and the next layout pass applies them.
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
		// Only the title's height is set, to match the icon row; its width stays as the layout
		// file defines it.
		tTitle.getLayoutParams().height = navImageWidth;

		// setTextSize with a bare number uses scaled pixels, so the large-layout title is 24 sp.
		// The normal layout keeps the XML size and gives the top buffer the icon size.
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

		tTitle.setText(gamesTitle);

		int columnWidth = 0;

		// The large layout uses fifth-of-width tiles, the normal layout quarter-width ones.
		if(!largeLayout)
			columnWidth = imageWidth;
		else
			columnWidth = imageWidth2;

		gridView.setAdapter(new GameGridAdapter(this, gsMenuItems, columnWidth, language, largeLayout));

		gridView.setOnItemClickListener(this);

		bGoBack.setOnClickListener(this);
		bAchieve.setOnClickListener(this);
		bFavs.setOnClickListener(this);
		bSettings.setOnClickListener(this);

	}

	@Override
	public void onDestroy() {

		// A dialog still showing when its activity is destroyed would leak its window, so it is
		// dismissed before the superclass call.
		if(dialog!=null && dialog.isShowing()) 	{
			dialog.dismiss();
		}

		super.onDestroy();
	}

	// Looks up the tapped row's title in the current language, then dispatches by position. The
	// non-CJK order is .TargetQuiz, .MemoryGame, word guess 1, .WriteQuiz, BatWIntro, .PicQuiz 1
	// and 2, .MultiQuiz 3 and 1, .PicQuiz 3 and 4, then .MultiQuiz 4, 2 and 5. Example: position 7
	// opens .MultiQuiz set 3 for non-CJK builds but .PicQuiz set 2 for CJK builds.
	@SuppressWarnings("static-access")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent in;

		// position indexes gsMenuItems directly; a row that lacks the current language yields a
		// null title.
		String menuTitle = gsMenuItems.get(position).get(language);
		
		// CJK languages get a second word-guess game at position 3, which shifts the following entries by one
		switch(position) {

		case 0:
			launchPicQuiz(".TargetQuiz", "1", "sp_keydq1", menuTitle);
			break;
			
		case 1:
			launchPicQuiz(".MemoryGame", "1", "sp_keymtq1", menuTitle);
			break;
			
		case 2:
			
			// The game is blocked only when the count is strictly greater than the limit and the
			// user is not premium. With a limit of 10, a count of 10 still opens the game, while
			// 11 shows the dialog and returns without launching.
			if(pgWByOne > wordLimit && premiumStatus.equals("no")){
				showProDialog();
				return;
			}
			
			launchWordGuess("1");
			
			break;
			
		case 3:
			if(isCjkLanguage) {
				if(pgWByOne2 > wordLimit && premiumStatus.equals("no")) {
					showProDialog();
					return;
				}
				
				launchWordGuess("2");	
				
			} else {
				
				launchPicQuiz(".WriteQuiz", "2", "sp_keywq2", menuTitle);
			
			}
			
			break;
			
		case 4:
			
			if(isCjkLanguage) {
				
				launchPicQuiz(".WriteQuiz", "2", "sp_keywq2", menuTitle);
				
			} else {
				in = new Intent(this, BatWIntro.class);
				startActivity(in);
				overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
				
			}
			
			break;
		
		case 5:
			if(isCjkLanguage) {
				
				in = new Intent(this, BatWIntro.class);
				startActivity(in);
				overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
				
			} else {
				launchPicQuiz(".PicQuiz", "1", "sp_keypq1", menuTitle);
			}
			
			break;

		case 6:
			
			if(isCjkLanguage) {
				
				launchPicQuiz(".PicQuiz", "1", "sp_keypq1", menuTitle);
				
			} else {
				launchPicQuiz(".PicQuiz", "2", "sp_keypq2", menuTitle);
			}
			
			break;
			
		case 7:
			
			if(isCjkLanguage) {
				launchPicQuiz(".PicQuiz", "2", "sp_keypq2", menuTitle);
				
			} else {
				launchMultiQuiz("3", "sp_keylq", menuTitle);
			}
			
			break;
			
		case 8:
			
			if(isCjkLanguage) {
				launchMultiQuiz("3", "sp_keylq", menuTitle);
				
			} else {
				launchMultiQuiz("1", "sp_keymq1", menuTitle);
			}
			
			break;
			
		case 9:
			
			if(isCjkLanguage) {
				launchMultiQuiz("1", "sp_keymq1", menuTitle);
				
			} else {
				launchPicQuiz(".PicQuiz", "3", "sp_keypq3", menuTitle);
			}
			
			break;
			
			
		case 10:
			
			if(isCjkLanguage) {
				launchPicQuiz(".PicQuiz", "3", "sp_keypq3", menuTitle);
				
			} else {
				launchPicQuiz(".PicQuiz", "4", "sp_keypq4", menuTitle);
			}
			
			break;
			
		case 11:
			
			if(isCjkLanguage) {
				launchPicQuiz(".PicQuiz", "4", "sp_keypq4", menuTitle);
				
			} else {
				launchMultiQuiz("4", "sp_keylq2", menuTitle);
				
			}
			
			break;
			
		case 12:
			
			if(isCjkLanguage) {
				launchMultiQuiz("4", "sp_keylq2", menuTitle);
				
			} else {
				launchMultiQuiz("2", "sp_keymq2", menuTitle);
				
			}
			
			break;
			
		case 13:
			
			if(isCjkLanguage) {
				launchMultiQuiz("2", "sp_keymq2", menuTitle);
				
			} else {
				launchMultiQuiz("5", "sp_keywq", menuTitle);
				
			}
			
			break;
			
		case 14:
			
			// Position 14 exists only in CJK builds; for other builds this case does nothing.
			if(isCjkLanguage) {
				launchMultiQuiz("5", "sp_keywq", menuTitle);
				
			}
			
			break;
			
		}

	}

	// Commits the quiz type, the set number, the string resource named by key and the tapped menu
	// title, then opens PicQuizMenu. commit is synchronous, so the values are stored before the
	// next activity starts.
	public final void launchPicQuiz(String quizType, String qtNo, String key, String value) {
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(prefKeyQuizType, quizType);
		editor.putString(prefKeyQuizSet, qtNo);
		editor.putString(prefKeyTitle, ResourceHelper.getStringByName(GamesMenu.this, getResources(), key, "string"));
		editor.putString(getString(R.string.i_title), value);
		editor.commit();

		ResourceHelper.startActivityWithTransition(GamesMenu.this, PicQuizMenu.class, R.anim.slidein_right, R.anim.slideout_left);
	}
	
	
	// Same steps as launchPicQuiz, with the quiz type fixed to .MultiQuiz and MultiMenu as the
	// target.
	public final void launchMultiQuiz(String qtNo, String key, String value) {
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(prefKeyQuizType, ".MultiQuiz");
		editor.putString(prefKeyQuizSet, qtNo);
		editor.putString(prefKeyTitle, ResourceHelper.getStringByName(GamesMenu.this, getResources(), key, "string"));
		editor.putString(getString(R.string.i_title), value);
		editor.commit();

		ResourceHelper.startActivityWithTransition(GamesMenu.this, MultiMenu.class, R.anim.slidein_right, R.anim.slideout_left);
	}
	
	
	// Writes only the set number; quiz type and titles keep whatever was stored last. WordGuess
	// opens with a plain intent plus the forward slide.
	public final void launchWordGuess(String qtNo) {
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(prefKeyQuizSet, qtNo);
		editor.commit();
		
		Intent intent = new Intent(this, WordGuess.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
	}
	

	// Fills the purchase dialog from strings named after the current language; for "fr" it reads
	// d_pro_fr, d_pro2_fr and d_pro3_fr. ar and fa get the d_buypro2 layout, and all other codes
	// get d_buypro1.
	public final void showProDialog() {

		String pTitle, pText, anyTime, iconName, dLang;
		int layout = 0;

		dLang = language;

		if (dLang.equals("ar") || dLang.equals("fa")) {
			layout = R.layout.d_buypro2;
		} else {
			layout = R.layout.d_buypro1;
		}

		pTitle = ResourceHelper.getStringByName(GamesMenu.this, getResources(), "d_pro_" + dLang, "string");
		pText = ResourceHelper.getStringByName(GamesMenu.this, getResources(), "d_pro2_" + dLang, "string");
		anyTime = ResourceHelper.getStringByName(GamesMenu.this, getResources(), "d_pro3_" + dLang, "string");
		// The icon name is the icon_ string for the app language with "p" appended. It is resolved
		// as a drawable further down, where getIdentifier returns 0 if no drawable has that name.
		iconName = ResourceHelper.getStringByName(GamesMenu.this, getResources(), "icon_" + appLanguage, "string") + "p";

		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(layout, null);

		ImageView exit = dialogView.findViewById(R.id.bExit);
		ImageView iIcon = dialogView.findViewById(R.id.iIcon);
		TextView tDialog = dialogView.findViewById(R.id.tDialog);
		TextView tDialog2 = dialogView.findViewById(R.id.tDialog2);
		ImageView okBuy = dialogView.findViewById(R.id.bOk);

		ResourceHelper.setImageByName(GamesMenu.this, getResources(), "mi_google_play_badge", "drawable", okBuy);


		// Text sizes in dp: fr and ru get 22 and 24, the six codes below get 26 and 26, and
		// everything else gets 24 and 24.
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


		// The large layout puts the two texts on separate lines; otherwise they share one line.
		tDialog.setText(pTitle + (largeLayout ? "\n" : " ") + anyTime);
		tDialog2.setText(pText);

		int iconRes = getResources().getIdentifier(iconName, "drawable", getPackageName());
		iIcon.setBackgroundResource(iconRes);

		// onDestroy dismisses whatever the field holds.
		this.dialog  = ResourceHelper.createDialog(this);

		this.dialog.setCancelable(true);
		this.dialog.setView(dialogView);

		this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		this.dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		this.dialog.show();

		// Both listeners receive this activity rather than the dialog.
		okBuy.setOnClickListener(new GamesBuyClickListener(this));
		exit.setOnClickListener(new GamesExitClickListener(this));

	}
	

	// The back icon goes through onBackPressed, so it plays the same slide-back animation as the
	// system back key.
	@Override
	public void onClick(View v) {

		switch(v.getId()) {

		case R.id.iGoBack:
			onBackPressed();
			break;
			
		case R.id.iAchievements:
			ResourceHelper.startActivityWithTransition(GamesMenu.this, GameAchievements.class, R.anim.slidein_right, R.anim.slideout_left);
			break;

		case R.id.iFavorites:
			ResourceHelper.startActivityWithTransition(GamesMenu.this, FavsView.class, R.anim.slidein_right, R.anim.slideout_left);
			break;

		case R.id.iSettings:
			ResourceHelper.startActivityWithTransition(GamesMenu.this, Settings.class, R.anim.slidein_right, R.anim.slideout_left);
			break;

		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}


	// The transition override follows super.onBackPressed, so the closing screen slides out to the
	// right, the reverse of the forward slides used here.
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

}
