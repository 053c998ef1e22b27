/*
 * Runnable that hands the finished phrase quiz to the XGrammarAnswers screen. It packs the owner's
 * score, questions, correct answers and given answers into the intent, then closes the quiz
 * activity.
 */
package app.listener;

import android.content.Intent;

import com.dalvivel.learnlanguagesluvlinguapro.XGrammarAnswers;
import com.dalvivel.learnlanguagesluvlinguapro.XQuizPhrase;
import com.jalriria.learnjapaneselanguagepro.R;

public class XQuizPhraseResultsRunnable implements Runnable {
    public final XQuizPhrase owner;
    public XQuizPhraseResultsRunnable(XQuizPhrase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent intent = new Intent(owner, XGrammarAnswers.class);
        intent.putExtra(owner.getString(R.string.intent_key_score), XQuizPhrase.getScore(owner));
        intent.putExtra(owner.getString(R.string.intent_key_questions), XQuizPhrase.getQuestions(owner));
        intent.putExtra(owner.getString(R.string.intent_key_corrects), XQuizPhrase.getCorrects(owner));
        intent.putExtra(owner.getString(R.string.intent_key_answers), XQuizPhrase.getAnswers(owner));
        // The set-number extra uses a key supplied by the owner rather than a string resource.
        intent.putExtra(XQuizPhrase.getSetNoKey(owner), XQuizPhrase.getSetNo(owner));
        intent.putExtra("GRAMMAR_TYPE", XQuizPhrase.getGrammarType(owner));
        intent.putExtra(owner.getString(R.string.intent_key_quiz_type), "quiz1");
        // "no_file" and "no_setname" fill the XML-file and set-name extras, because this quiz has
        // no file or set name to pass.
        intent.putExtra(owner.getString(R.string.intent_key_xml_file), "no_file");
        intent.putExtra(owner.getString(R.string.intent_key_set_name), "no_setname");
        owner.startActivity(intent);
        owner.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        // The quiz finishes after the answers screen starts, so pressing back there does not
        // return to the quiz.
        owner.finish();
    }
}
