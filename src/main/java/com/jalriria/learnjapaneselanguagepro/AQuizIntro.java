/*
 * Introduces one kana set before its quiz by stepping through its first five items in XML order.
 * For each item it shows the kana and uppercase romaji, the r1 and r2 text, the picture, and the
 * example word with the kana in red. A listen button plays the item's preloaded sound. The next
 * button advances, and after the fifth item it replaces this screen with AQuiz for the same set.
 */
package com.jalriria.learnjapaneselanguagepro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class AQuizIntro extends Activity implements View.OnClickListener {

	private ImageView picView, bListen, bNext;
	private TextView tAlp1, tAlp2, tExample;
	private String fontPath, setName;
	private Typeface typeface;
	private int itemIndex = 0, itemCount = 5, setNo, screen_height;
	private ArrayList items;
	private SoundPool soundPool;
	/**
	 * Holds the sounds of the first itemCount items only, in the same order as items.
	 */
	private int[] soundIds = new int[5];
	private int smallSize, imageSize, sdkVersion;
	private static final int SDK_VERSION = Build.VERSION_CODES.LOLLIPOP;

	private void loadData() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			setNo = b.getInt("SET_NO");
			setName = b.getString("SET_NAME");
		}
		// Unlike the quiz, this list is not shuffled, so items appear in XML order.
		items = XmlItemReader.readItems(this, R.xml.kana_quiz, "item", setName);
	}
	
	private void loadSounds() {
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < itemCount; i++)
			soundIds[i] = soundPool.load(this, 
					getResources().getIdentifier(
							(String) ((HashMap) items.get(i)).get("sf"),
							"raw", getPackageName()), 1);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void loadSoundsModern() {
		AudioAttributes attr = new AudioAttributes.Builder()
				.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
				.setUsage(AudioAttributes.USAGE_MEDIA)
				.build();
		soundPool = new SoundPool.Builder()
				.setMaxStreams(1)
				.setAudioAttributes(attr)
				.build();
		for (int i = 0; i < itemCount; i++)
			soundIds[i] = soundPool.load(this, 
					getResources().getIdentifier(
							(String) ((HashMap) items.get(i)).get("sf"),
							"raw", getPackageName()), 1);
	}

	private void setupViews() {
		fontPath = getResources().getString(R.string.myfont);
		typeface = Typeface.createFromAsset(getAssets(), fontPath);
		screen_height = getResources().getDisplayMetrics().heightPixels;
		// The listen and next buttons are a twelfth of the screen height, and the picture is a
		// quarter; e.g. 1920 px gives 160 px and 480 px.
		smallSize = screen_height / 12;
		imageSize = screen_height / 4;

		setContentView(R.layout.alp_demo);
		tAlp1 = findViewById(R.id.tAlp1);
		tAlp2 = findViewById(R.id.tAlp2);
		tExample = findViewById(R.id.tExample);
		picView = findViewById(R.id.iPic);
		bListen = findViewById(R.id.bListen);
		bNext = findViewById(R.id.bNext);

		bNext.requestLayout();
		bNext.getLayoutParams().height = smallSize;
		bNext.getLayoutParams().width = smallSize;
		bListen.requestLayout();
		bListen.getLayoutParams().height = smallSize;
		bListen.getLayoutParams().width = smallSize;
		picView.requestLayout();
		picView.getLayoutParams().height = imageSize;
		picView.getLayoutParams().width = imageSize;

		tAlp1.setTypeface(typeface);
		tAlp2.setTypeface(typeface);

		bListen.setOnClickListener(this);
		bNext.setOnClickListener(this);

		// Views must be bound before the first item is shown, so that happens here rather than in
		// onCreate.
		showItem();
	}

	private void showItem() {
		String html = "<font color='red'>"
				+ (String) ((HashMap) items.get(itemIndex)).get("kana")
				+ "</font>    "
				+ ((String) ((HashMap) items.get(itemIndex)).get("rom"))
						.toUpperCase();
		tAlp1.setText(Html.fromHtml(html), TextView.BufferType.SPANNABLE);
		tAlp2.setText((String) ((HashMap) items.get(itemIndex)).get("r1") + "\n"
				+ (String) ((HashMap) items.get(itemIndex)).get("r2"));

		// The picture name is lowercased before the drawable lookup, because resource names are
		// matched exactly.
		picView.setBackgroundResource(getResources().getIdentifier(
				((String) ((HashMap) items.get(itemIndex)).get("pic"))
						.toLowerCase(), "drawable", getPackageName()));

		/* split word on symbols */
		String prefix = "", suffix = "";
		String w = (String) ((HashMap) items.get(itemIndex)).get("r2");
		String k = (String) ((HashMap) items.get(itemIndex)).get("kana");
		// Builds the same split as the quiz: text before the first kana match, then the kana in
		// red, then the rest with later matches dropped.
		int m = 0;
		for (int i = 0; i < w.length(); i++) {
			String t = w.substring(i, i + 1);
			if (!t.equals(k))
				if (m == 0)
					prefix += t;
				else
					suffix += t;
			else
			if (t.equals(k))
				m = 1;
		}
		// The kana repeats in this word, so the loop would keep only one copy; both are shown red
		// instead.
		if (w.equals("みみ")) {
			prefix = "";
			k = "みみ";
			suffix = "";
		}
		html =  prefix + "<font color='red'>" + k + "</font>" + suffix;
		tExample.setText(Html.fromHtml(html), TextView.BufferType.SPANNABLE);
	}

	/**
	 * Every back press asks for confirmation; the two listener objects handle the dialog's
	 * buttons.
	 */
	public void onBackPressed() {
		final View alert_dialog = getLayoutInflater().inflate(
				R.layout.d_2buttons, null);
		ImageView byes = alert_dialog.findViewById(R.id.byes);
		ImageView bno = alert_dialog.findViewById(R.id.bno);
		final AlertDialog dialog = new AlertDialog.Builder(AQuizIntro.this)
				.setView(alert_dialog).show();
		byes.setOnClickListener(new IntroExitConfirmListener(this, dialog));
		bno.setOnClickListener(new IntroExitCancelListener(this, dialog));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bListen:
			// Zero ids are skipped rather than played.
			if (soundIds[itemIndex] != 0)
				soundPool.play(soundIds[itemIndex], 1, 1, 0, 0, 1);
			break;
		case R.id.bNext:
			// With itemCount 5, next advances through indexes 0 to 4; pressing it on index 4 opens
			// the quiz.
			if (itemIndex < itemCount - 1) {
				itemIndex++;
				showItem();
			} else {
				Intent intent = new Intent(AQuizIntro.this, AQuiz.class);
				intent.putExtra("SET_NO", setNo);
				intent.putExtra("SET_NAME", setName);
				// Finishing removes the intro from the back stack, so leaving the quiz does not
				// return here.
				finish();
				startActivity(intent);
				overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadData();
		sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion < SDK_VERSION) {
			loadSounds();
		} else if (sdkVersion >= SDK_VERSION){
			loadSoundsModern();		
		} 
		setupViews();
		// Routes the hardware volume keys to the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected void onDestroy() {
		// Frees the loaded sounds along with the activity.
		if (soundPool != null)
			soundPool.release();
		super.onDestroy();
	}

}
