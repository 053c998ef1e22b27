/*
 * Runs an eight-question picture quiz in which the player drags one of two option images onto a
 * target image to match the shown word. onCreate loads and shuffles the chosen set's entries,
 * sizes the views from the screen, and calls nextQuestion to draw the first question. onResume
 * builds a SoundPool that loadSounds fills, and onPause releases it again. A drop on the target is
 * handled by onDrag, which scores the choice, appends it to the result strings, advances
 * questionIndex and hands control to a delayed runnable. The static helpers at the end let
 * listener classes read and set the quiz's state; nextQuestionOrFinish either shows the next
 * question or sets exitNow and goes through onBackPressed to the results.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;

import app.listener.AnswerDialogRunnable;
import app.listener.DragDropDelayRunnable;
import app.listener.ExitConfirmListener;
import app.listener.InstructionDismissListener;
import app.listener.TargetQuizLegacySoundLoadListener;
import app.listener.TargetQuizSoundLoadListener;
import app.listener.StayConfirmListener;
import app.listener.TargetQuizAnswersLauncher;
import app.listener.TargetQuizDialogDismisser;
import app.listener.TargetQuizAnswerNextClick;
import app.listener.TargetQuizSoundPlayer;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * Acts as its own touch, drag and click listener: the option images start drags, the target image
 * receives them, and the toolbar and listen buttons send clicks here.
 */
public class TargetQuiz
        extends Activity
        implements View.OnTouchListener, View.OnDragListener, View.OnClickListener
{
    public String word;
    public String phonetic;
    public String translation;
    public String correctWord;
    public String wrongWord;
    /**
     * Each result string gets one ",,"-terminated entry per answered question, in answer order;
     * chosenWords holds the picture the player picked and correctWords the right one.
     */
    public String chosenWords = "";
    public String correctWords = "";
    /**
     * Each entry joins the word, the phonetic when used, and the translation with newlines, e.g.
     * "W\nP\nT,," with phonetics or "W\nT,," without.
     */
    public String chosenTranslations = "";
    public String toastMessage;
    public String languageCode;
    public String appLanguage;
    public String answersOffKey;
    public String soundOffKey;
    public String romanKey;
    public String scoreKey;
    public String quizTypeKey;
    public String setNameKey;
    public String setNoKey;
    public String xmlFileKey;
    public String premiumState;

    /**
     * Written only by setCorrectScore and read by getCorrectScore.
     */
    public int correct_score;
    public int iconSize;
    public int topTextSize;
    public int targetSize;
    public int wordHeight;
    public int listenSize;
    public int optionSize;
    public int barHeight;
    public int scoreOffset;
    /**
     * One question's share of the score bar: a third of the screen width split into eight, so a
     * 1080 px screen gives 1080/3/8 = 45 px.
     */
    public int segmentWidth;
    public int barWidth;
    /**
     * Grows by segmentWidth on each drop and is drawn by updateScoreBar.
     */
    public int progressWidth;
    public int numQuestions = 8;
    /**
     * Index into the shuffled translationList of the current question. It also indexes soundIds,
     * and onDrag increments it as soon as an answer is dropped.
     */
    public int questionIndex;
    /**
     * Which option slot, 1 or 2, holds the correct picture; onDrag compares it with the dropped
     * option's number.
     */
    public int correctPosition;
    public int setNo;
    /**
     * Counts the load-complete reports passed to onSoundLoaded.
     */
    public int loadedSounds;
    public int correctSound;
    public int wrongSound;
    /**
     * Milliseconds before the answer dialog's runnable and the results launcher run.
     */
    public long answerViewDelay = 1200;
    /**
     * Overwritten by playResultSound before each use: 1200 ms when answers are shown, 200 ms when
     * they are off.
     */
    public long quizStartDelay = 200;
    public ImageView goBackButton;
    public ImageView answersOffButton;
    public ImageView soundOffButton;
    public ImageView romanButton;
    public ImageView targetImage;
    public ImageView option1Image;
    public ImageView option2Image;
    public TextView topText;
    public TextView centerText;
    public TextView wordText;
    public ImageView listenButton;
    public int answerImageRes;
    public TextView scoreText, totalBar, backBar;
    public AlertDialog answerViewDialog, instructionDialog, backAlertDialog, toastDialog;
    public ImageView answerImage;
    public boolean answersOff;
    public boolean soundOff;
    public boolean soundsLoaded;
    public boolean largeGrid;
    /**
     * Set by nextQuestionOrFinish after the last question, so that onBackPressed skips the
     * confirmation dialog.
     */
    public boolean exitNow;
    /**
     * True only while a drag is inside the target image; onDrag ignores a drop unless it is set.
     */
    public boolean dragStarted = false;
    public boolean usePhonetics = false;
    public boolean romanOff;
    public SharedPreferences prefs;
    /**
     * Sized from numQuestions when the object is built, so it has one SoundPool id per question
     * slot. An entry stays 0 where the question has no sound resource.
     */
    public int[] soundIds = new int[numQuestions];
    /**
     * Each map is one entry, keyed by language codes plus "ph" for the phonetic, "pc" for the
     * picture name and "sf" for the sound resource name.
     */
    public ArrayList<HashMap<String, String>> translationList;
    public SoundPool soundpool;


    // ----------------------------SOUND HANDLING----------------------------

    @Override
    public void onResume()
    {
        super.onResume();

        // SoundPool.Builder exists only from Lollipop on, so older devices use the constructor
        // with the same one-stream limit on the music stream.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            soundpool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            // The listener is set before loadSounds so that every load-complete callback reaches
            // it.
            soundpool.setOnLoadCompleteListener(new TargetQuizLegacySoundLoadListener(this));
            loadSounds();
        }
        else
        {
            // A single stream means only one sound plays at a time.
            soundpool = new SoundPool.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
                    .setMaxStreams(1)
                    .build();
            soundpool.setOnLoadCompleteListener(new TargetQuizSoundLoadListener(this));
            loadSounds();
        }
    }

    /**
     * Loads the two feedback sounds first and then one sound per question, in translationList
     * order. onCreate has already shuffled that list, so soundIds[i] belongs to question i. Each
     * "sf" name is resolved as a raw resource; getIdentifier returns 0 when no such resource
     * exists, and that slot is then left as it was. The loop reads the first numQuestions entries,
     * so a non-empty list needs at least that many.
     */
    public final void loadSounds()
    {
        correctSound = soundpool.load(this, R.raw.a_correct, 1);
        wrongSound = soundpool.load(this, R.raw.a_wrong, 1);
        for (int i = 0; i < numQuestions; i++)
        {
            if ((translationList.size() > 0) &&
                    (getResources().getIdentifier(
                            translationList.get(i).get("sf"), "raw", getPackageName()) != 0))
            {
                soundIds[i] = soundpool.load(this, getResources().getIdentifier(translationList.get(i).get("sf"), "raw", getPackageName()), 1);
            }
        }
    }

    @Override
    public void onPause()
    {
        // Releasing here frees the audio resources while the screen is hidden. Setting the field
        // to null makes the listen handler's null check skip playback until onResume builds a new
        // pool.
        if (soundpool != null)
        {
            soundpool.release();
            soundpool = null;
        }
        super.onPause();
    }

    // ----------------------------MAIN----------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, which comes further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setNameKey = getString(R.string.intent_key_set_name);
        setNoKey = getString(R.string.intent_key_set_no);
        quizTypeKey = getString(R.string.intent_key_quiz_type);
        scoreKey = getString(R.string.intent_key_score);
        xmlFileKey = getString(R.string.intent_key_xml_file);
        answersOffKey = getString(R.string.sp_key_answers_off);
        soundOffKey = getString(R.string.sp_key_sound_off);
        romanKey = getString(R.string.sp_keyro);

        // All toggles read the same "prefs_string" file that savePreference writes.
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        answersOff = prefs.getBoolean(answersOffKey, false);
        romanOff = prefs.getBoolean(romanKey, false);
        soundOff = prefs.getBoolean(soundOffKey, false);
        languageCode = prefs.getString(getString(R.string.sp_keylang), "en");
        largeGrid = prefs.getBoolean(getString(R.string.sp_lgelayout), false);

        appLanguage = getString(R.string.app_language);
        if (getString(R.string.uses_phonetics).equals("yes"))
        {
            usePhonetics = true;
        }
        premiumState = getString(R.string.is_premium);

        // A build that is not premium can still be marked premium by a stored preference; the
        // stored value defaults to "no".
        if (premiumState.equals("no"))
        {
            premiumState = prefs.getString(getString(R.string.i_premium), "no");
        }
        int languageIndex = AppUtils.getLanguageIndex(languageCode);

        Bundle extras = getIntent().getExtras();
        // Without extras setNo stays 0, which selects the first set and its file.
        if (extras != null)
        {
            setNo = extras.getInt(setNoKey, 0);
        }

        // setNo also indexes the quiz_x string array, so it must be less than that array's length.
        translationList = AppUtils.loadQuizData(this, AppUtils.getQuizFile(setNo, languageIndex), getResources().getStringArray(R.array.quiz_x)[setNo]);

        // Shuffling here fixes both the question order and the sound order for this run, because
        // nextQuestion and loadSounds both index the shuffled list.
        Collections.shuffle(translationList);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screen_height_px = metrics.heightPixels;
        int screen_width_px = metrics.widthPixels;

        // All sizes come from the screen. On a 1080 x 1920 px screen, icons are 135 px, targets
        // 384 px, the top text 115 px, the word row 288 px and the listen button 268 px.
        iconSize = (screen_width_px / 8);
        int answerSize = (screen_width_px / 4);
        int largeSize = (screen_width_px / 5);
        targetSize = (screen_height_px / 5);
        topTextSize = (screen_height_px * 6 / 100);
        wordHeight = (screen_height_px * 15 / 100);
        listenSize = (screen_height_px * 14 / 100);
        barHeight = (iconSize - 4);

        if (largeGrid)
        {
            optionSize = largeSize;
        }
        else
        {
            optionSize = answerSize;
        }

        segmentWidth = (screen_width_px / 3 / 8);
        // Example: a 1080 px wide screen gives segmentWidth 45, scoreOffset 80 and barWidth
        // 45*8+80 = 440.
        scoreOffset = (screen_width_px < 800 ? 40 : 80);
        barWidth = (segmentWidth * 8 + scoreOffset);

        setContentView(R.layout.quiz_target);

        goBackButton = ((ImageView) findViewById(R.id.iGoBack));
        soundOffButton = ((ImageView) findViewById(R.id.iSound));
        romanButton = ((ImageView) findViewById(R.id.iRoman));
        answersOffButton = ((ImageView) findViewById(R.id.iPopup));
        topText = ((TextView) findViewById(R.id.tTop));
        targetImage = ((ImageView) findViewById(R.id.iTarget));
        answerImage = ((ImageView) findViewById(R.id.iAnswer));
        centerText = ((TextView) findViewById(R.id.tCenter));
        option1Image = ((ImageView) findViewById(R.id.iOption1));
        option2Image = ((ImageView) findViewById(R.id.iOption2));
        wordText = ((TextView) findViewById(R.id.tWord));
        listenButton = ((ImageView) findViewById(R.id.iListen));

        // Layout params are in pixels. requestLayout schedules a layout pass, which runs later and
        // picks up the sizes assigned just after it.
        goBackButton.requestLayout();
        goBackButton.getLayoutParams().height = iconSize;
        goBackButton.getLayoutParams().width = iconSize;

        soundOffButton.requestLayout();
        soundOffButton.getLayoutParams().height = iconSize;
        soundOffButton.getLayoutParams().width = iconSize;

        romanButton.requestLayout();
        romanButton.getLayoutParams().height = iconSize;
        romanButton.getLayoutParams().width = iconSize;

        answersOffButton.requestLayout();
        answersOffButton.getLayoutParams().height = iconSize;
        answersOffButton.getLayoutParams().width = iconSize;

        updateAnswersButton();
        updateSoundButton();

        // Without phonetics the romanisation toggle is hidden but still takes up its space,
        // because it is set INVISIBLE rather than GONE.
        if (usePhonetics)
        {
            // The icon's drawable name is "mi_changelanguage_" plus app_language, so such a
            // drawable is needed for each app language.
            romanButton.setImageResource(getResources().getIdentifier("mi_changelanguage_" + appLanguage, "drawable", getPackageName()));
            updateRomanButton();
            updateWordText();
        }
        else
        {
            romanButton.setVisibility(View.INVISIBLE);
        }

        RelativeLayout scoreBar = findViewById(R.id.rScoreBar);
        scoreText = ((TextView) scoreBar.findViewById(R.id.tScoreText));
        totalBar = ((TextView) scoreBar.findViewById(R.id.tTotal));
        backBar = ((TextView) scoreBar.findViewById(R.id.tBkgd));
        scoreBar.getLayoutParams().width = (barWidth + 4);
        scoreBar.getLayoutParams().height = iconSize;
        totalBar.setHeight(barHeight);
        backBar.setHeight(barHeight);

        scoreText.setVisibility(View.INVISIBLE);

        updateScoreBar();

        topText.requestLayout();
        topText.getLayoutParams().height = topTextSize;
        topText.getLayoutParams().width = topTextSize;

        // These centre text sizes are raw pixels, 48 or 32, and are not scaled by screen size.
        if (largeGrid)
        {
            centerText.requestLayout();
            centerText.getLayoutParams().height = 48;
            centerText.getLayoutParams().width = 48;
        }
        else
        {
            centerText.requestLayout();
            centerText.getLayoutParams().height = 32;
            centerText.getLayoutParams().width = 32;
        }

        topText.setVisibility(View.INVISIBLE);
        centerText.setVisibility(View.INVISIBLE);

        wordText.requestLayout();
        wordText.getLayoutParams().height = wordHeight;

        targetImage.requestLayout();
        targetImage.getLayoutParams().height = targetSize;
        targetImage.getLayoutParams().width = targetSize;

        answerImage.requestLayout();
        answerImage.getLayoutParams().height = targetSize;
        answerImage.getLayoutParams().width = targetSize;

        listenButton.requestLayout();
        listenButton.getLayoutParams().height = listenSize;
        listenButton.getLayoutParams().width = listenSize;

        option1Image.requestLayout();
        option1Image.getLayoutParams().height = targetSize;
        option1Image.getLayoutParams().width = targetSize;

        option2Image.requestLayout();
        option2Image.getLayoutParams().height = targetSize;
        option2Image.getLayoutParams().width = targetSize;

        // nextQuestion needs every view looked up first, because it fills the target, the options
        // and the word text.
        nextQuestion();

        goBackButton.setOnClickListener(this);
        soundOffButton.setOnClickListener(this);
        answersOffButton.setOnClickListener(this);
        romanButton.setOnClickListener(this);
        listenButton.setOnClickListener(this);
        option1Image.setOnTouchListener(this);
        option2Image.setOnTouchListener(this);

        // Only the target image accepts drops; the two options are only drag sources.
        targetImage.setOnDragListener(this);

        // The instruction dialog appears only for sets 0 and 1. It can't be cancelled by back or
        // by tapping outside, so only its OK button's listener closes it.
        if (setNo < 2)
        {
            View dialogLayout = getLayoutInflater().inflate(R.layout.d_1button, null);
            RelativeLayout alertLayout = dialogLayout.findViewById(R.id.rLayout);
            ImageView instructionsPic = dialogLayout.findViewById(R.id.iPic);
            ImageView okButton = dialogLayout.findViewById(R.id.iButton);
            alertLayout.setBackgroundResource(R.drawable.a_dialog_w);
            instructionsPic.setBackgroundResource(R.drawable.a_inst_tq);

            instructionDialog = new AlertDialog.Builder(this).create();

            instructionDialog.setCancelable(false);
            instructionDialog.setView(dialogLayout);
            instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            instructionDialog.show();

            okButton.setOnClickListener(new InstructionDismissListener(this));
        }
    }

    @Override
    public void onDestroy()
    {
        // Dismissing any dialog still showing before the activity is destroyed avoids Android's
        // leaked-window error.
        if ((answerViewDialog != null) && (answerViewDialog.isShowing()))
        {
            answerViewDialog.dismiss();
        }
        if ((instructionDialog != null) && (instructionDialog.isShowing()))
        {
            instructionDialog.dismiss();
        }
        if ((toastDialog != null) && (toastDialog.isShowing()))
        {
            toastDialog.dismiss();
        }
        if ((backAlertDialog != null) && (backAlertDialog.isShowing()))
        {
            backAlertDialog.dismiss();
        }
        super.onDestroy();
    }

    // ----------------------------NEXT QUESTION-------------------------------

    public final void nextQuestion()
    {

        // Resets the target to its empty placeholder and hides the answer image before the new
        // question is drawn.
        answerImage.setBackgroundResource(R.drawable.a_temp);
        answerImage.setVisibility(View.INVISIBLE);
        targetImage.setBackgroundResource(R.drawable.a_square_lg);
        targetImage.setImageResource(R.drawable.mi_target);

        // word comes from the app language's column and translation from the user's language
        // column; get returns null if the map has no such key.
        word = translationList.get(questionIndex).get(appLanguage);
        translation = translationList.get(questionIndex).get(languageCode);
        if (usePhonetics) {
            phonetic = translationList.get(questionIndex).get("ph");
        }

        // The wrong-answer candidates are the pictures of the first numQuestions entries. remove
        // drops only the first entry equal to the correct picture, and after the shuffle index 0
        // is a random one of the rest.
        ArrayList<String> wrongWords = new ArrayList<>();
        for (int i = 0; i < numQuestions; i++)
        {
            wrongWords.add(translationList.get(i).get("pc"));
        }
        String correctPicture = translationList.get(questionIndex).get("pc");
        wrongWords.remove(correctPicture);
        Collections.shuffle(wrongWords);
        // Spaces are removed because picture names are then looked up as drawable resource names,
        // which can't contain spaces; for example "red apple" becomes "redapple".
        correctWord = stripSpaces(correctPicture);
        wrongWord = stripSpaces(wrongWords.get(0));

        // nextInt(2)+1 yields 1 or 2, so exactly one branch runs; 1 puts the correct picture in
        // option1Image and 2 puts it in option2Image.
        int answerPosition = new Random().nextInt(2) + 1;
        if (answerPosition == 1)
        {
            setOptionImages(correctWord, wrongWord);
        }
        else if (answerPosition == 2)
        {
            setOptionImages(wrongWord, correctWord);
        }
        correctPosition = answerPosition;

        // Picks the text by the same rule as updateWordText but keeps whatever text size that
        // method last set.
        if ((usePhonetics) && (!romanOff))
        {
            wordText.setText(phonetic);
        }
        else
        {
            wordText.setText(word);
        }

        // Listen stays disabled here until the sounds are loaded; onSoundLoaded enables it once
        // loading has progressed far enough.
        if (soundsLoaded)
        {
            listenButton.setEnabled(true);
        }
        option1Image.setEnabled(true);
        option2Image.setEnabled(true);
    }

    // ----------------------------OPTION SELECT-------------------------------

    @Override
    public boolean onDrag(View view, DragEvent event)
    {
        // Only the target image has this listener. Returning true for DRAG_STARTED tells the
        // system the target wants this drag, so it keeps getting the later events.
        boolean answerCorrect = false;
        switch (event.getAction())
        {
            case DragEvent.ACTION_DRAG_STARTED:
                view.invalidate();
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                return true;
            case DragEvent.ACTION_DROP:
                if (dragStarted)
                {
                    // The clip label is the dragged option's tag, set in onTouch. It is parsed as
                    // an integer, so a non-numeric tag throws NumberFormatException; only 1 and 2
                    // are matched.
                    String answerID = event.getClipDescription().getLabel().toString();
                    int droppedNo = Integer.parseInt(answerID);
                    // The options and listen button are disabled at once so that no second drop or
                    // playback happens while the result is pending; nextQuestion enables them
                    // again.
                    targetImage.setImageResource(0);
                    answerCorrect = false;
                    option1Image.setEnabled(false);
                    option2Image.setEnabled(false);
                    listenButton.setEnabled(false);
                    // Example: with correctPosition 2, dropping option 1 shows wrongWord on the
                    // target and leaves answerCorrect false.
                    switch (droppedNo)
                    {
                        case 1:
                            if (correctPosition == 1)
                            {
                                answerCorrect = true;
                                targetImage.setImageResource(getResources().getIdentifier(correctWord, "drawable", getPackageName()));
                            }
                            else if (correctPosition == 2)
                            {
                                targetImage.setImageResource(getResources().getIdentifier(wrongWord, "drawable", getPackageName()));
                            }
                            break;
                        case 2:
                            if (correctPosition == 1)
                            {
                                targetImage.setImageResource(getResources().getIdentifier(wrongWord, "drawable", getPackageName()));
                            }
                            else if (correctPosition == 2)
                            {
                                answerCorrect = true;
                                targetImage.setImageResource(getResources().getIdentifier(correctWord, "drawable", getPackageName()));
                            }
                            break;
                    }
                    // questionIndex moves on before the delayed runnable runs, so later code sees
                    // the next index while word, translation and correctWord still hold this
                    // question.
                    questionIndex += 1;
                    if (usePhonetics)
                    {
                        chosenTranslations += (word + "\n" + phonetic + "\n" + translation + ",,");
                    }
                    else
                    {
                        chosenTranslations += (word + "\n" + translation + ",,");
                    }
                    correctWords += correctWord + ",,";
                    // Records correctWord when the answer was right and wrongWord otherwise.
                    chosenWords += (answerCorrect ? correctWord : wrongWord) + ",,";
                    // The bar is redrawn only when updateScoreBar runs, which refreshScoreBar
                    // exposes to the listener classes.
                    progressWidth += segmentWidth;

                    // The 500 ms pause keeps the dropped picture on the target before
                    // DragDropDelayRunnable receives the result.
                    new Handler().postDelayed(new DragDropDelayRunnable(this, answerCorrect), 500L);
                }
                // a drop also ends the drag
            case DragEvent.ACTION_DRAG_EXITED:
                dragStarted = false;
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                // Entering the target arms the drop branch above.
                dragStarted = true;
                break;
            default:
                // Other actions are reported as not handled.
                return false;
        }
        view.invalidate();
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Every touch event on an option, not only the first press, starts a drag whose clip label
        // and item text are the view's tag string. startDragAndDrop replaces startDrag from API 24
        // (N), and both branches pass the same data. Returning false leaves the touch event
        // unconsumed.
        View.DragShadowBuilder dsb = new View.DragShadowBuilder(v);
        ClipData.Item clipItem;
        String[] mimeTypes;
        ClipData dragData;
        switch (v.getId())
        {
            case R.id.iOption1:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                clipItem = new ClipData.Item(v.getTag().toString());
                mimeTypes = new String[]{"text/plain"};
                dragData = new ClipData(v.getTag().toString(), mimeTypes, clipItem);
                v.startDragAndDrop(dragData, dsb, null, 0);
            }
            else
            {
                clipItem = new ClipData.Item(v.getTag().toString());
                mimeTypes = new String[]{"text/plain"};
                dragData = new ClipData(v.getTag().toString(), mimeTypes, clipItem);
                v.startDrag(dragData, dsb, null, 0);
            }
                break;
            case R.id.iOption2:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                clipItem = new ClipData.Item(v.getTag().toString());
                mimeTypes = new String[]{"text/plain"};
                dragData = new ClipData(v.getTag().toString(), mimeTypes, clipItem);
                v.startDragAndDrop(dragData, dsb, null, 0);
            }
            else
            {
                clipItem = new ClipData.Item(v.getTag().toString());
                mimeTypes = new String[]{"text/plain"};
                dragData = new ClipData(v.getTag().toString(), mimeTypes, clipItem);
                v.startDrag(dragData, dsb, null, 0);
            }
                break;
        }
        return false;
    }

    // ----------------------------ON CLICK HANDLER----------------------------

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
                case R.id.iGoBack:
                    onBackPressed();
                    break;

                case R.id.iListen:
                    // Plays only if the sounds are loaded, the pool hasn't been released, and this
                    // question has a sound; it plays at full volume, priority 0, without looping
                    // and at normal rate.
                    if ((soundsLoaded) && (soundpool != null) && (soundIds[questionIndex] != 0))
                    {
                        soundpool.play(soundIds[questionIndex], 1.0F, 1.0F, 0, 0, 1.0F);
                    }
                    break;

                case R.id.iRoman:
                    // Each toggle flips its flag, saves it, repaints its button and shows a short
                    // message; romanisation also redraws the word.
                    if (!romanOff)
                    {
                        toastMessage = "Romanisation: OFF";
                        romanOff = true;
                    }
                    else
                    {
                        toastMessage = "Romanisation: ON";
                        romanOff = false;
                    }
                    savePreference(this.romanKey, romanOff);
                    updateRomanButton();
                    showToast();
                    updateWordText();
                    break;

                case R.id.iSound:
                    if (!soundOff)
                    {
                        toastMessage = "Game Sounds: OFF";
                        soundOff = true;
                    }
                    else
                    {
                        toastMessage = "Game Sounds: ON";
                        soundOff = false;
                    }
                    savePreference(this.soundOffKey, soundOff);
                    updateSoundButton();
                    showToast();
                    break;

                case R.id.iPopup:
                    if (!answersOff)
                    {
                        // The message is looked up by name with the language code appended, so a
                        // matching string resource is needed for each supported code.
                        toastMessage = getResources().getString(getResources().getIdentifier("show_answers_off_" + languageCode, "string", getPackageName()));
                        answersOff = true;
                    }
                    else
                    {
                        toastMessage = getResources().getString(getResources().getIdentifier("show_answers_on_" + languageCode, "string", getPackageName()));
                        answersOff = false;
                    }
                    savePreference(this.answersOffKey, answersOff);
                    updateAnswersButton();
                    showToast();
                    break;
        }
    }

    // ----------------------------ON BACK PRESS-------------------------------

    @Override
    public void onBackPressed()
    {
        // When exitNow is set, the confirmation is skipped and the results launcher runs after
        // answerViewDelay, 1200 ms by default.
        if (exitNow)
        {
            new Handler().postDelayed(new TargetQuizAnswersLauncher(this), answerViewDelay);
        }
        else
        {
            LayoutInflater layoutInflater = getLayoutInflater();
            View dialogLayout = layoutInflater.inflate(R.layout.d_goback, null);
            ImageView byesButton = dialogLayout.findViewById(R.id.byes);
            ImageView bnoButton = dialogLayout.findViewById(R.id.bno);

            // The yes and no buttons use optionSize, a quarter or, on the large grid, a fifth of
            // the screen width.
            byesButton.requestLayout();
            byesButton.getLayoutParams().height = optionSize;
            byesButton.getLayoutParams().width = optionSize;

            bnoButton.requestLayout();
            bnoButton.getLayoutParams().height = optionSize;
            bnoButton.getLayoutParams().width = optionSize;

            backAlertDialog = new AlertDialog.Builder(this).create();
            // Cancelable, so back or a tap outside closes it with no choice made.
            backAlertDialog.setCancelable(true);
            backAlertDialog.setView(dialogLayout);
            backAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            backAlertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            backAlertDialog.show();

            byesButton.setOnClickListener(new ExitConfirmListener(this));
            bnoButton.setOnClickListener(new StayConfirmListener(this));
        }
    }

    // ----------------------------OTHER FUNCTIONS-----------------------------

    public final void showToast()
    {
        // Shows a non-cancelable dialog as a toast and posts TargetQuizDialogDismisser to run 1000
        // ms later. Each call replaces toastDialog, so the field holds only the latest one.
        View toastLayout = getLayoutInflater().inflate(R.layout.d_toast, null);
        TextView toastText = toastLayout.findViewById(R.id.toast_text);
        toastText.setText(toastMessage);
        toastDialog = new AlertDialog.Builder(this).create();
        toastDialog.setCancelable(false);
        toastDialog.setView(toastLayout);
        toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        toastDialog.show();
        new Handler().postDelayed(new TargetQuizDialogDismisser(this), 1000L);
    }

    public final void updateAnswersButton()
    {
        // The _p background marks a setting as on and _o as off; the sound and romanisation
        // buttons use the same pair.
        if (!answersOff)
        {
            answersOffButton.setBackgroundResource(R.drawable.a_square_p);
        }
        else
        {
            answersOffButton.setBackgroundResource(R.drawable.a_square_o);
        }
    }

    public final void updateRomanButton()
    {
        // Without phonetics this button always shows the off background.
        if ((!romanOff) && (usePhonetics))
        {
            romanButton.setBackgroundResource(R.drawable.a_square_p);
        }
        else
        {
            romanButton.setBackgroundResource(R.drawable.a_square_o);
        }
    }

    public final void updateSoundButton()
    {
        if (!soundOff)
        {
            soundOffButton.setBackgroundResource(R.drawable.a_square_p);
        }
        else
        {
            soundOffButton.setBackgroundResource(R.drawable.a_square_o);
        }
    }

    // shows the phonetic spelling unless romanisation is off or unused
    public final void updateWordText()
    {
        // Sizes are in dp. The large grid uses 48 when phonetics exist but
        // romanisation is off, and 42 otherwise.
        if (!largeGrid)
        {
            // The small grid uses 32 dp whichever text is shown.
            if ((!usePhonetics) || (romanOff))
            {
                wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.0F);
                wordText.setText(word);
            }
            else
            {
                wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.0F);
                wordText.setText(phonetic);
            }
        }
        else
        {
            if (!usePhonetics)
            {
                wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42.0F);
                wordText.setText(word);
            }
            else if (romanOff)
            {
                wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48.0F);
                wordText.setText(word);
            }
            else
            {
                wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42.0F);
                wordText.setText(phonetic);
            }
        }
    }

    /**
     * The names are drawable resource names. getIdentifier returns 0 for an unknown name, and
     * setImageResource(0) shows no image.
     */
    public final void setOptionImages(String option1, String option2)
    {
        option1Image.setImageResource(getResources().getIdentifier(option1, "drawable", getPackageName()));
        option2Image.setImageResource(getResources().getIdentifier(option2, "drawable", getPackageName()));
    }

    /**
     * There are three cases: an empty bar at zero progress, full width when progress equals
     * barWidth, otherwise progress plus scoreOffset. With barWidth 440 and offset 80, one answer
     * (45 px) draws 125 px and eight answers (360 px) draw 440 px.
     */
    public final void updateScoreBar()
    {
        backBar.setWidth(barWidth);
        if (progressWidth == 0)
        {
            totalBar.setWidth(0);
        }
        else if (progressWidth == barWidth)
        {
            totalBar.setWidth(barWidth);
        }
        else
        {
            totalBar.setWidth(progressWidth + scoreOffset);
        }
    }

    /**
     * Removes only the ASCII space character; tabs and other whitespace stay. An empty input
     * returns "", and a null input throws NullPointerException.
     */
    public final String stripSpaces(String input)
    {
        String output = "";
        for (int i = 0; i < input.length(); i++)
        {
            String c = input.substring(i, i + 1);
            if (!c.equals(" ")) {
                output += c;
            }
        }
        return output;
    }

    public final void savePreference(String key, boolean value)
    {
        // commit writes synchronously on the calling thread, so the new value is stored before the
        // toggle's button and message update.
        this.prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Gives the static helpers a route to Activity's default back handling, which finishes the
     * activity, skipping the override above.
     */
    private void superOnBackPressed()
    {
        super.onBackPressed();
    }

    // ----------------------------LISTENER SUPPORT----------------------------

    // the listen button is enabled once four sounds have finished loading
    public static void onSoundLoaded(TargetQuiz quiz)
    {
        // Counts each reported load; only the call that brings the count to exactly 4 sets
        // soundsLoaded and enables the listen button.
        quiz.loadedSounds++;
        if (quiz.loadedSounds == 4)
        {
            quiz.soundsLoaded = true;
            quiz.listenButton.setEnabled(true);
        }
    }

    /**
     * Builds the answer dialog from the quiz's current word fields, so it has to run before
     * nextQuestion replaces them. The picture is always correctWord, whatever was chosen, and the
     * figure image is whatever setAnswerImageRes last stored. It posts AnswerDialogRunnable after
     * answerViewDelay and wires the Next button.
     */
    public static void showAnswerDialog(TargetQuiz quiz)
    {
        View dialogLayout = quiz.getLayoutInflater().inflate(R.layout.d_answer, null);
        ImageView bunnyImage = dialogLayout.findViewById(R.id.iBunny);
        ImageView answerPic = dialogLayout.findViewById(R.id.iPic);
        TextView answerText = dialogLayout.findViewById(R.id.tAnswer);
        ImageView nextButton = dialogLayout.findViewById(R.id.bNext);

        answerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, !quiz.largeGrid ? 30.0F : 42.0F);
        answerPic.requestLayout();
        answerPic.getLayoutParams().height = quiz.optionSize;
        answerPic.getLayoutParams().width = quiz.optionSize;
        bunnyImage.setImageResource(quiz.answerImageRes);

        if (quiz.usePhonetics)
        {
            answerText.setText(quiz.word + "\n" + quiz.phonetic + "\n" + quiz.translation);
        }
        else
        {
            answerText.setText(quiz.word + "\n" + quiz.translation);
        }
        answerPic.setImageResource(quiz.getResources().getIdentifier(quiz.correctWord, "drawable", quiz.getPackageName()));

        nextButton.requestLayout();
        nextButton.getLayoutParams().height = quiz.optionSize;
        nextButton.getLayoutParams().width = quiz.optionSize;

        quiz.answerViewDialog = new AlertDialog.Builder(quiz).create();
        quiz.answerViewDialog.setCancelable(false);
        quiz.answerViewDialog.setView(dialogLayout);
        quiz.answerViewDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        quiz.answerViewDialog.show();
        new Handler().postDelayed(new AnswerDialogRunnable(quiz), quiz.answerViewDelay);

        nextButton.setOnClickListener(new TargetQuizAnswerNextClick(quiz));
    }

    public static void nextQuestionOrFinish(TargetQuiz quiz)
    {
        // onDrag has already advanced questionIndex, so after the eighth drop it equals
        // numQuestions (8) and the finish branch runs.
        if (quiz.questionIndex < quiz.numQuestions)
        {
            quiz.nextQuestion();
        }
        else
        {
            // exitNow must be set before onBackPressed so that it schedules the results instead of
            // asking for confirmation.
            quiz.exitNow = true;
            quiz.onBackPressed();
        }
    }

    public static void playResultSound(TargetQuiz quiz, boolean answerCorrect)
    {
        // Example: with answers shown the result sound waits 1200 ms; with answers off it waits
        // 200 ms. Nothing is posted when game sounds are off.
        quiz.quizStartDelay = !quiz.answersOff ? 1200L : 200L;
        if (!quiz.soundOff)
        {
            new Handler().postDelayed(new TargetQuizSoundPlayer(quiz, answerCorrect), quiz.quizStartDelay);
        }
    }

    /**
     * Stores the value and returns it so the caller can use it inline.
     */
    public static int setAnswerImageRes(TargetQuiz quiz, int imageRes)
    {
        quiz.answerImageRes = imageRes;
        return imageRes;
    }

    public static int setCorrectScore(TargetQuiz quiz, int score)
    {
        quiz.correct_score = score;
        return score;
    }

    /**
     * These static getters each return one field of the given quiz unchanged.
     */
    public static AlertDialog getInstructionDialog(TargetQuiz quiz)
    {
        return quiz.instructionDialog;
    }

    public static long getAnswerViewDelay(TargetQuiz quiz)
    {
        return quiz.answerViewDelay;
    }

    public static AlertDialog getAnswerViewDialog(TargetQuiz quiz)
    {
        return quiz.answerViewDialog;
    }

    public static AlertDialog getToastDialog(TargetQuiz quiz)
    {
        return quiz.toastDialog;
    }

    public static boolean getSoundsLoaded(TargetQuiz quiz)
    {
        return quiz.soundsLoaded;
    }

    public static SoundPool getSoundpool(TargetQuiz quiz)
    {
        return quiz.soundpool;
    }

    public static int getCorrectSound(TargetQuiz quiz)
    {
        return quiz.correctSound;
    }

    public static int getWrongSound(TargetQuiz quiz)
    {
        return quiz.wrongSound;
    }

    public static String getChosenTranslations(TargetQuiz quiz)
    {
        return quiz.chosenTranslations;
    }

    public static String getCorrectWords(TargetQuiz quiz)
    {
        return quiz.correctWords;
    }

    public static String getChosenWords(TargetQuiz quiz)
    {
        return quiz.chosenWords;
    }

    public static ImageView getAnswerImage(TargetQuiz quiz)
    {
        return quiz.answerImage;
    }

    public static String getQuizTypeKey(TargetQuiz quiz)
    {
        return quiz.quizTypeKey;
    }

    public static String getScoreKey(TargetQuiz quiz)
    {
        return quiz.scoreKey;
    }

    public static String getSetNameKey(TargetQuiz quiz)
    {
        return quiz.setNameKey;
    }

    public static String getSetNoKey(TargetQuiz quiz)
    {
        return quiz.setNoKey;
    }

    public static int getSetNo(TargetQuiz quiz)
    {
        return quiz.setNo;
    }

    public static String getXmlFileKey(TargetQuiz quiz)
    {
        return quiz.xmlFileKey;
    }

    public static AlertDialog getBackAlertDialog(TargetQuiz quiz)
    {
        return quiz.backAlertDialog;
    }

    public static void callSuperBackPressed(TargetQuiz quiz)
    {
        // Runs Activity's own back handling through the private wrapper.
        quiz.superOnBackPressed();
    }

    public static int getCorrectScore(TargetQuiz quiz)
    {
        return quiz.correct_score;
    }

    public static void refreshScoreBar(TargetQuiz quiz)
    {
        // Redraws the bar from the current progressWidth.
        quiz.updateScoreBar();
    }

    public static boolean getAnswersOff(TargetQuiz quiz)
    {
        return quiz.answersOff;
    }

}
