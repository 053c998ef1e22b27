/*
 * Runs a listen-and-choose kana quiz: each question loads one kana's sound clip and shows four
 * kana buttons, one of them correct. onCreate reads the kana set, menu position and best score
 * from intent extras and turns the position into a question count. It then builds the views and a
 * one-stream SoundPool, shuffles the question list and shows the first question. Answer taps go
 * through onClick to onAnswerSelected, which scores the answer, appends to the history strings and
 * either posts the next question after two seconds or calls finishRound. finishRound turns the
 * score into a percentage and, if it beats the passed best, writes it into the comma-separated
 * score list in shared preferences at the menu position's slot.
 */
package com.jalriria.learnjapaneselanguagepro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class AlphabetQuiz2 extends Activity implements View.OnClickListener{

	private Typeface typeface;
	private TextView scoreView;
	private ImageView speakerButton;
	private Button answerButtonA;
	private Button answerButtonB;
	private Button answerButtonC;
	private Button answerButtonD;
	/**
	 * Shuffled list of HashMaps keyed "kana", "kanaraw" and "roomaji", read in order by
	 * questionIndex.
	 */
	private ArrayList questions;
	private ArrayList choices;
	private String[] kanaRawNames;
	private String[] kanaChars;
	private String[] romajiChars;
	private String kanaType;
	private String correctKana = "";
	private String wrongAnswer1;
	private String wrongAnswer2;
	private String wrongAnswer3;
	private String correctRomaji = "";
	private String fontFileName;
	private int buttonSize;
	private int screenWidth;
	/**
	 * correctCount and totalPoints both move in steps of 10 per question, so three right out of
	 * five shows as 30/50.
	 */
	private int correctCount = 0;
	private int totalPoints = 0;
	private int questionIndex = 0;
	private int questionCount;
	private String selectedKana = "";
	/**
	 * Blocks a second answer to the same question; onAnswerSelected sets it and nextQuestion
	 * clears it.
	 */
	private boolean answered;
	/**
	 * The histories grow by one item plus ",," per answered question, for example "a,,ka,," after
	 * two questions.
	 */
	String answerHistory = "";
	String selectedHistory = "";
	String romajiHistory = "";
	private int menuPosition;
	private int bestScore;
	private String prefKey;
	private String savedScores;
	SharedPreferences prefs;
	/**
	 * Zero means no clip has been loaded yet, and onClick plays only when this is nonzero.
	 */
	private int soundId;
	private SoundPool soundPool;
	int percentScore;

	
	private void showInstructionDialog() {
	    InstructionDialog dialog = new InstructionDialog(this, R.drawable.inst_lq);
	    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    dialog.show();
	}
	
	private void onAnswerSelected(Button b) {
		// The index advances before the end check, so with questionCount 10 the tenth answer makes
		// it 10, which is not below 10, and the round ends.
		questionIndex++;
		answered = true;
		// The tapped button and the speaker take the xicon_g background until nextQuestion
		// restores xicon_o and xicon_os.
		b.setBackgroundResource(R.drawable.xicon_g);
		speakerButton.setBackgroundResource(R.drawable.xicon_g);
		totalPoints += 10;
		selectedKana = b.getText().toString();
		// Compares the tapped button's label with correctKana, because the buttons hold only kana
		// text.
		if (selectedKana.equals(correctKana)) {
			correctCount += 10;
			showAnswerToast(true);
		}else{
			showAnswerToast(false);
		}
		
		romajiHistory = romajiHistory + correctRomaji + ",,";
		answerHistory = answerHistory + correctKana + ",,";
		selectedHistory = selectedHistory + selectedKana + ",,";
		
		scoreView.setText(correctCount + "/" + totalPoints);
		// The two-second delay leaves the toast visible before the next question relabels the
		// buttons.
		if (questionIndex < questionCount) 
			new Handler().postDelayed(new NextQuestionTask5(this), 2000);
		else {
			// The speaker is disabled after the last question so the clip can't be replayed during
			// the closing delay.
			speakerButton.setEnabled(false);
			finishRound();
		}
	}
	
	private void showAnswerToast(boolean correct) {
		LayoutInflater inflater = getLayoutInflater();
		View toastLayout = inflater.inflate(R.layout.toast_bunny,
		  (ViewGroup) findViewById(R.id.lToast));
		ImageView bunny = toastLayout.findViewById(R.id.iBunny);
		TextView toastText = toastLayout.findViewById(R.id.toast_text);
		toastText.setTypeface(typeface);
		
		// The correct romaji and kana are shown whether or not the answer was right; only the
		// bunny image changes.
		toastText.setText(correctRomaji +"\n"+correctKana);
		if (correct)
			bunny.setImageResource(R.drawable.i_bunnysml);
		else
			bunny.setImageResource(R.drawable.i_bunnysad);
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastLayout);
		toast.show();
	}
	
	private void initViews() {
		fontFileName = getResources().getString(R.string.myfont);
		typeface = Typeface.createFromAsset(getAssets(), fontFileName);
		setContentView(R.layout.alphabet_quiz2);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
	    screenWidth = metrics.widthPixels;
	    // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives
	    // 8*1080/20 = 432 px square buttons.
	    buttonSize = 8*screenWidth/20;
		scoreView = findViewById(R.id.tScore);
		answerButtonA = findViewById(R.id.banswera);
		answerButtonB = findViewById(R.id.banswerb);
		answerButtonC = findViewById(R.id.banswerc);
		answerButtonD = findViewById(R.id.banswerd);
		speakerButton = findViewById(R.id.bSpeaker);
		
		answerButtonA.requestLayout();
		// Each answer button is forced to a buttonSize square by editing its layout params.
		answerButtonA.getLayoutParams().height = buttonSize;
		answerButtonA.getLayoutParams().width = buttonSize;
		answerButtonB.requestLayout();
		answerButtonB.getLayoutParams().height = buttonSize;
		answerButtonB.getLayoutParams().width = buttonSize;
		answerButtonC.requestLayout();
		answerButtonC.getLayoutParams().height = buttonSize;
		answerButtonC.getLayoutParams().width = buttonSize;
		answerButtonD.requestLayout();
		answerButtonD.getLayoutParams().height = buttonSize;
		answerButtonD.getLayoutParams().width = buttonSize;
		
		scoreView.setText(correctCount + "/" + totalPoints);
	}

	private void loadQuestions() {
		// kana_raw, roomaji and the kana array are parallel: index i in each describes the same
		// kana.
		kanaRawNames = this.getResources().getStringArray(R.array.kana_raw);
		romajiChars = this.getResources().getStringArray(R.array.roomaji);
		if (kanaType.equals("hiragana")) {
			kanaChars = this.getResources().getStringArray(R.array.hiragana);
			questions = new ArrayList();
			for (int i = 0; i < kanaChars.length; i++) {
				HashMap item = new HashMap();
				item.put("kana", kanaChars[i]);
				item.put("kanaraw", kanaRawNames[i]);
				item.put("roomaji", romajiChars[i]);
				questions.add(item);
			}
		} else {
			kanaChars = this.getResources().getStringArray(R.array.katakana);
			questions = new ArrayList();
			// The katakana path builds exactly 104 entries, so all three arrays must hold at least
			// 104 items.
			for (int i = 0; i < 104; i++) {
				HashMap item = new HashMap();
				item.put("kana", kanaChars[i]);
				item.put("kanaraw", kanaRawNames[i]);
				item.put("roomaji", romajiChars[i]);
				questions.add(item);
			}
		}
		// Each round walks the shuffled list from the front, so entries are not reused within a
		// round as long as questionCount fits the list.
		Collections.shuffle(questions);
	}
	
	@SuppressWarnings("deprecation")
	private void createSoundPoolLegacy() {
	    // Pre-Lollipop constructor; one stream means at most one clip plays at a time.
	    soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);        
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void createSoundPool() {
	    // Marks the audio as media speech and, like the legacy path, limits playback to one
	    // stream.
	    AudioAttributes audioAttributes = new AudioAttributes.Builder()
	        .setUsage(AudioAttributes.USAGE_MEDIA)
	        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
	        .build();

	    soundPool = new SoundPool.Builder()
	        .setAudioAttributes(audioAttributes)
	        .setMaxStreams(1)
	        .build();
	}

	final void nextQuestion() {
		// Reads the entry at questionIndex, so loadQuestions must run first, and the index must
		// still be inside the list.
		correctKana = (String) ((HashMap) questions.get(questionIndex)).get("kana");
		correctRomaji = (String) ((HashMap) questions.get(questionIndex)).get("roomaji");
		// The raw resource is looked up by the "kanaraw" name at run time, and its sample ID
		// becomes soundId for the speaker.
		int resID = getResources().getIdentifier((String) ((HashMap) questions.get(questionIndex)).get("kanaraw"), "raw", getPackageName());
		soundId = soundPool.load(this, resID, 1);
		// Distractors come from a copy of every kana with correctKana removed, shuffled, and the
		// first three taken, so kanaChars needs at least four items.
		choices = new ArrayList(Arrays.asList(kanaChars));
		choices.remove(correctKana);
		Collections.shuffle(choices);
		wrongAnswer1 = (String) choices.get(0);
		wrongAnswer2 = (String) choices.get(1);
		wrongAnswer3 = (String) choices.get(2);
		// The correct kana goes on button num and the three distractors fill the following buttons
		// in turn; num 2 gives C correct, then D, A and B wrong.
		int num = new Random().nextInt(4);
		if (num == 0) {
			answerButtonA.setText(correctKana);
			answerButtonB.setText(wrongAnswer1);
			answerButtonC.setText(wrongAnswer2);
			answerButtonD.setText(wrongAnswer3);
		} else if (num == 1) {
			answerButtonB.setText(correctKana);
			answerButtonC.setText(wrongAnswer1);
			answerButtonD.setText(wrongAnswer2);
			answerButtonA.setText(wrongAnswer3);
		} else if (num == 2) {
			answerButtonC.setText(correctKana);
			answerButtonD.setText(wrongAnswer1);
			answerButtonA.setText(wrongAnswer2);
			answerButtonB.setText(wrongAnswer3);
		} else if (num == 3) {
			answerButtonD.setText(correctKana);
			answerButtonA.setText(wrongAnswer1);
			answerButtonB.setText(wrongAnswer2);
			answerButtonC.setText(wrongAnswer3);
		}
		answerButtonA.setBackgroundResource(R.drawable.xicon_o);
		answerButtonB.setBackgroundResource(R.drawable.xicon_o);
		answerButtonC.setBackgroundResource(R.drawable.xicon_o);
		answerButtonD.setBackgroundResource(R.drawable.xicon_o);
		speakerButton.setBackgroundResource(R.drawable.xicon_os);
		answered = false;
	}
	
	private void setListeners() {
		answerButtonA.setOnClickListener(this);
		answerButtonB.setOnClickListener(this);
		answerButtonC.setOnClickListener(this);
		answerButtonD.setOnClickListener(this);
		speakerButton.setOnClickListener(this);
	}
	
	private void finishRound() {
		// Integer percentage that truncates, so 20 right points out of 30 gives 66.
		percentScore = correctCount*100 / totalPoints;
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		// A missing key yields "0", which splits into a single item.
		savedScores = prefs.getString(prefKey, "0");
		String[] scores = savedScores.split(",");
		List<String> scoreItems = new ArrayList<String>(Arrays.asList(scores));
		
		// The score list is written only when the new percentage strictly beats the best score
		// passed in by the menu.
		if (percentScore > bestScore) {
			bestScore = percentScore;
			String newScores = "";
			// Rebuilds the list, replacing slot menuPosition: "0,50,0" with menuPosition 1 and
			// best 80 gives "0,80,0,"; String.split drops the trailing empty item when it is read
			// back.
			for (int i = 0; i < scores.length; i++) {
				if (i!=menuPosition) {
					newScores = newScores + scoreItems.get(i);
				}
				else if(i==menuPosition) {
					newScores = newScores + String.valueOf(bestScore);
				}
				newScores = newScores + ",";
			}
			// save the updated score list to preferences
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(prefKey, newScores);
			editor.commit();
		}
		// FinishRoundTask is posted three seconds later, after the last toast has had time to
		// show.
		new Handler().postDelayed(new FinishRoundTask(this), 3000);
	}
	
	@Override
	public void onBackPressed() {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.d_2buttons, null);
		final ImageView yesButton = layout.findViewById(R.id.byes);
		final ImageView noButton = layout.findViewById(R.id.bno);
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(layout).show();
		yesButton.setOnClickListener(new ExitConfirmYesListener(this, dialog));
		noButton.setOnClickListener(new ExitConfirmNoListener(this, dialog));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.banswera:
			// Answer taps are ignored once the current question has been answered.
			if (!answered)
				onAnswerSelected(answerButtonA); 
			break;
		case R.id.banswerb:
			if (!answered)
				onAnswerSelected(answerButtonB);
			break;
		case R.id.banswerc:
			if (!answered)
				onAnswerSelected(answerButtonC);
			break;
		case R.id.banswerd:
			if (!answered)
				onAnswerSelected(answerButtonD);
			break;
		case R.id.bSpeaker:
				 // The speaker replays the current clip at full volume on both channels, with no
				 // loop and normal rate.
				 if (soundId != 0) 
				    soundPool.play(soundId, 1, 1, 0, 0, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefKey = this.getResources().getString(R.string.sp_keyaq);
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		savedScores = prefs.getString(prefKey, "0");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			kanaType = extras.getString("KANA");
			menuPosition = extras.getInt("APOS");
			// The best score comes as a string extra, which the menu takes from its split score
			// list, so it must parse as an int.
			bestScore = Integer.parseInt(extras.getString("SCORE"));
		}
		// Positions 6-11 (hiragana) and 18-23 (katakana) in the menu map to 10, 20, 40, 60, 80 and
		// 100 questions.
		if (menuPosition == 6 || menuPosition == 18)
			questionCount = 10;

		else if (menuPosition == 7 || menuPosition == 19)
			questionCount = 20;
		else if (menuPosition == 8 || menuPosition == 20)
			questionCount = 40;
		else if (menuPosition == 9 || menuPosition == 21)
			questionCount = 60;
		else if (menuPosition == 10 || menuPosition == 22)
			questionCount = 80;
		else if (menuPosition == 11 || menuPosition == 23)
			questionCount = 100;
		
		// Views, SoundPool and questions must all exist before nextQuestion, which sets button
		// text and loads a clip.
		initViews();
		int sdkVersion = Build.VERSION.SDK_INT;
		if(sdkVersion<Build.VERSION_CODES.LOLLIPOP)
			createSoundPoolLegacy();
		else if(sdkVersion>=Build.VERSION_CODES.LOLLIPOP)
			createSoundPool();
	    loadQuestions();
		nextQuestion();
		setListeners();
		
		showInstructionDialog();
	}

	@Override
	protected void onDestroy() {
		// Releasing frees the loaded clips; the null check covers an activity destroyed before a
		// pool was made.
		if (soundPool != null)
			soundPool.release();
		super.onDestroy();
	}
}
