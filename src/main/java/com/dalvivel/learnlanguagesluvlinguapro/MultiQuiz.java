/*
 * Runs one ten-question vocabulary quiz in one of three forms, chosen by the stored quiz type:
 * four-button multiple choice, a listening variant of it, or typed answers. onCreate loads ten
 * phrase entries and turns each into a QuizItem holding three random wrong options and the index
 * of the right one. It also builds the question and answer transcripts, sizes views from the
 * screen metrics and draws the first question. Each answer passes through checkChoice or the
 * submit case of onClick, which score it, log it, advance questionIndex, and then either show a
 * timed answer dialog or post a runnable that leads to the next question or the exit. A SoundPool
 * is built and loaded in onResume and released in onPause.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static android.util.TypedValue.COMPLEX_UNIT_DIP;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriria.learnjapaneselanguagepro.R;

import app.util.AppUtils;
import app.util.ResourceHelper;

import app.listener.MultiQuizAnswerDismissRunnable;
import app.listener.AnswerFeedbackRunnable;
import app.listener.BackPressRunnable;
import app.listener.MultiQuizInstructionDismissListener;
import app.listener.MultiQuizLegacySoundLoadListener;
import app.listener.NextAnswerRunnable;
import app.listener.NextButtonClickListener;
import app.listener.NextQuestionRunnable;
import app.listener.MultiQuizNoClickListener;
import app.listener.QuizItem;
import app.listener.MultiQuizSoundLoadListener;
import app.listener.ToastDismissRunnable;
import app.listener.MultiQuizYesClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class MultiQuiz extends Activity implements View.OnClickListener {

    /**
     * unlockCount is raised by onSoundLoaded. questionIndex points at the question on screen until
     * an answer is given; it is then raised before the answer dialog is built, so the dialog reads
     * the item at questionIndex-1. score rises by 10 for each correct answer, so ten questions
     * give at most 100.
     */
    public int unlockCount, correctSoundId, wrongSoundId, questionIndex, score, bunnyImage, largeIconSize, navIconSize, questionHeight, topHeight, progressWidth, listenHeight, dialogIconSize;
    public int barWidth, barPadding, progressStep, checkCount, scoreInnerHeight,setNumber;
    public TextView questionText, scoreText, totalText, scoreBackground, topText;
    /**
     * Slot i holds the SoundPool id for questions.get(i), in the shuffled question order. A 0
     * means no raw resource matched that question's sound file.
     */
    public int[] questionSoundIds = new int[10];
    /**
     * When showAnswers is true the answer dialog is skipped and the quiz moves on by a posted
     * runnable. It is stored under answersOffKey, so the name reads opposite to its effect.
     */
    public boolean showAnswers, romanisation, exiting, dataMissing, multipleChoice, typingMode, listenMode, answered, hintShown, phonetics, largeLayout, listenEnabled;
    public boolean reversed, soundsOff;
    public String setName, xmlFile,appLanguage, quizType, premiumState, quizTypeKey, scoreKey, setNameKey, setNoKey, xmlFileKey ;
    /**
     * Each transcript and log is a run of entries, each followed by ",". userAnswerLog gains one
     * entry per answered question.
     */
    public String answersOffKey, romanKey, soundOffKey, userLanguage, answerTranscript="", questionTranscript="", userAnswerLog="", currentTarget="", currentNative="", toastMessage;
    public SharedPreferences prefs;
    public SoundPool soundPool;
    public ArrayList<QuizItem> questions;
    public ArrayList<HashMap<String, String>> quizData;
    /**
     * feedbackDelay in milliseconds times the answer dialog auto-dismiss, the next-question
     * runnables and the exit after the last question. answerDelay is rewritten by
     * playFeedbackSound on every answer.
     */
    public long feedbackDelay=1200, answerDelay=200;
    public AlertDialog answerDialog, instructionDialog, toastDialog, exitDialog;
    public ImageView backIcon, soundIcon, listenIcon, romanIcon, submitButton, popupIcon;
    public Button answerButtonA,answerButtonB,answerButtonC,answerButtonD, hintButton;
    public EditText answerInput;

    // Listening is enabled once the count reaches 4:
    public static void onSoundLoaded(MultiQuiz quiz) {
        // Only the call that brings the count to exactly 4 enables listening. Nothing in this
        // class resets the count or clears listenEnabled, so later calls change nothing.
        quiz.unlockCount++;
        if (quiz.unlockCount == 4) {
            quiz.listenEnabled = true;
            quiz.listenIcon.setEnabled(true);
        }
    }

    // Show the next question, or leave the quiz after the last one:
    public static void nextQuestion(MultiQuiz quiz) {
        // Typing mode measures against quizData and the other modes against questions. Both hold
        // ten entries once onCreate has accepted the data, so index 10 ends the quiz in every
        // mode.
        if (!quiz.multipleChoice && !quiz.listenMode) {
            if (quiz.questionIndex < quiz.quizData.size()) {
                quiz.resetQuestion();
                return;
            }
            quiz.listenIcon.setEnabled(false);
            quiz.hintButton.setEnabled(false);
        } else {
            if (quiz.questionIndex < quiz.questions.size()) {
                quiz.resetQuestion();
                return;
            }
            quiz.listenIcon.setEnabled(false);
        }
        // With exiting set, onBackPressed skips the confirm dialog and posts BackPressRunnable
        // after feedbackDelay instead.
        quiz.exiting = true;
        quiz.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which the layout code further
        // down calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        scoreKey = getString(R.string.intent_key_score);
        quizTypeKey = getString(R.string.intent_key_quiz_type);
        setNameKey = getString(R.string.intent_key_set_name);
        setNoKey = getString(R.string.intent_key_set_no);
        xmlFileKey = getString(R.string.intent_key_xml_file);
        answersOffKey = getString(R.string.sp_key_answers_off);
        soundOffKey = getString(R.string.sp_key_sound_off);
        romanKey = getString(R.string.sp_keyro);

        // savePreference reopens the same "prefs_string" file.
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        // All four display settings come from the same preferences file that savePreference
        // writes. A toggle saved in one quiz therefore carries over to the next.
        showAnswers = prefs.getBoolean(answersOffKey, false);
        romanisation = prefs.getBoolean(romanKey, false);
        soundsOff = prefs.getBoolean(soundOffKey, false);
        userLanguage = prefs.getString(getString(R.string.sp_keylang), "en");// Default: English
        largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        appLanguage = getString(R.string.app_language);

        // Flag if phonetics are to be used:
        if (getString(R.string.uses_phonetics).equals("yes")) {
            phonetics = true;
        }

        premiumState = getString(R.string.is_premium);
        // The string resource wins unless it says "no"; only then is the stored premium value
        // read, defaulting to "no".
        if (premiumState.equals("no")) {
            premiumState = prefs.getString(getString(R.string.i_premium), "no");// User premium status
        }
        checkCount = prefs.getInt("CHECK_COUNT3", 0);

        // Get quiz parameters:
        quizType = prefs.getString(getString(R.string.key_qt), "0"); // get quiz type

        // Types "3" and "4" are listening quizzes and "5" is typing. Every other value, including
        // the default "0", gives multiple choice.
        if (quizType.equals("3") || quizType.equals("4")) { listenMode = true; }
        else if (quizType.equals("5")) { typingMode = true; }
        else {multipleChoice = true;};

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each default applies only when its key is absent from the extras.
            xmlFile = extras.getString(xmlFileKey, "zgre_1"); // get xml file
            setName = extras.getString(setNameKey, "greetings1");// get set String value
            setNumber = extras.getInt(setNoKey, 0);// get set number
        }

        // Load the quiz phrases (single list) & split these into arraylists for parsing:
        quizData = AppUtils.loadQuizData(this, xmlFile,setName.replace(" ", "").toLowerCase());//load quizdata once
        // Only a set of exactly ten entries is used; null or any other size sets dataMissing
        // instead. The fixed ten-slot sound array and the loop in loadSounds rely on this. Types
        // other than 1, 3 and 5 (for example 0, 2 and 4) are reversed: the prompt is the native
        // word and the buttons show target words.
        if (quizData != null && quizData.size() == 10) {
            // If quiz is multichoice reversed, set 'reverse' to true:
            if (!quizType.equals("1") && ! quizType.equals("3") && !quizType.equals("5")) {reversed = true;}
            else {reversed = false;}

            // Shuffle the quizData & generate 3 incorrect options to add, 1 per question:
            ArrayList<HashMap<String, String>> shuffledAnswerOptions = quizData;
            // shuffledAnswerOptions is the same list object as quizData, so this shuffle reorders
            // quizData itself, and the questions are built in that shuffled order.
            Collections.shuffle(shuffledAnswerOptions);

            // Generate 3 random wrong answers per question, add these to questions:
            questions = new ArrayList<QuizItem>();

            // Trace for one entry: the copy holds 10 maps, removing the entry leaves 9, and
            // dropping the first 6 after a shuffle leaves 3 wrong options. Adding the entry back
            // makes 4, and a final shuffle puts the right one in a random slot A to D.
            for (int i = 0; i < shuffledAnswerOptions.size(); i++) {
                HashMap<String, String> entry = shuffledAnswerOptions.get(i);
                // The options are cut from a fresh copy, so removing entries here never touches
                // quizData or the loop's own list.
                ArrayList<HashMap<String, String>> randomAnswerOptions = new ArrayList<HashMap<String, String>>(shuffledAnswerOptions);
                randomAnswerOptions.remove(entry);
                Collections.shuffle(randomAnswerOptions);
                for (int j = 0; j < 6; j++) {
                    randomAnswerOptions.remove(0);
                }
                randomAnswerOptions.add(entry);
                Collections.shuffle(randomAnswerOptions);

                QuizItem item = new QuizItem();
                String choiceD;
                if (phonetics) {
                    // With phonetics, the answer text stacks the target word, the phonetic form
                    // and the native word on three lines.
                    item.phoneticHint = entry.get("ph").substring(0, 1);
                    item.setAnswerText(entry.get(appLanguage) + "\n" + entry.get("ph") + "\n" + entry.get(userLanguage));
                    item.phonetic = entry.get("ph");
                    item.phoneticChoiceA = randomAnswerOptions.get(0).get("ph");
                    item.phoneticChoiceB = randomAnswerOptions.get(1).get("ph");
                    item.phoneticChoiceC = randomAnswerOptions.get(2).get("ph");
                    item.phoneticChoiceD = randomAnswerOptions.get(3).get("ph");
                    // A full choice is the target word plus a newline and the phonetic form. This
                    // is the same shape reversed phonetic quizzes write into answerTranscript, so
                    // a logged pick and its expected entry have the same form.
                    item.setFullChoiceA(randomAnswerOptions.get(0).get(appLanguage) + "\n" + randomAnswerOptions.get(0).get("ph"));
                    item.setFullChoiceB(randomAnswerOptions.get(1).get(appLanguage) + "\n" + randomAnswerOptions.get(1).get("ph"));
                    item.setFullChoiceC(randomAnswerOptions.get(2).get(appLanguage) + "\n" + randomAnswerOptions.get(2).get("ph"));
                    choiceD = randomAnswerOptions.get(3).get(appLanguage) + "\n" + randomAnswerOptions.get(3).get("ph");
                } else {
                    item.setAnswerText(entry.get(appLanguage) + "\n" + entry.get(userLanguage));
                    item.setFullChoiceA(randomAnswerOptions.get(0).get(appLanguage));
                    item.setFullChoiceB(randomAnswerOptions.get(1).get(appLanguage));
                    item.setFullChoiceC(randomAnswerOptions.get(2).get(appLanguage));
                    choiceD = randomAnswerOptions.get(3).get(appLanguage);
                }
                item.setFullChoiceD(choiceD);
                // The default hint is the first character of the target word. For types 1 and 5
                // the next line replaces both hints with the first character of the native word.
                item.hint = entry.get(appLanguage).substring(0, 1);
                // Types 1 and 5 are answered in the user's language, so their hint is its first letter.
                if (quizType.equals("1") || quizType.equals("5")) {item.hint = item.phoneticHint = entry.get(userLanguage).substring(0, 1);}
                // Options, native words and target words are read from the same option maps in the
                // same slots, so index A in each set always refers to one entry.
                item.nativeWord = entry.get(userLanguage);
                item.targetWord = entry.get(appLanguage);
                item.soundFile = entry.get("sf");
                item.nativeChoiceA = randomAnswerOptions.get(0).get(userLanguage);
                item.nativeChoiceB = randomAnswerOptions.get(1).get(userLanguage);
                item.nativeChoiceC = randomAnswerOptions.get(2).get(userLanguage);
                item.nativeChoiceD = randomAnswerOptions.get(3).get(userLanguage);
                item.targetChoiceA = randomAnswerOptions.get(0).get(appLanguage);
                item.targetChoiceB = randomAnswerOptions.get(1).get(appLanguage);
                item.targetChoiceC = randomAnswerOptions.get(2).get(appLanguage);
                item.targetChoiceD = randomAnswerOptions.get(3).get(appLanguage);

                // Work out which option (1-4) holds the correct answer:
                int correctChoice = 3;
                // The right slot is found by matching the target word: A gives 1, B gives 2, a
                // match on C keeps the starting 3, and no match in A to C gives 4. Example: if the
                // final shuffle put the entry second, targetChoiceB equals targetWord and
                // correctChoice is 2.
                if (item.targetWord.equals(item.targetChoiceA)) {
                    correctChoice = 1;
                } else if (item.targetWord.equals(item.targetChoiceB)) {
                    correctChoice = 2;
                } else if (!item.targetWord.equals(item.targetChoiceC)) {
                    correctChoice = 4;
                }
                item.correctChoice = correctChoice;
                questions.add(item);
            }

            // Get answer log and question log (for reverse setting):
            for (int i = 0; i < questions.size(); i++) {
                if (reversed) {
                    questionTranscript=questionTranscript+questions.get(i).nativeWord+",,";
                    if (phonetics) {
                        answerTranscript = answerTranscript+questions.get(i).targetWord+"\n"+questions.get(i).phonetic+",,";}
                    else {answerTranscript = answerTranscript+questions.get(i).targetWord+",,";};
                }

                else {
                    answerTranscript = answerTranscript+questions.get(i).nativeWord+",,";
                    if (phonetics) {
                        questionTranscript = questionTranscript+questions.get(i).targetWord+"\n"+questions.get(i).phonetic+",,";}
                    else {questionTranscript = questionTranscript+questions.get(i).targetWord+",,";};
                }
            }
        } else {
            dataMissing = true;
        }

        if (!dataMissing) {

            // Determine layout size:
            /** Get the heights of each device screen & calculate values for icons and layouts: */
            DisplayMetrics metrics = getResources().getDisplayMetrics();// Get stats about screen
            // Worked sizes for a 1080 x 1920 screen: originalIconSize 270, largeIconSize 216,
            // navIconSize 135, questionHeight 384, topHeight 192 and listenHeight 288.
            int screenHeight = metrics.heightPixels;
            int screenWidth = metrics.widthPixels;
            int originalIconSize = screenWidth / 4;
            largeIconSize = screenWidth / 5;// For hint/listen icons and large-layout dialogs
            navIconSize = screenWidth / 8;// For row of icons at top of screen & score bar
            questionHeight = (screenHeight / 5);// For question box on top screen
            topHeight = (screenHeight / 10);// For top row of buttons in screen (unused in listen quiz mode)
            listenHeight = screenHeight * 15 / 100;// For top listen box (unused in multichoice or write quiz)
            if (largeLayout) {
                dialogIconSize = largeIconSize;
            } else {
                dialogIconSize = originalIconSize;
            }

            // Example at width 1080: progressStep = 360 / 10 = 36, barPadding = 80 and barWidth =
            // 440. At width 720: progressStep 24, barPadding 40 and barWidth 280.
            progressStep = ((screenWidth / 3) / 10);// progress bar steps
            scoreInnerHeight = navIconSize - 4;

            // Adjust progress bar padding depending on phone size:
            if (screenWidth < 800) {
                barPadding = 40;}
            else {
                barPadding = 80;
            }
            barWidth = (progressStep * 10) + barPadding; // background bar length


            // Set the view and layout for multiquiz based on type:
            if (multipleChoice) {setContentView(R.layout.quiz_multi);}
            else if (listenMode) { setContentView(R.layout.quiz_listen);}
            else {setContentView(R.layout.quiz_write);}


            // Initialise icons at top of screen:
            backIcon = findViewById(R.id.iGoBack);
            soundIcon = findViewById(R.id.iSound);
            romanIcon = findViewById(R.id.iRoman);
            popupIcon = findViewById(R.id.iPopup);
            topText = findViewById(R.id.tTop);

            // Set up views in layout for quiz type:
            if (listenMode || multipleChoice) {
                // Multiple choice and listening share the answer buttons and the bListen icon. The
                // typing layout uses other ids and has no answer buttons, so those fields stay
                // null in typing mode, and later code reaches them only under a mode check.
                listenIcon = findViewById(R.id.bListen);
                answerButtonA = findViewById(R.id.buttonA);
                answerButtonB= findViewById(R.id.buttonB);
                answerButtonC = findViewById(R.id.buttonC);
                answerButtonD = findViewById(R.id.buttonD);
            }

            if (multipleChoice) {
                questionText = findViewById(R.id.tQuestion);
                hintButton = findViewById(R.id.bHint);
            }

            else if (typingMode) {
                questionText = findViewById(R.id.tQuestion);
                hintButton = findViewById(R.id.bHintW);
                listenIcon = findViewById(R.id.bListenW);
                submitButton = findViewById(R.id.bAnswer);
                answerInput = findViewById(R.id.eAnswer);
            }


            // Size the icons at top of screen:
            backIcon.requestLayout();
            backIcon.getLayoutParams().height = navIconSize;
            backIcon.getLayoutParams().width = navIconSize;

            soundIcon.requestLayout();
            soundIcon.getLayoutParams().height = navIconSize;
            soundIcon.getLayoutParams().width = navIconSize;

            romanIcon.requestLayout();
            romanIcon.getLayoutParams().height = navIconSize;
            romanIcon.getLayoutParams().width = navIconSize;

            popupIcon.requestLayout();
            popupIcon.getLayoutParams().height = navIconSize;
            popupIcon.getLayoutParams().width = navIconSize;

            // The toggle icons start out matching the saved preferences loaded above.
            updateAnswersIcon();
            updateSoundIcon();

            /*
            Set up romanisation icon and update image background:
             */
            if (phonetics && !quizType.equals("3")) {
                // The script toggle is shown only with phonetics, and not for type 3. In that
                // listening quiz the buttons show native words and no written prompt exists, so
                // switching script would change nothing. The drawable is looked up by a name built
                // from appLanguage.
                romanIcon.setImageResource(getResources().getIdentifier(
                        "mi_changelanguage_" + appLanguage,"drawable", getPackageName()));
                updateRomanIcon();

                setupPlaceholder();
            }
            else {
                romanIcon.setVisibility(ImageView.INVISIBLE);// Only take romanisation icon out of display.
            }

            // Set up the progress bar and score text at bottom of screen:
            RelativeLayout scoreBar = findViewById(R.id.rScoreBar);// Scorebar at bottom of screen
            scoreText = scoreBar.findViewById(R.id.tScoreText);
            totalText = scoreBar.findViewById(R.id.tTotal);
            scoreBackground = scoreBar.findViewById(R.id.tBkgd);
            // The outer bar is 4 pixels wider than barWidth and navIconSize tall. The inner bars
            // are navIconSize minus 4, leaving a 2-pixel rim on each side.
            scoreBar.getLayoutParams().width = barWidth + 4;
            scoreBar.getLayoutParams().height = navIconSize;
            totalText.setHeight(scoreInnerHeight);
            scoreBackground.setHeight(scoreInnerHeight);
            scoreText.setVisibility(TextView.INVISIBLE);// Start off the score text as invisible
            // progressWidth is still 0 here, so the filled bar starts at zero width.
            updateProgressBar();

            // Set sizes of text views in questions and answers:
            if (!largeLayout) {
                // Smaller phone
                if (multipleChoice) {
                    // Text sizes are in dip and chosen only by the large-layout preference; answer
                    // buttons are sized only in the modes that have them.
                    questionText.setTextSize(COMPLEX_UNIT_DIP, 30);// Text dip size
                    hintButton.setTextSize(COMPLEX_UNIT_DIP ,28);
                }
                if (multipleChoice || listenMode) {
                    answerButtonA.setTextSize(COMPLEX_UNIT_DIP ,28);
                    answerButtonB.setTextSize(COMPLEX_UNIT_DIP ,28);
                    answerButtonC.setTextSize(COMPLEX_UNIT_DIP ,28);
                    answerButtonD.setTextSize(COMPLEX_UNIT_DIP ,28);
                }
                scoreText.setTextSize(COMPLEX_UNIT_DIP, 20);
            } else {
                // Large phone
                if (multipleChoice) {
                    questionText.setTextSize(COMPLEX_UNIT_DIP, 42);// Text dip size
                    hintButton.setTextSize(COMPLEX_UNIT_DIP ,40);
                }
                if (multipleChoice || listenMode) {
                    answerButtonA.setTextSize(COMPLEX_UNIT_DIP ,36);
                    answerButtonB.setTextSize(COMPLEX_UNIT_DIP ,36);
                    answerButtonC.setTextSize(COMPLEX_UNIT_DIP ,36);
                    answerButtonD.setTextSize(COMPLEX_UNIT_DIP ,36);
                }
                scoreText.setTextSize(COMPLEX_UNIT_DIP, 30);
            }

            // Set the heights of the views in each layout (! heights will vary):
            if (multipleChoice) {
                // Each layout gets its own heights: the listening layout uses the tall listen box
                // and a question-sized listen icon, while typing squares its three icons to
                // topHeight.
                topText.requestLayout();
                topText.getLayoutParams().height = topHeight;
                questionText.requestLayout();
                questionText.getLayoutParams().height = questionHeight;
                hintButton.requestLayout();
                hintButton.getLayoutParams().height = largeIconSize;
                hintButton.getLayoutParams().width = largeIconSize;
                listenIcon.requestLayout();
                listenIcon.getLayoutParams().height = largeIconSize;
                listenIcon.getLayoutParams().width = largeIconSize;
            }
            else if (listenMode) {
                topText.requestLayout();
                topText.getLayoutParams().height = listenHeight;
                listenIcon.requestLayout();
                listenIcon.getLayoutParams().height = questionHeight;
                listenIcon.getLayoutParams().width = questionHeight;
            }
            else {
                topText.requestLayout();
                topText.getLayoutParams().height = topHeight;
                questionText.requestLayout();
                questionText.getLayoutParams().height = questionHeight;
                hintButton.requestLayout();
                hintButton.getLayoutParams().height = topHeight;
                hintButton.getLayoutParams().width = topHeight;
                listenIcon.requestLayout();
                listenIcon.getLayoutParams().height = topHeight;
                listenIcon.getLayoutParams().width = topHeight;
                submitButton.requestLayout();
                submitButton.getLayoutParams().height = topHeight;
                submitButton.getLayoutParams().width = topHeight;
            }

            /**
             *  Set gravity of answer buttons to right-aligned for right-to-left scripts.
             */
            if (quizType.equals("1") ||
                    quizType.equals("3") ? userLanguage.equals("ar") || userLanguage.equals("fa") :
                            appLanguage.equals("fa") && romanisation && (quizType.equals("2") || quizType.equals("4"))) {

                // The ternary binds looser than ||, so the test reads: for types 1 and 3,
                // right-align when userLanguage is "ar" or "fa"; for every other type, right-align
                // only when appLanguage is "fa", romanisation is true and the type is 2 or 4. Type
                // 5 therefore never gets here, which keeps typing mode away from its null answer
                // buttons.
                answerButtonA.setGravity(Gravity.RIGHT);
                answerButtonB.setGravity(Gravity.RIGHT);
                answerButtonC.setGravity(Gravity.RIGHT);
                answerButtonD.setGravity(Gravity.RIGHT);

            }

            // Show the first question:
            resetQuestion();

            // Set onClickListeners:
            if ((AppUtils.isBlocked() || !AppUtils.isVerified(this)) && checkCount >= 6) {
                // Reached when AppUtils reports the app blocked or unverified and checkCount is at
                // least 6. No view then gets the activity as click listener, so the quiz is drawn
                // but takes no taps.
                ;// Skip the button onclicks.
            } else {
                backIcon.setOnClickListener(this);
                soundIcon.setOnClickListener(this);
                popupIcon.setOnClickListener(this);
                romanIcon.setOnClickListener(this);
                // The listening quiz wires only its listen icon and the answer buttons; hint
                // buttons exist only in the multiple-choice and typing layouts.
                if (!listenMode) {
                    if (multipleChoice) {
                        hintButton.setOnClickListener(this);
                        listenIcon.setOnClickListener(this);
                    }
                    if (typingMode) {
                        hintButton.setOnClickListener(this);
                        listenIcon.setOnClickListener(this);
                        submitButton.setOnClickListener(this);
                    }
                } else {
                    listenIcon.setOnClickListener(this);
                }
                if (multipleChoice || listenMode) {
                    answerButtonA.setOnClickListener(this);
                    answerButtonB.setOnClickListener(this);
                    answerButtonC.setOnClickListener(this);
                    answerButtonD.setOnClickListener(this);
                }
            }

            // Alert dialog with instructions (first sets only):
            if (setNumber < 2) {
                // Instructions appear only for set numbers 0 and 1. The dialog is not cancelable,
                // so it closes only through the listener attached to its button.
                LayoutInflater inflaterNew = getLayoutInflater();
                View eView = inflaterNew.inflate(R.layout.d_1button, null);
                RelativeLayout dLayout = eView.findViewById(R.id.rLayout);
                ImageView dPic = eView.findViewById(R.id.iPic);
                ImageView dButton = eView.findViewById(R.id.iButton);
                if (multipleChoice || listenMode) {
                    // Only the button quizzes swap the dialog background; the typing quiz keeps
                    // the one from the inflated layout and changes just the picture.
                    dLayout.setBackgroundResource(R.drawable.a_dialog_w);
                    dPic.setBackgroundResource(R.drawable.a_inst_course_m);
                } else {
                    dPic.setBackgroundResource(R.drawable.a_inst_wq);
                }
                instructionDialog = ResourceHelper.createDialog(this);
                instructionDialog.setCancelable(false);
                instructionDialog.setView(eView);
                instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                instructionDialog.show();
                dButton.setOnClickListener(new MultiQuizInstructionDismissListener(this));
            }
        } else {onBackPressed();}
    }


    public final void playFeedbackSound(boolean correct){
        if (showAnswers) {
            // Without the answer dialog the sound plays after 200 ms; with it, after 1200 ms. When
            // game sounds are off nothing is posted at all.
            answerDelay = 200;
        } else {answerDelay=1200;}

        if (!soundsOff) {
            Handler feedbackHandler = new Handler();
            feedbackHandler.postDelayed(new AnswerFeedbackRunnable(this, correct), answerDelay);
        }
    }

    public final void showQuestion(){
        // Reads the item at questionIndex, so callers must keep the index below 10; nextQuestion
        // checks this before calling resetQuestion.
        QuizItem q = questions.get(questionIndex);
        String answerText;
        String buttonAText;
        String buttonBText;
        String buttonCText;
        String buttonDText;

        // Typing always expects the native word, and typing is never reversed, so the prompt drawn
        // below is the target or phonetic form.
        if (typingMode) {currentTarget = q.nativeWord;}

        // Reverse or not:
        if (reversed) {
            answerText = q.nativeWord;
            // romanisation false with phonetics shows the phonetic forms; otherwise the plain
            // target text is shown.
            if (phonetics && !romanisation){
                buttonAText = q.phoneticChoiceA;
                buttonBText = q.phoneticChoiceB;
                buttonCText = q.phoneticChoiceC;
                buttonDText = q.phoneticChoiceD;
            }
            else {
                buttonAText = q.targetChoiceA;
                buttonBText = q.targetChoiceB;
                buttonCText = q.targetChoiceC;
                buttonDText = q.targetChoiceD;
            }
        }
        else {
            buttonAText = q.nativeChoiceA;
            buttonBText = q.nativeChoiceB;
            buttonCText = q.nativeChoiceC;
            buttonDText = q.nativeChoiceD;
            if (phonetics && !romanisation){
                answerText = q.phonetic;
            }
            else {answerText = q.targetWord;}
        }

        if (multipleChoice || listenMode) {
            // The bullet prefix is for display only. onClick passes choice strings taken from the
            // QuizItem, so the prefix never reaches userAnswerLog.
            answerButtonA.setText( (" \u2022   "+ buttonAText));
            answerButtonB.setText((" \u2022   "+ buttonBText));
            answerButtonC.setText((" \u2022   "+ buttonCText));
            answerButtonD.setText((" \u2022   "+ buttonDText));

            answerButtonA.setBackgroundResource(R.drawable.a_multi_b);
            answerButtonB.setBackgroundResource(R.drawable.a_multi_b);
            answerButtonC.setBackgroundResource(R.drawable.a_multi_b);
            answerButtonD.setBackgroundResource(R.drawable.a_multi_b);
            // Clearing answered here is what reopens the answer buttons, the hint and the listen
            // icon for the new question.
            answered = false;
        }

        // Always the same regardless of format...
        if (multipleChoice || typingMode) {questionText.setText(answerText);}

    }// end of showQuestion()


    public final void showToast(){
        // Show toast:
        LayoutInflater toastInflater = getLayoutInflater();
        // The message comes from the toastMessage field, so callers set it before calling.
        View toastView = toastInflater.inflate(R.layout.d_toast, null);

        TextView toastText = toastView.findViewById(R.id.toast_text);
        toastText.setText(toastMessage);
        toastDialog = ResourceHelper.createDialog(this);
        toastDialog.setCancelable(false);// Can't touch out of dialog to get rid
        toastDialog.setView(toastView);
        toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        toastDialog.show();

        // Remove the toast after 1 second:
        Handler dismissToast = new Handler();
        // ToastDismissRunnable is posted for 1000 ms later, and the dialog cannot be cancelled by
        // touch before that.
        dismissToast.postDelayed(new ToastDismissRunnable(this), 1000);
    }

    public final void loadSounds() {
        // The two feedback sounds and up to ten question sounds are all queued here, each with
        // priority 1.
        correctSoundId = soundPool.load(this, R.raw.a_correct, 1);//Correct answer sound
        wrongSoundId = soundPool.load(this, R.raw.a_wrong, 1);//Wrong answer sound

        for (int i = 0; i < 10; i++) {
            if (questions.size()>0) {
                // getIdentifier returns 0 when no raw resource has that name; the slot is then
                // left alone, so a question without audio keeps id 0.
                if (getResources().getIdentifier(questions.get(i).soundFile, "raw", getPackageName()) != 0) {
                    questionSoundIds[i] = soundPool.load(this, getResources().getIdentifier(questions.get(i).soundFile, "raw", getPackageName()), 1);
                }
            }
        }
    }

    public final void playQuestionSound(){
        if (listenEnabled) {
            if (soundPool != null) {
                // A zero id means no sound was loaded for this question, so the user sees a long
                // toast instead of silence.
                if (questionSoundIds[questionIndex] != 0) {
                    // Plays once at full volume on both channels, with no loop and normal rate.
                    soundPool.play(questionSoundIds[questionIndex], 1, 1, 0, 0, 1);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.contact_dev), Toast.LENGTH_LONG).show();
                }
            } else {
                // With no SoundPool (after onPause has released it) the activity leaves directly
                // through Activity.onBackPressed, skipping the confirm dialog.
                super.onBackPressed();
                this.overridePendingTransition(R.anim.slidein_left,
                        R.anim.slideout_right);
            }
        }
    }

    public final void showAnswerDialog(){
        LayoutInflater answerInflater = getLayoutInflater();
        View answerView = answerInflater.inflate(R.layout.d_answer2, null);
        ImageView bunnyView = answerView.findViewById(R.id.iBunny);
        TextView answerText = answerView.findViewById(R.id.tAnswer);
        ImageView nextButton = answerView.findViewById(R.id.bNext);
        // Large layouts use 36 dip, 8 more than the 28 dip used otherwise.
        if(!largeLayout) {
            answerText.setTextSize(COMPLEX_UNIT_DIP,28);
        }else {
            answerText.setTextSize(COMPLEX_UNIT_DIP,(28+8));
        }

        // Get the image on the dialog according to the answer:
        bunnyView.setImageResource(bunnyImage);

        if (listenMode || multipleChoice || typingMode) {
            // questionIndex was already raised by the answer handler, so minus 1 is the question
            // just answered.
            answerText.setText(questions.get(questionIndex-1).answerText);
        }

        // Size the next button so that it fits the images:
        nextButton.requestLayout();
        // The next button is sized like the other dialog icons: a quarter of the screen width, or
        // a fifth with the large layout.
        nextButton.getLayoutParams().height = dialogIconSize;
        nextButton.getLayoutParams().width = dialogIconSize;

        // Set up the dialog and set a runnable to dismiss it after a set time:
        answerDialog = ResourceHelper.createDialog(this);
        answerDialog.setCancelable(false);
        answerDialog.setView(answerView);
        answerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        answerDialog.show();
        Handler dismissAnswer = new Handler();
        // The dialog dismisses itself after feedbackDelay, and the Next button offers an earlier
        // way on.
        dismissAnswer.postDelayed(new MultiQuizAnswerDismissRunnable(this), feedbackDelay);

        // Next question or feedback scene on click:
        nextButton.setOnClickListener(new NextButtonClickListener(this));
    }// end of showAnswerDialog()



    @Override
    public void onBackPressed() {
        // In normal play Back opens a cancelable yes/no dialog whose listeners decide whether to
        // leave.
        if (!exiting) {

            // Use a layoutinflater to set up the dialog:
            LayoutInflater exitInflater = getLayoutInflater();
            View exitView = exitInflater.inflate(R.layout.d_goback, null);
            ImageView yesButton = exitView.findViewById(R.id.byes);
            ImageView noButton = exitView.findViewById(R.id.bno);
            yesButton.requestLayout();
            yesButton.getLayoutParams().height = dialogIconSize;
            yesButton.getLayoutParams().width = dialogIconSize;
            noButton.requestLayout();
            noButton.getLayoutParams().height = dialogIconSize;
            noButton.getLayoutParams().width = dialogIconSize;

            // Set up the dialog:
            exitDialog = ResourceHelper.createDialog(this);
            exitDialog.setCancelable(true);
            exitDialog.setView(exitView);
            exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            exitDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            exitDialog.show();

            yesButton.setOnClickListener(new MultiQuizYesClickListener(this));
            noButton.setOnClickListener(new MultiQuizNoClickListener(this));
        } else {//Exiting
            Handler backPressHandler = new Handler();
            // After the last question the exit is delayed by feedbackDelay, so the last feedback
            // can finish first.
            backPressHandler.postDelayed(new BackPressRunnable(this), feedbackDelay);
        }
    }// end of onBackPressed()

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iGoBack:
                onBackPressed();
                break;

            case R.id.iSound:
                // Each toggle flips its flag, saves it at once, refreshes its icon and shows a
                // short toast.
                if (soundsOff) {
                    soundsOff = false;
                    toastMessage = "Game Sounds: ON";
                } else {
                    soundsOff = true;
                    toastMessage = "Game Sounds: OFF";
                }
                savePreference(soundOffKey, soundsOff);
                updateSoundIcon();
                showToast();
                break;

            case R.id.iRoman://romanisation
                // The flag is the reverse of what the toast says. romanisation false shows the
                // phonetic form and is announced as "Romanisation: ON". showQuestion then redraws
                // the prompt and buttons in the new script, unless the question is answered: the
                // next one is drawn in it.
                if (romanisation) {
                    romanisation = false;
                    toastMessage = "Romanisation: ON";
                } else {
                    romanisation = true;
                    toastMessage = "Romanisation: OFF";
                }
                savePreference(romanKey, romanisation);
                updateRomanIcon();
                showToast();
                if (!answered && (!typingMode || submitButton.isEnabled())) {showQuestion();}
                break;

            case R.id.iPopup://Show answers
                if (showAnswers) {
                    showAnswers = false;
                    // The toast text comes from a string resource whose name ends in userLanguage,
                    // so each supported language needs its own pair of strings.
                    toastMessage = ResourceHelper.getStringByName(this,getResources(), "show_answers_on_"+userLanguage, "string");
                } else {
                    showAnswers = true;
                    toastMessage = ResourceHelper.getStringByName(this,getResources(), "show_answers_off_"+userLanguage, "string");
                }
                savePreference(answersOffKey, showAnswers);
                // This does the same as updateAnswersIcon after the flag has changed.
                if (!showAnswers) {popupIcon.setBackgroundResource(R.drawable.a_square_p);}
                else {popupIcon.setBackgroundResource(R.drawable.a_square_o);}
                showToast();
                break;

            case R.id.buttonA:
                if (!answered) {
                    // Reversed quizzes log the full target choice, which includes the phonetic
                    // line when phonetics are on; others log the native choice. Either way the
                    // text matches the form used in answerTranscript.
                    String aText = (reversed ? questions.get(questionIndex).fullChoiceA : questions.get(questionIndex).nativeChoiceA) ;
                    // Correctness is decided by the slot number against correctChoice; the string
                    // is only logged.
                    checkChoice(aText, answerButtonA, 1);
                }
                break;

            case R.id.buttonB:
                if (!answered) {
                    String bText = (reversed ? questions.get(questionIndex).fullChoiceB : questions.get(questionIndex).nativeChoiceB);
                    checkChoice(bText, answerButtonB, 2);
                }
                break;

            case R.id.buttonC:
                if (!answered) {
                    String cText = (reversed ? questions.get(questionIndex).fullChoiceC : questions.get(questionIndex).nativeChoiceC);
                    checkChoice(cText, answerButtonC, 3);
                }
                break;

            case R.id.buttonD:
                if (!answered) {
                    String dText = (reversed ? questions.get(questionIndex).fullChoiceD : questions.get(questionIndex).nativeChoiceD);
                    checkChoice(dText, answerButtonD, 4);
                }
                break;

            case R.id.bHint:
                // Hints are refused once the question is answered, until resetQuestion draws the
                // next one.
                if (multipleChoice && !answered) {
                    showHint();
                }
                break;

            case R.id.bHintW:
                // The submit button is disabled from an answer until the next question is drawn.
                if (typingMode && submitButton.isEnabled()) {
                    showHint();
                }
                break;

            case R.id.bListen:
                // Replay is blocked after an answer until the next question clears answered.
                if (!answered) {
                    playQuestionSound();
                }
                break;

            case R.id.bListenW:
                if (typingMode && submitButton.isEnabled()) {
                    playQuestionSound();
                }
                break;

            case R.id.bAnswer:
                // Disabling the button at once means a second tap cannot score the same question
                // twice; resetQuestion re-enables it.
                submitButton.setEnabled(false);
                submitButton.setBackgroundResource(R.drawable.a_circle_g);

                String actualAnswer = answerInput.getText().toString();
                String answerLogTmp;

                // Both the typed text and the expected native word go through QuizItem.normalize
                // before the comparison, so the match follows its rules and not raw equality.
                String normalisedAnswer = QuizItem.normalize(answerInput.getText().toString());
                String currentTargetFull = QuizItem.normalize(currentTarget);

                // Check and play relevant sound:
                if (normalisedAnswer.equals(currentTargetFull)) {
                    // Correct!
                    score = score + 10;
                    // A correct answer adds 10 points and picks the smiling image for the answer
                    // dialog.
                    bunnyImage = R.drawable.i_bunnysml;
                    playFeedbackSound(true);

                    // A correct answer is logged in the expected form currentTarget, not in the
                    // text as typed.
                    answerLogTmp = userAnswerLog+currentTarget+",,";
                }
                else {
                    // Incorrect
                    bunnyImage = R.drawable.i_bunnysad;
                    playFeedbackSound(false);

                    // An empty answer is logged as a single space, so every question still leaves
                    // a non-blank entry. Wrong answers also get a trailing space before the
                    // separator.
                    if (actualAnswer.length()==0) {actualAnswer=" ";}
                    answerLogTmp = userAnswerLog+actualAnswer+" ,,";
                }

                // The transcripts were filled for all ten questions in onCreate.
                userAnswerLog = answerLogTmp;

                // Update progress bar:
                progressWidth = progressWidth + progressStep;
                // Each answer widens the filled bar by one progressStep.
                updateProgressBar();

                // Move to the next question:
                questionIndex=questionIndex+1;

                // This mirrors checkChoice, but the typing quiz posts NextQuestionRunnable where
                // the button quizzes post NextAnswerRunnable.
                if (!showAnswers) {showAnswerDialog();
                }
                else {
                    Handler dismissAnswer = new Handler();
                    dismissAnswer.postDelayed(new NextQuestionRunnable(this), feedbackDelay);
                }
                break;
        }
    }


    public final void updateRomanIcon(){
        // The highlighted square means the phonetic form is showing; that needs phonetics on and
        // romanisation off.
        if (!romanisation && phonetics) {romanIcon.setBackgroundResource(R.drawable.a_square_p);}
        else {romanIcon.setBackgroundResource(R.drawable.a_square_o);}
    }

    public final void updateAnswersIcon(){
        // The highlighted square means the answer dialog will be shown.
        if (!showAnswers) {popupIcon.setBackgroundResource(R.drawable.a_square_p);}
        else {popupIcon.setBackgroundResource(R.drawable.a_square_o);}
    }

    public final void updateSoundIcon(){
        // The highlighted square means game sounds are on.
        if (!soundsOff) {soundIcon.setBackgroundResource(R.drawable.a_square_p);}
        else {soundIcon.setBackgroundResource(R.drawable.a_square_o);}
    }

    public final void savePreference(String key, boolean value){
        // Reassigning prefs keeps the field on the same file that onCreate opened.
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);// Retrieve all preferences
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously before returning, so the value is on disk before the toast
        // shows.
        editor.commit();// Save preference on changes
    }

    public final void setupPlaceholder(){
    }


    public final void resetQuestion(){
        // Called from onCreate for the first question and from nextQuestion afterwards. It redraws
        // the question first, then restores the per-question controls.
        showQuestion();
        if (multipleChoice || typingMode) {hintButton.setText("?"); hintShown=false;}
        // Only the typing layout has a submit button and input field; re-enabling the button also
        // lifts the hint and listen guards in onClick.
        if (typingMode) {submitButton.setEnabled(true); submitButton.setBackgroundResource(R.drawable.a_circle_o); answerInput.setText("");}
    }

    public final void checkChoice(String choiceSelected, Button pressedButton, int choiceNum){
        // answered is set before anything else, so taps on the other buttons during the feedback
        // delay are ignored.
        answered = true;
        int correctChoiceNum = questions.get(questionIndex).correctChoice;

        if (correctChoiceNum == choiceNum) {
            score = score + 10;
            bunnyImage = R.drawable.i_bunnysml;
            // A right pick turns the pressed button to the correct colour. A wrong pick turns it
            // to the wrong colour and also colours the right button.
            pressedButton.setBackgroundResource(R.drawable.a_multi_o);
            playFeedbackSound(true);
        }
        else {
            bunnyImage = R.drawable.i_bunnysad;
            pressedButton.setBackgroundResource(R.drawable.a_multi_p);
            // Work out which option was correct:
            Button correctButton;
            // correctChoice runs 1 to 4 for buttons A to D; any value outside 1 to 3 falls to D.
            if (correctChoiceNum==1) {correctButton = answerButtonA;}
            else if (correctChoiceNum==2) {correctButton = answerButtonB;}
            else if (correctChoiceNum==3) {correctButton = answerButtonC;}
            else {correctButton = answerButtonD;}
            correctButton.setBackgroundResource(R.drawable.a_multi_o);
            playFeedbackSound(false);
        }

        // Every answer, right or wrong, adds one entry to the log, so after ten questions it holds
        // ten entries.
        userAnswerLog=userAnswerLog+choiceSelected+",,";
        progressWidth = progressWidth + progressStep;
        updateProgressBar();
        // The index is raised before the dialog or runnable, so both see the next question's
        // index.
        questionIndex=questionIndex+1;

        if (!showAnswers) {showAnswerDialog();
        }
        else {
            Handler dismissAnswer = new Handler();
            dismissAnswer.postDelayed(new NextAnswerRunnable(this), feedbackDelay);
        }
    }// end of checkChoice()

    public final void showHint(){
        // A hint is revealed once per question; resetQuestion clears hintShown and puts back the
        // "?" label.
        if (!hintShown  ) { hintShown = true;
            // The plain hint is used unless phonetics are on and romanisation is off, in which
            // case the phonetic hint shows. For types 1 and 5 both hints hold the same native
            // letter.
            if (!phonetics || romanisation) {
                hintButton.setText(questions.get(questionIndex).hint);}
            else {
                hintButton.setText(questions.get(questionIndex).phoneticHint);}}
    }// end of showHint()

    public final void updateProgressBar(){
        // Example at width 1080 (step 36, padding 80, bar 440): after one answer the fill is 36 +
        // 80 = 116, and after ten it is 360 + 80 = 440, the full bar.
        scoreBackground.setWidth(barWidth);
        // Zero progress gives zero width; any other value adds barPadding to the fill.
        if (progressWidth == 0 ) { totalText.setWidth(0); }
        else if (progressWidth == barWidth ) { totalText.setWidth(barWidth); }
        else {totalText.setWidth((progressWidth+barPadding)); }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Check data not missing if restarted
        if (!dataMissing) {
            // If returning from another intent and quizData is null, use single onBackPressed:
            if (questions == null && quizData == null) {
                // With neither list present there is nothing to quiz on, so the activity leaves
                // without the confirm dialog.
                super.onBackPressed();
                this.overridePendingTransition(R.anim.slidein_left,
                        R.anim.slideout_right);
            }

            else {
                // Set up sound effects:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
                    // API 21 and later build the pool with media usage and speech content
                    // attributes and at most one stream. Older versions use the legacy constructor
                    // with the music stream.
                    AudioAttributes audioAttrib = ResourceHelper.buildAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH);
                    soundPool = ResourceHelper.buildSoundPool(audioAttrib, 1);
                    soundPool.setOnLoadCompleteListener(new MultiQuizSoundLoadListener(this));
                    // The pool is rebuilt and every sound reloaded on each resume, because onPause
                    // releases the previous pool.
                    loadSounds();
                }else {
                    soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                    soundPool.setOnLoadCompleteListener(new MultiQuizLegacySoundLoadListener(this));
                    loadSounds();
                }
            }
        }else {
            // No quiz data
            super.onBackPressed();
        }
    }


    @Override
    public void onDestroy() {
        // Each open dialog is dismissed here, so none outlives the activity window.
        if (answerDialog != null && answerDialog.isShowing())
            answerDialog.dismiss();
        if (instructionDialog != null && instructionDialog.isShowing())
            instructionDialog.dismiss();
        if (toastDialog != null && toastDialog.isShowing())
            toastDialog.dismiss();
        if (exitDialog != null && exitDialog.isShowing())
            exitDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (soundPool != null) {
            // Nulling the field after release is what playQuestionSound checks for, so a play
            // request after pausing leaves the activity instead of using a released pool.
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    /**
     * These static accessors each return one field of the given quiz instance unchanged.
     */
    public static AlertDialog getToastDialog(MultiQuiz quiz) {
        return quiz.toastDialog;
    }

    public static AlertDialog getAnswerDialog(MultiQuiz quiz) {
        return quiz.answerDialog;
    }

    public static String getQuestionTranscript(MultiQuiz quiz) {
        return quiz.questionTranscript;
    }

    public static String getAnswerTranscript(MultiQuiz quiz) {
        return quiz.answerTranscript;
    }

    public static String getUserAnswerLog(MultiQuiz quiz) {
        return quiz.userAnswerLog;
    }

    public static String getQuizType(MultiQuiz quiz) {
        return quiz.quizType;
    }

    public static String getQuizTypeKey(MultiQuiz quiz) {
        return quiz.quizTypeKey;
    }

    public static String getScoreKey(MultiQuiz quiz) {
        return quiz.scoreKey;
    }

    public static int getScore(MultiQuiz quiz) {
        return quiz.score;
    }

    public static String getSetNameKey(MultiQuiz quiz) {
        return quiz.setNameKey;
    }

    public static String getSetName(MultiQuiz quiz) {
        return quiz.setName;
    }

    public static String getSetNoKey(MultiQuiz quiz) {
        return quiz.setNoKey;
    }

    public static int getSetNumber(MultiQuiz quiz) {
        return quiz.setNumber;
    }

    public static String getXmlFileKey(MultiQuiz quiz) {
        return quiz.xmlFileKey;
    }

    public static String getXmlFile(MultiQuiz quiz) {
        return quiz.xmlFile;
    }

    public static AlertDialog getExitDialog(MultiQuiz quiz) {
        return quiz.exitDialog;
    }

    public static void callSuperBackPressed(MultiQuiz quiz) {
        // Passes through to Activity.onBackPressed, skipping this class's override and its exit
        // dialog.
        quiz.superOnBackPressed();
    }

    public static AlertDialog getInstructionDialog(MultiQuiz quiz) {
        return quiz.instructionDialog;
    }

    public static boolean isListenEnabled(MultiQuiz quiz) {
        return quiz.listenEnabled;
    }

    public static SoundPool getSoundPool(MultiQuiz quiz) {
        return quiz.soundPool;
    }

    public static int getCorrectSoundId(MultiQuiz quiz) {
        return quiz.correctSoundId;
    }

    public static int getWrongSoundId(MultiQuiz quiz) {
        return quiz.wrongSoundId;
    }

    private void superOnBackPressed() {
        // Gives the static helper above access to the superclass behaviour, which the override
        // otherwise hides.
        super.onBackPressed();
    }

}// end of MultiQuiz
