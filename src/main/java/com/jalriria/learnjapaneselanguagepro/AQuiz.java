/*
 * Runs a three-round multiple-choice kana quiz over one set of items read from the kana_quiz XML.
 * The items are shuffled once and their sounds loaded in that order. showQuestion draws the same
 * first five items in each round: round one shows the picture, round two a question mark, and
 * round three also disables the voice button. Each answer goes through checkAnswer, which updates
 * the tally and shows the next question after a delay. After the fifteenth answer, finishQuiz
 * turns the tally into a percentage and saves it into the per-set score list if it beats the
 * stored best.
 */
package com.jalriria.learnjapaneselanguagepro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class AQuiz extends Activity implements View.OnClickListener {

	/**
	 * Each element is a HashMap of strings keyed "sf", "r1", "r2", "kana", "rom" and "pic"; this
	 * order is fixed once loadData shuffles it.
	 */
	private ArrayList items;
	private ImageView voiceButton;
	private ImageView picView;
	private Button answerButton1, answerButton2, answerButton3, answerButton4;
	private TextView wordView;
	private TextView scoreView;
	private String correctAnswer, answerText1, answerText2, answerText3, answerText4;
	/**
	 * questionIndex cycles 0 to 4 three times; answeredCount counts every answer up to LIMIT;
	 * correctCount and totalCount each step by 10, per right answer and per question.
	 */
	private int questionIndex, answeredCount, selectedButton, correctCount = 0, totalCount = 0;
	private SoundPool soundPool;
	/**
	 * Indexed by item position, so soundIds[questionIndex] is the sound for the current item.
	 */
	private int[] soundIds = new int[5];
	private boolean answered = false;
	private String fontPath, picName, explanation, correctOption;
	private Typeface typeface;
	private int screenHeight, buttonSize;
	private String separator = " ▶   ";
	private String setName, scoresString, scoreKey;
	private boolean quizFinished;
	/**
	 * questionCount is how many leading items supply the romaji choices, so each question picks
	 * from these five.
	 */
	private int setNo, bestScore, questionCount = 5, xmlRes;
	SharedPreferences prefs;
	private boolean bunnyOff;
	/**
	 * Milliseconds before the next question and before the result dialog closes; cut to 500 when
	 * the result dialog is switched off.
	 */
	private long delay = 1800;
	private static final int SDK_VERSION = Build.VERSION_CODES.LOLLIPOP, LIMIT = 15;
	int stars;
	int percent;

	private void loadData() {

		// BUNNY_OFF turns off the per-answer dialog, so there is nothing to wait on and the pause
		// shortens.
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		bunnyOff = prefs.getBoolean("BUNNY_OFF", false);
		if (bunnyOff)
			delay = 500;

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			setNo = bundle.getInt("SET_NO");
			setName = bundle.getString("SET_NAME");
		}
		xmlRes = R.xml.kana_quiz;
		items = XmlItemReader.readItems(this, xmlRes, "item", setName);
		// The shuffle must happen before the sounds load, because sound ids are stored by list
		// position.
		Collections.shuffle(items);
		scoreKey = getResources().getString(R.string.sp_keykq);
	}

	/**
	 * Sound resources are looked up by the item's "sf" name in res/raw.
	 */
	private void loadSounds() {
		// One stream, so a new play cuts off the previous one.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < items.size(); i++)
			soundIds[i] = soundPool.load(
					this,
					getResources().getIdentifier(
							(String) ((HashMap) items.get(i)).get("sf"), "raw",
							getPackageName()), 1);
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
		for (int i = 0; i < items.size(); i++)
			soundIds[i] = soundPool.load(
					this,
					getResources().getIdentifier(
							(String) ((HashMap) items.get(i)).get("sf"), "raw",
							getPackageName()), 1);
	}

	private void setupViews() {
		fontPath = getResources().getString(R.string.myfont);
		typeface = Typeface.createFromAsset(getAssets(), fontPath);
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// Every square control is a sixth of the screen height, e.g. 1920 px gives 320 px.
		buttonSize = screenHeight / 6;

		setContentView(R.layout.alp_quiz);
		scoreView = findViewById(R.id.tScore);
		voiceButton = findViewById(R.id.bVoice);
		picView = findViewById(R.id.iPic);
		wordView = findViewById(R.id.tWord);
		answerButton1 = findViewById(R.id.bAnswer1);
		answerButton2 = findViewById(R.id.bAnswer2);
		answerButton3 = findViewById(R.id.bAnswer3);
		answerButton4 = findViewById(R.id.bAnswer4);

		// requestLayout schedules a pass that picks up the width and height written into the same
		// params object just after.
		voiceButton.requestLayout();
		voiceButton.getLayoutParams().height = buttonSize;
		voiceButton.getLayoutParams().width = buttonSize;
		picView.requestLayout();
		picView.getLayoutParams().height = buttonSize;
		picView.getLayoutParams().width = buttonSize;
		answerButton1.requestLayout();
		answerButton1.getLayoutParams().height = buttonSize;
		answerButton1.getLayoutParams().width = buttonSize;
		answerButton2.requestLayout();
		answerButton2.getLayoutParams().height = buttonSize;
		answerButton2.getLayoutParams().width = buttonSize;
		answerButton3.requestLayout();
		answerButton3.getLayoutParams().height = buttonSize;
		answerButton3.getLayoutParams().width = buttonSize;
		answerButton4.requestLayout();
		answerButton4.getLayoutParams().height = buttonSize;
		answerButton4.getLayoutParams().width = buttonSize;

		scoreView.setTypeface(typeface);
		answerButton1.setTypeface(typeface);
		answerButton2.setTypeface(typeface);
		answerButton3.setTypeface(typeface);
		answerButton4.setTypeface(typeface);
	}

	final void showQuestion() {
		/* split word on symbols */
		String html = "", prefix = "", suffix = "";
		String word = (String) ((HashMap) items.get(questionIndex)).get("r2");
		String k = (String) ((HashMap) items.get(questionIndex)).get("kana");

		// Characters before the first match of the kana go to prefix and later ones to suffix;
		// every match itself is dropped. For example, "あさ" with kana "あ" gives prefix "" and
		// suffix "さ".
		int m = 0;
		for (int i = 0; i < word.length(); i++) {
			String t = word.substring(i, i + 1);
			if (!t.equals(k))
				if (m == 0)
					prefix += t;
				else
					suffix += t;
			else if (t.equals(k))
				m = 1;
		}
		// Here the kana repeats, so the loop would keep only one red character; the whole word is
		// shown red instead.
		if (word.equals("みみ")) {
			prefix = "";
			k = "みみ";
			suffix = "";
		}
		html = prefix + "<font color='red'>" + k + "</font>" + suffix;
		wordView.setText(Html.fromHtml(html), TextView.BufferType.SPANNABLE);

		/* set vars */
		picName = (String) ((HashMap) items.get(questionIndex)).get("pic");
		explanation = (String) ((HashMap) items.get(questionIndex)).get("r2")
				+ "\n"
				+ (String) ((HashMap) items.get(questionIndex)).get("r1");
		// Pools the romaji of the first five items, then removes the correct one, leaving four;
		// the first three after shuffling become the distractors.
		List<String> options = new ArrayList<String>();
		for (int i = 0; i < questionCount; i++)
			options.add((String) (((HashMap) items.get(i)).get("rom")));
		correctAnswer = (String) (((HashMap) items.get(questionIndex))
				.get("rom"));

		/* get options */
		options.remove(correctAnswer);
		Collections.shuffle(options);
		correctOption = correctAnswer;
		String option1 = options.get(0);
		String option2 = options.get(1);
		String option3 = options.get(2);

		/* set views */
		if (answeredCount < 5)
			picView.setBackgroundResource(getResources().getIdentifier(picName,
					"drawable", getPackageName()));
		else
			picView.setBackgroundResource(R.drawable.b_questionmark);

		if (answeredCount < 10)
			voiceButton.setBackgroundResource(R.drawable.xmenu_o);
		else
			voiceButton.setEnabled(false);

		// Clearing the flag re-enables clicks, which checkAnswer blocked for the previous
		// question.
		answered = false;
		// randomInt 1 to 4 picks the button that gets the correct answer; the other three are
		// rotated around it, and selectedButton records the choice.
		int randomInt = (new Random().nextInt(4)) + 1;
		if (randomInt == 1) {
			showOptions(correctOption, option1, option2, option3);
			selectedButton = 1;
		} else if (randomInt == 2) {
			showOptions(option3, correctOption, option1, option2);
			selectedButton = 2;
		} else if (randomInt == 3) {
			showOptions(option2, option3, correctOption, option1);
			selectedButton = 3;
		} else if (randomInt == 4) {
			showOptions(option1, option2, option3, correctOption);
			selectedButton = 4;
		}
	}

	private void showOptions(String o1, String o2, String o3, String o4) {
		answerButton1.setText(o1.toUpperCase());
		answerButton2.setText(o2.toUpperCase());
		answerButton3.setText(o3.toUpperCase());
		answerButton4.setText(o4.toUpperCase());
		answerText1 = o1;
		answerText2 = o2;
		answerText3 = o3;
		answerText4 = o4;
		answerButton1.setBackgroundResource(R.drawable.xicon_o);
		answerButton2.setBackgroundResource(R.drawable.xicon_o);
		answerButton3.setBackgroundResource(R.drawable.xicon_o);
		answerButton4.setBackgroundResource(R.drawable.xicon_o);
		answerButton1.setEnabled(true);
		answerButton2.setEnabled(true);
		answerButton3.setEnabled(true);
		answerButton4.setEnabled(true);
	}

	/**
	 * Marks the question as answered first, so further taps are ignored until the delayed
	 * showQuestion clears the flag.
	 */
	private void checkAnswer(String s) {
		answered = true;
		questionIndex++;
		answeredCount++;
		voiceButton.setBackgroundResource(R.drawable.xicon_g);
		/* result dialog */
		if (s.equals(correctAnswer)) {
			correctCount += 10;
			if (!bunnyOff)
				showResultDialog(true);
		} else if (!bunnyOff)
			showResultDialog(false);
		totalCount += 10;
		updateScore();
		// After 5 and after 10 answers the index returns to the first item, which starts the next
		// round over the same five items.
		if (answeredCount == 5)
			questionIndex = 0;
		else if (answeredCount == 10)
			questionIndex = 0;
		// At 15 answers no next question is scheduled and the results are computed instead.
		if (answeredCount < LIMIT) {
			new Handler().postDelayed(new Runnable() {
		        public void run() { 
		            showQuestion();
		        }
		    }, delay);
		} else {
			voiceButton.setEnabled(false);
			quizFinished = true;
			finishQuiz();
		}
	}

	private void showResultDialog(boolean result) {
		final View result_dialog = getLayoutInflater().inflate(
				R.layout.d_answer2, null);
		ImageView bunnyView = result_dialog
				.findViewById(R.id.iBunny);
		TextView answerView = result_dialog
				.findViewById(R.id.tAnswer);
		answerView.setTypeface(typeface);
		if (result == true)
			bunnyView.setImageResource(R.drawable.i_bunnysml);
		else
			bunnyView.setImageResource(R.drawable.i_bunnysad);
		answerView.setText(correctAnswer + "\n" + explanation);
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(result_dialog).show();
		// The dialog closes on its own after the same delay that precedes the next question.
		new Handler().postDelayed(new Runnable() {
	        public void run() { 
	        	dialog.dismiss();
	        }
	    }, delay);
	}

	private void updateScore() {
		scoreView.setText(correctCount + "/" + totalCount);
	}

	private void showInstructions() {
		InstructionDialog dialog = new InstructionDialog(this, R.drawable.inst_mq);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.show();
	}

	private void setListeners() {
		picView.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		answerButton1.setOnClickListener(this);
		answerButton2.setOnClickListener(this);
		answerButton3.setOnClickListener(this);
		answerButton4.setOnClickListener(this);
	}

	private void finishQuiz() {
		// Integer percentage of tens, e.g. 12 right of 15 gives 120*100/150 = 80.
		percent = (correctCount * 100) / totalCount;
		if (percent < 0)
			percent = 0;
		
		stars = ScoreIconResolver.resolve(percent);

		/* get current score */
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		// The stored value is a comma-separated list with one percentage per set, indexed by
		// setNo. The default is the full default score list, so every set has an entry.
		scoresString = prefs.getString(scoreKey, getResources().getString(R.string.kquiz_score));
		// Holds one stored percentage per set, indexed by setNo.
		String scores[] = scoresString.split(",");
		bestScore = Integer.parseInt(scores[setNo]);
		ArrayList scores2 = new ArrayList(Arrays.asList(scores));
		
		/* set new best score */
		if (percent > bestScore) {
			bestScore = percent;
			String newScores = "";
			// Rebuilds the list with this set's entry replaced. Each entry is followed by a comma;
			// split drops the trailing empty field when it reads the list back. For example,
			// "0,40,0" with setNo 1 and 80 becomes "0,80,0,".
			for (int i = 0; i < scores.length; i++) {
				if (i == setNo)
					newScores += String.valueOf(bestScore);
				else if (i != setNo)
					newScores += (String) scores2.get(i);
				newScores += ",";
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(scoreKey, newScores);
			editor.commit();
		}
		
		new Handler().postDelayed(new QuizEndTask(this), delay);
	}

	@Override
	public void onBackPressed() {
		// During the quiz, back opens a yes/no dialog whose buttons are handled by the two
		// listener objects. Once finished, it leaves with a slide animation.
		if (!quizFinished) {
			final View alert_dialog = getLayoutInflater().inflate(R.layout.d_2buttons, null);
			ImageView byes = alert_dialog.findViewById(R.id.byes);
			ImageView bno = alert_dialog.findViewById(R.id.bno);
			final AlertDialog dialog = new AlertDialog.Builder(AQuiz.this).setView(alert_dialog).show();
			byes.setOnClickListener(new ExitConfirmListener3(this, dialog));
			bno.setOnClickListener(new ExitCancelListener2(this, dialog));
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the picture reveals the real image, even in rounds where a question mark is
		// shown.
		case R.id.iPic:
			picView.setBackgroundResource(getResources().getIdentifier(
					picName, "drawable", getPackageName()));
			break;
		case R.id.bVoice:
			if (answered == false) {
				// A zero sound id is skipped rather than played.
				if (soundIds[questionIndex] != 0)
					soundPool.play(soundIds[questionIndex], 1, 1, 0, 0, 1);
				updateScore();
			}
			break;
		case R.id.bAnswer1:
			if (answered == false) {
				// checkAnswer runs before the pressed button is marked. The mark stays until
				// showOptions resets all backgrounds for the next question.
				checkAnswer(answerText1);
				answerButton1.setBackgroundResource(R.drawable.xicon_g);
			}
			break;
		case R.id.bAnswer2:
			if (answered == false) {
				checkAnswer(answerText2);
				answerButton2.setBackgroundResource(R.drawable.xicon_g);
			}
			break;
		case R.id.bAnswer3:
			if (answered == false) {
				checkAnswer(answerText3);
				answerButton3.setBackgroundResource(R.drawable.xicon_g);
			}
			break;
		case R.id.bAnswer4:
			if (answered == false) {
				checkAnswer(answerText4);
				answerButton4.setBackgroundResource(R.drawable.xicon_g);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Data loads first because the sound loading, the views and the first question all read
		// items.
		loadData();
		if (Build.VERSION.SDK_INT < SDK_VERSION) {
			loadSounds();
		} else if (Build.VERSION.SDK_INT >= SDK_VERSION){
			loadSoundsModern();			
		}
		setupViews();
		showQuestion();
		setListeners();	
		updateScore();
		// Instructions are shown last, so their dialog opens over the first question.
		showInstructions();
	} 

	@Override
	protected void onDestroy() {
		// Frees the pool's loaded sounds with the activity.
		if (soundPool != null)
			soundPool.release();
		super.onDestroy();
	}

}
