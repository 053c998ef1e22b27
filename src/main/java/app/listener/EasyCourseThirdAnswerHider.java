/*
 * Listener on an EasyCourse animation that sets the third answer button, from getAnswerButton3, to
 * GONE at its end. A cancel also leads to the end callback and hides it.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.EasyCourse;

public class EasyCourseThirdAnswerHider extends AnimatorListenerAdapter {
    public final EasyCourse course;

    public EasyCourseThirdAnswerHider(EasyCourse course) {
        this.course = course;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The fourth animated view goes GONE once its animation finishes and drops out of layout.
        EasyCourse.getAnswerButton3(course).setVisibility(View.GONE);
    }
}
