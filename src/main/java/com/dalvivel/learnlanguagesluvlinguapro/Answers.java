/*
 * Shows the results screen after a quiz. It reads the finished quiz's questions, correct answers,
 * user answers and raw score from the launching intent, turns the score into a percentage, saves
 * it and lists every question in a row adapter chosen by quiz type. onCreate does the work in one
 * fixed order: build answerItems, pick the next set, compute correctPercent and bonusPoints, save
 * per-set scores and a five-entry history, build an Achievement, size views from the screen, then
 * show an achievement dialog with a bar graph of that history. navigateAfterQuiz decides where the
 * user goes next, possibly through a rating dialog or a buy pro dialog first. onResume builds the
 * SoundPool and onPause releases it, so sound IDs are valid only between those two calls.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriria.learnjapaneselanguagepro.R;

import app.util.AppUtils;

import app.listener.Achievement;
import app.listener.AchievementCloseListener;
import app.listener.BuyProCloseListener;
import app.listener.AnswersBuyProOkListener;
import app.listener.CourseNextListener;
import app.listener.AnswersResultSoundRunnable;
import app.listener.MenuListener;
import app.listener.NextSetListener;
import app.listener.ReplayListener;
import app.listener.ScoreAnswersListener;
import app.listener.ScoreMenuListener;

import app.util.ResourceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Nearly every field is public and set once in onCreate; the static accessors near the end return
 * them unchanged to any code holding this activity.
 */
public class Answers extends Activity {
    /**
     * Keys read from string resources in onCreate: intent extras and preferences are looked up
     * under these names, not under the literals, so renaming a resource changes where values are
     * stored.
     */
    public String answersOffKey;
    public String soundOffKey;
    public String settingRoKey;
    public String setNameKey;
    public String setNoKey;
    public String xmlFileKey;
    /**
     * Holds "yes" or another value; only the exact string "yes" lifts the premium gate in
     * navigateAfterQuiz.
     */
    public String premiumFlag;
    public String appLanguage;
    public String userLanguage;
    /**
     * Comma list of the last five percentages, defaulting to "0,0,0,0,0"; onCreate indexes entries
     * 1 to 4, so a stored value with fewer than five entries cannot be read there.
     */
    public String savedFiveScores;
    public String fiveScoresKey;
    public String appRatedKey;
    /**
     * Label for the next set button: the next set's name in the user's language followed by " ‣";
     * it stays null for quizzes loaded from a file.
     */
    public String nextSetName;
    public String quizType;
    /**
     * Read from preferences with default "0" and otherwise only returned by getQcValue.
     */
    public String qcValue;
    public String xmlFile;
    public String setName;
    /**
     * Preference key under which this quiz type's per-set score list is stored; see its selection
     * in onCreate.
     */
    public String scoreKey;
    public String savedScores;
    /**
     * Created anew in every onResume and released in every onPause.
     */
    public SoundPool soundPool;
    /**
     * The three dialogs are kept in fields so onDestroy can dismiss whichever is still showing.
     */
    public AlertDialog achievementDialog;
    public SharedPreferences prefs;
    public AlertDialog scoreDialog;
    public AlertDialog buyProDialog;
    public Achievement achievementTracker;
    public ArrayList<HashMap<String, String>> answerItems;
    public boolean soundOff;
    public boolean lgeLayout;
    public boolean appRated;
    /**
     * Raw score from the intent; its scale depends on the quiz type and is converted to
     * correctPercent in onCreate.
     */
    public int scoreValue;
    /**
     * Score of this run as a whole percentage, 0 for quiz types onCreate does not convert.
     */
    public int correctPercent;
    public int setNo;
    public int barWidth;
    public int padding;
    public int bigIconSize;
    public int buttonSize;
    public int smallIconSize;
    public int rowIconSize;
    /**
     * Index of the set the next set button opens: setNo plus one, or setNo itself on the last set.
     */
    public int nextIndex;
    public int winSoundId;
    public int defeatSoundId;
    public int columnWidth;
    public int narrowWidth;
    /**
     * Rise of this run over the stored score for the same set; bonusPoints is ten times a positive
     * rise and stays 0 otherwise.
     */
    public int scoreGain;
    public int bonusPoints;
    /**
     * Views for the five graph bars and their percentage labels, filled from the parallel id
     * arrays iScoreIds and tScoreIds in the same order.
     */
    public ImageView[] scoreBars = new ImageView[5];
    public TextView[] scoreLabels = new TextView[5];
    public int[] iScoreIds = {R.id.iScore1, R.id.iScore2, R.id.iScore3,
            R.id.iScore4, R.id.iScore5};
    public int[] tScoreIds = {R.id.tScore1, R.id.tScore2, R.id.tScore3,
            R.id.tScore4, R.id.tScore5};
    /**
     * Five graph values in time order; index 4 is always this run's correctPercent and indices 0
     * to 3 come from the saved history.
     */
    public int[] scorePercents = new int[5];
    /**
     * Quiz data from the intent, each holding items joined by ",,"; the three lists line up by
     * position.
     */
    public String userAnswers = "";
    public String correctAnswers = "";
    public String questionsText = "";

    // Direction 0 goes back, 1 opens the quiz, 2 opens it unless premium content is locked,
    // anything else shows the buy pro dialog. The rate app dialog comes first where due.
    public static void navigateAfterQuiz(Answers answers, int setNumber, int direction) {
        // The rating prompt replaces all navigation only when the finished set is number 2 or 29
        // and the app is not marked rated; in that case direction and setNumber are ignored.
        boolean askForRating;
        if (((answers.setNo == 2) || (answers.setNo == 29)) && !answers.appRated)
            askForRating = true;
        else
            askForRating = false;
        // The rating text reuses the score dialog layout with the bunny picture hidden; both
        // buttons are sized to rowIconSize and the dialog is not cancelable, so only the two
        // button listeners can close it.
        if (askForRating) {
            String rateKeyScreen = "d_rateapp_" + answers.userLanguage;
            String rateAppDialogString = ResourceHelper.getStringByName(answers, answers.getResources(), rateKeyScreen, "string");
            LayoutInflater inflater = answers.getLayoutInflater();
            View rateAppDialogView = inflater.inflate(R.layout.d_quiz, null);
            ImageView iBunny = rateAppDialogView.findViewById(R.id.iBunny);
            TextView tScore = rateAppDialogView.findViewById(R.id.tScore);
            ImageView bMenu = rateAppDialogView.findViewById(R.id.bMenu);
            ImageView bAnswers = rateAppDialogView.findViewById(R.id.bAnswers);
            iBunny.setVisibility(View.INVISIBLE);
            tScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28.0F);
            bMenu.requestLayout();
            bMenu.getLayoutParams().height = answers.rowIconSize;
            bMenu.getLayoutParams().width = answers.rowIconSize;
            bAnswers.requestLayout();
            bAnswers.getLayoutParams().height = answers.rowIconSize;
            bAnswers.getLayoutParams().width = answers.rowIconSize;
            tScore.setText(rateAppDialogString);
            answers.scoreDialog = ResourceHelper.createDialog(answers);
            answers.scoreDialog.setCancelable(false);
            answers.scoreDialog.setView(rateAppDialogView);
            // A transparent window background lets the inflated layout's own shapes show instead
            // of the default dialog frame.
            answers.scoreDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            answers.scoreDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            answers.scoreDialog.show();
            // Listeners are attached after show(), once the views belong to the showing dialog;
            // the dialog is kept in scoreDialog so onDestroy and getScoreDialog can reach it.
            bMenu.setOnClickListener(new ScoreMenuListener(answers));
            bAnswers.setOnClickListener(new ScoreAnswersListener(answers));
        } else {
            if (direction == 0)
                answers.onBackPressed();
            else {
                // Direction 1 skips the premium check and goes straight to the quiz; direction 2
                // falls through to the check below.
                if (direction != 1) {
                    if (direction != 2) {
                        answers.showBuyProDialog();
                        return;
                    }
                    // Without premium, sets 40 to 49 stay open only for the eight listed app
                    // languages and sets 50 and up are locked for all. Example: nextIndex 45 with
                    // appLanguage "en" opens the quiz, the same index with any other language
                    // shows the buy pro dialog, and nextIndex 52 shows it for every language.
                    if (!answers.premiumFlag.equals("yes")) {
                        if (answers.nextIndex >= 40 &&
                                (answers.nextIndex >= 50 ||
                                        !(answers.appLanguage.equals("chs") ||
                                                answers.appLanguage.equals("en") ||
                                                answers.appLanguage.equals("fr") ||
                                                answers.appLanguage.equals("de") ||
                                                answers.appLanguage.equals("it") ||
                                                answers.appLanguage.equals("ja") ||
                                                answers.appLanguage.equals("ko") ||
                                                answers.appLanguage.equals("es")))) {
                            answers.showBuyProDialog();
                            return;
                        }
                    }
                }
                // Starts CourseQuiz with setNumber under setNoKey, slides the new screen in from
                // the right, and finishes this one so going back from the quiz does not return to
                // these results.
                Intent chosenQuiz = new Intent(answers, CourseQuiz.class);
                chosenQuiz.putExtra(answers.setNoKey, setNumber);
                answers.startActivity(chosenQuiz);
                answers.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                answers.finish();
            }
        }
    }

    /**
     * Builds the whole screen in one pass; each later step reads fields set by earlier ones, so
     * the order of the blocks below matters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which runs much later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        String quizTypeKey;
        quizTypeKey = getString(R.string.intent_key_quiz_type);
        setNameKey = getString(R.string.intent_key_set_name);
        setNoKey = getString(R.string.intent_key_set_no);
        xmlFileKey = getString(R.string.intent_key_xml_file);
        answersOffKey = getString(R.string.sp_key_answers_off);
        soundOffKey = getString(R.string.sp_key_sound_off);
        settingRoKey = getString(R.string.sp_keyro);
        // All preferences live in the private "prefs_string" file; the same file is reopened below
        // before writing scores.
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        prefs.getBoolean(answersOffKey, false);
        prefs.getBoolean(settingRoKey, false);
        soundOff = prefs.getBoolean(soundOffKey, false);
        userLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
        lgeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        appLanguage = getString(R.string.app_language);
        getString(R.string.uses_phonetics).equals("yes");
        // The built-in resource decides first; only when it says "no" is the purchased flag read
        // from preferences, so either source can turn premium on.
        premiumFlag = getString(R.string.is_premium);
        if (premiumFlag.equals("no"))
            premiumFlag = prefs.getString(getString(R.string.i_premium), "no");
        fiveScoresKey = getString(R.string.sp_fivescores);
        appRatedKey = getString(R.string.sp_apprated);
        savedFiveScores = prefs.getString(fiveScoresKey, "0,0,0,0,0");
        qcValue = prefs.getString(getString(R.string.key_qc), "0");
        appRated = prefs.getBoolean(appRatedKey, false);
        // Missing extras leave the text fields at "" and the numbers at 0; quizType and xmlFile
        // are read later without a null check, so the launching intent must supply them.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            questionsText = extras.getString(getString(R.string.intent_key_questions));
            correctAnswers = extras.getString(getString(R.string.intent_key_corrects));
            userAnswers = extras.getString(getString(R.string.intent_key_answers));
            quizType = extras.getString(quizTypeKey);
            scoreValue = extras.getInt(getString(R.string.intent_key_score));
            setName = extras.getString(setNameKey);
            setNo = extras.getInt(setNoKey);
            xmlFile = extras.getString(xmlFileKey);
        }
        // Course scores are stored under the key named by a resource; other quiz types look up the
        // key itself in preferences under key_qs, defaulting to "0".
        if (quizType.equals("course"))
            scoreKey = getString(R.string.sp_key_course);
        else
            scoreKey = prefs.getString(getString(R.string.key_qs), "0");
        // Splitting on ",," turns "cat,,dog,,sun" into three items; a single comma inside an item
        // is kept as part of that item.
        String[] questionItems = questionsText.split(",,");
        String[] correctItems = correctAnswers.split(",,");
        String[] userItems = userAnswers.split(",,");
        // Course runs list 21 items for the eight listed app languages and 20 for the rest; each
        // of the three split arrays must have at least that many entries.
        int courseItemsNo = 20;
        if (appLanguage.equals("en") || appLanguage.equals("chs")
                || appLanguage.equals("fr") || appLanguage.equals("de")
                || appLanguage.equals("it") || appLanguage.equals("ja")
                || appLanguage.equals("ko") || appLanguage.equals("es"))
            courseItemsNo = 21;
        answerItems = new ArrayList<HashMap<String, String>>();
        // Course rows carry no "image" key; CourseAdapter derives pictures from the question and
        // answer strings instead.
        if (quizType.equals("course")) {
            for (int i = 0; i < courseItemsNo; i++) {
                HashMap<String, String> item = new HashMap<String, String>();
                String answerItem;
                if (questionItems[i] != null)
                    answerItem = questionItems[i];
                else
                    answerItem = " ";
                item.put("question", answerItem);
                if (correctItems[i] != null)
                    answerItem = correctItems[i];
                else
                    answerItem = " ";
                item.put("correct", answerItem);
                if (userItems[i] != null)
                    answerItem = userItems[i];
                else
                    answerItem = " ";
                item.put("user_answer", answerItem);
                answerItems.add(item);
            }
        } else {
            // The three lists are parallel by position. The correct and user lists need at least
            // as many entries as the question list. The picture is the one the correct answer
            // names.
            for (int i = 0; i < questionItems.length; i++) {
                HashMap<String, String> item = new HashMap<String, String>();
                item.put("question", questionItems[i]);
                item.put("correct", correctItems[i]);
                item.put("user_answer", userItems[i]);
                item.put("image", correctItems[i]);
                answerItems.add(item);
            }
        }
        // The next set is looked up in a loaded menu list by index. Example: with 10 course sets,
        // setNo 3 gives nextIndex 4, while setNo 9, the last, keeps nextIndex 9 so the button
        // reopens the same set.
        if (quizType.equals("course")) {
            ArrayList<HashMap<String, String>> menuItems = AppUtils.loadList(this, "menu_course_sets");
            if (setNo < (menuItems.size() - 1))
                nextIndex = setNo + 1;
            else
                nextIndex = setNo;
            nextSetName = menuItems.get(nextIndex).get(userLanguage) + " ‣";
        } else if (xmlFile.equals("no_file")) {
            ArrayList<HashMap<String, String>> menuItems = AppUtils.loadList(this, "menu_quiz_sets");
            if (setNo < (menuItems.size() - 1))
                nextIndex = setNo + 1;
            else
                nextIndex = setNo;
            nextSetName = menuItems.get(nextIndex).get(userLanguage) + " ‣";
        }
        // Calculate score corresponding to number of correct answers.
        savedScores = prefs.getString(scoreKey, "0");
        // Converts the raw score with integer division. Example: a course score of 168 out of 210
        // gives 16800 / 210 = 80, and a drag score of 60 gives 6000 / 80 = 75.
        if (quizType.equals("course")) {
            if (appLanguage.equals("en") || appLanguage.equals("chs")
                    || appLanguage.equals("fr") || appLanguage.equals("de")
                    || appLanguage.equals("it") || appLanguage.equals("ja")
                    || appLanguage.equals("ko") || appLanguage.equals("es"))
                correctPercent = (scoreValue * 100) / 210;
            else
                correctPercent = (scoreValue * 100) / 200;
        } else if (quizType.equals("drag") || quizType.equals("write2") ||
                quizType.equals("pic1") || quizType.equals("pic2") ||
                quizType.equals("pic3") || quizType.equals("pic4"))
            correctPercent = (scoreValue * 100) / 80;
        else if (quizType.equals("multi1") || quizType.equals("multi2") ||
                quizType.equals("listen1") || quizType.equals("listen2") ||
                quizType.equals("write1"))
            correctPercent = scoreValue;
        // Calculate bonus score if score has increased.
        if ((correctPercent > 0) && (savedScores.length() > 0)) {
            String[] savedScoresList = savedScores.split(",");
            // When the stored list is shorter than setNo plus one, this set has no prior score and
            // no bonus is given.
            if (savedScoresList.length > setNo) {
                String savedScoreString = savedScoresList[setNo];
                int savedScoreValue = 0;
                try {
                    savedScoreValue = Integer.parseInt(savedScoreString);
                } catch (NumberFormatException nfe) {
                }
                scoreGain = correctPercent - savedScoreValue;
                if (scoreGain > 0)
                    bonusPoints = scoreGain * 10;
            }
        }
        // Insert new score into score string.
        String updatedScores = AppUtils.mergeScore(savedScores, correctPercent, setNo);
        // Save new scores to preferences.
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        // commit writes synchronously, so the merged list is stored before the achievement totals
        // below read it back from the same preferences.
        SharedPreferences.Editor scoreEdit = prefs.edit();
        scoreEdit.putString(scoreKey, updatedScores);
        scoreEdit.commit();
        // Save score to five scores array.
        String[] oldFiveScores = savedFiveScores.split(",");
        // An empty history, where entries 1 to 4 all parse to 0, is shown as 10, 20, 30 and 40
        // before this run. Otherwise entries are shifted left: a saved "10,20,30,40,80" with a new
        // 90 becomes "20,30,40,80,90", dropping the oldest.
        if (parseScore(oldFiveScores[1]) == 0 && parseScore(oldFiveScores[2]) == 0
                && parseScore(oldFiveScores[3]) == 0 && parseScore(oldFiveScores[4]) == 0) {
            scorePercents[0] = 10;
            scorePercents[1] = 20;
            scorePercents[2] = 30;
            scorePercents[3] = 40;
        } else {
            for (int i = 0; i < 4; i++) {
                try {
                    scorePercents[i] = Integer.parseInt(oldFiveScores[i + 1]);
                } catch (NumberFormatException e) {
                    scorePercents[i] = 0;
                }
            }
        }
        scorePercents[4] = correctPercent;
        String newScore = scorePercents[0] + "," +
                scorePercents[1] + "," + scorePercents[2] + "," +
                scorePercents[3] + "," + scorePercents[4];
        SharedPreferences.Editor fiveScoresEdit = prefs.edit();
        fiveScoresEdit.putString(fiveScoresKey, newScore);
        fiveScoresEdit.commit();
        // Course, drag, memory and wordguess runs each get their own achievement arrays, resolved
        // by resource names ending in the quiz type; these three arrays must exist for each of
        // those types.
        if (quizType.equals("course") || quizType.equals("drag")
                || quizType.equals("memory") || quizType.equals("wordguess")) {
            String[] quizKeys = {"sp_key_course", "sp_keydq1", "sp_keymtq1",
                    "sp_keypgw"};
            String[] quizNames = {"course", "drag", "memory", "wordguess"};
            String[] achievementNames = ResourceHelper.getStringArrayByName(this, getResources(),
                    "achievement_" + quizType, "array", getResources());
            String[] achievementIcons = ResourceHelper.getStringArrayByName(this, getResources(),
                    "achievement_images_" + quizType, "array", getResources());
            int[] achievementPointsReq = getResources().getIntArray(getResources().
                    getIdentifier("achievement_pt_req_" + quizType, "array", getPackageName()));
            // quizKeys and quizNames are parallel, so the match picks the preference for this quiz
            // type. Wordguess stores one int, scaled by 100; the others store a score list whose
            // sum is scaled by 10, so "80,60" gives 1400 points.
            for (int i = 0; i < quizKeys.length; i++) {
                if (quizNames[i].equals(quizType)) {
                    int achievementPoints;
                    if (quizNames[i].equals("wordguess")) {
                        int savedSingleScore = prefs.getInt(ResourceHelper.getStringByName(this, getResources(),
                                quizKeys[i], "string"), 0);
                        achievementPoints = savedSingleScore * 100;
                    } else {
                        int levelScore = sumScores(prefs.getString(ResourceHelper.getStringByName(this, getResources(),
                                quizKeys[i], "string"), "0"));
                        achievementPoints = levelScore * 10;
                    }
                    // The same total is passed for the first two arguments together with this
                    // run's bonusPoints; the dialog below reads newAchievement, imageName, title,
                    // level, levelUp and points from the result.
                    achievementTracker = new Achievement(achievementPoints,
                            achievementPoints, bonusPoints, achievementNames,
                            achievementIcons, achievementPointsReq, false, 0);
                    break;
                }
            }
        } else {
            // Every other quiz type shares one combined achievement: the score lists under these
            // ten keys are summed and scaled by 10, so lists totalling 250 give 2500 points.
            String[] quizKeys = {"sp_keywq2", "sp_keypq1", "sp_keypq2",
                    "sp_keypq3", "sp_keypq4", "sp_keylq", "sp_keylq2",
                    "sp_keymq1", "sp_keymq2", "sp_keywq"};
            String[] achievementNamesAll = getResources().
                    getStringArray(R.array.achievement_total);
            String[] achievementIconsAll = getResources()
                    .getStringArray(R.array.achievement_images_total);
            int[] achievementPointsReqAll = getResources()
                    .getIntArray(R.array.achievement_pt_req_total);
            int totalPointsAll = 0;
            for (String quizKey : quizKeys) {
                totalPointsAll += sumScores(prefs.getString(ResourceHelper.getStringByName(this, getResources(),
                        quizKey, "string"), "0"));
            }
            int allPoints = totalPointsAll * 10;
            achievementTracker = new Achievement(allPoints, allPoints, bonusPoints,
                    achievementNamesAll, achievementIconsAll,
                    achievementPointsReqAll, false, 0);
        }
        // Sizes are fractions of the screen in pixels. Example: on 1080 by 1920, bigIconSize is
        // 384, buttonSize 192, smallIconSize 96, barWidth 135, padding 67, columnWidth 270 and
        // narrowWidth 216.
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int screenWidth = displaymetrics.widthPixels;
        int screenHeight = displaymetrics.heightPixels;
        int rowHeight = screenHeight / 4;
        bigIconSize = screenHeight / 5;
        buttonSize = screenHeight / 10;
        smallIconSize = (screenHeight * 5) / 100;
        barWidth = screenWidth / 8;
        padding = screenWidth / 16;
        int leftPadding = screenWidth / 32;
        columnWidth = screenWidth / 4;
        narrowWidth = screenWidth / 5;
        // The large layout flag picks the narrower fifth of the width for row icons; otherwise a
        // quarter of the width is used.
        if (lgeLayout)
            rowIconSize = narrowWidth;
        else
            rowIconSize = columnWidth;
        // Views are looked up only after setContentView; each size change sets the layout params
        // directly, and requestLayout asks for a new layout pass.
        setContentView(R.layout.list_answers);
        ImageView sMenuIcon = findViewById(R.id.bMenu);
        ImageView sReplayIcon = findViewById(R.id.bReplay);
        Button sLinkButton = findViewById(R.id.bNextSet);
        sMenuIcon.requestLayout();
        sMenuIcon.getLayoutParams().height = buttonSize;
        sMenuIcon.getLayoutParams().width = buttonSize;
        sReplayIcon.requestLayout();
        sReplayIcon.getLayoutParams().height = buttonSize;
        sReplayIcon.getLayoutParams().width = buttonSize;
        sLinkButton.requestLayout();
        sLinkButton.getLayoutParams().height = buttonSize;
        sLinkButton.setText(nextSetName);
        sMenuIcon.setOnClickListener(new MenuListener(this));
        sReplayIcon.setOnClickListener(new ReplayListener(this));
        // The next set button appears only for a score of at least 50 percent, and for non-course
        // quizzes only when the quiz came from the built-in set list rather than a file.
        if (quizType.equals("course")) {
            if (correctPercent > 49)
                sLinkButton.setOnClickListener(new CourseNextListener(this));
            else
                sLinkButton.setVisibility(View.GONE);
        } else {
            if (xmlFile.equals("no_file") && correctPercent > 49) {
                // When the device or install check fails, sets past 20 are swapped for
                // a random set from 0 to 19.
                if ((AppUtils.isBlocked() || !AppUtils.isVerified((Context) this) || AppUtils.isLimited(this))
                        && nextIndex > 20) {
                    nextIndex = new Random().nextInt(20);
                    // The button names the set it now opens.
                    nextSetName = AppUtils.loadList(this, "menu_quiz_sets").get(nextIndex).get(userLanguage) + " ‣";
                    sLinkButton.setText(nextSetName);
                }
                sLinkButton.setOnClickListener(new NextSetListener(this));
            }
            else sLinkButton.setVisibility(View.GONE);
        }
        // The row adapter follows the quiz type; types named in no branch, such as memory and
        // wordguess, leave the list without an adapter.
        ListView listView = findViewById(R.id.listView1);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        ArrayAdapter<HashMap<String, String>> adapter;
        if (quizType.equals("course")) {
            adapter = new CourseAdapter(Answers.this, R.layout.row_answers_c, answerItems);
            listView.setAdapter(adapter);
        } else if (quizType.equals("multi1") || quizType.equals("multi2") ||
                quizType.equals("listen1") || quizType.equals("listen2") ||
                quizType.equals("write1")) {
            adapter = new QuizAdapter(Answers.this, R.layout.row_answers, answerItems);
            listView.setAdapter(adapter);
        } else if (quizType.equals("drag") || quizType.equals("pic1") ||
                quizType.equals("pic3") | quizType.equals("pic4")) {
            adapter = new Quiz2Adapter(Answers.this, R.layout.row_answers2, answerItems);
            listView.setAdapter(adapter);
        } else if (quizType.equals("write2") || quizType.equals("pic2")) {
            adapter = new Quiz3Adapter(Answers.this, R.layout.row_answers3, answerItems);
            listView.setAdapter(adapter);
        } else if (quizType.equals("quiz4")) {
            adapter = new Quiz4Adapter(Answers.this, R.layout.row_answers4, answerItems);
            listView.setAdapter(adapter);
        }
        // onResume runs after onCreate returns, so by the time this runnable fires 400 ms later
        // soundPool has normally been rebuilt and the sounds have started loading.
        if (!soundOff) {
            Handler soundHandler = new Handler();
            soundHandler.postDelayed(new AnswersResultSoundRunnable(this), 400L);
        }
        // Builds the achievement dialog that opens over the answer list on every visit, whatever
        // the score.
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.d_achievement, null);
        ImageView sExit = dialogView.findViewById(R.id.bExit);
        TextView tAchievementText = dialogView.findViewById(R.id.tAchievementText);
        ImageView iAchievement = dialogView.findViewById(R.id.iAchievement);
        TextView tAchievementLabel = dialogView.findViewById(R.id.tAchievementLabel);
        TextView tLevel = dialogView.findViewById(R.id.tLevel);
        ImageView iLevelIcon = dialogView.findViewById(R.id.iLevelIcon);
        ImageView iLevelInc = dialogView.findViewById(R.id.iLevelInc);
        TextView tPoints = dialogView.findViewById(R.id.tPoints);
        ImageView iPointsIcon = dialogView
                .findViewById(R.id.iPointsIcon);
        TextView tPointsInc = dialogView.findViewById(R.id.tPointsInc);
        TextView tScore = dialogView.findViewById(R.id.tScore);
        ImageView iScoreIcon = dialogView.findViewById(R.id.iScoreIcon);
        ImageView iScorePrize = dialogView.findViewById(R.id.iScorePrize);
        RelativeLayout rGraph = dialogView.findViewById(R.id.rGraph);
        ImageView iGraphY = rGraph.findViewById(R.id.iGraphY);
        ImageView iGraphX = rGraph.findViewById(R.id.iGraphX);
        iAchievement.requestLayout();
        iAchievement.getLayoutParams().height = bigIconSize;
        iAchievement.getLayoutParams().width = bigIconSize;
        tAchievementLabel.requestLayout();
        tAchievementLabel.getLayoutParams().height = smallIconSize;
        tLevel.requestLayout();
        tLevel.getLayoutParams().height = smallIconSize;
        tLevel.getLayoutParams().width = columnWidth;
        iLevelIcon.requestLayout();
        iLevelIcon.getLayoutParams().height = smallIconSize;
        iLevelIcon.getLayoutParams().width = smallIconSize;
        iLevelInc.requestLayout();
        iLevelInc.getLayoutParams().height = smallIconSize;
        iLevelInc.getLayoutParams().width = smallIconSize;
        tPoints.requestLayout();
        tPoints.getLayoutParams().height = smallIconSize;
        tPoints.getLayoutParams().width = columnWidth;
        iPointsIcon.requestLayout();
        iPointsIcon.getLayoutParams().height = smallIconSize;
        iPointsIcon.getLayoutParams().width = smallIconSize;
        tPointsInc.requestLayout();
        tPointsInc.getLayoutParams().height = smallIconSize;
        tScore.requestLayout();
        tScore.getLayoutParams().height = smallIconSize;
        tScore.getLayoutParams().width = columnWidth;
        iScoreIcon.requestLayout();
        iScoreIcon.getLayoutParams().height = smallIconSize;
        iScoreIcon.getLayoutParams().width = smallIconSize;
        iScorePrize.requestLayout();
        iScorePrize.getLayoutParams().height = smallIconSize;
        iScorePrize.getLayoutParams().width = smallIconSize;
        // Without a new achievement the message view is cut to 16 px high instead of showing text,
        // keeping the rest of the dialog in place.
        if (achievementTracker.newAchievement)
            tAchievementText.setText("Well Done!\nNew Achievement!");
        else {
            tAchievementText.requestLayout();
            tAchievementText.getLayoutParams().height = 16;
        }
        ResourceHelper.setBackgroundByName(this, getResources(), achievementTracker.imageName,
                "drawable", iAchievement);
        tAchievementLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        tAchievementLabel.setText(achievementTracker.title);
        tLevel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        tLevel.setText(String.valueOf(achievementTracker.level));
        // The increase arrow is set only on a level-up; otherwise iLevelInc keeps whatever the
        // layout gives it.
        if (achievementTracker.levelUp)
            ResourceHelper.setImageByName(this, getResources(), "a_increase", "drawable", iLevelInc);
        tPoints.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        tPoints.setText(String.valueOf(achievementTracker.points));
        tPointsInc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        // The gain label is filled only when this run raised the set's stored score.
        if (bonusPoints > 0)
            tPointsInc.setText("+" + bonusPoints);
        tScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        tScore.setText(correctPercent + "%");
        // The prize picture for the percentage comes from AppUtils.prizeName and is looked up as a
        // drawable by that name.
        ResourceHelper.setImageByName(this, getResources(), AppUtils.prizeName(correctPercent), "drawable", iScorePrize);
        // The y axis is 8 px wide and slightly taller than a full bar; the x axis spans five bars
        // plus that 8 px axis. Example: barWidth 135 gives 5 * 135 + 8 = 683 px.
        iGraphY.requestLayout();
        iGraphY.getLayoutParams().height = bigIconSize + padding;
        iGraphY.getLayoutParams().width = 8;
        iGraphX.requestLayout();
        iGraphX.getLayoutParams().height = 8;
        iGraphX.getLayoutParams().width = (5 * barWidth) + 8;
        // Bar height scales each percentage against bigIconSize: with bigIconSize 384, a 75
        // percent entry gives 75 * 384 / 100 = 288 px, and 0 percent gives a zero-height bar.
        for (int j = 0; j < iScoreIds.length; j++) {
            scoreBars[j] = rGraph.findViewById(iScoreIds[j]);
            scoreLabels[j] = rGraph.findViewById(tScoreIds[j]);
            scoreBars[j].requestLayout();
            scoreBars[j].getLayoutParams().height = scorePercents[j] * bigIconSize / 100;
            scoreBars[j].getLayoutParams().width = barWidth;
            scoreLabels[j].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            scoreLabels[j].setText(scorePercents[j] + "%");
        }
        // This dialog is cancelable, unlike the rating dialog, so back or an outside tap also
        // closes it besides the exit button.
        achievementDialog = ResourceHelper.createDialog(this);
        achievementDialog.setCancelable(true);
        achievementDialog.setView(dialogView);
        achievementDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        achievementDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        achievementDialog.show();
        sExit.setOnClickListener(new AchievementCloseListener(this));
    }

    /**
     * Sounds are reloaded on every resume because onPause releases the pool; the IDs from
     * loadSounds belong only to the current pool.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Before Lollipop the pool uses the old constructor on the music stream; later versions
        // build it from media and speech attributes. Both allow two streams at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
            loadSounds();
        } else {
            soundPool = ResourceHelper.buildSoundPool(ResourceHelper.buildAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 2);
            loadSounds();
        }
    }

    /**
     * Builds and shows the upgrade dialog with texts picked by the user's language; the result is
     * kept in buyProDialog so onDestroy and getBuyProDialog can reach it.
     */
    public final void showBuyProDialog() {
        int dialogLayoutId = R.layout.d_buypro1;
        String buyProText = ResourceHelper.getStringByName(this, getResources(), "d_pro_" + userLanguage, "string");
        String buyProText2 = ResourceHelper.getStringByName(this, getResources(), "d_pro2_" + userLanguage, "string");
        String buyProText3 = ResourceHelper.getStringByName(this, getResources(), "d_pro3_" + userLanguage, "string");
        String separator = " ";
        // Arabic and Persian use a separate dialog layout; the large layout flag puts the first
        // and third texts on separate lines instead of one.
        if (userLanguage.equals("ar") || userLanguage.equals("fa"))
            dialogLayoutId = R.layout.d_buypro2;
        if (lgeLayout)
            separator = "\n";
        // The icon is the drawable named by the app language's icon string plus the letter "p".
        String iconName = ResourceHelper.getStringByName(this, getResources(), "icon_" + appLanguage, "string");
        iconName = iconName + "p";
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(dialogLayoutId, null);
        ImageView sClose = dialogView.findViewById(R.id.bExit);
        ImageView iIcon = dialogView.findViewById(R.id.iIcon);
        TextView tDialog = dialogView.findViewById(R.id.tDialog);
        TextView tDialog2 = dialogView.findViewById(R.id.tDialog2);
        ImageView sOk = dialogView.findViewById(R.id.bOk);
        ResourceHelper.setImageByName(this, getResources(), "mi_google_play_badge", "drawable", sOk);
        float textSize2, textSize;
        // French and Russian get a smaller main text, the listed Asian and right-to-left languages
        // get 26 dip for both texts, and every other language gets 24 for both.
        if (userLanguage.equals("fr") || userLanguage.equals("ru")) {
            textSize = 22;
            tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            textSize2 = 24;
        } else if (userLanguage.equals("ko") || userLanguage.equals("chs") ||
                userLanguage.equals("cht") || userLanguage.equals("th") || userLanguage.equals("fa") ||
                userLanguage.equals("ar")) {
            textSize = 26;
            tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            textSize2 = 26;
        } else {
            textSize = 24;
            tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            textSize2 = 24;
        }
        tDialog2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize2);
        tDialog.setText(buyProText + separator + buyProText3);
        tDialog2.setText(buyProText2);
        int iconId = getResources().getIdentifier(iconName, "drawable",
                getPackageName());
        iIcon.setBackgroundResource(iconId);
        buyProDialog = ResourceHelper.createDialog(this);
        buyProDialog.setCancelable(true);
        buyProDialog.setView(dialogView);
        buyProDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        buyProDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        buyProDialog.show();
        sOk.setOnClickListener(new AnswersBuyProOkListener(this));
        sClose.setOnClickListener(new BuyProCloseListener(this));
    }

    /**
     * Static accessors that read or set fields of the given activity; they add no logic of their
     * own.
     */
    public static AlertDialog getAchievementDialog(Answers answers) {
        return answers.achievementDialog;
    }

    /**
     * Changes only the in-memory flag and returns the value passed in; the stored flag is under
     * the key returned by getAppRatedKey.
     */
    public static boolean setAppRated(Answers answers, boolean appRated) {
        answers.appRated = appRated;
        return appRated;
    }

    public static String getQuizType(Answers answers) {
        return answers.quizType;
    }

    public static int getNextIndex(Answers answers) {
        return answers.nextIndex;
    }

    public static String getPremiumFlag(Answers answers) {
        return answers.premiumFlag;
    }

    public static String getAppLanguage(Answers answers) {
        return answers.appLanguage;
    }

    public static void openBuyProDialog(Answers answers) {
        answers.showBuyProDialog();
    }

    public static boolean isSoundOff(Answers answers) {
        return answers.soundOff;
    }

    public static SoundPool getSoundPool(Answers answers) {
        return answers.soundPool;
    }

    public static int getCorrectPercent(Answers answers) {
        return answers.correctPercent;
    }

    public static int getDefeatSoundId(Answers answers) {
        return answers.defeatSoundId;
    }

    public static int getWinSoundId(Answers answers) {
        return answers.winSoundId;
    }

    public static boolean isLgeLayout(Answers answers) {
        return answers.lgeLayout;
    }

    public static ArrayList getAnswerItems(Answers answers) {
        return answers.answerItems;
    }

    public static AlertDialog getScoreDialog(Answers answers) {
        return answers.scoreDialog;
    }

    /**
     * Goes back through the framework directly, skipping the slide animation that this class's
     * onBackPressed adds.
     */
    public static void superBackPressed(Answers answers) {
        answers.invokeSuperBackPressed();
    }

    public static boolean isAppRated(Answers answers) {
        return answers.appRated;
    }

    public static String getAppRatedKey(Answers answers) {
        return answers.appRatedKey;
    }

    public static int getSetNo(Answers answers) {
        return answers.setNo;
    }

    public static AlertDialog getBuyProDialog(Answers answers) {
        return answers.buyProDialog;
    }

    public static String getQcValue(Answers answers) {
        return answers.qcValue;
    }

    public static String getXmlFile(Answers answers) {
        return answers.xmlFile;
    }

    public static String getSetNoKey(Answers answers) {
        return answers.setNoKey;
    }

    public static String getSetNameKey(Answers answers) {
        return answers.setNameKey;
    }

    public static String getSetName(Answers answers) {
        return answers.setName;
    }

    public static String getXmlFileKey(Answers answers) {
        return answers.xmlFileKey;
    }

    /**
     * Adds up a comma-separated score list, counting any empty or non-numeric item as 0. Example:
     * "30,,x,50" sums to 80, a single "70" gives 70, and "" gives 0.
     */
    public final int sumScores(String scores) {
        int sumScores;
        if (scores.contains(",")) {
            String[] scoreSet = scores.split(",");
            sumScores = 0;
            int p;
            for (p = 0; p < scoreSet.length; p++) {
                int score = 0;
                try {
                    score = Integer.parseInt(scoreSet[p]);
                } catch (NumberFormatException e) {
                }
                sumScores += score;
            }
        }
        else {
            int score = 0;
            try {
                score = Integer.parseInt(scores);
            } catch (NumberFormatException e) {
            }
            sumScores = score;
        }
        return sumScores;
    }

    /**
     * Returns 0 for any text that does not parse as an int, including null, since Integer.parseInt
     * throws NumberFormatException for both.
     */
    public final int parseScore(String score) {
        int value = 0;
        try {
            value = Integer.parseInt(score);
        } catch (NumberFormatException e) {
        }
        return value;
    }

    /**
     * SoundPool.load returns IDs at once but loads in the background, so a sound can be played
     * only after its loading has finished.
     */
    public final void loadSounds() {
        winSoundId = soundPool.load(this, R.raw.a_win, 1);
        defeatSoundId = soundPool.load(this, R.raw.a_defeat, 1);
    }

    /**
     * Adds the reverse slide, in from the left, to mirror the forward transition used when opening
     * a quiz.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    /**
     * Dismissing the dialogs before destruction keeps a dialog window from outliving its activity,
     * which Android reports as a leaked window.
     */
    @Override
    public void onDestroy() {
        if (achievementDialog != null) {
            if (achievementDialog.isShowing())
                achievementDialog.dismiss();
        }
        if (scoreDialog != null) {
            if (scoreDialog.isShowing())
                scoreDialog.dismiss();
        }
        if (buyProDialog != null){
            if (buyProDialog.isShowing())
                buyProDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Releases the pool on every pause; the field still points at the released pool until onResume
     * replaces it.
     */
    @Override
    public void onPause() {
        if (soundPool != null) {
            soundPool.release();
        }
        super.onPause();
    }

    /**
     * Rows for multi, listen and write1 quizzes: question text, then the user's answer with a
     * tick, or on a miss the user's answer with a cross and the correct answer below it.
     */
    private class QuizAdapter extends ArrayAdapter<HashMap<String, String>> {
        /**
         * One holder per row view, kept as the view's tag; this field is only a working reference
         * reassigned on each getView call.
         */
        public QuizHolder holder;

        private class QuizHolder {
            public RelativeLayout rLayout;
            public TextView tQuestion, tUAnswer, tCAnswer;
            public ImageView iUAnswer, iCAnswer;
        }

        public QuizAdapter(Context context, int layoutResourceId,
                    ArrayList<HashMap<String, String>> listData) {
            super(context, layoutResourceId, listData);
        }

        /**
         * Recycles convertView when given, so every visibility and text must be set on each call;
         * a recycled row keeps whatever the previous position left in it.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            String question, correct, userAnswer;
            if (row == null) {
                LayoutInflater inflater =
                        (LayoutInflater)Answers.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.row_answers, null);
                holder = new QuizHolder();
                holder.rLayout = row.findViewById(R.id.rLayout);
                holder.tQuestion = row.findViewById(R.id.tQuestion);
                holder.iUAnswer = row.findViewById(R.id.iUAnswer);
                holder.tUAnswer = row.findViewById(R.id.tUAnswer);
                holder.iCAnswer = row.findViewById(R.id.iCAnswer);
                holder.tCAnswer = row.findViewById(R.id.tCAnswer);
                float size;
                if (!lgeLayout)
                    size = 30;
                else
                    size = 40;
                holder.tQuestion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                holder.tUAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                holder.tCAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                row.setTag(holder);
            } else {
                holder = (QuizHolder)row.getTag();
            }
            // Even and odd rows alternate between two background colours so neighbouring rows stay
            // apart.
            if ((position % 2) == 0)
                holder.rLayout.setBackgroundColor(Color.parseColor("#03d5fb"));
            else
                holder.rLayout.setBackgroundColor(Color.parseColor("#31a0ff"));
            question = answerItems.get(position).get("question");
            correct = answerItems.get(position).get("correct");
            userAnswer = answerItems.get(position).get("user_answer");
            holder.tQuestion.setText(question);
            // Answers match only by exact string equality, so case or spacing differences count as
            // wrong.
            if (userAnswer.equals(correct)) {
                holder.iUAnswer.setBackgroundResource(R.drawable.a_icon_correct);
                holder.tUAnswer.setText(correct);
                holder.iCAnswer.setVisibility(View.GONE);
                holder.tCAnswer.setVisibility(View.GONE);
            } else if (!userAnswer.equals(correct)) {
                holder.iUAnswer.setBackgroundResource(R.drawable.a_icon_wrong);
                holder.tUAnswer.setText(userAnswer);
                holder.iCAnswer.setBackgroundResource(R.drawable.a_icon_correct);
                holder.tCAnswer.setText(correct);
                holder.iCAnswer.setVisibility(View.VISIBLE);
                holder.tCAnswer.setVisibility(View.VISIBLE);
            }
            return row;
        }
    }

    /**
     * Rows for drag and picture quizzes where answers are pictures: each answer string,
     * lowercased, names a drawable shown next to the tick or cross.
     */
    private class Quiz2Adapter extends ArrayAdapter<HashMap<String, String>> {
        public Quiz2Holder holder;

        private class Quiz2Holder {
            public RelativeLayout rLayout;
            public TextView tQuestion;
            public ImageView iUAnswer, iUAnswer2, iCAnswer, iCAnswer2;
        }

        public Quiz2Adapter(Context context, int layoutResourceId,
                     ArrayList<HashMap<String, String>> listData) {
            super(context, layoutResourceId, listData);
        }

        /**
         * The wrong-answer views are made invisible rather than gone on a correct answer, so rows
         * keep the same height either way.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            String question, correct, userAnswer;
            if (row == null) {
                LayoutInflater inflater =
                        (LayoutInflater)Answers.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.row_answers2, null);
                holder = new Quiz2Holder();
                holder.rLayout = row.findViewById(R.id.rLayout);
                holder.tQuestion = row.findViewById(R.id.tQuestion);
                holder.iUAnswer = row.findViewById(R.id.iUAnswer);
                holder.iUAnswer2 = row.findViewById(R.id.iUAnswer2);
                holder.iCAnswer = row.findViewById(R.id.iCAnswer);
                holder.iCAnswer2 = row.findViewById(R.id.iCAnswer2);
                float size;
                if (!lgeLayout)
                    size = 30;
                else
                    size = 40;
                holder.tQuestion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                row.setTag(holder);
            } else {
                holder = (Quiz2Holder)row.getTag();
            }
            if ((position % 2) == 0)
                holder.rLayout.setBackgroundColor(Color.parseColor("#03d5fb"));
            else
                holder.rLayout.setBackgroundColor(Color.parseColor("#31a0ff"));
            question = answerItems.get(position).get("question");
            correct = answerItems.get(position).get("correct");
            userAnswer = answerItems.get(position).get("user_answer");
            holder.tQuestion.setText(question);
            if (userAnswer.equals(correct)) {
                holder.iUAnswer.setBackgroundResource(R.drawable.a_icon_correct);
                ResourceHelper.setImageByName(Answers.this, getResources(),
                        correct.toLowerCase(), "drawable", holder.iUAnswer2);
                holder.iCAnswer.setVisibility(View.INVISIBLE);
                holder.iCAnswer2.setVisibility(View.INVISIBLE);
            } else if (!userAnswer.equals(correct)) {
                holder.iUAnswer.setBackgroundResource(R.drawable.a_icon_wrong);
                ResourceHelper.setImageByName(Answers.this, getResources(),
                        userAnswer.toLowerCase(), "drawable", holder.iUAnswer2);
                holder.iCAnswer.setBackgroundResource(R.drawable.a_icon_correct);
                ResourceHelper.setImageByName(Answers.this, getResources(),
                        correct.toLowerCase(), "drawable", holder.iCAnswer2);
                holder.iCAnswer.setVisibility(View.VISIBLE);
                holder.iCAnswer2.setVisibility(View.VISIBLE);
            }
            return row;
        }
    }

    /**
     * Rows for course quizzes, whose items come in three sections with different row shapes chosen
     * by position alone.
     */
    private class CourseAdapter extends ArrayAdapter<HashMap<String, String>> {
        public CourseHolder holder;

        private class CourseHolder {
            public RelativeLayout rLayout;
            public TextView tQuestion;
            public TextView tAnswer, tAnswer2, tAnswer3, tAnswer4;
            public ImageView iQuestion;
            public ImageView iAnswer, iAnswer2, iconA1, iconA2, iconA3, iconA4, iconA5, iconA6;
        }

        public CourseAdapter(Context context, int layoutResourceId,
                      ArrayList<HashMap<String, String>> listData) {
            super(context, layoutResourceId, listData);
        }

        /**
         * Each section hides the other sections' views explicitly, since a recycled row may come
         * from any section.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            String question, correct, userAnswer;
            if (row == null) {
                LayoutInflater inflater =
                        (LayoutInflater)Answers.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.row_answers_c, null);
                holder = new CourseHolder();
                holder.rLayout = row.findViewById(R.id.rLayout);
                holder.tQuestion = row.findViewById(R.id.tQuestion);
                holder.iQuestion = row.findViewById(R.id.iQuestion);
                holder.iconA1 = row.findViewById(R.id.iconA1);
                holder.iconA2 = row.findViewById(R.id.iconA2);
                holder.iconA3 = row.findViewById(R.id.iconA3);
                holder.iconA4 = row.findViewById(R.id.iconA4);
                holder.iconA5 = row.findViewById(R.id.iconA5);
                holder.iconA6 = row.findViewById(R.id.iconA6);
                holder.iAnswer = row.findViewById(R.id.iAnswer);
                holder.iAnswer2 = row.findViewById(R.id.iAnswer2);
                holder.tAnswer = row.findViewById(R.id.tAnswer);
                holder.tAnswer2 = row.findViewById(R.id.tAnswer2);
                holder.tAnswer3 = row.findViewById(R.id.tAnswer3);
                holder.tAnswer4 = row.findViewById(R.id.tAnswer4);
                float size;
                if (!lgeLayout)
                    size = 30;
                else
                    size = 40;
                holder.tQuestion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                holder.tAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                holder.tAnswer2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                holder.tAnswer3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                holder.tAnswer4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                row.setTag(holder);
            } else {
                holder = (CourseHolder)row.getTag();
            }
            if ((position % 2) == 0)
                holder.rLayout.setBackgroundColor(Color.parseColor("#4FC3F7"));
            else
                holder.rLayout.setBackgroundColor(Color.parseColor("#03A9F4"));
            question = answerItems.get(position).get("question");
            correct = answerItems.get(position).get("correct");
            userAnswer = answerItems.get(position).get("user_answer");
                // Items 0 to 7 show the question as text and the answers as pictures named by the
                // answer strings.
                if (position < 8) {
                holder.iQuestion.setVisibility(View.INVISIBLE);
                holder.tQuestion.setText(question);
                holder.iconA1.setVisibility(View.VISIBLE);
                holder.iAnswer.setVisibility(View.VISIBLE);
                holder.iconA3.setVisibility(View.GONE);
                holder.iconA4.setVisibility(View.GONE);
                holder.tAnswer.setVisibility(View.GONE);
                holder.tAnswer2.setVisibility(View.GONE);
                holder.iconA5.setVisibility(View.GONE);
                holder.iconA6.setVisibility(View.GONE);
                holder.tAnswer3.setVisibility(View.GONE);
                holder.tAnswer4.setVisibility(View.GONE);
                if (userAnswer.equals(correct)) {
                    holder.iconA1.setBackgroundResource(R.drawable.a_icon_correct);
                    ResourceHelper.setImageByName(Answers.this, getResources(),
                            correct, "drawable", holder.iAnswer);
                    holder.iconA2.setVisibility(View.GONE);
                    holder.iAnswer2.setVisibility(View.GONE);
                } else if (!userAnswer.equals(correct)) {
                    holder.iconA1.setBackgroundResource(R.drawable.a_icon_wrong);
                    holder.iconA2.setBackgroundResource(R.drawable.a_icon_correct);
                    ResourceHelper.setImageByName(Answers.this, getResources(),
                            userAnswer, "drawable", holder.iAnswer);
                    ResourceHelper.setImageByName(Answers.this, getResources(),
                                correct, "drawable", holder.iAnswer2);
                    holder.iconA2.setVisibility(View.VISIBLE);
                    holder.iAnswer2.setVisibility(View.VISIBLE);
                }
            }
                else if (position < 12) {
                // Items 8 to 11 show the question as a picture named by the question string and
                // the answers as text.
                holder.tQuestion.setText("");
                holder.iQuestion.setVisibility(View.VISIBLE);
                ResourceHelper.setImageByName(Answers.this, getResources(),
                        question, "drawable", holder.iQuestion);
                holder.iconA1.setVisibility(View.GONE);
                holder.iconA2.setVisibility(View.GONE);
                holder.iAnswer.setVisibility(View.GONE);
                holder.iAnswer2.setVisibility(View.GONE);
                holder.iconA3.setVisibility(View.VISIBLE);
                holder.tAnswer.setVisibility(View.VISIBLE);
                holder.iconA5.setVisibility(View.GONE);
                holder.iconA6.setVisibility(View.GONE);
                holder.tAnswer3.setVisibility(View.GONE);
                holder.tAnswer4.setVisibility(View.GONE);
                if (userAnswer.equals(correct)) {
                    holder.iconA3.setBackgroundResource(R.drawable.a_icon_correct);
                    holder.tAnswer.setText(correct);
                    holder.iconA4.setVisibility(View.GONE);
                    holder.tAnswer2.setVisibility(View.GONE);
                } else if (!userAnswer.equals(correct)) {
                    holder.iconA3.setBackgroundResource(R.drawable.a_icon_wrong);
                    holder.iconA4.setBackgroundResource(R.drawable.a_icon_correct);
                    holder.tAnswer.setText(userAnswer);
                    holder.tAnswer2.setText(correct);
                    holder.iconA4.setVisibility(View.VISIBLE);
                    holder.tAnswer2.setVisibility(View.VISIBLE);
                }
            }
                else {
                // Items from 12 on, such as 12 to 20 in a 21-item course, show both question and
                // answers as text.
                holder.iQuestion.setVisibility(View.INVISIBLE);
                holder.tQuestion.setText(question);
                holder.iconA1.setVisibility(View.GONE);
                holder.iconA2.setVisibility(View.GONE);
                holder.iAnswer.setVisibility(View.GONE);
                holder.iAnswer2.setVisibility(View.GONE);
                holder.iconA3.setVisibility(View.GONE);
                holder.iconA4.setVisibility(View.GONE);
                holder.tAnswer.setVisibility(View.GONE);
                holder.tAnswer2.setVisibility(View.GONE);
                holder.iconA5.setVisibility(View.VISIBLE);
                holder.tAnswer3.setVisibility(View.VISIBLE);
                if (userAnswer.equals(correct)) {
                    holder.iconA5.setBackgroundResource(R.drawable.a_icon_correct);
                    holder.tAnswer3.setText(correct);
                    holder.iconA6.setVisibility(View.GONE);
                    holder.tAnswer4.setVisibility(View.GONE);
                } else if (!userAnswer.equals(correct)) {
                    holder.iconA5.setBackgroundResource(R.drawable.a_icon_wrong);
                    holder.iconA6.setBackgroundResource(R.drawable.a_icon_correct);
                    holder.tAnswer3.setText(userAnswer);
                    holder.tAnswer4.setText(correct);
                        holder.iconA6.setVisibility(View.VISIBLE);
                    holder.tAnswer4.setVisibility(View.VISIBLE);
                }
            }
            return row;
        }
    }

    /**
     * Rows for write2 and pic2 quizzes: the question string, lowercased, names the picture shown,
     * and the answers appear as text.
     */
    private class Quiz3Adapter extends ArrayAdapter<HashMap<String, String>> {
        public Quiz3Holder holder;

        private class Quiz3Holder {
            public RelativeLayout rLayout;
            public TextView tUAnswer, tCAnswer;
            public ImageView iQuestion2, iUAnswer, iCAnswer;
        }

        public Quiz3Adapter(Context context, int layoutResourceId,
                     ArrayList<HashMap<String, String>> listData) {
            super(context, layoutResourceId, listData);
        }

        /**
         * No question text view exists in this row; only the picture stands for the question.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            String question, correct, userAnswer;
            if (row == null) {
                LayoutInflater inflater =
                        (LayoutInflater)Answers.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.row_answers3, null);
                holder = new Quiz3Holder();
                holder.rLayout = row.findViewById(R.id.rLayout);
                holder.iQuestion2 = row.findViewById(R.id.iQuestion2);
                holder.iUAnswer = row.findViewById(R.id.iUAnswer);
                holder.tUAnswer = row.findViewById(R.id.tUAnswer);
                holder.iCAnswer = row.findViewById(R.id.iCAnswer);
                holder.tCAnswer = row.findViewById(R.id.tCAnswer);
                float size;
                if (!lgeLayout)
                    size = 30;
                else
                    size = 40;
                holder.tUAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                holder.tCAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                row.setTag(holder);
            } else {
                holder = (Quiz3Holder)row.getTag();
            }
            if ((position % 2) == 0)
                holder.rLayout.setBackgroundColor(Color.parseColor("#03d5fb"));
            else
                holder.rLayout.setBackgroundColor(Color.parseColor("#31a0ff"));
            question = answerItems.get(position).get("question");
            correct = answerItems.get(position).get("correct");
            userAnswer = answerItems.get(position).get("user_answer");
            ResourceHelper.setImageByName(Answers.this, getResources(),
                    question.toLowerCase(), "drawable", holder.iQuestion2);
            if (userAnswer.equals(correct)) {
                holder.iUAnswer.setBackgroundResource(R.drawable.a_icon_correct);
                holder.tUAnswer.setText(correct);
                holder.iCAnswer.setVisibility(View.GONE);
                holder.tCAnswer.setVisibility(View.GONE);
            } else if (!userAnswer.equals(correct)) {
                holder.iUAnswer.setBackgroundResource(R.drawable.a_icon_wrong);
                holder.tUAnswer.setText(userAnswer);
                holder.iCAnswer.setBackgroundResource(R.drawable.a_icon_correct);
                holder.tCAnswer.setText(correct);
                holder.iCAnswer.setVisibility(View.VISIBLE);
                holder.tCAnswer.setVisibility(View.VISIBLE);
            }
            return row;
        }
    }

    /**
     * Rows for quiz4 runs, showing question text with a picture taken from the item's "image" key,
     * which onCreate fills with the correct answer.
     */
    private class Quiz4Adapter extends ArrayAdapter<HashMap<String, String>> {
        public Quiz4Holder holder;

        private class Quiz4Holder {
            public RelativeLayout rLayout;
            public TextView tQuestion, tUAnswer, tCAnswer;
            public ImageView iPic, iUAnswer, iCAnswer;
        }

        public Quiz4Adapter(Context context, int layoutResourceId,
                     ArrayList<HashMap<String, String>> listData) {
            super(context, layoutResourceId, listData);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            String question, correct, userAnswer, picture;
            if (row == null) {
                LayoutInflater inflater =
                        (LayoutInflater)Answers.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.row_answers4, null);
                holder = new Quiz4Holder();
                holder.rLayout = row.findViewById(R.id.rLayout);
                holder.tQuestion = row.findViewById(R.id.tQuestion);
                holder.iPic = row.findViewById(R.id.iPic);
                holder.iUAnswer = row.findViewById(R.id.iUAnswer);
                holder.tUAnswer = row.findViewById(R.id.tUAnswer);
                holder.iCAnswer = row.findViewById(R.id.iCAnswer);
                holder.tCAnswer = row.findViewById(R.id.tCAnswer);
                float size;
                if (!lgeLayout)
                    size = 30;
                else
                    size = 40;
                holder.tQuestion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                holder.tUAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                holder.tCAnswer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                row.setTag(holder);
            } else {
                holder = (Quiz4Holder)row.getTag();
            }
            if ((position % 2) == 0)
                holder.rLayout.setBackgroundColor(Color.parseColor("#03d5fb"));
            else
                holder.rLayout.setBackgroundColor(Color.parseColor("#31a0ff"));
            question = answerItems.get(position).get("question");
            correct = answerItems.get(position).get("correct");
            userAnswer = answerItems.get(position).get("user_answer");
            picture = answerItems.get(position).get("image");
            // The picture name "orange" is mapped to the drawable "orangefruit"; every other name
            // is used as given.
            if (picture.equals("orange"))
                ResourceHelper.setImageByName(Answers.this, getResources(), "orangefruit",
                        "drawable", holder.iPic);
            else
                ResourceHelper.setImageByName(Answers.this, getResources(), picture,
                        "drawable", holder.iPic);
            holder.tQuestion.setText(question);
            if (userAnswer.equals(correct)) {
                holder.iUAnswer.setBackgroundResource(R.drawable.a_icon_correct);
                holder.tUAnswer.setText(correct);
                holder.iCAnswer.setVisibility(View.GONE);
                holder.tCAnswer.setVisibility(View.GONE);
            } else if (!userAnswer.equals(correct)) {
                holder.iUAnswer.setBackgroundResource(R.drawable.a_icon_wrong);
                holder.tUAnswer.setText(userAnswer);
                holder.iCAnswer.setBackgroundResource(R.drawable.a_icon_correct);
                holder.tCAnswer.setText(correct);
                holder.iCAnswer.setVisibility(View.VISIBLE);
                holder.tCAnswer.setVisibility(View.VISIBLE);
            }
            return row;
        }
    }

    /**
     * Calls the framework's back handling with no transition, used through superBackPressed.
     */
    private void invokeSuperBackPressed() {
        super.onBackPressed();
    }
}
