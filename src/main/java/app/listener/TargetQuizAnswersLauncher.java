/*
 * Runnable that moves from the drag quiz to the Answers screen. It packs the chosen translations,
 * the correct and chosen words, the score and the set number into an intent, starts Answers, then
 * finishes the quiz so that pressing back does not return to it.
 */
package app.listener;

import android.content.Intent;

import com.dalvivel.learnlanguagesluvlinguapro.Answers;
import com.dalvivel.learnlanguagesluvlinguapro.TargetQuiz;
import com.jalriria.learnjapaneselanguagepro.R;

public class TargetQuizAnswersLauncher implements Runnable {
    public final TargetQuiz quiz;

    public TargetQuizAnswersLauncher(TargetQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void run() {
        Intent answersIntent = new Intent(quiz, Answers.class);
        // The first three extras use keys from string resources; the others use keys returned by
        // TargetQuiz getters.
        answersIntent.putExtra(
                quiz.getString(R.string.intent_key_questions),
                TargetQuiz.getChosenTranslations(quiz)
        );
        answersIntent.putExtra(
                quiz.getString(R.string.intent_key_corrects),
                TargetQuiz.getCorrectWords(quiz)
        );
        answersIntent.putExtra(
                quiz.getString(R.string.intent_key_answers),
                TargetQuiz.getChosenWords(quiz)
        );
        // The quiz type is always "drag", and the set name and XML file get the fixed strings
        // "no_setname" and "no_file".
        answersIntent.putExtra(
                TargetQuiz.getQuizTypeKey(quiz),
                "drag"
        );
        answersIntent.putExtra(
                TargetQuiz.getScoreKey(quiz),
                TargetQuiz.getCorrectScore(quiz)
        );
        answersIntent.putExtra(
                TargetQuiz.getSetNameKey(quiz),
                "no_setname"
        );
        answersIntent.putExtra(
                TargetQuiz.getSetNoKey(quiz),
                TargetQuiz.getSetNo(quiz)
        );
        answersIntent.putExtra(
                TargetQuiz.getXmlFileKey(quiz),
                "no_file"
        );
        quiz.startActivity(answersIntent);
        // The transition is set right after startActivity so it applies to this launch, before
        // finish closes the quiz.
        quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        quiz.finish();
    }

}
