/*
 * Exit button of the CourseMenu buy dialog; it reaches the dialog through the owner's public
 * dialog field, not through an accessor.
 */
package app.listener;

import android.view.View;

import com.dalvivel.learnlanguagesluvlinguapro.CourseMenu;

public class CourseBuyExitClick implements View.OnClickListener {

    public final CourseMenu owner;
    public CourseBuyExitClick(CourseMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        // Only closes the buy dialog; the course grid stays open.
        owner.dialog.dismiss();
    }
}
