/*
 * Ends a MultiQuiz by handing its state to the Answers screen. It maps the quiz type to the name
 * Answers expects and copies transcripts, score and set details into one Intent. It then starts
 * Answers with a slide transition and finishes the quiz.
 */
package app.listener;

import android.content.Intent;

import com.dalvivel.learnlanguagesluvlinguapro.Answers;
import com.dalvivel.learnlanguagesluvlinguapro.MultiQuiz;
import com.jalriria.learnjapaneselanguagepro.R;

public class BackPressRunnable implements Runnable {
    public final MultiQuiz quiz;

    public BackPressRunnable(MultiQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void run() {
        // Opens the answers screen with the transcripts, the score and the set, then finishes the
        // quiz so back does not return to it.
        String type = MultiQuiz.getQuizType(quiz);
        String answersType;
        // Example: type "3" becomes "listen1" and "5" becomes "write1". equals is called on the
        // type, so it must not be null.
        if (type.equals("1")) {
            answersType = "multi1";
        } else if (type.equals("3")) {
            answersType = "listen1";
        } else if (type.equals("4")) {
            answersType = "listen2";
        } else if (type.equals("5")) {
            answersType = "write1";
        } else {
            // "2" and any other type run as reversed multiple choice.
            answersType = "multi2";
        }
        Intent intent = new Intent(quiz, Answers.class);
        intent.putExtra(quiz.getString(R.string.intent_key_questions), MultiQuiz.getQuestionTranscript(quiz));
        intent.putExtra(quiz.getString(R.string.intent_key_corrects), MultiQuiz.getAnswerTranscript(quiz));
        intent.putExtra(quiz.getString(R.string.intent_key_answers), MultiQuiz.getUserAnswerLog(quiz));
        // The remaining keys come from MultiQuiz getters, not from string resources like the first
        // three.
        intent.putExtra(MultiQuiz.getQuizTypeKey(quiz), answersType);
        intent.putExtra(MultiQuiz.getScoreKey(quiz), MultiQuiz.getScore(quiz));
        intent.putExtra(MultiQuiz.getSetNameKey(quiz), MultiQuiz.getSetName(quiz));
        intent.putExtra(MultiQuiz.getSetNoKey(quiz), MultiQuiz.getSetNumber(quiz));
        intent.putExtra(MultiQuiz.getXmlFileKey(quiz), MultiQuiz.getXmlFile(quiz));
        quiz.startActivity(intent);
        // overridePendingTransition must follow startActivity to apply to this switch.
        quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        quiz.finish();
    }
}
