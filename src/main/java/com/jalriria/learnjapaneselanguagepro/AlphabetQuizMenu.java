/*
 * Lists the alphabet quiz sets and starts the chosen quiz. loadPreferences reads the
 * comma-separated best-score string from shared preferences and, on first use, seeds it from a
 * string resource. It then splits the string into scoreParts and rebuilds the layout, toolbar and
 * list. It runs from both onCreate and onResume, so a best score saved by a finished quiz shows
 * when the user comes back. onItemClick maps the row position to a kana type and quiz activity and
 * passes the position and that row's score along; the options menu handles search, rating,
 * sharing, email and settings.
 */
package com.jalriria.learnjapaneselanguagepro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toolbar;

public class AlphabetQuizMenu extends Activity implements
		AdapterView.OnItemClickListener {

	String[] quizSets;
	private int screenHeight;
	private ListView listView;
	int itemHeight;
	Typeface typeface;
	private String fontFileName;
	/**
	 * 12 hiragana entries then 12 katakana entries, matching the two halves of the positions
	 * onItemClick handles.
	 */
	int[] kanaIcons = { R.drawable.mi_hiragana, R.drawable.mi_hiragana,
			R.drawable.mi_hiragana, R.drawable.mi_hiragana,
			R.drawable.mi_hiragana, R.drawable.mi_hiragana,
			R.drawable.mi_hiragana, R.drawable.mi_hiragana,
			R.drawable.mi_hiragana, R.drawable.mi_hiragana,
			R.drawable.mi_hiragana, R.drawable.mi_hiragana,
			R.drawable.mi_katakana, R.drawable.mi_katakana,
			R.drawable.mi_katakana, R.drawable.mi_katakana,
			R.drawable.mi_katakana, R.drawable.mi_katakana,
			R.drawable.mi_katakana, R.drawable.mi_katakana,
			R.drawable.mi_katakana, R.drawable.mi_katakana,
			R.drawable.mi_katakana, R.drawable.mi_katakana };
	/**
	 * The same three drawables repeat in order eight times, giving 24 entries.
	 */
	int[] menuIcons = { R.drawable.xmenu_o, R.drawable.xmenu_p,
			R.drawable.xmenu_pp, R.drawable.xmenu_o, R.drawable.xmenu_p,
			R.drawable.xmenu_pp, R.drawable.xmenu_o, R.drawable.xmenu_p,
			R.drawable.xmenu_pp, R.drawable.xmenu_o, R.drawable.xmenu_p,
			R.drawable.xmenu_pp, R.drawable.xmenu_o, R.drawable.xmenu_p,
			R.drawable.xmenu_pp, R.drawable.xmenu_o, R.drawable.xmenu_p,
			R.drawable.xmenu_pp, R.drawable.xmenu_o, R.drawable.xmenu_p,
			R.drawable.xmenu_pp, R.drawable.xmenu_o, R.drawable.xmenu_p,
			R.drawable.xmenu_pp };
	private String scoresString;
	String[] scoreParts;
	 private String kanaType;
	 SharedPreferences prefs;
	 private String prefKey;

	private void loadPreferences() {
		prefKey = this.getResources().getString(R.string.sp_keyaq);
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		scoresString = prefs.getString(prefKey, "0");
		quizSets = getResources().getStringArray(R.array.aquiz_sets);
		// "0" is only the default for a missing key, so it marks first use; the resource default
		// list is saved to replace it.
		if(scoresString.equals("0")){
			scoresString = getResources().getString(R.string.aquiz_score);
			// store the default score list in preferences
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(prefKey, scoresString);
			editor.commit();			
		}
		// scoreParts is indexed by row position in onItemClick, so the stored list needs an entry
		// for every row that can be tapped.
		scoreParts = scoresString.split(",");

		fontFileName = getResources().getString(R.string.myfont);
		typeface = Typeface.createFromAsset(getAssets(), fontFileName);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenHeight = metrics.heightPixels;
		// Each row gets a twelfth of the screen height, for example 160 px on a 1920 px tall
		// screen.
		itemHeight = screenHeight/12;
		// The layout is inflated here, so every onResume rebuilds the toolbar and list with fresh
		// scores.
		setContentView(R.layout.grammar_menu);
		Toolbar actionBar = findViewById(R.id.actionBar);
		// use the toolbar as action bar and show the up button
		setActionBar(actionBar);
		// getActionBar returns the toolbar set just above, which is why setActionBar must come
		// first.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setupList();
	}
	
	private void setupList() {
		listView = findViewById(R.id.listView1);

		QuizRowAdapter adapter = new QuizRowAdapter(this, this,
				R.layout.quiz_row, quizSets);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);

	}

	@Override
	public void onBackPressed() {
		// The slide animations mirror the ones used when a quiz is opened.
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadPreferences();

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.main, menu);
	    return true;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Rows fall into four blocks of six: 0-5 hiragana AlphabetQuiz, 6-11 hiragana
		// AlphabetQuiz2, 12-17 katakana AlphabetQuiz, 18-23 katakana AlphabetQuiz2; a position of
		// 24 or more starts nothing.
		if (position < 6) {
			kanaType = "hiragana";
			Intent intent = new Intent(this, AlphabetQuiz.class);
			intent.putExtra("KANA", kanaType);
			// The position lets the quiz write its new best back into the same slot of the score
			// list.
			intent.putExtra("APOS", position);
			intent.putExtra("SCORE", scoreParts[position]);
			startActivity(intent);
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
		}
		
		else if (position < 12) {
			kanaType = "hiragana";
			Intent intent = new Intent(this, AlphabetQuiz2.class);
			intent.putExtra("KANA", kanaType);
			intent.putExtra("APOS", position);
			intent.putExtra("SCORE", scoreParts[position]);
			startActivity(intent);
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
	}

		else if (position < 18) {
			kanaType = "katakana";
			Intent intent = new Intent(this, AlphabetQuiz.class);
			intent.putExtra("KANA", kanaType);
			intent.putExtra("APOS", position);
			intent.putExtra("SCORE", scoreParts[position]);
			startActivity(intent);
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
		}
		else if (position < 24) {
			kanaType = "katakana";
			Intent intent = new Intent(this, AlphabetQuiz2.class);
			intent.putExtra("KANA", kanaType);
			intent.putExtra("APOS", position);
			intent.putExtra("SCORE", scoreParts[position]);
			startActivity(intent);
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for every handled item; only the default case defers to the superclass.
		boolean result = true;
		Intent intent;
	    switch (item.getItemId()) {
	        case R.id.action_search: 
	        	intent = new Intent(this, SearchWord.class);
			    startActivity(intent);
	            break;
	        case android.R.id.home:
	        	onBackPressed();
			    break;
	        case R.id.action_rate_app:
		    	try{
		    	  // Tries the store app's market URI first and falls back to the web page when no
		    	  // activity can handle it.
		    	  intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName()));
		    	  startActivity(intent);
		    	}catch(ActivityNotFoundException anfe){
		    	  intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+getPackageName()));
		    	  startActivity(intent);
		    	}
	        	break;
	        case R.id.action_share:
	        	String share = getResources().getString(R.string.share_app_text);
	        	intent = new Intent(Intent.ACTION_SEND);
	        	intent.setType("text/plain");
	        	intent.putExtra(Intent.EXTRA_TEXT, share);
	        	startActivity(Intent.createChooser(intent, "SHARE"));
	        	break;
	        case R.id.action_email:
	        	String appEmail = getResources().getString(R.string.app_email);
	        	String subject = getResources().getString(R.string.email_subject);
	        	// The address is set both in the mailto URI and in EXTRA_EMAIL.
	        	intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", appEmail, null));
	        	intent.putExtra(Intent.EXTRA_EMAIL, new String[]{appEmail});
	        	intent.putExtra(Intent.EXTRA_SUBJECT, subject);
	        	startActivity(Intent.createChooser(intent, "EMAIL"));
	        	break;
	        case R.id.action_settings:
	        	startActivity(new Intent(this, Settings.class));
	        	break;
	        default:
	            result = super.onOptionsItemSelected(item);
	    }
	    return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here picks up any best score a quiz saved while this screen was hidden.
		loadPreferences();
	}

}
