/*
 * Builds the phrase-set menu as an expandable list. loadPrefs reads the language and the
 * comma-separated set scores, seeding the scores from a resource on first use; loadSetData turns
 * these into group names and the maps MenuDataLoader builds; setupList inflates the layout and
 * wires LanguageMenuAdapter and the group and child listeners. These three steps run in order in
 * onCreate and again in onResume, so scores saved by other screens appear on return.
 * showBuyProDialog shows an upgrade message in the current language.
 */
package com.jalriria.learnjapaneselanguagepro;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class LanguageMenu extends Activity {
	private Typeface typeface;
	private String premiumKey, languageCode, scoresKey;
	SharedPreferences prefs;
	List groupNames, translatedGroupNames;
	HashMap groupTranslations, setTranslations, setScores, setLabels;
	int[] setLengths;
	private String scoresValue;
	
	
	/**
	 * Resource IDs of the 21 set XML files, in a fixed order.
	 */
	int[] setXmlIds = new int[] {
			R.xml.greetings, 
			R.xml.interests, 
			R.xml.numbers,
			R.xml.travel, 
			R.xml.shopping, 
			R.xml.adjectives,
			R.xml.animals, 
			R.xml.body, 
			R.xml.countries,
			R.xml.food, 
			R.xml.language,
			R.xml.school,
			R.xml.emergencies, 
			R.xml.directions,
			R.xml.romance,
			R.xml.family, 
			R.xml.outdoors,
			R.xml.time,
			R.xml.verbs,
			R.xml.work, 
			R.xml.world }; 
	
	
	//Load preferences
	private void loadPrefs(){
		premiumKey = getResources().getString(R.string.is_premium);
		scoresKey = getResources().getString(R.string.sp_keyls);
		prefs = getSharedPreferences("prefs_string",
				Context.MODE_PRIVATE);
		// Defaults to "en"; the code is joined into resource names such as "setp_en" and
		// "d_pro_en".
		languageCode = prefs.getString(getResources().getString(R.string.sp_keylang), "en");
		scoresValue = prefs.getString(scoresKey, "0");
		//No saved scores yet, store the default scores
		if (scoresValue.equals("0")){
			// Seeds the stored scores from the resource default, so later reads no longer see "0".
			scoresValue = getResources().getString(R.string.set_scores);
			SharedPreferences.Editor editor = prefs.edit(); 
			editor.putString(scoresKey, scoresValue);
			editor.commit();
		}
		// Per-set lengths passed to MenuDataLoader along with the scores.
		setLengths = getResources().getIntArray(R.array.set_lengths);
	}
	
	private void setupList(){
		typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.myfont));
	    DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
	    int screenHeight = displaymetrics.heightPixels;
	    // Row height passed to the adapter: a sixteenth of the screen height, 120 px on a 1920 px
	    // screen.
	    int dialogHeight = screenHeight / 16;
	    setContentView(R.layout.language_menu);
		Toolbar toolbar = findViewById(R.id.actionBar);
		setActionBar(toolbar);
		getActionBar().setDisplayHomeAsUpEnabled(true);
	
		ExpandableListView mListView = findViewById(R.id.lvExp);
		// The adapter gets the translated group names with the per-set maps built in loadSetData.
		mListView.setAdapter(new LanguageMenuAdapter(this, translatedGroupNames, setTranslations, setScores, setLabels, dialogHeight));
		mListView.setOnGroupClickListener(new GroupClickListener(this));
		mListView.setOnGroupExpandListener(new GroupExpandListener(this));
		mListView.setOnGroupCollapseListener(new GroupCollapseListener(this));
		mListView.setOnChildClickListener(new ChildClickListener(this));
	}

	

	final void showBuyProDialog(){
		// Looked up by name; if no such string exists getIdentifier returns 0 and getString throws
		// Resources.NotFoundException.
		String languageStringName = "d_pro_" + languageCode;
		String dialogText = getResources().getString(getResources().getIdentifier(languageStringName, "string", getPackageName()));
		
		View dialogView = getLayoutInflater().inflate(R.layout.d_buypro, null);
		TextView buyDialogText = (TextView) dialogView.findViewById(R.id.tdialog);
		buyDialogText.setTypeface(typeface);
		ImageView buyDialogClose = (ImageView)dialogView.findViewById(R.id.bdialog);
		buyDialogText.setText(dialogText);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogView);
		final AlertDialog dialog = builder.create();

		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		// The animation style is set on the window attributes before show.
		wlp.windowAnimations = R.style.dialog_animation;
		dialog.show();

		// BuyProDismissListener gets the activity and the dialog so the close image can dismiss
		// it.
		buyDialogClose.setOnClickListener(new BuyProDismissListener(this, dialog));
	}


	
	private void loadSetData(){
		// English group names feed the group translations; the translated list comes from the
		// "setp_" array for languageCode.
		groupNames = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.setp_en)));
		groupTranslations = MenuDataLoader.loadGroupTranslations(groupNames, this);
		translatedGroupNames = new ArrayList(Arrays.asList(getResources().getStringArray(getResources().getIdentifier("setp_" + languageCode, "array", getPackageName()))));
		setTranslations = MenuDataLoader.loadSetTranslations(translatedGroupNames, languageCode, this);
		// Builds the score map from the stored string, the set lengths and the translated group
		// names.
		setScores = MenuDataLoader.loadSetScores(scoresValue, setLengths, translatedGroupNames);
		setLabels = MenuDataLoader.loadSetLabels(translatedGroupNames, this);
	}
	

	
	
	
	 @Override
		public void onBackPressed() {
		 super.onBackPressed();
		 // Plays the slide-out animation after the default back handling.
		 overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
		}



		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Order matters: loadPrefs sets languageCode and scoresValue, which loadSetData reads,
			// and setupList needs the lists loadSetData builds.
			super.onCreate(savedInstanceState);
			loadPrefs();
			loadSetData();
			setupList();
		}



		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.main, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Handle item selection
			int id = item.getItemId();
			switch (id)
			{
			// The up arrow acts as back, with the same animation.
			case android.R.id.home:
				onBackPressed();
				break;
			case R.id.action_share:
				String intentText = getResources().getString(R.string.share_app_text);
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, intentText);
				startActivity(Intent.createChooser(shareIntent,"SHARE"));
				return true;
			case R.id.action_email:
				String recipient = getResources().getString(R.string.app_email);
				String emailSubject = getResources().getString(R.string.email_subject);
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto", recipient, null));
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { recipient });
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
				startActivity(Intent.createChooser(emailIntent, "EMAIL"));
				return true;
			case R.id.action_settings:
				startActivity(new Intent(this, Settings.class));
				return true;
			case R.id.action_search:
				startActivity(new Intent(this, SearchWord.class));
				return true;
			case R.id.action_rate_app:
				// The store app URI is tried first, then the web page if no activity can open it.
				try {
				    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				} catch (android.content.ActivityNotFoundException anfe) {
				    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
			}
			return true;
		}

		@Override
	protected void onResume() {
		// Rebuilds everything so updated scores appear; on a fresh start onCreate and onResume
		// both run, so the list is built twice.
		super.onResume();
		
		loadPrefs();
		loadSetData();
		setupList();
		}
}
