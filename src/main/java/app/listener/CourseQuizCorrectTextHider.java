/*
 * Animator listener that hides the view CourseQuiz.getBottomOverlay returns once the animation it
 * is attached to ends.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.CourseQuiz;

public class CourseQuizCorrectTextHider extends AnimatorListenerAdapter {
    public final CourseQuiz owner;
    public CourseQuizCorrectTextHider(CourseQuiz owner) {
        this.owner = owner;
    }

    /**
     * Cancelling the animation also calls onAnimationEnd, so a cancelled run hides the overlay
     * too.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // The bottom overlay is hidden only once its animation ends, so the animation stays
        // visible while running.
        CourseQuiz.getBottomOverlay(owner).setVisibility(View.GONE);
    }
}
