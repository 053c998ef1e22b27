/*
 * Listener on an EasyCourse animation that sets the question text, from getQuestionText, to GONE
 * at its end. Since a cancelled animator also reports its end, a cancel hides the text too.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.EasyCourse;

public class EasyCourseQuestionHider extends AnimatorListenerAdapter {
    public final EasyCourse course;

    public EasyCourseQuestionHider(EasyCourse course) {
        this.course = course;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // When the animation finishes, the animated view is set GONE and drops out of layout.
        EasyCourse.getQuestionText(course).setVisibility(View.GONE);
    }
}
