/*
 * Animator listener that sets the view CourseQuiz.getPictureChoices returns to GONE when its
 * animation ends.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.CourseQuiz;

public class CourseQuizPicturesHider extends AnimatorListenerAdapter {
    public final CourseQuiz quiz;

    public CourseQuizPicturesHider(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    /**
     * A cancel is followed by onAnimationEnd as well, so stopped animations hide the view too.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // The third animated view goes GONE when its animation ends, so it frees its layout space.
        CourseQuiz.getPictureChoices(quiz).setVisibility(View.GONE);
    }
}
