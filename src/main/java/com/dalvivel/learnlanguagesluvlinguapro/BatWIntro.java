/*
 * Runs the intro and results screen for a word game. It reads game results and settings from the
 * "prefs_string" preferences store, then shows one of two things. If the last game has finished,
 * it shows that game's results, saves a new best score and increases the play count. Otherwise it
 * shows a series of instruction pages. Each tap on the middle button moves the step counter
 * forward. Once the counter passes 2, each button starts BatWordsX with GAME_TYPE 1, 2 or 3. Types
 * 2 and 3 need premium to be "yes", and otherwise a purchase dialog opens. onResume reloads the
 * preferences on every return to the foreground, so the stored results are always read fresh.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import android.app.AlertDialog;

import app.util.ResourceHelper;
import app.listener.BatWIntroDismissClick;
import app.listener.BatWIntroOkClick;

import com.jalriria.learnjapaneselanguagepro.R;

public class BatWIntro extends Activity implements View.OnClickListener {

	public ImageView easyButton;
	public ImageView hardButton;
	public ImageView normalButton;
	public ImageView batImage;
	public TextView instructionsText;
	/**
	 * Instruction page index: 0, 1 and 2 are the text pages, and any value of 3 or more means the
	 * difficulty buttons are showing and the middle button starts a game.
	 */
	public int step;
	public int score;
	public int bestScore;
	public int wordCount;
	public int starCount;
	public int playCount;
	/**
	 * A quarter of the screen height in pixels, used as the side of the square OK button in the
	 * purchase dialog.
	 */
	public int buttonHeight;
    /**
     * Set equal to buttonHeight in onCreate, so both lgeLayout branches in showBuyDialog give the
     * same size.
     */
    public int largeButtonHeight;
    /**
     * Loaded from the FINISHED preference. It stays true in memory after the results are shown
     * until the middle button is tapped, even though the stored flag is cleared at once.
     */
    public boolean finished;
    
    public String resultMessage;
    public String scoreText;
    public String wordsText;
    public String starsText;
    
    //settings
	public String language;
    /**
     * "yes" unlocks game types 2 and 3. Any other value sends those taps to showBuyDialog.
     */
    public String premium;
    
    public SharedPreferences prefs;
    
    public String appLanguage;
    public boolean lgeLayout;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//hide title bar and status bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		loadPreferences();
		
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		// Integer division, so a 1920-pixel-tall screen gives 480.
		buttonHeight = screenHeight/4;
		largeButtonHeight = buttonHeight;
		
		setContentView(R.layout.lay_batintro);
		easyButton = findViewById(R.id.bEasy);
		hardButton = findViewById(R.id.bHard);
		normalButton = findViewById(R.id.bNormal);	
		batImage = findViewById(R.id.iBat);
		instructionsText = findViewById(R.id.tInstructions);
    	
		normalButton.setOnClickListener(this);
		easyButton.setOnClickListener(this);
		hardButton.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();

		loadPreferences();
		//buttons
		easyButton.setVisibility(View.INVISIBLE);
		hardButton.setVisibility(View.INVISIBLE);
		easyButton.setEnabled(true);
		normalButton.setEnabled(true);
		hardButton.setEnabled(true);
		step = 0;
		String scoreString;
		if (finished) {
			//check if a new High Score was reached
			if (score > bestScore) {
				resultMessage = "Congratulations!\n\nYou got a new HighScore!!!\n\n";
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt(getString(R.string.sp_keybq), score);
				editor.commit();
			} else {
				resultMessage = "Great Game!\n\n";
			}
			
			// The label padding shrinks as the number gets longer. For example, score 7 gives
			// "SCORE:" padded to 16 characters and then "7". A score longer than five digits
			// matches no branch, and scoreText keeps its earlier value.
			if (String.valueOf(score).length() == 1) {
				scoreString = String.format("%-16s%s", "SCORE:", score);
				scoreText = scoreString;
			} else if (String.valueOf(score).length() == 2) {
				scoreString = String.format("%-13s%s", "SCORE:", score);
				scoreText = scoreString;
			} else if (String.valueOf(score).length() == 3) {
				scoreString = String.format("%-11s%s", "SCORE:", score);
				scoreText = scoreString;
			} else if (String.valueOf(score).length() == 4) {
				scoreString = String.format("%-9s%s", "SCORE:", score);
				scoreText = scoreString;
			} else if (String.valueOf(score).length() == 5) {
				scoreString = String.format("%-7s%s", "SCORE:", score);
				scoreText = scoreString;
			}
			
			// The word count is handled only up to three digits, for example 42 gives "WORDS:"
			// padded to 12 characters and then "42".
			if (String.valueOf(wordCount).length() == 1) {
				scoreString = String.format("%-15s%s", "WORDS:", wordCount);
				wordsText = scoreString;
			} else if (String.valueOf(wordCount).length() == 2) {
				scoreString = String.format("%-12s%s", "WORDS:", wordCount);
				wordsText = scoreString;
			} else if (String.valueOf(wordCount).length() == 3) {
				scoreString = String.format("%-10s%s", "WORDS:", wordCount);
				wordsText = scoreString;
			} 
			
			if (String.valueOf(starCount).length() == 1) {
				scoreString = String.format("%-16s%s", "STARS:", starCount);
				starsText = scoreString;
			} else if (String.valueOf(starCount).length() == 2) {
				scoreString = String.format("%-13s%s", "STARS:", starCount);
				starsText = scoreString;
			} else if (String.valueOf(starCount).length() == 3) {
				scoreString = String.format("%-11s%s", "STARS:", starCount);
				starsText = scoreString;
			}
			
			normalButton.setImageResource(R.drawable.a_arrow);
			instructionsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			instructionsText.setText(resultMessage + scoreText + "\n" + wordsText + "\n" + starsText);
			//show bat animation
			batImage.setBackgroundResource(R.drawable.a_bat_animation);
			AnimationDrawable batAnimation = (AnimationDrawable) batImage.getBackground();
			batAnimation.start();
			
			// Clearing FINISHED in storage means the next onResume shows the instructions instead
			// of the same results again. The play count therefore rises once for each finished
			// game shown here.
			playCount++;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("FINISHED", false);
			editor.putInt("PLAY_COUNT", playCount);
			editor.commit();
		
		} else {
			showInstructions();
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()) {		
		case R.id.bEasy:
			// Disabling the button stops repeated taps from starting several games. onResume
			// enables it again.
			easyButton.setEnabled(false);
			intent = new Intent(BatWIntro.this,BatWordsX.class);	
			intent.putExtra("GAME_TYPE",1);
			startActivity(intent);
			break;
			
		case R.id.bNormal:
			// After a results screen, the first tap only clears the flag and returns to the
			// instructions.
			if (finished) {
				finished = false;
				showInstructions();
			} else {
				// Step trace: at 0 the tap shows page 2 and sets 1, at 1 it shows page 3 and sets
				// 2, and at 2 it shows page 4, reveals the easy and hard buttons and sets 3. At 3
				// or more the tap starts game type 2.
				if (step == 0) {
					batImage.setBackgroundResource(R.drawable.a_lookatpic);
					instructionsText.setText(getString(R.string.game_instruction2));
					step = step + 1;
					
				} else if (step == 1) {
					batImage.setBackgroundResource(R.drawable.a_batgetletter);
					instructionsText.setText(getString(R.string.game_instruction3));
					step = step + 1;
					
				} else if (step == 2) {
					batImage.setBackgroundResource(R.drawable.a_lookatword);
					instructionsText.setText(getString(R.string.game_instruction4));
					easyButton.setVisibility(View.VISIBLE);
					hardButton.setVisibility(View.VISIBLE);
					normalButton.setImageResource(R.drawable.a_stars2);
					step = step + 1;
				} else if (step > 2){
					if (premium.equals("yes")) {
						normalButton.setEnabled(false);
						intent = new Intent(BatWIntro.this,BatWordsX.class);	
						intent.putExtra("GAME_TYPE",2);
						startActivity(intent);
					} else {
						showBuyDialog();
					}
				}
			}
			break;
			
		case R.id.bHard:
			if (premium.equals("yes")) {
				hardButton.setEnabled(false);
				intent = new Intent(BatWIntro.this,BatWordsX.class);	
				intent.putExtra("GAME_TYPE",3);
				startActivity(intent);
			} else {
				showBuyDialog();
			}
			break;
		}
	}

	/**
	 * Refills every setting and result field from preferences. It also sets the prefs field that
	 * onResume and onClick use for writing. The is_premium string resource wins unless it is "no",
	 * in which case the stored purchase value is used, with "no" as the default.
	 */
	public final void loadPreferences() {
    	
    	appLanguage = getString(R.string.app_language);
    	prefs = getSharedPreferences("prefs_string",MODE_PRIVATE);
    	language = prefs.getString(getString(R.string.sp_keylang), "en");
    	lgeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
		
		premium = getString(R.string.is_premium);
		if (premium.equals("no")) {
	    	premium = prefs.getString(getString(R.string.i_premium), "no");
		}
    	
    	bestScore = prefs.getInt(getString(R.string.sp_keybq), 0);
    	score = prefs.getInt("GAME_SCORE", 0);
		wordCount = prefs.getInt("GAME_WORDS", 0);
		starCount = prefs.getInt("GAME_STARS", 0);
		finished = prefs.getBoolean("FINISHED", false);
		playCount = prefs.getInt("PLAY_COUNT", 0);
	}
	
	/**
	 * Shows the first page at 36 dip. When playCount is 2 or more, it jumps straight to the
	 * difficulty page and sets step to 3, so returning players skip pages 1 to 3.
	 */
	public final void showInstructions() {
		instructionsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
		batImage.setBackgroundResource(R.drawable.a_tapscreen);
		instructionsText.setText(getString(R.string.game_instruction1));	
		if (playCount > 1) {
			//change buttons after 2 plays
			batImage.setBackgroundResource(R.drawable.a_lookatword);
			instructionsText.setText(getString(R.string.game_instruction4));
			easyButton.setVisibility(View.VISIBLE);
			hardButton.setVisibility(View.VISIBLE);
			normalButton.setImageResource(R.drawable.a_stars2);
			step = 3;
		}
	}
	
	/**
	 * Resource names are built from the language setting, so "en" looks up "d_pro_en", "d_pro2_en"
	 * and "d_pro3_en". The icon drawable name is the value of the string "icon_" plus the app
	 * language, with "p" added.
	 */
	public final void showBuyDialog() { 
		//Get data for dialog content
		String resName = "d_pro_" + language;
    	String dialogMessage = ResourceHelper.getStringByName(BatWIntro.this, getResources(), resName, "string");
    	resName = "d_pro2_" + language;
    	String dialogMessage2 = ResourceHelper.getStringByName(BatWIntro.this, getResources(), resName, "string");
    	resName = "d_pro3_" + language;
    	String dialogMessage3 = ResourceHelper.getStringByName(BatWIntro.this, getResources(), resName, "string");
    	
    	String stringName = "icon_" + appLanguage;
    	String icon = ResourceHelper.getStringByName(BatWIntro.this, getResources(), stringName, "string");
    	String drIcon = icon + "p";
		
		final View buyView = getLayoutInflater().inflate(R.layout.d_buypro_l, null);
		ImageView bExit = buyView.findViewById(R.id.bExit);
		ImageView iIcon = buyView.findViewById(R.id.iIcon);
		TextView tDialog = buyView.findViewById(R.id.tDialog);
		TextView tDialog2 = buyView.findViewById(R.id.tDialog2);
		ImageView bOk = buyView.findViewById(R.id.bOk);
		
		tDialog.setText(dialogMessage + ".  " + dialogMessage3);
		tDialog2.setText(dialogMessage2);
	
		//Show icon
		ResourceHelper.setImageByName(this, getResources(), drIcon, "drawable",iIcon);
		
		if (lgeLayout) {

			bOk.requestLayout();
			bOk.getLayoutParams().height = largeButtonHeight;
			bOk.getLayoutParams().width = largeButtonHeight;
		} else {
			bOk.requestLayout();
			bOk.getLayoutParams().height = buttonHeight;
			bOk.getLayoutParams().width = buttonHeight;
		}
		
		// The transparent window background lets the inflated layout's own shape show instead of
		// the default dialog frame.
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(true);
		dialog.setView(buyView);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		dialog.show();
		
		// The listeners are attached after show and are handed the dialog, so they can close it.
		bOk.setOnClickListener(new BatWIntroOkClick(this,dialog));
		
		bExit.setOnClickListener(new BatWIntroDismissClick(BatWIntro.this,dialog));		
	}
}
