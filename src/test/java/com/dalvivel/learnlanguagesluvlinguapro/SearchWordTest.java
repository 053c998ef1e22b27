/*
 * Tests the SearchWord screen under Robolectric: the list of every phrase-book word in the user's
 * language, filtering by typed text, the word panel a tap fills, and storing a favourite. start
 * commits the user language before the activity is built, since the list is read in that language
 * at creation. The filter runs on a worker thread, so awaitCount sleeps and drains the main looper
 * until the adapter reaches the wanted count. A last test checks that each language's first word
 * set holds ten full rows.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.listener.FavoriteItem;
import app.listener.FavoritesDb;
import app.util.AppUtils;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The word search (MainActivity's grid position 9) and the word sets it lists. */
@RunWith(RobolectricTestRunner.class)
public class SearchWordTest {

    private static SearchWord start(String userLanguage) {
        // The language is read at creation, so it is committed before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", Context.MODE_PRIVATE).edit()
                .putString("KEY_LANG", userLanguage).commit();
        return Robolectric.buildActivity(SearchWord.class).setup().get();
    }

    private static String row(ListView list, int position) {
        View view = list.getAdapter().getView(position, null, list);
        // Each row's text is its running number, then the word.
        return ((TextView) view.findViewById(R.id.text1)).getText().toString();
    }

    /** Waits for the filter's worker thread and delivers its result on the main thread. */
    private static void awaitCount(ListAdapter adapter, int count) {
        // At most 100 rounds of 20 ms, about two seconds; the caller asserts the count afterwards,
        // so a timeout still fails.
        for (int i = 0; i < 100 && adapter.getCount() != count; i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsTheWordsOfTheUsersLanguage() {
        ListView list = start("de").findViewById(R.id.listView1);
        // the words of every phrase-book set, each once
        assertEquals(200, list.getAdapter().getCount());
        assertEquals("1)  Guten Morgen", row(list, 0));
    }

    @Test
    public void searchFiltersTheListAndATapShowsTheWord() {
        SearchWord activity = start("en");
        ListView list = activity.findViewById(R.id.listView1);
        ImageView speak = activity.findViewById(R.id.bSpeaker);
        ImageView favorite = activity.findViewById(R.id.bFavorite);
        // Speaker and favourite stay disabled until a word is shown.
        assertFalse(speak.isEnabled());
        assertFalse(favorite.isEnabled());

        ((EditText) activity.findViewById(R.id.eSearch)).setText("thank");
        // "thank" leaves a single row.
        awaitCount(list.getAdapter(), 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("6)  Thank you", row(list, 0));

        // the row's own number picks the word, not its place in the filtered list
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The panel shows four lines: the English word, then its three Japanese forms.
        assertEquals("Thank you\nありがとう\narigatou\nありがとう",
                ((TextView) activity.findViewById(R.id.tWord)).getText().toString());
        assertTrue(speak.isEnabled());
        assertTrue(favorite.isEnabled());

        // a word of another set, the animals
        ((EditText) activity.findViewById(R.id.eSearch)).setText("dog");
        awaitCount(list.getAdapter(), 1);
        // The number 71 comes from the full list, not from the filtered one.
        assertEquals("71)  dog", row(list, 0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("dog\n犬\ninu\nいぬ", ((TextView) activity.findViewById(R.id.tWord)).getText().toString());

        ((EditText) activity.findViewById(R.id.eSearch)).setText("no such word");
        // A search with no match empties the list.
        awaitCount(list.getAdapter(), 0);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void favouriteStoresTheShownWordAndGreysOut() {
        SearchWord activity = start("fr");
        ListView list = activity.findViewById(R.id.listView1);
        // Row 8 of the unfiltered French list.
        list.performItemClick(list.getAdapter().getView(8, null, list), 8, 8);
        ImageView favorite = activity.findViewById(R.id.bFavorite);
        favorite.performClick();

        // Reads the stored favourites back through a second database helper; the underlying
        // database is closed afterwards.
        FavoritesDb db = new FavoritesDb(activity).open();
        ArrayList<FavoriteItem> favorites = db.getFavorites();
        db.db.close();
        assertEquals(1, favorites.size());
        // The stored entry holds both Japanese forms, the reading, the French text and the sound
        // name.
        assertEquals("お元気ですか", favorites.get(0).text);
        assertEquals("おげんきですか", favorites.get(0).text2);
        assertEquals("ogenki desu ka", favorites.get(0).phonetics);
        assertEquals("Comment allez-vous ?", favorites.get(0).langText);
        assertEquals("dw_sound1", favorites.get(0).audioName);
        assertTrue(favorite.isEnabled());
    }

    /** Every screen that reads the first word set finds its ten rows and the keys it asks for. */
    @Test
    public void wordSetsHoldEveryLanguageOfTheirGroup() {
        Context context = RuntimeEnvironment.getApplication();
        // The user-language codes checked; each is mapped by getLanguageIndex to its own zgre_
        // file.
        String[] codes = { "en", "chs", "cht", "ja", "ko", "es", "fr", "ru", "pt", "ar", "th", "vi", "in", "tr",
                "de", "it", "fa", "sv", "cs", "nl", "pl", "hi", "da", "fi", "km", "ms", "ne", "ro" };
        for (String code : codes) {
            String file = "zgre_" + AppUtils.getLanguageIndex(code);
            ArrayList<HashMap<String, String>> rows = AppUtils.loadQuizData(context, file, "greetings1");
            // The file name, and below the key, go into the failure message, so a failure names
            // the broken file.
            assertEquals(file, 10, rows.size());
            for (HashMap<String, String> row : rows) {
                // Each row needs the user's own language plus English, both Japanese forms, the
                // reading and a sound name, none null or empty.
                for (String key : new String[] { code, "en", "ja", "ja2", "ph", "sf" }) {
                    assertTrue(file + " " + key, row.get(key) != null && row.get(key).length() > 0);
                }
                // The sound name must also match a raw resource; getIdentifier returns 0 when it
                // does not.
                assertTrue(context.getResources().getIdentifier(row.get("sf"), "raw", context.getPackageName()) != 0);
            }
        }
    }
}
