/*
 * Shows a localized list of twenty games and opens the screen for the row the user taps.
 * loadPreferences reads the language code from the private "prefs_string" preferences and picks
 * the matching games_ string array. setupViews then builds the layout and feeds those labels to a
 * SetsRowAdapter. onItemClick maps each row position to a target screen, and for most quiz rows it
 * first stores a quiz code under the "QUIZ_TYPE" key. Both steps run again in onResume, so a
 * language chosen in another screen shows when the user comes back.
 */
package com.jalriria.learnjapaneselanguagepro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toolbar;

public class GamesMenu extends Activity implements AdapterView.OnItemClickListener {
	
	
	/**
	 * Row labels from the games_<languageCode> array, in the order of the positions handled in
	 * onItemClick.
	 */
	String[] gameNames;
	
	/**
	 * Twenty icon ids, the same count as the positions 0 to 19 that onItemClick handles.
	 */
	int[] menuIconIds = {R.drawable.mi_game_pq, R.drawable.mi_school, 
	R.drawable.mi_game_pq, R.drawable.mi_game_pg, R.drawable.mi_game_pg, R.drawable.mi_games, R.drawable.mi_game_l,
	R.drawable.mi_game_m,R.drawable.mi_game_pq, R.drawable.mi_game_pq, R.drawable.mi_game_pq,
			R.drawable.mi_game_pq, R.drawable.mi_game_l,
			R.drawable.mi_game_m, R.drawable.mi_game_m, R.drawable.mi_game_m,R.drawable.mi_game_m, R.drawable.mi_game_m, 
			 R.drawable.mi_school, R.drawable.mi_game_stats};
	/**
	 * Twenty row backgrounds that repeat the same three drawables, so position n gets entry n mod
	 * 3 of the cycle; for example, position 4 gets xmenu_p.
	 */
	static int[] menuBackgroundIds = {R.drawable.xmenu_o, R.drawable.xmenu_p, R.drawable.xmenu_pp,
		R.drawable.xmenu_o, R.drawable.xmenu_p, R.drawable.xmenu_pp,
		R.drawable.xmenu_o, R.drawable.xmenu_p, R.drawable.xmenu_pp,	
	R.drawable.xmenu_o, R.drawable.xmenu_p, R.drawable.xmenu_pp,
	R.drawable.xmenu_o, R.drawable.xmenu_p, R.drawable.xmenu_pp,
	R.drawable.xmenu_o, R.drawable.xmenu_p, R.drawable.xmenu_pp,
	R.drawable.xmenu_o, R.drawable.xmenu_p};
	
	ListView listView;
	/**
	 * Set in setupViews to one fourteenth of the screen height in pixels, using integer division:
	 * a 1920-pixel screen gives 137.
	 */
	int rowHeight;
	
	SharedPreferences prefs;
	/**
	 * quizTypeKey is the literal "QUIZ_TYPE"; the other keys come from string resources, so they
	 * match wherever those resources name the same preferences.
	 */
	private String pgwKey, pgw2Key, langKey, languageCode, quizTypeKey;
	private int screenHeight,pgwProgress,pgw2Progress;
	Typeface typeface;
	private String fontName;
	
	/**
	 * Without a saved language, languageCode defaults to "0", so the labels come from the games_0
	 * array. The array is found by name at run time with getIdentifier, and a code with no
	 * matching games_ array makes getStringArray throw Resources.NotFoundException.
	 */
	private void loadPreferences(){
		pgwKey = getResources().getString(R.string.sp_keypgw);
		pgw2Key = getResources().getString(R.string.sp_keypgw2);
		langKey = getResources().getString(R.string.sp_keylang);
		quizTypeKey = "QUIZ_TYPE";
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		languageCode = prefs.getString(langKey, "0");
		pgwProgress = prefs.getInt(pgwKey, 0);
	    pgw2Progress = prefs.getInt(pgw2Key, 0);

		gameNames = getResources().getStringArray(
				getResources().getIdentifier("games_" + languageCode, "array", getPackageName()));
	}
	
	/**
	 * Must run after loadPreferences, because the adapter is built from gameNames. It inflates the
	 * layout, installs the toolbar as the action bar with an up arrow, removes the list dividers
	 * and registers this activity as the row click listener.
	 */
	private void setupViews(){
		fontName = getResources().getString(R.string.myfont);
		typeface = Typeface.createFromAsset(getAssets(), fontName);
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		rowHeight = screenHeight / 14;
		setContentView(R.layout.the_menu);
		Toolbar toolbar = findViewById(R.id.actionBar);
		setActionBar(toolbar);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		listView = findViewById(R.id.listView1);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		// The adapter receives the activity twice, as this and as GamesMenu.this; both refer to
		// the same instance.
		SetsRowAdapter adapter = new SetsRowAdapter(this, GamesMenu.this, R.layout.sets_row, gameNames);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * Plays the left-to-right slide, the mirror of the pair used when a game is opened, so leaving
	 * looks like stepping back.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left,R.anim.slideout_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	// Order matters: the labels must be loaded before setupViews hands them to the adapter.
	loadPreferences();
	setupViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		
		return true;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// One editor is created on every tap, but only positions that set a quiz type write to it.
		// Positions 3, 4, 5 and 19 start their screen without touching QUIZ_TYPE, so its earlier
		// value stays stored.
		SharedPreferences.Editor ed = prefs.edit(); 
		// Positions 0, 1, 2 and 8 to 11 open PicQuizMenu, and positions 6, 7 and 12 to 18 open
		// MultiMenu, each after storing its own quiz code. Position 3 opens PicGuess, 4 opens
		// PicGuess2, 5 opens BWIntro and 19 opens GameStats. Any position above 19 matches no case
		// and does nothing.
		switch(position){
		case 0:
			ed.putString(quizTypeKey, "quizpd");
		    // commit writes synchronously, so the quiz code is stored before the next screen is
		    // started.
		    ed.commit();
			Intent intent0=new Intent(GamesMenu.this, PicQuizMenu.class);
			startActivity(intent0);
			overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
			break;	
		case 1:
			ed.putString(quizTypeKey, "quizw2");
		    ed.commit();
			Intent intent22=new Intent(GamesMenu.this, PicQuizMenu.class);
			startActivity(intent22);
			overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
			break;	
		case 2:
			ed.putString(quizTypeKey, "quizpe");
		    ed.commit();
			Intent intent1=new Intent(GamesMenu.this, PicQuizMenu.class);
			startActivity(intent1);
			overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
			break;
			case 3:
				Intent intent3=new Intent(GamesMenu.this, PicGuess.class);
				startActivity(intent3);
				overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
				break; 
			case 4:
				Intent intent2=new Intent(GamesMenu.this, PicGuess2.class);
				startActivity(intent2);
				overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
				break;
			
			case 5:
				Intent intent4=new Intent(GamesMenu.this, BWIntro.class);
				startActivity(intent4);
				overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
				break;
			case 6:
				ed.putString(quizTypeKey, "quizl1");
			    ed.commit();
				Intent intent5=new Intent(GamesMenu.this, MultiMenu.class);
				startActivity(intent5);
				overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
				break;	
			case 7:
				ed.putString(quizTypeKey, "quizm1");
				ed.commit();
				Intent intent6=new Intent(GamesMenu.this, MultiMenu.class);
				startActivity(intent6);
				overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
				break;	
			case 8:
				ed.putString(quizTypeKey, "quizpc");
			    ed.commit();
				Intent intent7=new Intent(GamesMenu.this, PicQuizMenu.class);
				startActivity(intent7);
				overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
				break;	
			case 9:
				ed.putString(quizTypeKey, "quizpa");
			    ed.commit();
				Intent intent8=new Intent(GamesMenu.this, PicQuizMenu.class);
				startActivity(intent8);
				overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
				break;	
			case 10:
				ed.putString(quizTypeKey, "quizpb");
				ed.commit();
				Intent intent9=new Intent(GamesMenu.this, PicQuizMenu.class);
				startActivity(intent9);
				overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
				break;	
			case 11:
				ed.putString(quizTypeKey, "quizpf");
			    ed.commit();
				Intent intent10=new Intent(GamesMenu.this, PicQuizMenu.class);
				startActivity(intent10);
				overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
				break;	
			case 12:
				ed.putString(quizTypeKey, "quizl2");
			    ed.commit();
				Intent intent11=new Intent(GamesMenu.this, MultiMenu.class);
				startActivity(intent11);
				overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
				break;	
			case 13:
				ed.putString(quizTypeKey, "quizm2");
			    ed.commit();
				Intent intent12=new Intent(GamesMenu.this, MultiMenu.class);
				startActivity(intent12);
				overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
				break;	
			case 14:
				ed.putString(quizTypeKey, "quizm3");
			    ed.commit();
				Intent intent13=new Intent(GamesMenu.this, MultiMenu.class);
				startActivity(intent13);
				overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
				break;	
			case 15:
				ed.putString(quizTypeKey, "quizm4");
			    ed.commit();
				Intent intent17=new Intent(GamesMenu.this, MultiMenu.class);
				startActivity(intent17);
				overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
				break;	
			case 16:
				ed.putString(quizTypeKey, "quizm5");
			    ed.commit();
				Intent intent14=new Intent(GamesMenu.this, MultiMenu.class);
				startActivity(intent14);
				overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
				break;	
			case 17:
				ed.putString(quizTypeKey, "quizm6");
			    ed.commit();
				Intent intent15=new Intent(GamesMenu.this, MultiMenu.class);
				startActivity(intent15);
				overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
				break;	
			case 18:
				ed.putString(quizTypeKey, "quizw1");
			    ed.commit();
				Intent intent16=new Intent(GamesMenu.this, MultiMenu.class);
				startActivity(intent16);
				overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
				break;
		case 19:
			Intent intent21=new Intent(GamesMenu.this, GameStats.class);
			startActivity(intent21);
			overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
			break;	
		}

	}

	/**
	 * Returns true for every item it handles itself and leaves any other id to the superclass.
	 * Share and email go through a chooser titled SHARE or EMAIL, so the user picks the app.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res = false;
		switch(item.getItemId()){
		case android.R.id.home:
				onBackPressed(); // when app icon is pressed - same as back button pressed
				res = true;
				break;
			case R.id.action_search:
				Intent intentS=new Intent(GamesMenu.this, SearchWord.class);
				startActivity(intentS);
				res = true;
				break;
			case R.id.action_settings:
				Intent intentg=new Intent(GamesMenu.this, Settings.class);
				startActivity(intentg);
				res = true;
				break;
			case R.id.action_share: 
				String shareBodyText = getResources().getString(R.string.share_app_text);
		        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		        shareIntent.setType("text/plain");
		       
		        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
		        startActivity(Intent.createChooser(shareIntent, "SHARE"));
		        res = true;
				break;
		       
			case R.id.action_email:
				String to = getResources().getString(R.string.app_email);
				String subject = getResources().getString(R.string.email_subject);

				// ACTION_SENDTO with a mailto URI limits the choice to mail apps; the same address
				// is also placed in EXTRA_EMAIL, and the subject in EXTRA_SUBJECT.
				Intent Email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
				                "mailto",to, null));
				Email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
				Email.putExtra(Intent.EXTRA_SUBJECT, subject);
				startActivity(Intent.createChooser(Email, "EMAIL"));
				res = true;
				break;
			case R.id.action_rate_app:
				// The market: URI needs a store app to handle it; when none does,
				// ActivityNotFoundException leads to the web address instead.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				} catch (ActivityNotFoundException anf) {
					// Show Google Play link in web browser.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
				}
				res = true;
				break;
			default:
				res = super.onOptionsItemSelected(item);
				break;
			}
		return res;
	}

	/**
	 * Reloads the preferences and rebuilds the whole view each time the screen comes to the front,
	 * so labels follow the currently saved language.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadPreferences();
		setupViews();
	}


}
