/*
 * Runs a three-choice quiz over one easy set and records its result. loadSet resets state and
 * views and shows the first question; each tap scores and moves on. After the last word, finishSet
 * saves the percent, computes points, gain and stars, fades the quiz out and posts the result
 * dialog. The static helpers let the dialog and listener classes read that state and drive
 * replaySet, nextSet or the pro dialog. finishSet must therefore run before they read score,
 * achievement, prizeImageName or nextSetLabel.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.listener.Achievement;
import app.listener.EasyCourseAchievementDialog;
import app.listener.EasyCourseFirstAnswerHider;
import app.listener.EasyCourseQuestionHider;
import app.listener.EasyCourseDialogDismisser;
import app.listener.EasyCourseThirdAnswerHider;
import app.listener.EasyCourseSecondAnswerHider;
import app.util.AppUtils;
import app.util.ResourceHelper;
import common.components.app.GetProClickListener;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * A short quiz over one easy set: each word is shown in the user's language and picked from three
 * words in the app's language. The percent is stored under sp_key_easy at the set's index, and
 * the result dialog offers menu, replay and the next set.
 */
public class EasyCourse extends Activity implements View.OnClickListener {

    public SharedPreferences prefs;
    public String language, appLanguage, premium, nextSetLabel, prizeImageName;
    public boolean soundOff;
    // setNo is the set being played; nextIndex the set Next opens, which Next's gate tests.
    public int setNo, nextIndex, questionIndex, corrects, score;
    /**
     * Sound ids from the pool loaded in onResume; they change each time the pool is rebuilt.
     */
    public int lowScoreSoundId, highScoreSoundId;
    public int achievementSize, iconSize, buttonSize;
    /**
     * Milliseconds: fadeOut for the quiz views, and mDelay before the result dialog, so the fade
     * has already ended when it appears.
     */
    public long fadeOut = 500, mDelay = 1000;
    public SoundPool soundPool;
    public Achievement achievement;
    public AlertDialog resultDialog, dialog;
    public ArrayList<HashMap<String, String>> menuSets, words;
    public TextView tQuestion;
    public Button bAnswer1, bAnswer2, bAnswer3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setNo = getIntent().getIntExtra(getString(R.string.intent_key_set_no), 0);
	prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
	soundOff = prefs.getBoolean(getString(R.string.sp_key_sound_off), false);
	language = prefs.getString(getString(R.string.sp_keylang), "en");
	appLanguage = getString(R.string.app_language);
	premium = getString(R.string.is_premium);
	// A build not marked premium falls back to the purchase flag stored under i_premium.
	if (premium.equals("no"))
	    premium = prefs.getString(getString(R.string.i_premium), "no");
	DisplayMetrics metrics = getResources().getDisplayMetrics();
	// Sizes scale with screen height; at 1920 px they are 384, 96 and 192 px.
	achievementSize = metrics.heightPixels / 5;
	iconSize = metrics.heightPixels * 5 / 100;
	buttonSize = metrics.heightPixels / 10;
	// Each row names a set, and its "ws" field keys that set's words in easy_words.
	menuSets = AppUtils.loadList(this, "menu_easy_sets");
	setContentView(R.layout.easy_course);
	tQuestion = findViewById(R.id.tQuestion);
	bAnswer1 = findViewById(R.id.bAnswer1);
	bAnswer2 = findViewById(R.id.bAnswer2);
	bAnswer3 = findViewById(R.id.bAnswer3);
	bAnswer1.setOnClickListener(this);
	bAnswer2.setOnClickListener(this);
	bAnswer3.setOnClickListener(this);
	loadSet();
    }

    @Override
    public void onResume() {
	super.onResume();
	soundPool = ResourceHelper.buildSoundPool(ResourceHelper.buildAudioAttributes(AudioAttributes.USAGE_MEDIA,
		AudioAttributes.CONTENT_TYPE_SPEECH), 1);
	lowScoreSoundId = soundPool.load(this, R.raw.a_defeat, 1);
	highScoreSoundId = soundPool.load(this, R.raw.a_win, 1);
    }

    @Override
    public void onPause() {
	super.onPause();
	// onResume builds a fresh pool, so the released one is set to null here.
	soundPool.release();
	soundPool = null;
    }

    @Override
    public void onDestroy() {
	// Open dialogs are dismissed before the activity goes, so no dialog window is left attached to
	// it.
	if (resultDialog != null && resultDialog.isShowing())
	    resultDialog.dismiss();
	if (dialog != null && dialog.isShowing())
	    dialog.dismiss();
	super.onDestroy();
    }

    // Starts the set setNo from its first word, with the quiz views shown again
    public final void loadSet() {
	words = AppUtils.loadQuizData(this, "easy_words", menuSets.get(setNo).get("ws"));
	questionIndex = 0;
	corrects = 0;
	// finishSet faded these views to alpha 0, so replay and next must restore their alpha and
	// visibility.
	View[] views = {tQuestion, bAnswer1, bAnswer2, bAnswer3};
	for (View v : views) {
	    v.setAlpha(1.0F);
	    v.setVisibility(View.VISIBLE);
	}
	showQuestion();
    }

    // The word in the user's language, with its own word and two others of the set as choices
    public final void showQuestion() {
	HashMap<String, String> word = words.get(questionIndex);
	tQuestion.setText(word.get(language));
	ArrayList<HashMap<String, String>> others = new ArrayList<HashMap<String, String>>(words);
	// Removing by index takes the question word itself out, so both distractors are other words;
	// the set needs at least three words.
	others.remove(questionIndex);
	Collections.shuffle(others);
	ArrayList<String> choices = new ArrayList<String>();
	choices.add(word.get(appLanguage));
	choices.add(others.get(0).get(appLanguage));
	choices.add(others.get(1).get(appLanguage));
	// Shuffling places the right answer on a random button.
	Collections.shuffle(choices);
	bAnswer1.setText(choices.get(0));
	bAnswer2.setText(choices.get(1));
	bAnswer3.setText(choices.get(2));
    }

    @Override
    public void onClick(View v) {
	// Taps while the finished set fades out change nothing
	if (questionIndex >= words.size())
	    return;
	// Correctness compares the button text with the word's app-language text, so any choice with
	// identical text also counts as right.
	if (((Button) v).getText().toString().equals(words.get(questionIndex).get(appLanguage)))
	    corrects++;
	questionIndex++;
	// After the last word, questionIndex equals words.size(), which the guard above uses to ignore
	// further taps.
	if (questionIndex < words.size())
	    showQuestion();
	else
	    finishSet();
    }

    // Stores the percent, works out stars and achievement, fades the quiz out and posts the result
    public final void finishSet() {
	// The integer percent rounds down: 7 right out of 9 gives 77.
	score = corrects * 100 / words.size();
	String key = getString(R.string.sp_key_easy);
	String savedScores = prefs.getString(key, "0");
	String[] saved = savedScores.split(",");
	int gain = score;
	// gain is the change from the stored score for this set; for example, stored "80,50" for set 1
	// with a new 77 gives 27. With no stored entry, or an unreadable one, gain stays the whole
	// score.
	if (saved.length > setNo) {
	    try {
		gain = score - Integer.parseInt(saved[setNo]);
	    } catch (NumberFormatException e) {
	    }
	}
	String scores = AppUtils.mergeScore(savedScores, score, setNo);
	prefs.edit().putString(key, scores).commit();
	int points = 0;
	// points sums every stored set score after the merge and then multiplies by 10, so scores
	// "80,77" give 1570. Unreadable entries count as 0.
	for (String s : scores.split(",")) {
	    try {
		points += Integer.parseInt(s);
	    } catch (NumberFormatException e) {
	    }
	}
	points = points * 10;
	// Only an improvement adds to the achievement, scaled by 10 like points.
	achievement = new Achievement(points, points, gain > 0 ? gain * 10 : 0,
		getResources().getStringArray(R.array.achievement_easy),
		getResources().getStringArray(R.array.achievement_images_easy),
		getResources().getIntArray(R.array.achievement_pt_req_easy), false, 0);
	// The same star bands as the easy menu's cells
	if (score < 40)
	    prizeImageName = "b_stars0";
	else if (score < 60)
	    prizeImageName = "b_stars1";
	else if (score < 100)
	    prizeImageName = "b_stars2";
	else
	    prizeImageName = "b_stars3";
	// On the last set Next repeats it
	nextIndex = setNo < menuSets.size() - 1 ? setNo + 1 : setNo;
	// The label is the next set's name in the user's language followed by an arrow.
	nextSetLabel = menuSets.get(nextIndex).get(language) + " ‣";
	tQuestion.animate().alpha(0.0F).setDuration(fadeOut).setListener(new EasyCourseQuestionHider(this));
	bAnswer1.animate().alpha(0.0F).setDuration(fadeOut).setListener(new EasyCourseFirstAnswerHider(this));
	bAnswer2.animate().alpha(0.0F).setDuration(fadeOut).setListener(new EasyCourseSecondAnswerHider(this));
	bAnswer3.animate().alpha(0.0F).setDuration(fadeOut).setListener(new EasyCourseThirdAnswerHider(this));
	// The result dialog is posted after mDelay, 1000 ms, by which time the 500 ms fades have
	// finished.
	new Handler().postDelayed(new EasyCourseAchievementDialog(this), mDelay);
    }

    public static void replaySet(EasyCourse course) {
	course.loadSet();
    }

    public static void nextSet(EasyCourse course) {
	// nextIndex was set by finishSet, or later changed through setSetNo.
	course.setNo = course.nextIndex;
	course.loadSet();
    }

    // The buy-pro dialog, as the easy menu shows it for a locked set
    public static void showProDialog(EasyCourse course) {
	String lang = course.language;
	// ar and fa use the d_buypro2 layout; every other language uses d_buypro1.
	View dialogView = course.getLayoutInflater().inflate(lang.equals("ar") || lang.equals("fa")
		? R.layout.d_buypro2 : R.layout.d_buypro1, null);
	ImageView google = dialogView.findViewById(R.id.bOk);
	ResourceHelper.setImageByName(course, course.getResources(), "mi_google_play_badge", "drawable", google);
	// The icon drawable name is the string icon_<appLanguage> with "p" appended.
	ResourceHelper.setBackgroundByName(course, course.getResources(), ResourceHelper.getStringByName(course,
		course.getResources(), "icon_" + course.appLanguage, "string") + "p", "drawable",
		(ImageView) dialogView.findViewById(R.id.iIcon));
	((TextView) dialogView.findViewById(R.id.tDialog)).setText(ResourceHelper.getStringByName(course,
		course.getResources(), "d_pro_" + lang, "string") + " " + ResourceHelper.getStringByName(course,
		course.getResources(), "d_pro3_" + lang, "string"));
	((TextView) dialogView.findViewById(R.id.tDialog2)).setText(ResourceHelper.getStringByName(course,
		course.getResources(), "d_pro2_" + lang, "string"));
	course.dialog = ResourceHelper.createDialog(course);
	course.dialog.setCancelable(true);
	course.dialog.setView(dialogView);
	course.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	course.dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
	course.dialog.show();
	google.setOnClickListener(new GetProClickListener(course));
	dialogView.findViewById(R.id.bExit).setOnClickListener(new EasyCourseDialogDismisser(course));
    }

    public static boolean isSoundOff(EasyCourse course) {
	return course.soundOff;
    }

    public static SoundPool getSoundPool(EasyCourse course) {
	return course.soundPool;
    }

    public static int getScore(EasyCourse course) {
	return course.score;
    }

    public static int getLowScoreSoundId(EasyCourse course) {
	return course.lowScoreSoundId;
    }

    public static int getHighScoreSoundId(EasyCourse course) {
	return course.highScoreSoundId;
    }

    public static int getAchievementSize(EasyCourse course) {
	return course.achievementSize;
    }

    public static int getIconSize(EasyCourse course) {
	return course.iconSize;
    }

    public static int getButtonSize(EasyCourse course) {
	return course.buttonSize;
    }

    public static Achievement getAchievement(EasyCourse course) {
	return course.achievement;
    }

    public static String getPrizeImageName(EasyCourse course) {
	return course.prizeImageName;
    }

    public static CharSequence getNextSetLabel(EasyCourse course) {
	return course.nextSetLabel;
    }

    public static void setResultDialog(EasyCourse course, AlertDialog resultDialog) {
	// The result dialog is kept here so that onDestroy can dismiss it.
	course.resultDialog = resultDialog;
    }

    public static AlertDialog getResultDialog(EasyCourse course) {
	return course.resultDialog;
    }

    public static AlertDialog getDialog(EasyCourse course) {
	return course.dialog;
    }

    public static View getQuestionText(EasyCourse course) {
	return course.tQuestion;
    }

    public static View getAnswerButton1(EasyCourse course) {
	return course.bAnswer1;
    }

    public static View getAnswerButton2(EasyCourse course) {
	return course.bAnswer2;
    }

    public static View getAnswerButton3(EasyCourse course) {
	return course.bAnswer3;
    }

    // The set Next opens, so Next's premium gate tests that set
    public static int getSetNo(EasyCourse course) {
	return course.nextIndex;
    }

    public static void setSetNo(EasyCourse course, int setNo) {
	course.nextIndex = setNo;
    }

    public static String getProStatus(EasyCourse course) {
	// Holds the build's is_premium value, or, when that is "no", the i_premium flag from
	// preferences.
	return course.premium;
    }

    public static String getLanguageCode(EasyCourse course) {
	return course.appLanguage;
    }
}
