/*
 * Animator listener that waits for an animation to end and then sets the CourseQuiz owner's popup
 * view to GONE. It acts only on the end callback. The adapter's start and repeat callbacks stay
 * empty.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.CourseQuiz;

public class CourseQuizSectionHider extends AnimatorListenerAdapter {
    public final CourseQuiz owner;
    public CourseQuizSectionHider(CourseQuiz owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The popup view is hidden only once its animation ends, so the animation stays visible
        // while running.
        CourseQuiz.getPopupView(owner).setVisibility(View.GONE);
    }
}
