/*
 * Runs a timed multiple-choice course quiz over one set's words. onCreate loads and shuffles the
 * set, then builds every question and its four choices up front before showing the first one. A
 * click scores and logs the answer, shows the mark and posts a delayed runnable. fadeOutQuestion
 * fades the views, advances questionIndex and posts the next step, and showNextQuestionOrAnswers
 * then chooses between another question and the hand-off to Answers. questionIndex, score,
 * answered and the three logs are shared by all these steps, so the order of click, fade out,
 * advance and show must hold.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.listener.CourseQuizQuestionPictureHider;
import app.listener.CourseQuizNextQuestionRunnable;
import app.listener.CourseQuizQuestionTextHider;
import app.listener.CourseQuizCorrectPictureHider;
import app.listener.CourseQuizWordsHider;
import app.listener.CourseQuizMarkHider;
import app.listener.CourseQuizCorrectTextHider;
import app.listener.CourseQuizFadeHider;
import app.listener.CourseQuizSectionHider;
import app.listener.CourseQuizFadeOutRunnable;
import app.listener.CourseQuizPicturesHider;
import app.util.AppUtils;
import app.util.ResourceHelper;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * One study course set in three sections: a word with four pictures to choose from (questions 0
 * to 7), a picture with four words (8 to 11), then a word in the user's language with four words
 * in the app language (12 on). 20 questions, 21 for the app languages Answers lists; 10 points a
 * right answer. At the end the answers go to Answers.
 */
public class CourseQuiz extends Activity implements View.OnClickListener {

    public SharedPreferences prefs;
    public String appLanguage, userLanguage, setName, wordSet;
    public int setNo, questionIndex, score, totalQuestions, correctSound, wrongSound;
    /**
     * answered blocks further taps from the moment one choice is taken until showQuestion clears
     * it for the next question.
     */
    public boolean soundOff, showPhonetics, answered;
    public SoundPool soundPool;
    // The word each question asks, and its four choices (the word among them).
    public ArrayList<HashMap<String, String>> questionWords = new ArrayList<HashMap<String, String>>();
    public ArrayList<ArrayList<HashMap<String, String>>> questionChoices = new ArrayList<ArrayList<HashMap<String, String>>>();
    /**
     * Three parallel logs with one entry per answered question, all in the same order, later
     * joined for Answers; what each entry holds depends on the section.
     */
    public ArrayList<String> questionLog = new ArrayList<String>();
    public ArrayList<String> correctLog = new ArrayList<String>();
    public ArrayList<String> answerLog = new ArrayList<String>();
    public TextView tQuestion, tCorrect, tSection, tScore;
    public ImageView iQuestion, iMark, iCorrect;
    public View lPictures, lWords, vFade;
    public ImageView[] pictureChoices = new ImageView[4];
    public Button[] wordChoices = new Button[4];
    /**
     * Milliseconds: fadeTime for view fades, answerTime for how long the mark and correction stay
     * up and for the section number's fade.
     */
    public int fadeTime = 300;
    public int answerTime = 1200;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        appLanguage = getString(R.string.app_language);
        userLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
        soundOff = prefs.getBoolean(getString(R.string.sp_key_sound_off), false);
        // Phonetics show only when the build's uses_phonetics is yes and the user has not turned
        // on sp_keyro.
        showPhonetics = getString(R.string.uses_phonetics).equals("yes") && !prefs.getBoolean(getString(R.string.sp_keyro), false);
        setNo = getIntent().getIntExtra(getString(R.string.intent_key_set_no), 0);

        // The menu row names the set and, under "lk", its words in course_words.
        HashMap<String, String> set = AppUtils.loadList(this, "menu_course_sets").get(setNo);
        // The "en" field is the set name passed on to Answers.
        setName = set.get("en");
        wordSet = set.get("lk");
        ArrayList<HashMap<String, String>> words = AppUtils.loadQuizData(this, "course_words", wordSet);
        // Shuffling once here fixes the question order for the whole run.
        Collections.shuffle(words);

        totalQuestions = 20;
        if (appLanguage.equals("en") || appLanguage.equals("chs") || appLanguage.equals("fr") || appLanguage.equals("de")
                || appLanguage.equals("it") || appLanguage.equals("ja") || appLanguage.equals("ko") || appLanguage.equals("es"))
            totalQuestions = 21;
        // Word i wraps over the shuffled list, so with 15 words questions 15 to 19 reuse words 0
        // to 4. The set needs at least four words, since three distractors are taken from the
        // rest.
        for (int i = 0; i < totalQuestions; i++) {
            HashMap<String, String> word = words.get(i % words.size());
            ArrayList<HashMap<String, String>> choices = new ArrayList<HashMap<String, String>>(words);
            // Removing the question word before shuffling keeps it out of the three distractors,
            // and adding it back puts the very same map object into the choices, which onClick's
            // reference test relies on.
            choices.remove(word);
            Collections.shuffle(choices);
            choices = new ArrayList<HashMap<String, String>>(choices.subList(0, 3));
            choices.add(word);
            Collections.shuffle(choices);
            questionWords.add(word);
            questionChoices.add(choices);
        }

        setContentView(R.layout.quiz_course);
        tQuestion = findViewById(R.id.tQuestion);
        iQuestion = findViewById(R.id.iQuestion);
        lPictures = findViewById(R.id.lPictures);
        lWords = findViewById(R.id.lWords);
        iCorrect = findViewById(R.id.iCorrect);
        iMark = findViewById(R.id.iMark);
        tCorrect = findViewById(R.id.tCorrect);
        vFade = findViewById(R.id.vFade);
        tSection = findViewById(R.id.tSection);
        tScore = findViewById(R.id.tScore);
        int[] pictureIds = {R.id.iPicA, R.id.iPicB, R.id.iPicC, R.id.iPicD};
        int[] wordIds = {R.id.bWordA, R.id.bWordB, R.id.bWordC, R.id.bWordD};
        for (int k = 0; k < 4; k++) {
            pictureChoices[k] = findViewById(pictureIds[k]);
            pictureChoices[k].setOnClickListener(this);
            wordChoices[k] = findViewById(wordIds[k]);
            wordChoices[k].setOnClickListener(this);
        }
        showQuestion();
    }

    /** The word in the app language, with its phonetic form below it where that is shown. */
    public final String targetText(HashMap<String, String> word) {
        if (showPhonetics)
            return word.get(appLanguage) + "\n" + word.get("ph");
        return word.get(appLanguage);
    }

    public final void showQuestion() {
        answered = false;
        HashMap<String, String> word = questionWords.get(questionIndex);
        ArrayList<HashMap<String, String>> choices = questionChoices.get(questionIndex);
        // Shows position and score; for example, index 4 with 30 points reads "5/20   30".
        tScore.setText((questionIndex + 1) + "/" + totalQuestions + "   " + score);
        // Indices 0 to 7 ask with the app-language word over the picture grid; 8 to 11 ask with a
        // picture and 12 on with the user-language word, both over the word buttons.
        if (questionIndex < 8) {
            tQuestion.setText(targetText(word));
            fadeIn(tQuestion);
            fadeIn(lPictures);
            for (int k = 0; k < 4; k++)
                ResourceHelper.setImageByName(this, getResources(), choices.get(k).get("pc"), "drawable", pictureChoices[k]);
        } else {
            if (questionIndex < 12) {
                ResourceHelper.setImageByName(this, getResources(), word.get("pc"), "drawable", iQuestion);
                fadeIn(iQuestion);
            } else {
                tQuestion.setText(word.get(userLanguage));
                fadeIn(tQuestion);
            }
            fadeIn(lWords);
            for (int k = 0; k < 4; k++)
                wordChoices[k].setText(targetText(choices.get(k)));
        }
        // Each section opens with its number, which fades away.
        if (questionIndex == 0 || questionIndex == 8 || questionIndex == 12) {
            // Index 0 maps to 1, 8 to 2 and 12 to 3.
            tSection.setText((questionIndex == 0 ? 1 : questionIndex == 8 ? 2 : 3) + " / 3");
            tSection.setAlpha(1.0F);
            tSection.setVisibility(View.VISIBLE);
            tSection.animate().alpha(0.0F).setDuration(answerTime).setListener(new CourseQuizSectionHider(this));
        }
    }

    public final void fadeIn(View view) {
        // Alpha is reset to 0 first so the view fades in even if it was left at 1. The null
        // listener drops any hider an earlier fade-out attached to this view's animator.
        view.setAlpha(0.0F);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1.0F).setDuration(fadeTime).setListener(null);
    }

    @Override
    public void onClick(View v) {
        // choice ends as the index 0 to 3 of whichever picture or word button was tapped; any
        // other view leaves it at -1.
        int choice = -1;
        for (int k = 0; k < 4; k++) {
            if (v == pictureChoices[k] || v == wordChoices[k])
                choice = k;
        }
        // Only the first tap per question counts; later ones return here until showQuestion clears
        // answered.
        if (answered || choice < 0)
            return;
        answered = true;
        HashMap<String, String> word = questionWords.get(questionIndex);
        HashMap<String, String> chosen = questionChoices.get(questionIndex).get(choice);
        // Reference comparison works because the choices list holds the question's own map, not a
        // copy.
        boolean correct = chosen == word;
        // Answers shows pictures by name for the first section and the question picture in the
        // second, so those go into the logs as drawable names.
        if (questionIndex < 8) {
            questionLog.add(targetText(word));
            correctLog.add(word.get("pc"));
            answerLog.add(chosen.get("pc"));
        } else {
            questionLog.add(questionIndex < 12 ? word.get("pc") : word.get(userLanguage));
            correctLog.add(targetText(word));
            answerLog.add(targetText(chosen));
        }
        if (correct)
            score = score + 10;
        // soundPool is null between onPause and onResume, so no sound plays then.
        if (!soundOff && soundPool != null)
            soundPool.play(correct ? correctSound : wrongSound, 1, 1, 0, 0, 1);
        iMark.setImageResource(correct ? R.drawable.a_icon_correct : R.drawable.a_icon_wrong);
        iMark.setAlpha(1.0F);
        iMark.setVisibility(View.VISIBLE);
        vFade.setAlpha(1.0F);
        vFade.setVisibility(View.VISIBLE);
        // A wrong answer also shows the right word with its user-language meaning. In the first
        // section, where the choices were pictures, it shows the right picture as well.
        if (!correct) {
            tCorrect.setText(targetText(word) + "\n" + word.get(userLanguage));
            tCorrect.setAlpha(1.0F);
            tCorrect.setVisibility(View.VISIBLE);
            if (questionIndex < 8) {
                ResourceHelper.setImageByName(this, getResources(), word.get("pc"), "drawable", iCorrect);
                iCorrect.setAlpha(1.0F);
                iCorrect.setVisibility(View.VISIBLE);
            }
        }
        tScore.setText((questionIndex + 1) + "/" + totalQuestions + "   " + score);
        // The mark and correction stay up for answerTime before the posted runnable runs.
        new Handler().postDelayed(new CourseQuizFadeOutRunnable(this), answerTime);
    }

    /** After an answer: everything shown fades out, then the next question or the results. */
    public static void fadeOutQuestion(CourseQuiz quiz) {
        quiz.tQuestion.animate().alpha(0.0F).setDuration(quiz.fadeTime).setListener(new CourseQuizQuestionTextHider(quiz));
        quiz.iQuestion.animate().alpha(0.0F).setDuration(quiz.fadeTime).setListener(new CourseQuizQuestionPictureHider(quiz));
        quiz.lPictures.animate().alpha(0.0F).setDuration(quiz.fadeTime).setListener(new CourseQuizPicturesHider(quiz));
        quiz.lWords.animate().alpha(0.0F).setDuration(quiz.fadeTime).setListener(new CourseQuizWordsHider(quiz));
        quiz.iCorrect.animate().alpha(0.0F).setDuration(quiz.fadeTime).setListener(new CourseQuizCorrectPictureHider(quiz));
        quiz.iMark.animate().alpha(0.0F).setDuration(quiz.fadeTime).setListener(new CourseQuizMarkHider(quiz));
        quiz.tCorrect.animate().alpha(0.0F).setDuration(quiz.fadeTime).setListener(new CourseQuizCorrectTextHider(quiz));
        quiz.vFade.animate().alpha(0.0F).setDuration(quiz.fadeTime).setListener(new CourseQuizFadeHider(quiz));
        // Advancing here, during the fade, means the next step sees the new index; after the last
        // answer of 20 it equals totalQuestions.
        quiz.questionIndex++;
        // Waiting fadeTime plus 100, that is 400 ms, lets the 300 ms fades end before anything new
        // is shown.
        new Handler().postDelayed(new CourseQuizNextQuestionRunnable(quiz), quiz.fadeTime + 100);
    }

    public static void showNextQuestionOrAnswers(CourseQuiz quiz) {
        // For example, with 20 questions the index reaches 20 after the 20th answer, and the
        // results open.
        if (quiz.questionIndex < quiz.totalQuestions)
            quiz.showQuestion();
        else
            quiz.showAnswers();
    }

    public final void showAnswers() {
        Intent intent = new Intent(this, Answers.class);
        // Answers receives each log as one string whose entries are joined by ",,".
        intent.putExtra(getString(R.string.intent_key_questions), TextUtils.join(",,", questionLog));
        intent.putExtra(getString(R.string.intent_key_corrects), TextUtils.join(",,", correctLog));
        intent.putExtra(getString(R.string.intent_key_answers), TextUtils.join(",,", answerLog));
        intent.putExtra(getString(R.string.intent_key_quiz_type), "course");
        intent.putExtra(getString(R.string.intent_key_score), score);
        intent.putExtra(getString(R.string.intent_key_set_name), setName);
        intent.putExtra(getString(R.string.intent_key_set_no), setNo);
        intent.putExtra(getString(R.string.intent_key_xml_file), "course_words");
        startActivity(intent);
        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        // Finishing removes the quiz from the back stack, so leaving Answers does not return to a
        // spent quiz.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new pool is built on every resume because onPause releases the old one, and the two
        // sound ids are reloaded with it.
        soundPool = ResourceHelper.buildSoundPool(ResourceHelper.buildAudioAttributes(AudioAttributes.USAGE_MEDIA,
                AudioAttributes.CONTENT_TYPE_SPEECH), 1);
        correctSound = soundPool.load(this, R.raw.a_correct, 1);
        wrongSound = soundPool.load(this, R.raw.a_wrong, 1);
    }

    @Override
    public void onPause() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    public static View getQuestionText(CourseQuiz quiz) {
        return quiz.tQuestion;
    }

    public static View getQuestionPicture(CourseQuiz quiz) {
        return quiz.iQuestion;
    }

    public static View getPictureChoices(CourseQuiz quiz) {
        return quiz.lPictures;
    }

    public static View getWordChoices(CourseQuiz quiz) {
        return quiz.lWords;
    }

    public static View getCorrectPicture(CourseQuiz quiz) {
        return quiz.iCorrect;
    }

    /**
     * These getters return views by role: getTopOverlay gives the mark iMark, getBottomOverlay the
     * correction text tCorrect, and getPopupView the section number tSection.
     */
    public static View getTopOverlay(CourseQuiz quiz) {
        return quiz.iMark;
    }

    public static View getBottomOverlay(CourseQuiz quiz) {
        return quiz.tCorrect;
    }

    public static View getFadeView(CourseQuiz quiz) {
        return quiz.vFade;
    }

    public static View getPopupView(CourseQuiz quiz) {
        return quiz.tSection;
    }
}
