/*
 * Runs a picture quiz as a loop: nextQuestion lays out a question, onClick takes one tap, and run,
 * posted one second later, either asks the next question or passes the three ",,"-joined result
 * strings and the score to Answers. The word rows are loaded and shuffled once in onCreate, and
 * their first numQuestions rows are both the questions and the only source of wrong choices.
 * Sounds live in a SoundPool that onResume builds and onPause releases, and every play checks
 * soundsLoaded. The answered flag locks the buttons from a tap until the next question is laid
 * out.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.listener.PicQuizDismissClick;
import app.listener.PicQuizLegacySoundLoadListener;
import app.listener.PicQuizSoundLoadListener;
import app.listener.PicQuizNextClick;
import app.util.AppUtils;
import app.util.ResourceHelper;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Picture quiz over one picture set, 8 questions of 10 points. The type comes from key_qt: pic1
 * shows the word and offers four pictures, pic2 shows the picture and offers four words, pic3
 * plays the word's sound and offers four pictures, pic4 shows the word in the app's own script
 * and offers four pictures. The results go to Answers as quiz type "pic" + key_qt.
 */
public class PicQuiz extends Activity implements View.OnClickListener, Runnable
{
    public String quizType;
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
    /**
     * Counts load-complete callbacks since the last onResume; once it equals soundCount,
     * onSoundsLoaded sets soundsLoaded.
     */
    public int loadedSounds;
    /**
     * Number of loads started in onResume: the two feedback sounds plus each word sound that was
     * found.
     */
    public int soundCount;
    public int correctSound;
    public int wrongSound;
    /**
     * Pool sound id per question index, or 0 when that row has no raw sound; playWord skips 0.
     */
    public int[] soundIds = new int[numQuestions];
    /**
     * choices[i] is the word row shown on buttons[i]; onClick maps the tapped button back through
     * it.
     */
    public int[] choices = new int[4];
    public boolean usePhonetics;
    public boolean romanOff;
    public boolean soundOff;
    public boolean soundsLoaded;
    /**
     * Set by a tap and cleared by nextQuestion, so the one-second pause before the next question
     * ignores further taps.
     */
    public boolean answered;
    // Entries joined by ",,", one per answered question, as Answers reads them
    public String questions = "";
    public String corrects = "";
    public String answers = "";
    public ArrayList<HashMap<String, String>> words;
    public TextView wordText, scoreText;
    public ImageView questionImage, listenButton;
    public Button[] buttons = new Button[4];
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
        // A missing key_qt gives "pic1".
        quizType = "pic" + prefs.getString(getString(R.string.key_qt), "1");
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

        setContentView(R.layout.quiz_pic);
        wordText = findViewById(R.id.tWord);
        scoreText = findViewById(R.id.tScoreText);
        questionImage = findViewById(R.id.iQuestion);
        listenButton = findViewById(R.id.iListen);
        buttons[0] = findViewById(R.id.buttonA);
        buttons[1] = findViewById(R.id.buttonB);
        buttons[2] = findViewById(R.id.buttonC);
        buttons[3] = findViewById(R.id.buttonD);
        for (Button button : buttons)
        {
            button.setOnClickListener(this);
        }
        listenButton.setOnClickListener(this);
        findViewById(R.id.iGoBack).setOnClickListener(this);
        // This runs before onResume has built the pool, so a pic3 first word cannot play here;
        // onSoundsLoaded plays it once all sounds are in.
        nextQuestion();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Every resume builds a new pool and loads everything again, so the count starts over.
        loadedSounds = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            // Older platforms use the plain constructor with one stream and their own load
            // listener.
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            soundPool.setOnLoadCompleteListener(new PicQuizLegacySoundLoadListener(this));
        }
        else
        {
            // One stream, so only one sound plays at a time.
            soundPool = ResourceHelper.buildSoundPool(ResourceHelper.buildAudioAttributes(AudioAttributes.USAGE_MEDIA,
                    AudioAttributes.CONTENT_TYPE_SPEECH), 1);
            soundPool.setOnLoadCompleteListener(new PicQuizSoundLoadListener(this));
        }
        correctSound = soundPool.load(this, R.raw.a_correct, 1);
        wrongSound = soundPool.load(this, R.raw.a_wrong, 1);
        // The two feedback sounds count toward the total that onSoundsLoaded waits for.
        soundCount = 2;
        for (int i = 0; i < numQuestions; i++)
        {
            // The row's "sf" value names a raw resource; getIdentifier gives 0 when there is none,
            // and that sound is neither loaded nor counted.
            int soundId = getResources().getIdentifier(words.get(i).get("sf"), "raw", getPackageName());
            if (soundId != 0)
            {
                soundIds[i] = soundPool.load(this, soundId, 1);
                soundCount++;
            }
        }
    }

    @Override
    public void onPause()
    {
        if (soundPool != null)
        {
            // Released on every pause; the null makes playWord and onClick skip playback until
            // onResume builds a new pool.
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    /** The word as the romanisation setting shows it: the reading, or the app's own script. */
    public final String wordOf(int index)
    {
        return (usePhonetics && !romanOff) ? words.get(index).get("ph") : words.get(index).get(appLanguage);
    }

    public final String pictureOf(int index)
    {
        // Drawable names have no spaces, so a "pc" value such as "red apple" is looked up as
        // "redapple".
        return words.get(index).get("pc").replace(" ", "");
    }

    public final void nextQuestion()
    {
        answered = false;
        // The right item and three others of this quiz's items, in random order
        ArrayList<Integer> others = new ArrayList<>();
        // Example with questionIndex 3: the others are 0,1,2,4,5,6,7; after the shuffle the first
        // three, say 6,0,4, are kept, 3 is added, and a second shuffle may give 0,3,6,4, so the
        // right picture lands on buttons[1].
        for (int i = 0; i < numQuestions; i++)
        {
            if (i != questionIndex)
            {
                others.add(i);
            }
        }
        Collections.shuffle(others);
        // subList is copied into a new list so that adding the right index does not change the
        // shuffled list behind it.
        others = new ArrayList<>(others.subList(0, 3));
        others.add(questionIndex);
        Collections.shuffle(others);
        for (int i = 0; i < 4; i++)
        {
            choices[i] = others.get(i);
            if (quizType.equals("pic2"))
            {
                buttons[i].setText(wordOf(choices[i]));
                // pic2 answers with words on a plain button background.
                buttons[i].setBackgroundResource(R.drawable.a_multi_b);
            }
            else
            {
                buttons[i].setText("");
                // Every other type answers with pictures as button backgrounds; an unknown picture
                // gives id 0, which leaves the button without a background.
                buttons[i].setBackgroundResource(getResources().getIdentifier(pictureOf(choices[i]), "drawable", getPackageName()));
            }
        }
        // Only pic2 shows a question picture; id 0 clears the image left from the previous
        // question.
        questionImage.setImageResource(quizType.equals("pic2") ? getResources().getIdentifier(pictureOf(questionIndex), "drawable", getPackageName()) : 0);
        if (quizType.equals("pic1"))
        {
            wordText.setText(wordOf(questionIndex));
        }
        else if (quizType.equals("pic4"))
        {
            // pic4 always uses the app's own script, whatever the romanisation setting.
            wordText.setText(words.get(questionIndex).get(appLanguage));
        }
        else
        {
            wordText.setText("");
        }
        if (quizType.equals("pic3"))
        {
            // pic3 asks by sound alone, so the word is played as soon as the question is laid out.
            playWord();
        }
        scoreText.setText(String.valueOf(score));
    }

    public final void playWord()
    {
        // Plays only once all loads are done, while a pool exists and when this row has a sound;
        // soundOff is not checked here, so it silences only the right and wrong feedback.
        if (soundsLoaded && soundPool != null && soundIds[questionIndex] != 0)
        {
            soundPool.play(soundIds[questionIndex], 1.0F, 1.0F, 0, 0, 1.0F);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.iGoBack)
        {
            // Back is checked first, so it works even while the buttons are locked.
            onBackPressed();
            return;
        }
        if (answered)
        {
            return;
        }
        // Listen replays the word and leaves the question open.
        if (v.getId() == R.id.iListen)
        {
            playWord();
            return;
        }
        answered = true;
        // Only the four answer buttons reach this point, so one of them sets chosen.
        int chosen = 0;
        for (int i = 0; i < 4; i++)
        {
            if (v == buttons[i])
            {
                chosen = choices[i];
            }
        }
        boolean right = chosen == questionIndex;
        if (right)
        {
            // Ten points per right answer, so eight right answers give 80.
            score += 10;
        }
        if (!soundOff && soundsLoaded && soundPool != null)
        {
            soundPool.play(right ? correctSound : wrongSound, 1.0F, 1.0F, 0, 0, 1.0F);
        }
        // pic2 asks with the picture and answers with words; the others ask with the word and
        // answer with pictures.
        if (quizType.equals("pic2"))
        {
            questions += pictureOf(questionIndex) + ",,";
            corrects += wordOf(questionIndex) + ",,";
            answers += wordOf(chosen) + ",,";
        }
        else
        {
            // The question entry holds the word and, after a line break, its meaning in the user's
            // language, e.g. "neko\ncat".
            questions += wordOf(questionIndex) + "\n" + words.get(questionIndex).get(languageCode) + ",,";
            corrects += pictureOf(questionIndex) + ",,";
            answers += pictureOf(chosen) + ",,";
        }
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
        intent.putExtra(getString(R.string.intent_key_quiz_type), quizType);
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
        layout.findViewById(R.id.byes).setOnClickListener(new PicQuizNextClick(this));
        layout.findViewById(R.id.bno).setOnClickListener(new PicQuizDismissClick(this));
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
    public static AlertDialog getBackDialog(PicQuiz quiz)
    {
        return quiz.backDialog;
    }

    public static void returnToMenu(PicQuiz quiz)
    {
        quiz.finish();
    }

    /** Every sound onResume loads has loaded: the words can be played. */
    public static void onSoundsLoaded(PicQuiz quiz)
    {
        // Called once per completed load; the word sounds and both feedback sounds must all arrive
        // before playback is allowed.
        quiz.loadedSounds++;
        if (quiz.loadedSounds == quiz.soundCount)
        {
            quiz.soundsLoaded = true;
            // The pic3 question laid out before loading finished is played now.
            if (quiz.quizType.equals("pic3"))
            {
                quiz.playWord();
            }
        }
    }
}
