/*
 * Listener on an EasyCourse animation that sets the course's first answer button, from
 * getAnswerButton1, to GONE once the animation ends. The button stays visible while the animation
 * plays.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.EasyCourse;

public class EasyCourseFirstAnswerHider extends AnimatorListenerAdapter {
    public final EasyCourse course;

    public EasyCourseFirstAnswerHider(EasyCourse course) {
        this.course = course;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The alternate animated view goes GONE when its animation ends and drops out of layout.
        EasyCourse.getAnswerButton1(course).setVisibility(View.GONE);
    }
}
