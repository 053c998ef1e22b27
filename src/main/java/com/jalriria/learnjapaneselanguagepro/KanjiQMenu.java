package com.jalriria.learnjapaneselanguagepro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toolbar;

import java.util.ArrayList;

/**
 * Menu of the kanji quiz sets, showing each set's saved best score.
 */
public class KanjiQMenu extends Activity implements AdapterView.OnItemClickListener {

	SetListAdapter adapter ;
	private ListView listView;
	private int rowHeight;
	private String[] setNames = {"SET1", "SET2", "SET3", "SET4", "SET5", "SET6", "SET7", "SET8", "SET9", "SET10",
			"SET11", "SET12", "SET13", "SET14", "SET15", "SET16", "SET17", "SET18", "SET19", 
			"SET20", "SET21", "SET22", "SET23", "SET24", "SET25", "SET26", "SET27", "SET28", "SET29", "SET30"}; 
	private String[] kanjiGroups = 
		{"\u4EBA \u4E00 \u4E8C \u4E09 \u56DB",  // 人 一 二 三 四
		"\u4E94 \u516D \u4E03 \u516B \u4E5D",   // 五 六 七 八 九
		"\u5341 \u65E5 \u5186 \u767E \u5343",   // 十 日 円 百 千
		"\u4E07 \u6708 \u660E \u66DC \u706B",   // 万 月 明 曜 火
		"\u6C34 \u6728 \u91D1 \u571F \u672C",   // 水 木 金 土 本
		"\u5927 \u5C0F \u4E2D \u98A8 \u96E8",   // 大 小 中 風 雨
		"\u4E0B \u4E0A \u5DDD \u5C71 \u5206",   // 下 上 川 山 分
		"\u5207 \u56FD \u5BFA \u6642 \u9593",   // 切 国 寺 時 間
		"\u751F \u5E74 \u524D \u5F8C \u5348",   // 生 年 前 後 午
		"\u5148 \u4ECA \u5165 \u51FA \u53E3",   // 先 今 入 出 口
		"\u76EE \u8033 \u624B \u8DB3 \u8EAB",   // 目 耳 手 足 身
		"\u4F11 \u4F53 \u81EA \u898B \u805E",   // 休 体 自 見 聞
		"\u53D6 \u8A00 \u8A9E \u884C \u6765",   // 取 言 語 行 来
		"\u65B9 \u6771 \u897F \u5317 \u5357",   // 方 東 西 北 南
		"\u5DE6 \u53F3 \u5F53 \u77F3 \u7269", 	// 左 右 当 石 物
		"\u4E8B \u5915 \u540D \u5916 \u5185",   // 事 夕 名 外 内
		"\u6B7B \u90E8 \u500D \u534A \u5168",   // 死 部 倍 半 全
		"\u56DE \u5468 \u9031 \u7121 \u4E0D",   // 回 周 週 無 不
		"\u9577 \u767A \u5FC3 \u6027 \u601D",   // 長 発 心 性 思
		"\u529B \u7537 \u5973 \u5B50 \u597D", 	// 力 男 女 子 好
		"\u5B89 \u6848 \u7528 \u96FB \u5B66",   // 安 案 用 電 学
		"\u5B57 \u6587 \u6BCD \u7236 \u4EA4", 	// 字 文 母 父 交
		"\u6821 \u6BCE \u6D77 \u5730 \u6C60", 	// 校 毎 海 地 池
		"\u7ACB \u4F4D \u6CD5 \u548C \u79C1",   // 立 位 法 和 私
		"\u516C \u6797 \u68EE \u7AF9 \u7B46",   // 公 林 森 竹 筆
		"\u66F8 \u610F \u8ECA \u6C17 \u6C7D",   // 書 意 車 気 汽
		"\u539F \u5143 \u5149 \u5DE5 \u7A7A",   // 原 元 光 工 空
		"\u5929 \u7406 \u5C11 \u76F8 \u60F3",   // 天 理 少 相 想
		"\u9996 \u9053 \u901A \u8DEF \u6240",   // 首 道 通 路 所
		"\u5834 \u4E3B \u4F4F \u4FE1 \u4F1A"};  // 場 主 住 信 会

	private ArrayList kanjiRows;
	private int screenHeight;
	private String languageKey, language;
	private String scoreKey, scores;
	SharedPreferences prefs;

	private void loadSets() {

		// Same preference key that KanaQuiz writes best scores to.
		scoreKey = getResources().getString(R.string.sp_keykq2);
		languageKey = getResources().getString(R.string.sp_keylang);
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		scores = prefs.getString(scoreKey, "0");		
		language = prefs.getString(languageKey, "0");
		// "0" means nothing is stored yet. Seed the default list from resources and write it, so
		// the quiz finds one entry per set.
		if (scores.equals("0")) {
			scores = getResources().getString(R.string.kquiz2_score);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(scoreKey, scores);
			editor.commit();
		}

		kanjiRows = KanjiSetFilter.buildRows(kanjiGroups, scores);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenHeight = dm.heightPixels;
		// Each row is one twelfth of the screen height, e.g. 1920 px gives 160 px rows.
		rowHeight = screenHeight / 12;
		// loadSets also runs from onResume, so the layout and list are rebuilt with fresh scores
		// after returning from a quiz.
		setContentView(R.layout.the_menu);

		Toolbar myToolbar = findViewById(R.id.actionBar);
		setActionBar(myToolbar);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		listView = findViewById(R.id.listView1);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		adapter = new SetListAdapter(KanjiQMenu.this, kanjiRows, rowHeight);    
		listView.setAdapter(adapter);	  
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Reverse of the forward slide used when a set is opened.
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	@Override   
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		   		  
		loadSets();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) { 

		Intent nextScreen = new Intent(this, KQuizIntro.class); 
		nextScreen.putExtra("SET_NAME", setNames[position]); 
		nextScreen.putExtra("SET_NO", position); 
		startActivity(nextScreen);
		overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);

	} 

	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		String text="", subject="";
		Intent i = null;
		switch(item.getItemId()) {

		case android.R.id.home:
			onBackPressed();
			handled = true;
			break;	  
		case R.id.action_share:
			text = getResources().getString(R.string.share_app_text);
			i = new Intent(android.content.Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(android.content.Intent.EXTRA_TEXT, text);
			startActivity(Intent.createChooser(i, "SHARE"));
			handled = true;
			break;
		case R.id.action_email:
			text = getResources().getString(R.string.app_email);
			subject = getResources().getString(R.string.email_subject);
			// The mailto URI limits the chooser to email apps, and the address is also passed as
			// EXTRA_EMAIL.
			i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", text, null));
			i.putExtra(Intent.EXTRA_EMAIL, new String[] { text });
			i.putExtra(Intent.EXTRA_SUBJECT, subject);
			startActivity(Intent.createChooser(i, "EMAIL"));
			handled = true;
			break;
		case R.id.action_settings:
			startActivity( new Intent(this, Settings.class));
			handled = true;
			break;
		case R.id.action_search:
			startActivity( new Intent(this, SearchWord.class));
			handled = true;
			break;
		case R.id.action_rate_app:
			try {
				Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
				startActivity(browse);
			} catch (ActivityNotFoundException e1) {
				Intent browse = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
				startActivity(browse);
			}
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;	  	
		}
		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads scores so a best score saved by a finished quiz appears when returning here.
		loadSets();
	}  
}
