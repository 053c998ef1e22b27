/*
 * Animator listener that sets the view CourseQuiz.getQuestionText returns to GONE at the end of
 * its animation.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.CourseQuiz;

public class CourseQuizQuestionTextHider extends AnimatorListenerAdapter {
    public final CourseQuiz quiz;

    public CourseQuizQuestionTextHider(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    /**
     * A cancelled animation also ends here, so the text is hidden either way.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // Once the animation ends, the animated view goes GONE and leaves the layout.
        CourseQuiz.getQuestionText(quiz).setVisibility(View.GONE);
    }
}
