/*
 * Tests for FavsView and the FavoritesDb store it shares with other screens. Before each test two
 * favourites are inserted into the "favorites" table and the database is closed, so each activity
 * built afterwards lists both rows in insertion order. The tests cover the three-line cell text,
 * and how a romanisation preference drops the middle line. They cover single selection, kept as
 * "true" and "false" strings in the activity's selections, with Listen and Delete enabled only
 * while a row is selected. They also cover playing a sound through the activity's SoundPool, and
 * deleting either by selected row or by text, with the result persisting across activity
 * instances.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.listener.FavoriteItem;
import app.listener.FavoritesDb;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

/** The favourites screen and the store it shares with the flash cards and the word search. */
@RunWith(RobolectricTestRunner.class)
public class FavsViewTest {

    private Context context;

    @Before
    public void storeTwoFavourites() {
        context = RuntimeEnvironment.getApplication();
        // open() returns the helper, so the insert can follow it directly; the public db field is
        // closed by hand after each use.
        FavoritesDb db = new FavoritesDb(context).open();
        // Two of the arguments are used later in the tests: the sound name "dw_sound1" is resolved
        // as a raw resource in the listen test, and the stored text is read back through
        // FavoriteItem.text.
        db.insert("favorites", "no_id", "no", "no_extra", "Hello", "こんにちは", "こんにちは", "applang3",
                "konnichiwa", "Hello", "no_image", "dw_sound1");
        db.insert("favorites", "no_id", "no", "no_extra", "Thank you", "ありがとう", "ありがとう", "applang3",
                "arigatou", "Thank you", "no_image", "dw_sound2");
        db.db.close();
    }

    /**
     * Builds a new row view from the adapter and returns only its tFavorite label, the text the
     * tests compare.
     */
    private static String cell(ListView list, int position) {
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(R.id.tFavorite)).getText().toString();
    }

    /**
     * Opens its own connection, so the check reads what actually reached the database, not what an
     * activity's adapter holds.
     */
    private ArrayList<FavoriteItem> stored() {
        FavoritesDb db = new FavoritesDb(context).open();
        ArrayList<FavoriteItem> favorites = db.getFavorites();
        db.db.close();
        return favorites;
    }

    @Test
    public void listsTheStoredFavourites() {
        FavsView activity = Robolectric.buildActivity(FavsView.class).setup().get();
        ListView list = activity.findViewById(R.id.listView1);
        assertEquals(2, list.getAdapter().getCount());
        // Each cell joins three lines: the Japanese text, its romanisation and the English
        // meaning.
        assertEquals("こんにちは\nkonnichiwa\nHello", cell(list, 0));
        assertEquals("ありがとう\narigatou\nThank you", cell(list, 1));
    }

    @Test
    public void phoneticsHideWhenRomanisationIsOff() {
        // When the sp_keyro preference is true, the romanisation line is left out and the cell has
        // two lines.
        context.getSharedPreferences("prefs_string", Context.MODE_PRIVATE).edit()
                .putBoolean(context.getString(R.string.sp_keyro), true).commit();
        ListView list = Robolectric.buildActivity(FavsView.class).setup().get().findViewById(R.id.listView1);
        assertEquals("こんにちは\nHello", cell(list, 0));
    }

    @Test
    public void aTapSelectsAFavouriteAndListenPlaysItsSound() {
        FavsView activity = Robolectric.buildActivity(FavsView.class).setup().get();
        ListView list = activity.findViewById(R.id.listView1);
        ImageView listen = activity.findViewById(R.id.bListen);
        // With nothing selected yet, Listen starts disabled.
        assertFalse(listen.isEnabled());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("true", activity.selections.get(1));
        assertTrue(listen.isEnabled());
        assertTrue(activity.findViewById(R.id.bDelete).isEnabled());

        // The raw id is looked up by the same name stored with the favourite, so no R.raw constant
        // is needed.
        int sound = context.getResources().getIdentifier("dw_sound2", "raw", context.getPackageName());
        ShadowSoundPool pool = shadowOf(activity.soundPool);
        // Marks the sample as loaded before Listen is clicked, as the real pool would report it.
        pool.notifyResourceLoaded(sound, true);
        listen.performClick();
        assertTrue(pool.wasResourcePlayed(sound));
    }

    @Test
    public void oneFavouriteIsSelectedAtATimeAndASecondTapClearsIt() {
        FavsView activity = Robolectric.buildActivity(FavsView.class).setup().get();
        ListView list = activity.findViewById(R.id.listView1);
        // Tapping row 1 after row 0 moves the selection, so only one entry is "true"; tapping row
        // 1 again clears it and disables Delete.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("false", activity.selections.get(0));
        assertEquals("true", activity.selections.get(1));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("false", activity.selections.get(1));
        assertFalse(activity.findViewById(R.id.bDelete).isEnabled());
    }

    @Test
    public void deleteRemovesTheFavouriteForGood() {
        FavsView activity = Robolectric.buildActivity(FavsView.class).setup().get();
        ListView list = activity.findViewById(R.id.listView1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Delete acts on the row selected just above, row 0.
        activity.findViewById(R.id.bDelete).performClick();

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("ありがとう\narigatou\nThank you", cell(list, 0));
        assertFalse(activity.findViewById(R.id.bDelete).isEnabled());
        // Finishing and reopening the screen shows that the delete reached the database and not
        // only the adapter's list.
        activity.finish();

        ListView reopened = Robolectric.buildActivity(FavsView.class).setup().get().findViewById(R.id.listView1);
        assertEquals(1, reopened.getAdapter().getCount());
        assertEquals("ありがとう", stored().get(0).text);
    }

    /** The flash cards remove a favourite by its app-language text and leave the others. */
    @Test
    public void deleteByTextRemovesOnlyThatWord() {
        FavoritesDb db = new FavoritesDb(context).open();
        // delete returns the number of rows removed, which is one here because only the first
        // favourite has this text.
        assertEquals(1, db.delete("favorites", "こんにちは"));
        db.db.close();
        assertEquals(1, stored().size());
        assertEquals("ありがとう", stored().get(0).text);
    }
}
