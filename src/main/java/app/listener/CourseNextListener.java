/*
 * Next-course button of the Answers screen. It passes Answers.getNextIndex and the constant 2 to
 * navigateAfterQuiz and holds no state of its own.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.Answers;

public class CourseNextListener implements View.OnClickListener {

    public final Answers owner;
    public CourseNextListener(Answers owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        // The next course set, behind the premium gate.
        Answers.navigateAfterQuiz(owner, Answers.getNextIndex(owner), 2);
    }
}
