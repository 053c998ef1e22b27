/*
 * Opens PrivacyAct under Robolectric, checks that its text view holds the privacy policy and that
 * a back press finishes the activity.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jalriria.learnjapaneselanguagepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActTest {

    @Test
    public void showsThePrivacyTextAndGoesBack() {
        PrivacyAct privacy = Robolectric.buildActivity(PrivacyAct.class).setup().get();
        TextView text = privacy.findViewById(R.id.tPrivacy);
        // Only the opening words are compared, so the rest of the text can change freely.
        assertTrue(text.getText().toString().startsWith("Privacy policy"));
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
    }
}
