/*
 * Click handler for a replay button on the Answers screen that starts the same set again. A course
 * quiz goes back through Answers.navigateAfterQuiz. Any other quiz is relaunched by class name,
 * with the set number, set name and data file passed back as extras under the keys that Answers
 * supplies.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.Answers;
import com.jalriria.learnjapaneselanguagepro.R;

public class ReplayListener implements View.OnClickListener {

    public final Answers owner;
    public ReplayListener(Answers owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        // The same set again: the course quiz, or the quiz that key_qc names (".MultiQuiz"...).
        if (Answers.getQuizType(owner).equals("course")) {
            // The last argument is 1 here, while ScoreMenuListener passes 0 for the same set
            // number.
            Answers.navigateAfterQuiz(owner, Answers.getSetNo(owner), 1);
        } else {
            // The class name is the Answers package plus the stored suffix, so a suffix of
            // ".MultiQuiz" names MultiQuiz in that package.
            Intent intent = new Intent().setClassName(owner, Answers.class.getPackage().getName() + Answers.getQcValue(owner));
            intent.putExtra(Answers.getSetNoKey(owner), Answers.getSetNo(owner));
            intent.putExtra(Answers.getSetNameKey(owner), Answers.getSetName(owner));
            intent.putExtra(Answers.getXmlFileKey(owner), Answers.getXmlFile(owner));
            owner.startActivity(intent);
            owner.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
            // Finishing Answers takes it off the back stack, so back from the new quiz does not
            // return to these answers.
            owner.finish();
        }
    }
}
