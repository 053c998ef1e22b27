/*
 * End-of-animation listener that hides the view CourseQuiz.getQuestionPicture returns and ignores
 * every other callback.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.CourseQuiz;

public class CourseQuizQuestionPictureHider extends AnimatorListenerAdapter {
    public final CourseQuiz quiz;

    public CourseQuizQuestionPictureHider(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    /**
     * Cancelling reaches this method too, since Animator.cancel also fires onAnimationEnd.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // The alternate animated view, not the main one, goes GONE when its animation ends.
        CourseQuiz.getQuestionPicture(quiz).setVisibility(View.GONE);
    }
}
