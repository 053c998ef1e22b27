/*
 * Click listener that closes the dialog held by the EasyCourse it was built with; the clicked view
 * itself is ignored.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.EasyCourse;

public class EasyCourseDialogDismisser implements View.OnClickListener {
    public final EasyCourse course;

    public EasyCourseDialogDismisser(EasyCourse course) {
        this.course = course;
    }

    @Override
    public void onClick(View v) {
        EasyCourse.getDialog(course).dismiss();
    }
}
