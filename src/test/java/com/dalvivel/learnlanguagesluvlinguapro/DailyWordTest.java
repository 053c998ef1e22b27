/*
 * Robolectric tests of the daily word job, DWJobService, and the DailyWord screen its notification
 * opens. The job runs on its own thread, so runJob starts it the way the scheduler would and polls
 * until the shadow reports it finished. Before that, runJob sets the notification switch, the user
 * language and a default time zone that puts the local clock at a chosen half hour. The tests then
 * check the word fields stored in "prefs_string" against the matching row of the "daily_words"
 * list, and check the notification, its channel and intent, and the screen's texts, picture and
 * sound.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

/** The daily word job, its notification and the DailyWord screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class DailyWordTest {

    /**
     * The default zone is captured when the test instance is made, because setClock replaces the
     * JVM-wide default and restoreClock must put it back.
     */
    private final TimeZone savedZone = TimeZone.getDefault();
    private Context context;
    private SharedPreferences prefs;
    private NotificationManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void restoreClock() {
        TimeZone.setDefault(savedZone);
    }

    /** Sets the default time zone so that the local clock now reads hour:30. */
    private static void setClock(int hour) {
        long day = 24 * 3600000L;
        // The offset is the target local time of day minus the current UTC time, taken mod one
        // day. For example, at 10:00 UTC with hour 12 it is 12:30 − 10:00 = 2.5 hours. floorMod
        // keeps the result in [0, day) when the difference is negative.
        long offset = Math.floorMod(hour * 3600000L + 1800000L - System.currentTimeMillis(), day);
        // The offset is folded into the range up to plus 12 hours. For example, 20 hours becomes
        // −4 hours, which gives the same local time of day.
        if (offset > day / 2) {
            offset -= day;
        }
        // A SimpleTimeZone built from an offset alone has no daylight saving rules, so the local
        // hour cannot shift during the test.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    /** Starts the job as the scheduler does and waits for its thread to report it finished. */
    private void runJob(int hour, boolean notificationsOn) throws InterruptedException {
        // With the language set to "en", the job stores the English text both as the user-language
        // word and as the English word.
        prefs.edit().putBoolean("NOTIFICATIONS_ON", notificationsOn).putString("KEY_LANG", "en").commit();
        setClock(hour);
        DWJobService service = Robolectric.setupService(DWJobService.class);
        // onStartJob returning true means the work goes on after the call returns. The job must
        // accept null parameters here.
        assertTrue(service.onStartJob(null));
        // The poll waits at most 1000 × 10 ms, which is ten seconds, before the assertion below
        // fails the test.
        for (int i = 0; i < 1000 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(10);
        }
        assertTrue(shadowOf(service).getIsJobFinished());
        // A finished job that asks for no reschedule has run once and completed.
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    @Test
    public void jobWithNotificationsOnStoresAWordAndPostsIt() throws Exception {
        runJob(12, true);

        String word = prefs.getString("DAILY_WORD_A", null);
        HashMap<String, String> row = null;
        // The stored word is matched against the "ja" column. If the stored word is null,
        // item.get("ja").equals(null) is false, so row stays null and the assertion below fails.
        for (HashMap<String, String> item : AppUtils.loadList(context, "daily_words")) {
            if (item.get("ja").equals(word)) {
                row = item;
            }
        }
        assertNotNull(word, row);
        assertEquals(row.get("ph"), prefs.getString("DAILY_WORD_P", null));
        assertEquals(row.get("en"), prefs.getString("DAILY_WORD_U", null));
        assertEquals(row.get("en"), prefs.getString("DAILY_WORD_E", null));
        assertEquals(row.get("pc"), prefs.getString("DAILY_PIC", null));
        assertEquals(row.get("sf"), prefs.getString("DAILY_RAW", null));

        // The job posts under notification id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals(word, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(row.get("ph") + " - " + row.get("en"), notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(manager.getNotificationChannel("dalvivel_ja_p_01"));
    }

    @Test
    public void jobWithNotificationsOffPostsNothing() throws Exception {
        runJob(12, false);

        // With notifications off, the job stores no word either.
        assertEquals(0, shadowOf(manager).size());
        assertNull(prefs.getString("DAILY_WORD_A", null));
    }

    @Test
    public void jobPostsOnlyFromEightToTwentyOneFiftyNine() throws Exception {
        // The clock is set to 7:30 and 22:30, both outside the posting hours.
        runJob(7, true);
        runJob(22, true);
        assertEquals(0, shadowOf(manager).size());
        runJob(8, true);
        assertEquals(1, shadowOf(manager).size());
        // The earlier notification is cleared, so the count of 1 below proves the 21:30 run posted
        // too.
        manager.cancelAll();
        runJob(21, true);
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void notificationOpensDailyWordWhichShowsTheWordAndPlaysItsSound() throws Exception {
        runJob(12, true);
        Notification notification = shadowOf(manager).getNotification(1);
        // The content intent must be an immutable PendingIntent.
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DailyWord.class.getName(), intent.getComponent().getClassName());

        DailyWord screen = Robolectric.buildActivity(DailyWord.class, intent).setup().get();
        assertEquals(prefs.getString("DAILY_WORD_A", null), ((TextView) screen.findViewById(R.id.tWordA)).getText().toString());
        assertEquals(prefs.getString("DAILY_WORD_P", null), ((TextView) screen.findViewById(R.id.tWordP)).getText().toString());
        assertEquals(prefs.getString("DAILY_WORD_U", null), ((TextView) screen.findViewById(R.id.tWordU)).getText().toString());
        assertEquals(prefs.getString("DAILY_WORD_E", null), ((TextView) screen.findViewById(R.id.tWordE)).getText().toString());
        Resources res = screen.getResources();
        // getIdentifier maps the stored resource name to its drawable id in the app package.
        int picture = res.getIdentifier(prefs.getString("DAILY_PIC", null), "drawable", screen.getPackageName());
        ImageView image = (ImageView) screen.findViewById(R.id.iPicture);
        assertEquals(picture, shadowOf(image.getDrawable()).getCreatedFromResId());

        int raw = res.getIdentifier(prefs.getString("DAILY_RAW", null), "raw", screen.getPackageName());
        ShadowSoundPool pool = shadowOf(screen.soundPool);
        // The sound is not played when the screen opens. It plays only once the pool reports the
        // resource loaded.
        assertFalse(pool.wasResourcePlayed(raw));
        pool.notifyResourceLoaded(raw, true);
        assertTrue(pool.wasResourcePlayed(raw));
    }

    /** The job draws item1..item90 at random, so every row must carry what the job and DailyWord read. */
    @Test
    public void everyDailyWordHasItsTextsPictureAndSound() {
        Resources res = context.getResources();
        ArrayList<HashMap<String, String>> rows = AppUtils.loadList(context, "daily_words");
        // There are 90 rows, item1 to item90.
        assertEquals(90, rows.size());
        // These are the language columns every row must carry. A missing one fails with its code
        // as the message.
        String[] codes = "en chs cht ja ko es fr ru pt ar th vi in tr de it fa sv cs nl pl hi da fi km ms ne ro ph".split(" ");
        for (HashMap<String, String> row : rows) {
            for (String code : codes) {
                assertNotNull(code, row.get(code));
            }
            // getIdentifier returns 0 when no resource has that name, so both checks fail when a
            // picture or sound is missing.
            assertNotEquals(0, res.getIdentifier(row.get("pc"), "drawable", context.getPackageName()));
            assertNotEquals(0, res.getIdentifier(row.get("sf"), "raw", context.getPackageName()));
        }
    }
}
