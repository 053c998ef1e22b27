/*
 * When the animation it listens to ends, this sets the view from CourseQuiz.getWordChoices to
 * GONE. The end callback also runs after a cancel, so the view is hidden then as well.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.CourseQuiz;

public class CourseQuizWordsHider extends AnimatorListenerAdapter {
    public final CourseQuiz quiz;

    public CourseQuizWordsHider(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The fourth animated view goes GONE when its animation ends and frees its layout space.
        CourseQuiz.getWordChoices(quiz).setVisibility(View.GONE);
    }
}
