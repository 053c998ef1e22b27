/*
 * Introduces a set of five kanji before its quiz. onCreate reads every item element of the kanji
 * XML resource, keeps the five that belong to the set number passed in SET_NO and builds the
 * views. The Next button then steps through the five items with showItem, and after the fifth it
 * finishes this screen and starts KanjiQuiz with the same SET_NO and SET_NAME. Back asks for
 * confirmation in a two-button dialog instead of leaving at once.
 */
package com.jalriria.learnjapaneselanguagepro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class KQuizIntro extends Activity implements
View.OnClickListener {
	private int setNo, screenHeight, iconSize;
	private String setName;
	private ArrayList kanjiItems;
	private TextView kanjiText, readingText, meaningText, extraText;
	/**
	 * Position within kanjiItems, from 0 to 4.
	 */
	private int itemIndex = 0;
	private ImageView nextButton;
	private String fontName;	
	private Typeface typeface;
	
	/**
	 * Does not call super, so back never closes the screen directly. The dialog's yes and no views
	 * get ExitConfirmListener and DismissDialogListener, each given the dialog that is shown.
	 */
	public void onBackPressed() {
		LayoutInflater inflater = getLayoutInflater();
		View alertLayout = inflater.inflate(R.layout.d_2buttons, null);
		ImageView exitButton = alertLayout.findViewById(R.id.byes);
		ImageView cancelButton = alertLayout.findViewById(R.id.bno);
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setView(alertLayout);
				AlertDialog d = alert.show();
				exitButton.setOnClickListener(new ExitConfirmListener(KQuizIntro.this, d));
				cancelButton.setOnClickListener(new DismissDialogListener(KQuizIntro.this, d));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bNext:
			// Four presses of Next reach the last item at index 4, and the fifth press starts the
			// quiz.
			if (itemIndex < 4) {
				itemIndex++;
				showItem();
			} else {
				Intent intent = new Intent(KQuizIntro.this,KanjiQuiz.class);
				intent.putExtra("SET_NO", setNo);
				intent.putExtra("SET_NAME", setName);
				// finish runs before the quiz starts, so going back from the quiz does not return
				// to this intro.
				finish();
				startActivity(intent);
				overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);
			}
			break;
		}
	}
	
	
	/**
	 * Walks the pull parser and, for each start tag whose name equals tag exactly, stores all of
	 * its attributes as name-to-value pairs in a HashMap, keeping document order. An IO or parse
	 * error ends the walk and returns the items read so far; the parser is closed either way.
	 */
	private ArrayList readXmlItems(int src, String tag) {
		XmlResourceParser xmlResourceParser = getResources().getXml(src);
		
		ArrayList record = new ArrayList();
		try {
			int eventType = xmlResourceParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG)
				// tag name is case sensitive
				if (xmlResourceParser.getName().equals(tag)) {
					HashMap item = new HashMap();
					for (int j = 0; j < xmlResourceParser.getAttributeCount(); j++) {					
						item.put(xmlResourceParser.getAttributeName(j), xmlResourceParser.getAttributeValue(j));
					}
					record.add(item);
				}
				// move to next entry
				eventType = xmlResourceParser.next();
			}
		} catch (IOException | XmlPullParserException e) {
			}
		finally {
			// close the reader
			xmlResourceParser.close();
		}
		return (record);
	}
	
	private void loadSetData() {
		ArrayList kanjiList = readXmlItems(R.xml.kanji, "item");
	Bundle extras = getIntent().getExtras();
	if (extras != null) {
		setNo = extras.getInt("SET_NO");
		setName = extras.getString("SET_NAME");
	}
	// Set n covers items 5n to 5n+4; for example, set 2 shows items 10 to 14. The XML must hold at
	// least 5n+5 items, and without extras setNo stays 0, giving the first five.
	int first = setNo * 5;
	int last = first + 5;
	 
	
	kanjiItems = new ArrayList();
	for (int i = first; i < last; i++) {
		kanjiItems.add(kanjiList.get(i));
	}
	
	}
	
	private void setupViews() {
		fontName = getResources().getString(R.string.myfont);
		typeface = Typeface.createFromAsset(getAssets(), fontName);
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		iconSize = screenHeight / 12;
		setContentView(R.layout.kanji_intro);
		kanjiText = findViewById(R.id.textView1);
		readingText = findViewById(R.id.textView2);
		meaningText = findViewById(R.id.textView3);
		extraText =  findViewById(R.id.textView4);
		nextButton = findViewById(R.id.bNext);
		nextButton.requestLayout();
		nextButton.getLayoutParams().height = iconSize;
		nextButton.getLayoutParams().width = iconSize;
		kanjiText.setTypeface(typeface);
		readingText.setTypeface(typeface);
		meaningText.setTypeface(typeface);
		extraText.setTypeface(typeface);
		
		nextButton.setOnClickListener(this);
	showItem();
	}
	
	/**
	 * Maps attributes to views: string1 to kanjiText, string3 upper-cased to readingText, string2
	 * to meaningText and string4 to extraText. Every item needs string3, since toUpperCase is
	 * called on it.
	 */
	private void showItem() {
		kanjiText.setText((CharSequence) ((HashMap) this.kanjiItems.get(this.itemIndex)).get("string1"));
		readingText.setText(((String) ((HashMap) this.kanjiItems.get(this.itemIndex)).get("string3")).toUpperCase());
		meaningText.setText((CharSequence) ((HashMap) this.kanjiItems.get(this.itemIndex)).get("string2"));
		extraText.setText((CharSequence) ((HashMap) this.kanjiItems.get(this.itemIndex)).get("string4"));
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadSetData must run first, because setupViews ends by calling showItem on kanjiItems.
		loadSetData();
		setupViews();
	}
}
