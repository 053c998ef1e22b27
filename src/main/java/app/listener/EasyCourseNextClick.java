/*
 * Click handler for the result dialog's next-set button. It first caps the set number in
 * restricted states, then applies the pro lock. Each path dismisses the result dialog before it
 * either advances to the next set or opens the pro dialog.
 */
package app.listener;

import android.content.Context;
import android.view.View;

import app.util.AppUtils;
import com.dalvivel.learnlanguagesluvlinguapro.EasyCourse;

import java.util.Random;

public class EasyCourseNextClick implements View.OnClickListener {
    public final EasyCourseAchievementDialog owner;
    public EasyCourseNextClick(EasyCourseAchievementDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // When the app is blocked, unverified or limited, a set number above 26 is replaced by a
        // random set from 0 to 25. For example, set 27 might become 12.
        if ((AppUtils.isBlocked() || !AppUtils.isVerified((Context) owner.course)) || AppUtils.isLimited(owner.course)) {
            if (EasyCourse.getSetNo(owner.course) > 26) {
                Random categoryRandom = new Random();
                EasyCourse.setSetNo(owner.course, categoryRandom.nextInt(26));
            }
        }

        // Without the pro version, sets from 26 on are locked (from 30 on for the listed languages)
        if (!EasyCourse.getProStatus(owner.course).equals("yes")) {
            // Example without pro: language "ja" at set 28 advances, at set 30 it gets the pro
            // dialog, and any other language at set 26 gets the pro dialog.
            if (EasyCourse.getSetNo(owner.course) >= 26) {
                if (EasyCourse.getLanguageCode(owner.course).equals("chs") || EasyCourse.getLanguageCode(owner.course).equals("en") || EasyCourse.getLanguageCode(owner.course).equals("fr") || EasyCourse.getLanguageCode(owner.course).equals("de") || EasyCourse.getLanguageCode(owner.course).equals("it") || EasyCourse.getLanguageCode(owner.course).equals("ja") || EasyCourse.getLanguageCode(owner.course).equals("ko") || EasyCourse.getLanguageCode(owner.course).equals("es")) {
                    if (EasyCourse.getSetNo(owner.course) < 30) {
                        EasyCourse.getResultDialog(owner.course).dismiss();
                        EasyCourse.nextSet(owner.course);
                        return;
                    }
                }
                EasyCourse.getResultDialog(owner.course).dismiss();
                EasyCourse.showProDialog(owner.course);
                return;
            }
        }

        // Reached with pro status "yes" or a set number below 26.
        EasyCourse.getResultDialog(owner.course).dismiss();
        EasyCourse.nextSet(owner.course);
    }
}
