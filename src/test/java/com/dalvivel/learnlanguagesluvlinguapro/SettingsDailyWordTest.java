/*
 * Checks that the daily-word switch on the Settings screen stores its flag in the "prefs_string"
 * preferences and keeps a periodic DWJobService job in step with it. The first click turns the
 * flag on and schedules exactly one job. A freshly built Settings screen then reads the stored
 * flag back into its switch. A second click on the first screen turns the flag off and cancels the
 * job.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Switch;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Settings switch that turns the daily word on and off. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDailyWordTest {

    @Test
    public void switchStoresTheFlagAndSchedulesOrCancelsTheJob() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        SharedPreferences prefs = settings.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        JobScheduler scheduler = (JobScheduler) settings.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        Switch notifications = (Switch) settings.findViewById(R.id.sNotifications);
        // The preferences start empty, so the switch starts unchecked and the first click turns it
        // on.
        assertFalse(notifications.isChecked());

        notifications.performClick();
        assertTrue(prefs.getBoolean("NOTIFICATIONS_ON", false));
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(DWJobService.class.getName(), jobs.get(0).getService().getClassName());
        assertTrue(jobs.get(0).isPeriodic());
        // A second activity is built only to prove that the switch state comes from the stored
        // flag, not from the first screen's view.
        Settings reopened = Robolectric.buildActivity(Settings.class).setup().get();
        assertTrue(((Switch) reopened.findViewById(R.id.sNotifications)).isChecked());

        // This clicks the first screen's switch again, so it depends on the first click having
        // turned it on; afterwards no pending job may remain.
        notifications.performClick();
        assertFalse(prefs.getBoolean("NOTIFICATIONS_ON", true));
        assertTrue(scheduler.getAllPendingJobs().isEmpty());
    }
}
