/*
 * Runnable that closes a finished verb quiz. It puts the score, the question, correct and given
 * texts, the set number and the grammar type into an intent, then opens the answers screen.
 */
package app.listener;

import android.content.Intent;

import com.dalvivel.learnlanguagesluvlinguapro.XGrammarAnswers;
import com.dalvivel.learnlanguagesluvlinguapro.XQuizGrammarVerbs;
import com.jalriria.learnjapaneselanguagepro.R;

/**
 * After the verb quiz ends: opens the answers screen with the score and the answers, in place of
 * the quiz.
 */
public class GrammarVerbsDelayedBack implements Runnable {
    public final XQuizGrammarVerbs verbs;

    public GrammarVerbsDelayedBack(XQuizGrammarVerbs verbs) {
        this.verbs = verbs;
    }

    @Override
    public void run() {
        Intent intent = new Intent(verbs, XGrammarAnswers.class);
        intent.putExtra(verbs.getString(R.string.intent_key_score), XQuizGrammarVerbs.getPercent(verbs));
        intent.putExtra(verbs.getString(R.string.intent_key_questions), XQuizGrammarVerbs.getQuestionsText(verbs));
        intent.putExtra(verbs.getString(R.string.intent_key_corrects), XQuizGrammarVerbs.getCorrectText(verbs));
        intent.putExtra(verbs.getString(R.string.intent_key_answers), XQuizGrammarVerbs.getGivenText(verbs));
        // This extra key comes from the quiz rather than a string resource, so the answers screen
        // must read the set number under that same key.
        intent.putExtra(XQuizGrammarVerbs.getSetNoKey(verbs), XQuizGrammarVerbs.getSetNo(verbs));
        intent.putExtra("GRAMMAR_TYPE", XQuizGrammarVerbs.getGrammarType(verbs));
        // The quiz type sent from here is always the literal "quiz1".
        intent.putExtra(verbs.getString(R.string.intent_key_quiz_type), "quiz1");
        verbs.startActivity(intent);
        verbs.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        // Finishing after the start drops the quiz from the back stack, so Back on the answers
        // screen never returns into the ended quiz.
        verbs.finish();
    }
}
