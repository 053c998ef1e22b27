/*
 * End-of-animation listener for the view CourseQuiz.getFadeView returns, setting it GONE so it
 * takes no layout space.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.CourseQuiz;

public class CourseQuizFadeHider extends AnimatorListenerAdapter {
    public final CourseQuiz owner;
    public CourseQuizFadeHider(CourseQuiz owner) {
        this.owner = owner;
    }

    /**
     * A cancelled animation also reaches onAnimationEnd, so the view goes GONE then as well.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // The fade view is hidden only once its animation ends, so the animation stays visible
        // while running.
        CourseQuiz.getFadeView(owner).setVisibility(View.GONE);
    }
}
