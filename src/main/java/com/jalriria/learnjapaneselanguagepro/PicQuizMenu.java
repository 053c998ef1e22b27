/*
 * Shows the list of picture-quiz sets for the quiz type stored in shared preferences, and starts
 * the chosen set or offers the pro version. populateMenu reads the language, quiz type and score
 * from preferences, builds the list rows with MenuItemBuilder and hands them to MenuAdapter; it
 * runs from both onCreate and onResume, so the list is rebuilt each time the activity returns to
 * the foreground. A tap goes to onItemClick, which checks the premium flag against the set
 * position before launching QuizIntro. The toolbar menu handles sharing, settings, search, email
 * and store rating.
 */
package com.jalriria.learnjapaneselanguagepro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import java.util.ArrayList;
import java.util.Map;

public class PicQuizMenu extends Activity implements AdapterView.OnItemClickListener
{

	private String languageCode;
	private String quizType;
	SharedPreferences prefs;
	private String[] setNames;
	/**
	 * Drawable for each menu row, passed to MenuItemBuilder.build together with setNames; entries
	 * repeat where several sets share a category icon.
	 */
	private int[] menuIcons = {
			R.drawable.mi_food,			
			R.drawable.mi_numbers,
			R.drawable.mi_directions,
			R.drawable.mi_essentials,
			R.drawable.mi_animals,
			R.drawable.mi_body,
			R.drawable.mi_clothing,
			R.drawable.mi_adj,
			R.drawable.mi_world,
			R.drawable.mi_world,
			R.drawable.mi_interests,
			R.drawable.mi_adj,
			R.drawable.mi_adj,
			R.drawable.mi_animals,
			R.drawable.mi_animals,
			R.drawable.mi_animals,
			R.drawable.mi_animals,
			R.drawable.mi_body,
			R.drawable.mi_body,
			R.drawable.mi_body,
			R.drawable.mi_clothing,
			R.drawable.mi_clothing,
			R.drawable.mi_colors,
			R.drawable.mi_world,
			R.drawable.mi_world,
			R.drawable.mi_world,
			R.drawable.mi_world,
			R.drawable.mi_world,
			R.drawable.mi_world,
			R.drawable.mi_time,
			R.drawable.mi_restaurant,
			R.drawable.mi_essentials,
			R.drawable.mi_essentials,
			R.drawable.mi_food,
			R.drawable.mi_food,
			R.drawable.mi_food,
			R.drawable.mi_food,
			R.drawable.mi_food,
			R.drawable.mi_food,
			R.drawable.mi_food,
			R.drawable.mi_indoors,
			R.drawable.mi_indoors,
			R.drawable.mi_interests,
			R.drawable.mi_interests,
			R.drawable.mi_interests,
			R.drawable.mi_numbers,
			R.drawable.mi_numbers,
			R.drawable.mi_outdoors,
			R.drawable.mi_outdoors,
			R.drawable.mi_outdoors,
			R.drawable.mi_directions,
			R.drawable.mi_directions,
			R.drawable.mi_directions,
			R.drawable.mi_school,
			R.drawable.mi_school,
			R.drawable.mi_shopping,
			R.drawable.mi_time,
			R.drawable.mi_transport,
			R.drawable.mi_verbs,
			R.drawable.mi_verbs,
			R.drawable.mi_verbs,
			R.drawable.mi_verbs,
			R.drawable.mi_verbs,
			R.drawable.mi_world,
			R.drawable.mi_world};
	private Typeface fontTypeface;
	/**
	 * Premium flag read from a string resource; only the exact value "yes" unlocks the later sets
	 * in onItemClick.
	 */
	private String premiumState;
	/**
	 * Preferences key under which the score string for the current quiz type is stored, chosen in
	 * populateMenu.
	 */
	private String scoreKey;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Called straight after super.onBackPressed finishes the activity, so the slide-back
		// animation replaces the default exit transition.
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		
		populateMenu();
	}
	
	private void populateMenu()
	{
		// Every value is read again on each call, so changes made in other activities show up when
		// this one resumes.
		premiumState = getResources().getString(R.string.is_premium);
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);	
		// The language code picks localized resources by name, e.g. "en" gives the array
		// "pquiz_en" and the string "d_pro_en"; "en" is used when no language is stored.
		languageCode = prefs.getString(getResources().getString(R.string.sp_keylang), "en");
		quizType = prefs.getString("QUIZ_TYPE", "0");
		
		// Maps the quiz type to its score key; a type not in this chain leaves scoreKey as it was.
		if (quizType.equals("quizpa")) scoreKey = getResources().getString(R.string.sp_keypqa);
		else if (quizType.equals("quizpb")) scoreKey = getResources().getString(R.string.sp_keypqb);
		else if (quizType.equals("quizpc")) scoreKey = getResources().getString(R.string.sp_keypqc);
		else if (quizType.equals("quizpd")) scoreKey = getResources().getString(R.string.sp_keypqd);
		else if (quizType.equals("quizpe")) scoreKey = getResources().getString(R.string.sp_keypqe);
		else if (quizType.equals("quizpf")) scoreKey = getResources().getString(R.string.sp_keypqf);
		else if (quizType.equals("quizw2")) scoreKey = getResources().getString(R.string.sp_keywq2);
		
		String score = prefs.getString(scoreKey, "0");
		// getIdentifier returns 0 when no array of that name exists, and getStringArray then
		// throws Resources.NotFoundException.
		setNames = getResources().getStringArray(getResources().getIdentifier("pquiz_" + languageCode, "array", getPackageName()));

		// First run for this quiz type: store the default score string
		if (score.equals("0")) 
		{
			// The stored default is the picquiz_score resource string, so later runs read that
			// instead of "0" and skip this branch.
			score = getResources().getString(R.string.picquiz_score);
			SharedPreferences.Editor se = prefs.edit();
	        se.putString(scoreKey, score);
	        // commit writes synchronously, so the value is on disk before the list is built from
	        // it.
	        se.commit();	
			
		}
		
		ArrayList<Map<String, String>> menuItems = MenuItemBuilder.build(setNames, score, menuIcons);
		
		fontTypeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.myfont));
		// Row height is one sixteenth of the screen height, e.g. 1920 px gives 120 px per row.
		int listViewHeight = (getResources().getDisplayMetrics().heightPixels) / 16;
		
		// setContentView runs on every call, so onResume replaces the whole layout and a fresh
		// adapter is attached each time.
		setContentView(R.layout.the_menu);
		

		Toolbar toolbar = findViewById(R.id.actionBar);
		
        setActionBar(toolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
		
		ListView lv = findViewById(R.id.listView1);
		lv.setDivider(null);
		lv.setDividerHeight(0);
		lv.setAdapter(new MenuAdapter(this, menuItems, listViewHeight, premiumState));
        lv.setOnItemClickListener(this);
        		
	}
	
	
	private void showProDialog()
	{
		int layoutId;
		String message;
		
		// The message text comes from the language-specific string resource, looked up by name.
		message = getResources().getString(getResources().getIdentifier("d_pro_" +  languageCode, "string", getPackageName()));
		
		layoutId = R.layout.d_buypro;
		
		LayoutInflater inflater = getLayoutInflater();
		View dialogLayout = inflater.inflate(layoutId, null);
		TextView dialogTextView = (TextView) dialogLayout.findViewById(R.id.tdialog);
		dialogTextView.setTypeface(fontTypeface);
		ImageView dialogBuyPro = (ImageView) dialogLayout.findViewById(R.id.bdialog);
		dialogTextView.setText(message);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogLayout);
		AlertDialog dialog = builder.create();
		// The window animation is set before show so it applies when the dialog opens.
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		dialog.show();
		
		// The listener receives the dialog as well as this activity.
		dialogBuyPro.setOnClickListener(new ProDialogClickListener(this, dialog));
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
	{
		// Sets from index 11 on are only available in the premium version
		if (position >= 11 && !premiumState.equals("yes"))
		{
			showProDialog();	
		}
		else
		{
			Intent quizIntent = new Intent(this, QuizIntro.class);
			quizIntent.putExtra("SET_NO", position);
			// The quiz type is passed along so QuizIntro gets the same type this menu was built
			// for.
			quizIntent.putExtra("QUIZ_TYPE", quizType);
	        
			startActivity(quizIntent);
			// Must follow startActivity directly for the slide-in transition to take effect.
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
		}
		
		
	}	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
    {
		// Stays true for every case handled here; only the default branch asks the superclass.
		boolean handled = true;
		
		switch(item.getItemId()){

        case R.id.action_share:

			String msg = getResources().getString(R.string.share_app_text);
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, msg);
			startActivity(Intent.createChooser(share, "SHARE"));			

        break;
        
        case R.id.action_settings:
        	
        	startActivity(new Intent(this,Settings.class));

        break;
        
        // The toolbar's up arrow, enabled in populateMenu, behaves like the back button, including
        // its animation.
        case android.R.id.home:
        	onBackPressed();
        	break;
        
        case R.id.action_search:
        	
        	Intent searchWordIntent = new Intent(this,SearchWord.class);
			startActivity(searchWordIntent);

        break;
        
        case R.id.action_email:
        	
        	String emaildata = getResources().getString(R.string.app_email);
        	String subjectdata = getResources().getString(R.string.email_subject);
				// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email
				// addresses.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emaildata, null));
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emaildata});
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, subjectdata);        
				startActivity(Intent.createChooser(emailIntent, "EMAIL"));
			
			

        break;
        
        case R.id.action_rate_app:
        	
        	try
            {
                // Tries the Play Store app first; if no activity can open the market URI, the
                // catch opens the store web page instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }
            catch (ActivityNotFoundException anfe)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }

        break;
        
        default:
        
        	handled = super.onOptionsItemSelected(item);
        break;	
		}
		
		return handled;
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();

		// On first launch this runs right after onCreate, so the menu is built twice; later it
		// reloads scores and settings after another activity returns.
		populateMenu();
		
	}
	
	
}
