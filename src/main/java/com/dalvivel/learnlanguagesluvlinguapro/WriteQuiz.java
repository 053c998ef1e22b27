/*
 * Runs a typing quiz as a loop: nextQuestion shows a picture and clears the input, onClick checks
 * the typed word, and run, posted one second later, either asks the next question or passes the
 * three ",,"-joined result strings and the score to Answers. The word rows are loaded and shuffled
 * once in onCreate, and the first numQuestions of them are the questions. Sounds live in a
 * SoundPool that onResume builds and onPause releases, and every play checks soundsLoaded. The
 * answered flag ignores taps during the pause between questions.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.listener.WriteQuizDismissClick;
import app.listener.WriteQuizLoadListener;
import app.listener.WriteQuizNextClick;
import app.util.AppUtils;
import app.util.ResourceHelper;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Writing quiz over one picture set: the picture shows, and the user types its word (the reading
 * while romanisation is on, else the app's own script). 8 questions of 10 points; the results go
 * to Answers as quiz type "write2".
 */
public class WriteQuiz extends Activity implements View.OnClickListener, Runnable
{
    public String appLanguage;
    public String languageCode;
    public int setNo;
    /**
     * Questions per round; onResume reads rows 0 to numQuestions - 1, so the loaded data needs at
     * least this many rows.
     */
    public int numQuestions = 8;
    public int questionIndex;
    public int score;
    public int correctSound;
    public int wrongSound;
    /**
     * Pool sound id per question index, or 0 when that row has no raw sound, which makes Listen do
     * nothing.
     */
    public int[] soundIds = new int[numQuestions];
    public boolean usePhonetics;
    public boolean romanOff;
    public boolean soundOff;
    public boolean soundsLoaded;
    /**
     * Set by an answer and cleared by nextQuestion, so taps during the one-second pause are
     * ignored.
     */
    public boolean answered;
    // Entries joined by ",,", one per answered question, as Answers reads them
    public String questions = "";
    public String corrects = "";
    public String answers = "";
    public ArrayList<HashMap<String, String>> words;
    public TextView scoreText;
    public ImageView questionImage;
    public EditText answerText;
    public SoundPool soundPool;
    public AlertDialog backDialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        String setNoKey = getString(R.string.intent_key_set_no);

        SharedPreferences prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        romanOff = prefs.getBoolean(getString(R.string.sp_keyro), false);
        soundOff = prefs.getBoolean(getString(R.string.sp_key_sound_off), false);
        languageCode = prefs.getString(getString(R.string.sp_keylang), "en");
        appLanguage = getString(R.string.app_language);
        usePhonetics = getString(R.string.uses_phonetics).equals("yes");

        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // Without extras setNo stays 0, the first set.
            setNo = extras.getInt(setNoKey, 0);
        }
        // The set number picks both the quiz file for the user's language and the matching entry
        // of quiz_x.
        words = AppUtils.loadQuizData(this, AppUtils.getQuizFile(setNo, AppUtils.getLanguageIndex(languageCode)), getResources().getStringArray(R.array.quiz_x)[setNo]);
        // Shuffled once, so each round asks a different first eight rows in a new order.
        Collections.shuffle(words);

        setContentView(R.layout.quiz_wpic);
        scoreText = findViewById(R.id.tScoreText);
        questionImage = findViewById(R.id.iQuestion);
        answerText = findViewById(R.id.eAnswer);
        findViewById(R.id.bAnswer).setOnClickListener(this);
        findViewById(R.id.iListen).setOnClickListener(this);
        findViewById(R.id.iGoBack).setOnClickListener(this);
        // The first question is shown before onResume has built the pool; Listen stays silent
        // until a load completes.
        nextQuestion();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // One stream, so only one sound plays at a time; each resume builds a new pool and loads
        // everything again.
        soundPool = ResourceHelper.buildSoundPool(ResourceHelper.buildAudioAttributes(AudioAttributes.USAGE_MEDIA,
                AudioAttributes.CONTENT_TYPE_SPEECH), 1);
        soundPool.setOnLoadCompleteListener(new WriteQuizLoadListener(this));
        correctSound = soundPool.load(this, R.raw.a_correct, 1);
        wrongSound = soundPool.load(this, R.raw.a_wrong, 1);
        for (int i = 0; i < numQuestions; i++)
        {
            int soundId = getResources().getIdentifier(words.get(i).get("sf"), "raw", getPackageName());
            // The row's "sf" value names a raw resource; getIdentifier gives 0 when there is none,
            // and 0 is stored.
            soundIds[i] = soundId != 0 ? soundPool.load(this, soundId, 1) : 0;
        }
    }

    @Override
    public void onPause()
    {
        if (soundPool != null)
        {
            // Released on every pause; the null makes onClick skip playback until onResume builds
            // a new pool.
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    /** The word to type: the reading while romanisation is on, else the app's own script. */
    public final String wordOf(int index)
    {
        return (usePhonetics && !romanOff) ? words.get(index).get("ph") : words.get(index).get(appLanguage);
    }

    public final void nextQuestion()
    {
        answered = false;
        // Clears the previous answer so each question starts with an empty field.
        answerText.setText("");
        // Drawable names have no spaces, so a "pc" value such as "red apple" is looked up as
        // "redapple".
        questionImage.setImageResource(getResources().getIdentifier(words.get(questionIndex).get("pc").replace(" ", ""), "drawable", getPackageName()));
        scoreText.setText(String.valueOf(score));
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.iGoBack)
        {
            // Back is checked first, so it works even while answers are locked.
            onBackPressed();
            return;
        }
        if (answered)
        {
            return;
        }
        if (v.getId() == R.id.iListen)
        {
            // Listen plays the word's sound and leaves the question open; soundOff does not
            // silence it.
            if (soundsLoaded && soundPool != null && soundIds[questionIndex] != 0)
            {
                soundPool.play(soundIds[questionIndex], 1.0F, 1.0F, 0, 0, 1.0F);
            }
            return;
        }
        answered = true;
        String typed = answerText.getText().toString().trim();
        // Surrounding spaces and letter case are ignored, e.g. " Neko " matches "neko".
        boolean right = typed.equalsIgnoreCase(wordOf(questionIndex));
        if (right)
        {
            // Ten points per right answer, so eight right answers give 80.
            score += 10;
        }
        // soundOff silences only this right or wrong feedback.
        if (!soundOff && soundsLoaded && soundPool != null)
        {
            soundPool.play(right ? correctSound : wrongSound, 1.0F, 1.0F, 0, 0, 1.0F);
        }
        // A right answer is sent as the expected word, which Answers compares exactly; an empty
        // answer is sent as a space, so the ",," list keeps one entry per question.
        questions += words.get(questionIndex).get("pc").replace(" ", "") + ",,";
        corrects += wordOf(questionIndex) + ",,";
        answers += (right ? wordOf(questionIndex) : typed.length() > 0 ? typed : " ") + ",,";
        scoreText.setText(String.valueOf(score));
        // Raised before run is posted, so after the eighth answer run sees 8 and shows the
        // results.
        questionIndex++;
        // The one-second delay lets the feedback sound and the new score show before run moves on.
        new Handler().postDelayed(this, 1000L);
    }

    /** After each answer: the next question, or after the last one the results in Answers. */
    @Override
    public void run()
    {
        if (isFinishing())
        {
            // Skips both the next question and Answers when the quiz was closed during the delay.
            return;
        }
        if (questionIndex < numQuestions)
        {
            nextQuestion();
            return;
        }
        Intent intent = new Intent(this, Answers.class);
        intent.putExtra(getString(R.string.intent_key_questions), questions);
        intent.putExtra(getString(R.string.intent_key_corrects), corrects);
        intent.putExtra(getString(R.string.intent_key_answers), answers);
        intent.putExtra(getString(R.string.intent_key_quiz_type), "write2");
        intent.putExtra(getString(R.string.intent_key_score), score);
        intent.putExtra(getString(R.string.intent_key_set_name), "no_setname");
        intent.putExtra(getString(R.string.intent_key_set_no), setNo);
        intent.putExtra(getString(R.string.intent_key_xml_file), "no_file");
        startActivity(intent);
        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        // The quiz is finished so that Back from Answers does not return to a completed round.
        finish();
    }

    /** Back asks first: yes returns to the menu, no stays in the quiz. */
    @Override
    public void onBackPressed()
    {
        // Each Back press inflates a fresh dialog and replaces backDialog.
        View layout = getLayoutInflater().inflate(R.layout.d_goback, null);
        backDialog = new AlertDialog.Builder(this).create();
        backDialog.setView(layout);
        // A transparent window background leaves only the inflated layout visible.
        backDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        backDialog.show();
        layout.findViewById(R.id.byes).setOnClickListener(new WriteQuizNextClick(this));
        layout.findViewById(R.id.bno).setOnClickListener(new WriteQuizDismissClick(this));
    }

    @Override
    public void onDestroy()
    {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // closed first.
        if (backDialog != null && backDialog.isShowing())
        {
            backDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Gives code outside the instance the current Back dialog, for example to dismiss it.
     */
    public static AlertDialog getBackDialog(WriteQuiz quiz)
    {
        return quiz.backDialog;
    }

    public static void returnToMenu(WriteQuiz quiz)
    {
        quiz.finish();
    }

    /** The first completed load lets the quiz play its sounds. */
    public static void onSoundsLoaded(WriteQuiz quiz)
    {
        quiz.soundsLoaded = true;
    }
}
