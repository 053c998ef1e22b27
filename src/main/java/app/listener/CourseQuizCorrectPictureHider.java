/*
 * Animator listener holding a CourseQuiz. At the end callback it hides the view getCorrectPicture
 * returns, and it ignores start, repeat and cancel.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.CourseQuiz;

public class CourseQuizCorrectPictureHider extends AnimatorListenerAdapter {
    public final CourseQuiz quiz;

    public CourseQuizCorrectPictureHider(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    /**
     * This also runs when the animation is cancelled, since cancel calls onAnimationEnd too.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // The fifth animated view goes GONE when its animation ends and frees its layout space.
        CourseQuiz.getCorrectPicture(quiz).setVisibility(View.GONE);
    }
}
