/*
 * Launches MainActivity under Robolectric and prints what the home screen shows instead of
 * asserting it. It prints the resource name of the splash image, then advances the main looper by
 * two seconds. It then prints the content description of six header icons and, for each grid cell,
 * its title together with the "ic" entry of the matching menuSets map.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalriria.learnjapaneselanguagepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start launcher, no test (surefire's pattern does not match it): `mvn -q test -Dtest=StartApp`
 * starts MainActivity under Robolectric as the launcher does, lets the splash end and prints what
 * the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shadow records the resource id the drawable was created from, which is then turned
        // back into its entry name.
        System.out.println("Splash: " + home.getResources().getResourceEntryName(
                org.robolectric.Shadows.shadowOf(home.iIcon.getDrawable()).getCreatedFromResId()));
        // This runs every main-looper task due within two seconds, so anything posted with a
        // shorter delay has run before the icons are read.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        int[] icons = { R.id.iPrivacy, R.id.iContact, R.id.iShare, R.id.iAchievements, R.id.iFavorites, R.id.iSettings };
        StringBuilder row = new StringBuilder("Icons:");
        for (int icon : icons) {
            row.append(" [").append(home.findViewById(icon).getContentDescription()).append(']');
        }
        System.out.println(row);
        GridView grid = home.gridView;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Passing null as convertView makes the adapter inflate a new cell for every position.
            View cell = grid.getAdapter().getView(i, null, grid);
            // Position i of the adapter is assumed to line up with index i of menuSets.
            System.out.println(i + ": " + ((TextView) cell.findViewById(R.id.tMenuTitle)).getText()
                    + " (" + home.menuSets.get(i).get("ic") + ")");
        }
    }
}
