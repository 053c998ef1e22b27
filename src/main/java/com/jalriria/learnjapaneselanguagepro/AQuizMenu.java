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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toolbar;

import java.util.ArrayList;

public class AQuizMenu 
	extends Activity
	implements AdapterView.OnItemClickListener
{
	/**
	 * Indexed by list position in onItemClick, so this must keep one entry per row of kanaRows and
	 * in the same order (41 each).
	 */
	private String[] setNames =
		{ 
			"SET1","SET2","SET3","SET4","SET5","SET6","SET7","SET8","SET9","SET10",
			"SET11","SET12","SET13","SET14","SET15","SET16","SET17","SET18","SET19","SET20",
			"SET21","SET22","SET23","SET24","SET25","SET26","SET27","SET28","SET29","SET30",
			"SET31","SET32","SET33","SET34","SET35","SET36","SET37","SET38","SET39","SET40",
			"SET41"
		};
		
	/**
	 * One row per quiz set, five characters separated by single spaces. Rows 0 to 21 are hiragana
	 * and rows 22 to 40 katakana. Together with the saved scores they build the list, so adding a
	 * row needs a matching setNames entry.
	 */
	private String[] kanaRows =
	{
	    "あ い う え お",    //0 Hiragana (あ い う え お)
	    "か き く け こ",    //1 Hiragana (か き く け こ)
	    "さ し す せ そ",    //2 Hiragana (さ し す せ そ)
	    "な に ぬ ね の",    //3 Hiragana (な に ぬ ね の)
	    "た ち つ て と",    //4 Hiragana (た ち つ て と)
	    "ま み む め も",    //5 Hiragana (ま み む め も)
	    "は ひ ふ へ ほ",    //6 Hiragana (は ひ ふ へ ほ)
	    "ら り る れ ろ",    //7 Hiragana (ら り る れ ろ)
	    "や ゆ よ わ ん",    //8 Hiragana (や ゆ よ わ ん)
	    "あ か さ な た",    //9 Hiragana (あ か さ な た)
	    "い き し に ち",    //10 Hiragana (い き し に ち)
	    
	    "う く す つ ふ",    //11 Hiragana (う く す つ ふ)
	    "え け せ ね め",    //12 Hiragana (え け せ ね め)
	    "お こ そ の と",    //13 Hiragana (お こ そ の と)
	    "ま は ら や あ",    //14 Hiragana (ま は ら や あ)
	    "み ひ り い も",    //15 Hiragana (み ひ り い も)
	    
	    "ほ ろ よ お と",    //16 Hiragana (ほ ろ よ お と)
	    "へ れ わ け め",    //17 Hiragana (へ れ わ け め)
	    "る ゆ う ん く",    //18 Hiragana (る ゆ う ん く)
	    "や さ た わ ほ",    //19 Hiragana (や さ た わ ほ)
	    "こ に し ち ゆ",    //20 Hiragana (こ に し ち ゆ)
	    "ま も り つ よ",    //21 Hiragana (ま も り つ よ)
	    
	    "ア イ ウ エ オ",    //22 Katakana (ア イ ウ エ オ)
	    "カ キ ク ケ コ",    //23 Katakana (カ キ ク ケ コ)
	    "サ シ ス セ ソ",    //24 Katakana (サ シ ス セ ソ)
	    "タ チ ツ テ ト",    //25 Katakana (タ チ ツ テ ト)
	    "ナ ニ ヌ ネ ノ",    //26 Katakana (ナ ニ ヌ ネ ノ)
	    "マ ミ ム メ モ",    //27 Katakana (マ ミ ム メ モ)
	    "ハ ヒ フ ヘ ホ",    //28 Katakana (ハ ヒ フ ヘ ホ)
	    "ラ リ ル レ ロ",    //29 Katakana (ラ リ ル レ ロ)
	    "ヤ ユ ヨ ワ ン",    //30 Katakana (ヤ ユ ヨ ワ ン)
	    "ア カ サ タ ナ",    //31 Katakana (ア カ サ タ ナ)
	    "イ キ シ リ ニ",    //32 Katakana (イ キ シ リ ニ)
	    
	    "ウ ク フ ツ ム",    //33 Katakana (ウ ク フ ツ ム)
	    "エ ケ テ ネ メ",    //34 Katakana (エ ケ テ ネ メ)
	    "オ コ ソ ト ノ",    //35 Katakana (オ コ ソ ト ノ)
	    "マ ラ ヤ ワ ア",    //36 Katakana (マ ラ ヤ ワ ア)
	    "モ ホ ロ ヨ キ",    //37 Katakana (モ ホ ロ ヨ キ)
	    "ヒ ル ン ス タ",    //38 Katakana (ヒ ル ン ス タ)
	    
	    "リ イ ス ツ マ",    //39 Katakana (リ イ ス ツ マ)
	    "フ ン チ レ ヘ"    //40 Katakana (フ ン チ レ ヘ)

	};

	SharedPreferences prefs;
	private ListView lv;
	private String kquizKey, kquizScore, langKey, language;
	
	SetListAdapter adapter;
	private int screenHeight, rowHeight;

	private ArrayList setList;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
    protected void onResume() 
	{
        super.onResume();
        // Runs again on resume so that scores saved by a finished quiz show when the user returns.
        // It also runs from onCreate, so the first display builds the layout twice.
        setupMenu();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
		case android.R.id.home:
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
			// The market scheme opens the store app. If no app handles it,
			// ActivityNotFoundException falls back to the web page.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			}catch(ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			}
			break;
			
		case R.id.action_email:
			String email = getResources().getString(R.string.app_email);
			String subject = getResources().getString(R.string.email_subject);
			// ACTION_SENDTO with a mailto URI limits the chooser to email apps.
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
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		// Slides out to the right, the reverse of the slide-in used when opening a set.
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
		return;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setupMenu();
	}
	
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) 
	{
		Intent intent = new Intent(this, AQuizIntro.class);
		// The clicked position picks both the set name and SET_NO, so the adapter's rows must map
		// one to one onto setNames.
		intent.putExtra("SET_NAME", setNames[position]);
		intent.putExtra("SET_NO", position);
		
		startActivity(intent);
		
		// Called right after startActivity so it replaces the default transition.
		overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
		return;
	}
	
	private void setupMenu()
	{
		
		//Get the saved quiz scores and the language preference from sharedpreferences - default is "0"
		kquizKey = getResources().getString(R.string.sp_keykq);
		langKey = getResources().getString(R.string.sp_keylang);
		
		prefs = getSharedPreferences( "prefs_string", MODE_PRIVATE); 
		kquizScore = prefs.getString(kquizKey, "0");
		language = prefs.getString(langKey, "0");
		
		// "0" means the key is missing. On first run the default score string from resources is
		// written back, so later reads and quiz results find a full entry.
		if(kquizScore.equals("0"))
		{
			//NO SCORES SAVED YET - USE THE DEFAULT SCORE STRING
			kquizScore = getResources().getString(R.string.kquiz_score);
			//SAVE THE DEFAULT SCORES TO SHAREDPREFERENCES 
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(kquizKey, kquizScore);
			// commit writes synchronously, so the stored default exists before the list is built
			// from it.
			editor.commit();
		}	
		
		setList = KanjiSetFilter.buildSetList(kanaRows, kquizScore);
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// Each list row is a sixteenth of the screen height; for example, 1920 px gives 120 px
		// rows.
		rowHeight = screenHeight / 16;
		
		setContentView(R.layout.the_menu);
		Toolbar toolbar = findViewById(R.id.actionBar);
		setActionBar(toolbar);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		lv = findViewById(R.id.listView1);
		lv.setDivider(null);
		lv.setDividerHeight(0);
		adapter = new SetListAdapter(this, setList, rowHeight);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		
		return;
	}//END OF METHOD
}//END OF CLASS
