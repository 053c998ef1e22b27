/*
 * Shows a menu of four tappable rows and opens the Hiragana, Katakana, AlphabetQuizMenu or Kanji
 * screen when one is tapped. Each row is sized from the screen height and labelled from the first
 * four entries of the a_menu string array. The activity is the click listener of every row, so
 * onClick tells the rows apart by view id. Forward moves slide the new screen in from the right,
 * and back plays the reverse slide.
 */
package com.jalriria.learnjapaneselanguagepro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

public class AlphabetMenu 
	extends Activity 
	implements View.OnClickListener
{
	SharedPreferences prefs;
	private String langKey, language;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
		
		case android.R.id.home:
			// The toolbar's up arrow goes through onBackPressed so the back slide plays here too.
			onBackPressed();
			break;
				
		case R.id.action_settings:
			Intent intent0 = new Intent(this, Settings.class);
			startActivity(intent0);
			break;
		
		case R.id.action_search:
			Intent intent1 = new Intent(this, SearchWord.class);
			startActivity(intent1);
			break;
		
		case R.id.action_rate_app:
			try{
			// If no installed app handles the market: URI, startActivity throws
			// ActivityNotFoundException and the web address for the same package opens instead.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			}catch(ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			}
			break;
		
		case R.id.action_email:
			String email = getResources().getString(R.string.app_email);
			String subject = getResources().getString(R.string.email_subject);
			// ACTION_SENDTO with a mailto: URI lets only email apps answer; the address is also
			// put in EXTRA_EMAIL for apps that read it from there.
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",email, null));
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			startActivity(Intent.createChooser(emailIntent, "EMAIL"));
			break;
		
		case R.id.action_share:
			String shareText = getResources().getString(R.string.share_app_text);
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent, "SHARE"));
			break;

		default:
			// Unhandled ids go to the framework; handled ones return true to consume the event.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		// overridePendingTransition only affects the transition started just before it, so it must
		// follow super.onBackPressed().
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		//Get the language preference from sharedpreferences - default is "0"
		langKey = getResources().getString(R.string.sp_keylang);
		prefs = getSharedPreferences( "prefs_string", MODE_PRIVATE);
		language = prefs.getString(langKey, "0");
		
		// Only indices 0 to 3 are read below, so the array needs at least four entries.
		String[] names = getResources().getStringArray(R.array.a_menu);

		int screen_height = getResources().getDisplayMetrics().heightPixels;
		// Integer division truncates. On a 1920-pixel-high screen rows are 384 pixels and icons
		// 120, so the four rows fill 1536 pixels, four fifths of the height.
		int rowHeight = screen_height / 5;
		int iconSize = screen_height / 16;
		
		setContentView(R.layout.alphabet_menu);
		
		// The layout must already be set, since findViewById before setContentView finds nothing.
		Toolbar toolbar = findViewById(R.id.actionBar);
		setActionBar(toolbar);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		RelativeLayout r1 = findViewById(R.id.r1);
		RelativeLayout r2 = findViewById(R.id.r2);
		RelativeLayout r3 = findViewById(R.id.r3);
		RelativeLayout r4 = findViewById(R.id.r4);

		// Every row holds children with the same ids tWord and iIcon, so each is looked up inside
		// its own row; a lookup on the activity would return only the first match.
		TextView t1 = r1.findViewById(R.id.tWord);
		ImageView iv1 = r1.findViewById(R.id.iIcon);
		
		TextView t2 = r2.findViewById(R.id.tWord);
		ImageView iv2 = r2.findViewById(R.id.iIcon);
		
		TextView t3 = r3.findViewById(R.id.tWord);
		ImageView iv3 = r3.findViewById(R.id.iIcon);
		
		TextView t4 = r4.findViewById(R.id.tWord);
		ImageView iv4 = r4.findViewById(R.id.iIcon);
		
		//ADJUST THE HEIGHT OF THE LAYOUTS AND IMAGEVIEW HEIGHT & WIDTH
		r1.getLayoutParams().height = rowHeight;
		r2.getLayoutParams().height = rowHeight;
		r3.getLayoutParams().height = rowHeight;
		r4.getLayoutParams().height = rowHeight;
		
		iv1.getLayoutParams().width = iconSize;
		iv1.getLayoutParams().height = iconSize;
		iv2.getLayoutParams().width = iconSize;
		iv2.getLayoutParams().height = iconSize;
		iv3.getLayoutParams().width = iconSize;
		iv3.getLayoutParams().height = iconSize;
		iv4.getLayoutParams().width = iconSize;
		iv4.getLayoutParams().height = iconSize;
		
		//ADD THE NEW TEXT WORDS TO EACH TEXTVIEW
		t1.setText(names[0]);
		t2.setText(names[1]);
		t3.setText(names[2]);
		t4.setText(names[3]);
		
		iv1.setImageResource(R.drawable.mi_expressions);
		iv2.setImageResource(R.drawable.mi_places);
		iv3.setImageResource(R.drawable.mi_restaurant);
		iv4.setImageResource(R.drawable.mi_info);
		
		//SET THE BACKGROUND IMAGE FOR EACH LAYOUT'S IMAGEVIEW
		iv1.setBackgroundResource(R.drawable.xmenu_o);
		iv2.setBackgroundResource(R.drawable.xmenu_p);
		iv3.setBackgroundResource(R.drawable.xmenu_pp);
		iv4.setBackgroundResource(R.drawable.xmenu_o);
		
		//ADD THE ONCLICK LISTENERS TO BE CHECK FOR AN ONCLICK EVENT ON THESE LAYOUTS
		r1.setOnClickListener(this);
		r2.setOnClickListener(this);
		r3.setOnClickListener(this);
		r4.setOnClickListener(this);
		
		return;
	}//END OF METHOD

	@Override
	public void onClick(View v) 
	{
		// These are the ids of the row layouts, where the listeners were set; any other id falls
		// through and does nothing.
		switch(v.getId())
		{
		case R.id.r1:
			Intent intent1 = new Intent(this, Hiragana.class);
			startActivity(intent1);
			
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			break;
			
		case R.id.r2:
			Intent intent2 = new Intent(this, Katakana.class);
			startActivity(intent2);
			
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			break;
			
		case R.id.r3:
			Intent intent3 = new Intent(this, AlphabetQuizMenu.class);
			startActivity(intent3);

			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			break;
		
		case R.id.r4:
			Intent intent4 = new Intent(this, Kanji.class);
			startActivity(intent4);
			
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			break;
		}
		
		return;
	}//END OF METHOD
}//END OF CLASS
