package com.jalriria.learnjapaneselanguagepro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Multiple-choice quiz over one set. Each question is worth 10 points, and the best percentage is
 * kept in a comma list under sp_keymq1 at position SET_NO.
 */
public class MultiQuiz extends Activity implements View.OnClickListener {

    // Text views and buttons
    private TextView questionView, scoreView;
    private Button buttonD, buttonA, buttonB, buttonC, hintButton;
    private ImageView voiceButton;
    // TTS specific
    TextToSpeech tts;
    String ttsKey;
    // SharedPreferences for saving the high score
    SharedPreferences prefs;

    // Key used to save the set scores
    private String scoreKey;
    private long delayMillis = 1800; //delay for answer dialog to dismiss
    // Used for question/answer pairs read from XML
    private ArrayList questions;
    // Options for current question
    private String optionA, optionB, optionC, optionD;
    // Data related to current question
    private String questionText, answer;
    private int questionIndex = 0, xmlFile, setNo, bestScore;
    private String setName, language, usesPhonetics, usesVoice, phoneticField;
    String appLanguage;
    private boolean answered = false, hintUsed = false, bunnyOff;
    private int correctCount = 0, totalPoints = 0, sdkVersion;
    private Typeface typeface;
    private String hintLetter;
    private SoundPool myPool;
    private int[] mySounds = new int[10];
    private String audioName;
    private String arrowPrefix = " \u25B6   ";
    // Variables for log creation
    String readingsLog = "";
    String answersLog = "";
    String questionsLog = "";
    int percent;

    /***************************************************/
    /*************** INITIALIZE METHODS ****************/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first. It sets usesVoice, tested next, and fills questions, which the sound
        // loaders and showQuestion read.
        loadQuestions();
        // Initialize SDK version
        sdkVersion = Build.VERSION.SDK_INT;
        // If no recorded voice, initialize text to speech
        if (usesVoice.equals("no")) {
            ttsKey = getResources().getString(R.string.sp_keytts);
            initTts();
        } else if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
            loadSounds();
        } else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            loadSoundsApi21();
        }
        initViews();
        showQuestion();
        setListeners();
        updateScore();
        // Show instruction dialog
        showInstructions();
    }

    private void loadQuestions() {

        scoreKey = getResources().getString(R.string.sp_keymq1);
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        language = prefs.getString(getResources().getString(R.string.sp_keylang), "en");
        bunnyOff = prefs.getBoolean("BUNNY_OFF", false);
        appLanguage = getResources().getString(R.string.app_language);
        usesVoice = getResources().getString(R.string.uses_voice);
        usesPhonetics = getResources().getString(R.string.uses_phonetics);
        // If bunny off, reduce delay
        if (bunnyOff) {
            // With the answer dialog off there is nothing to wait for, so the next question comes
            // sooner.
            delayMillis = 500;
        }

        // Get selected set data
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            xmlFile = bundle.getInt("XML_FILE");
            setName = bundle.getString("SET_NAME");
            // The best score for the selected set
            bestScore = Integer.parseInt(bundle.getString("SCORE"));
            // Position of the set in the list
            setNo = bundle.getInt("SET_NO");
        }
        // set index needed to read xml
        int headIndex = LanguageIndexer.getColumnIndex(3, appLanguage, language, usesPhonetics);

        // read XML file
        // Read ArrayList of question items from the XML file

        ArrayList questionPairs = XmlItemReader.readItems(MultiQuiz.this, xmlFile, "item", setName, headIndex);

        // Chooses which item field serves as the reading: phn2 for a Japanese app, the app
        // language column when phonetics are off, and phn otherwise.
        if (appLanguage.equals("ja")) {
            phoneticField = "phn2";
        } else if (usesPhonetics.equals("no")) {
            phoneticField = appLanguage;
        } else {
            phoneticField = "phn";
        }
        questions = Question.fromItems(questionPairs, phoneticField, language);
        // Each entry ends with ",,", e.g. two questions give "q1,,q2,,".
        for (int i = 0; i < questions.size(); i++) {
            questionsLog = questionsLog + ((Question) questions.get(i)).getQuestion() + ",,";
            readingsLog = readingsLog + ((Question) questions.get(i)).getAnswer() + ",,";
        }
    }

    private void initViews() {

        typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.myfont));
        // resize based on device size
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        int buttonHeight = screenHeight / 12;
        // Inflate layout
        setContentView(R.layout.multichoice);
        questionView = findViewById(R.id.tQuestion);
        // Define score text view
        scoreView = findViewById(R.id.tScore);
        hintButton = findViewById(R.id.bHint);
        voiceButton = findViewById(R.id.bVoice);
        // Add buttons
        buttonA = findViewById(R.id.A);
        buttonB = findViewById(R.id.B);
        buttonC = findViewById(R.id.C);
        buttonD = findViewById(R.id.D);
        // Resize hint and voice buttons based on screen size
        hintButton.requestLayout();
        hintButton.getLayoutParams().height = buttonHeight;
        hintButton.getLayoutParams().width = buttonHeight;

        voiceButton.requestLayout();
        voiceButton.getLayoutParams().height = buttonHeight;
        voiceButton.getLayoutParams().width = buttonHeight;
        // Set fonts
        questionView.setTypeface(typeface);
        scoreView.setTypeface(typeface);
        hintButton.setTypeface(typeface);
        buttonA.setTypeface(typeface);
        buttonB.setTypeface(typeface);
        buttonC.setTypeface(typeface);
        buttonD.setTypeface(typeface);

        // If an RTL language, change layout to right aligned
        if (language.equals("ar") || language.equals("fa")) {
            buttonA.setGravity(Gravity.RIGHT);
            buttonB.setGravity(Gravity.RIGHT);
            buttonC.setGravity(Gravity.RIGHT);
            buttonD.setGravity(Gravity.RIGHT);
        }
    }

    private void setListeners() {
        hintButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        buttonA.setOnClickListener(this);
        buttonB.setOnClickListener(this);
        buttonC.setOnClickListener(this);
        buttonD.setOnClickListener(this);
    }

    private void showInstructions() {
        InstructionDialog myDialog = new InstructionDialog(this, R.drawable.inst_mq);
        Window window = myDialog.getWindow();
        // Set transparent background to avoid the extra box around the edges
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }

    final void showQuestion() {
        // questionIndex must be below questions.size(). checkAnswer only schedules this while that
        // holds.
        Question nextQuestion = (Question) questions.get(questionIndex);
        optionA = nextQuestion.getOptionA();
        optionB = nextQuestion.getOptionB();
        optionC = nextQuestion.getOptionC();
        optionD = nextQuestion.getOptionD();
        answer = nextQuestion.getAnswer();
        // Hint is the first character of the answer in upper case. An empty answer would throw
        // here.
        hintLetter = answer.substring(0, 1).toUpperCase();
        audioName = nextQuestion.getAudioName();
        questionText = nextQuestion.getQuestion();
        questionView.setText(questionText);
        hintButton.setText("?");
        hintUsed = false;

        buttonA.setText(arrowPrefix + optionA);
        buttonB.setText(arrowPrefix + optionB);
        buttonC.setText(arrowPrefix + optionC);
        buttonD.setText(arrowPrefix + optionD);
        buttonA.setBackgroundResource(R.drawable.xtext_o);
        buttonB.setBackgroundResource(R.drawable.xtext_o);
        buttonC.setBackgroundResource(R.drawable.xtext_o);
        buttonD.setBackgroundResource(R.drawable.xtext_o);


        // Cleared last, so clicks are ignored until the new question is fully shown.
        answered = false;
    }

    private void updateScore() {
        scoreView.setText(correctCount + "/" + totalPoints);
    }

    // Show custom dialog for answer
    private void showAnswerDialog(boolean isCorrect) {
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflate layout from XML
        View view = layoutInflater.inflate(R.layout.d_answer2, null);
        ImageView bunny = view.findViewById(R.id.iBunny);
        TextView tAnswer = view.findViewById(R.id.tAnswer);
        tAnswer.setTypeface(typeface);
        if (isCorrect) {
            bunny.setImageResource(R.drawable.i_bunnysml);
        } else {
            bunny.setImageResource(R.drawable.i_bunnysad);
        }
        // Set the text to the question and its answer
        tAnswer.setText(questionText + "\n" + answer);
        // Create new AlertDialog
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view)
                .show();
        // Dismiss dialog after a predetermined number of seconds
        Handler handler = new Handler();
        handler.postDelayed(new DismissDelayedRunnable(this, dialog), delayMillis);
    }

    /***************************************************/
    /*************** VOICE METHODS *********************/

    private void speak(String textMessage) {
        // QUEUE_FLUSH drops any utterance still playing.
        tts.speak(textMessage, TextToSpeech.QUEUE_FLUSH, null);
    }

    private void loadSounds() {
        myPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Loads sounds for the first ten questions only, so the list must hold at least ten items.
        for (int i = 0; i < 10; i++) {
            // Get reading from questions
            // Define id for resource
            int resId = getResources().getIdentifier((((Question) questions.get(i)).getAudioName()), "raw", getPackageName());
            mySounds[i] = myPool.load(this, resId, 1);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void loadSoundsApi21() {
        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
        myPool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(1).build();
        for (int i = 0; i < 10; i++) {
            // Get reading from questions
            // Define id for resource
            int resId = getResources().getIdentifier((((Question) questions.get(i)).getAudioName()), "raw", getPackageName());
            mySounds[i] = myPool.load(this, resId, 1);
        }
    }

    private void initTts() {
        tts = new TextToSpeech(getApplicationContext(), new TtsInitListener(this));
    }

    // API 21 or later only


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void speakApi21(String textMessage) {
        // Four-argument form for API 21 and later. The last argument is the utterance id.
        tts.speak(textMessage, TextToSpeech.QUEUE_FLUSH, null, null);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.A:
                // The answered flag blocks a second scoring while the next question is pending.
                if (!answered) {
                    checkAnswer(optionA);
                    // Set after checkAnswer. showQuestion resets every background for the next
                    // question.
                    buttonA.setBackgroundResource(R.drawable.xtext_g);
                }
                break;
            case R.id.B:
                if (!answered) {
                    checkAnswer(optionB);
                    buttonB.setBackgroundResource(R.drawable.xtext_g);
                }
                break;
            case R.id.C:
                if (!answered) {
                    checkAnswer(optionC);
                    buttonC.setBackgroundResource(R.drawable.xtext_g);
                }
                break;
            case R.id.D:
                if (!answered) {
                    checkAnswer(optionD);
                    buttonD.setBackgroundResource(R.drawable.xtext_g);
                }
                break;
            case R.id.bHint:
                // if neither answer nor hint were clicked before
                if (!answered && !hintUsed) {
                    hintUsed = true;
                    // Removes the icon so the letter is visible on the button.
                    hintButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    hintButton.setText(hintLetter);
                }
                break;
            case R.id.bVoice:
                if (!answered) {
                    if (usesVoice.equals("no")) {
                        if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
                            speak(audioName);
                        } else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                            speakApi21(audioName);
                        }
                    } else {
                        // Skips playback when no sound id was stored for this question.
                        if (mySounds[questionIndex] != 0) {
                            myPool.play(mySounds[questionIndex], 1, 1, 0, 0, 1);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void checkAnswer(String selected) {
        // Set before anything else so further option clicks do nothing.
        answered = true;
        // Add one to the question index
        questionIndex++;
        // Check if answer is correct
        if (selected.equals(answer)) {
            // Points, not question count: 7 right out of 10 shows "70/100".
            correctCount = correctCount + 10;
            if (!bunnyOff) showAnswerDialog(true);
        } else {
            if (!bunnyOff) showAnswerDialog(false);
        }
        answersLog = answersLog + selected + ",,";
        // Increment the total points to be used for calculating the final score
        totalPoints = totalPoints + 10;
        // Update score and show the next question
        updateScore();

        // Waits for the dialog before the next question. After the last one, the voice button is
        // disabled and the score is saved.
        if (questionIndex < questions.size()) {
            Handler handler = new Handler();
            handler.postDelayed(new NextQuestionRunnable(this),
                    delayMillis);
        } else {
            voiceButton.setEnabled(false);
            saveScore();
        }
    }

    // Lets the quit dialog's listener run the default back behaviour
    static void callSuperOnBackPressed(MultiQuiz quiz) {
        quiz.superOnBackPressed();
    }

    // Called if for every question a button was clicked
    private void saveScore() {
        // totalPoints is at least 10 here, so there is no division by zero. Integer division: 30
        // of 70 gives 42.
        percent = (correctCount * 100) / totalPoints;
        if (percent < 0) {
            percent = 0;
        }
        // get sharedPreferences values
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);

        // split drops trailing empty strings, so the trailing comma written below adds no entry on
        // the next read.
        String list = prefs.getString(scoreKey, "0");
        // get values into strings' array
        String[] scoreList = list.split(",");
        // add scores to arrayList
        ArrayList<String> scores = new ArrayList<>(Arrays.asList(scoreList));
        // compare with previous local score
        // if local score is > then previous
        if (percent > bestScore) {
            // update value for local score
            bestScore = percent;
            // create new string for final scores
            String sets = "";
            // iterate through set scores
            // replace score for given set with new score
            for (int i = 0; i < scoreList.length; i++) {
                // if i = position of current set in scores array
                if (i == setNo) {
                    // append new score to scores string for given set
                    sets = sets + String.valueOf(bestScore);
                } else if (i != setNo) {
                    // add to scores any scores for other than current set
                    sets = sets + scores.get(i);
                }
                // add comma after each score
                sets = sets + ",";
            }
            // save values to shared preferences
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(scoreKey, sets);
            // commit results
            editor.commit();
        }
        // Add delay to allow time for the answer dialog to finish
        Handler handler = new Handler();
        // Delayed so the last answer dialog can close before the result appears.
        handler.postDelayed(new ShowResultRunnable(this),
                delayMillis);
    }

    @Override
    public void onBackPressed() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.d_2buttons, null);
        ImageView yesButton = view.findViewById(R.id.byes);
        ImageView noButton = view.findViewById(R.id.bno);
        // Build Alert Dialog
        AlertDialog alertD = new AlertDialog.Builder(this).setView(view).show();
        yesButton.setOnClickListener(new QuitYesListener(this, alertD));
        noButton.setOnClickListener(new QuitNoListener(this, alertD));
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (myPool != null) myPool.release();
        if (tts != null) tts.shutdown();
        super.onDestroy();
    }

}
