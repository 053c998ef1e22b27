/*
 * Covers the home screen: a splash that turns into a 15-item menu grid after about two seconds,
 * grid and icon taps that start other screens or store links, first-start language handling from
 * the default Locale, and a counter that stops the grid after twenty taps. startHome idles the
 * main looper past the splash. tap calls the grid listener directly and returns the next started
 * intent, or null. Tests that change the Locale restore it in finally, because the default is
 * JVM-wide and would leak into later tests.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalriria.learnjapaneselanguagepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the home screen as the launcher does and lets the splash end. */
    private MainActivity startHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 2000 ms covers the splash delay; before it the grid is invisible.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        return home;
    }

    private String title(MainActivity home, int position) {
        GridView grid = home.gridView;
        // Builds a fresh cell from the adapter, so the title reflects the current language.
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.tMenuTitle)).getText().toString();
    }

    private Intent tap(MainActivity home, int position) {
        // Calls the listener directly with the position as id and no view; the next started intent
        // is null when nothing opened.
        home.onItemClick(home.gridView, null, position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheFreeSplashThenTheGridInTheUsersLanguage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        // On first start the splash colour and icon show while the grid stays hidden.
        assertEquals(0xff03d5fb, ((ColorDrawable) home.rootLayout.getBackground()).getColor());
        assertEquals(R.drawable.icon_jaf, shadowOf(home.iIcon.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, home.gridView.getVisibility());

        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, home.gridView.getVisibility());
        assertEquals(15, home.gridView.getAdapter().getCount());
        assertEquals("Study Course", title(home, 0));

        home.prefs.edit().putString(home.getString(R.string.sp_keylang), "es").commit();
        // Pausing and resuming makes the activity reread the language and relabel the grid; the
        // new games title is also stored.
        controller.pause().resume();
        assertEquals("Curso de estudio", title(home, 0));
        assertEquals("Juegos", title(home, 1));
        assertEquals("Juegos", home.prefs.getString(home.getString(R.string.i_title_games), ""));
    }

    @Test
    public void eachGridPositionOpensItsScreenOrTheStore() {
        MainActivity home = startHome();
        Class<?>[] screens = { CourseMenu.class, GamesMenu.class, EasyMenu.class, XMenuGrammar.class,
                LanguageMenu.class, XMenuAlphabet.class, XMenuAlphabet.class, XMenuAlphabet.class,
                LanguageMenu.class, SearchWord.class, FavsView.class, GameAchievements.class, Settings.class };
        // Only positions 5 to 7 write a script name under key_qt; the null entries are not read.
        String[] scripts = { null, null, null, null, null, "hiragana", "katakana", "kanji" };
        for (int position = 0; position < screens.length; position++) {
            Intent intent = tap(home, position);
            assertEquals("position " + position, screens[position].getName(), intent.getComponent().getClassName());
            if (position >= 5 && position <= 7) {
                assertEquals(scripts[position], home.prefs.getString(home.getString(R.string.key_qt), ""));
            }
            // Positions 4 and 8 open the same menu and differ only in the screen class stored
            // under key_qc.
            if (position == 4 || position == 8) {
                assertEquals(position == 4 ? ".LanguageSets" : ".FlashCards",
                        home.prefs.getString(home.getString(R.string.key_qc), ""));
            }
        }
        // Position 13 opens this app's store page and 14 a store search.
        assertEquals("market://details?id=" + home.getPackageName(), tap(home, 13).getDataString());
        assertTrue(tap(home, 14).getDataString().startsWith("market://search"));
    }

    @Test
    public void iconsOpenPrivacyMailShareAchievementsFavouritesAndSettings() {
        MainActivity home = startHome();
        int[] icons = { R.id.iPrivacy, R.id.iAchievements, R.id.iFavorites, R.id.iSettings };
        Class<?>[] screens = { PrivacyAct.class, GameAchievements.class, FavsView.class, Settings.class };
        for (int i = 0; i < icons.length; i++) {
            home.findViewById(icons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.iContact).performClick();
        // Contact and share open a chooser, so the real intent sits in its EXTRA_INTENT.
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        home.findViewById(R.id.iShare).performClick();
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.share_app_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingsOpensOnceWhenTheUsersLanguageIsTheAppLanguage() {
        Locale system = Locale.getDefault();
        // A Japanese default locale makes the first start open Settings; the second start opens
        // nothing, so this happens only once.
        Locale.setDefault(Locale.JAPAN);
        try {
            MainActivity home = startHome();
            assertEquals(Settings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            MainActivity again = startHome();
            assertNull(shadowOf(again).getNextStartedActivity());
        } finally {
            Locale.setDefault(system);
        }
    }

    @Test
    public void aChineseLocaleWithItsScriptIsKept() {
        Locale system = Locale.getDefault();
        // A Chinese locale with the Hant script is stored as "cht", not by its language alone.
        Locale.setDefault(Locale.forLanguageTag("zh-Hant-TW"));
        try {
            MainActivity home = startHome();
            assertEquals("cht", home.prefs.getString(home.getString(R.string.sp_keylang), ""));
        } finally {
            Locale.setDefault(system);
        }
    }

    @Test
    public void afterTwentyTapsTheFailingLicenceChecksStopTheGridButNotTheIcons() {
        MainActivity home = startHome();
        // The first twenty taps open the course menu; the twenty-first opens nothing and sets
        // key_app_stopped.
        for (int tap = 1; tap <= 20; tap++) {
            assertEquals(CourseMenu.class.getName(), tap(home, 0).getComponent().getClassName());
        }
        assertNull(tap(home, 0));
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context.getSharedPreferences("prefs_string", 0).getBoolean(home.getString(R.string.key_app_stopped), false));
        // The icons still open their screens after the grid has stopped.
        home.findViewById(R.id.iSettings).performClick();
        assertEquals(Settings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
