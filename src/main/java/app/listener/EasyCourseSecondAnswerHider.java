/*
 * Listener on an EasyCourse animation that sets the second answer button, from getAnswerButton2,
 * to GONE at its end. The button stays visible, and its animation visible, until then.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.EasyCourse;

public class EasyCourseSecondAnswerHider extends AnimatorListenerAdapter {
    public final EasyCourse course;

    public EasyCourseSecondAnswerHider(EasyCourse course) {
        this.course = course;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The third animated view goes GONE when its animation finishes and drops out of layout.
        EasyCourse.getAnswerButton2(course).setVisibility(View.GONE);
    }
}
