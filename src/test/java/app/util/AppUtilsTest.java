/*
 * Robolectric unit tests for AppUtils' static helpers, pinned with small literal inputs. They
 * cover padding and cutting of comma lists, best-score merging, prize bands, the
 * language-to-data-file split, licence checks and loading of unknown data.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void checksArePaddedWithZeroAndCutToSize() {
        // getChecks splits on commas, pads with "0" up to the size and cuts extra entries. An
        // empty string gives all zeros.
        assertEquals(Arrays.asList("10", "0", "50", "0"), AppUtils.getChecks(4, "10,0,50"));
        assertEquals(Arrays.asList("10", "0"), AppUtils.getChecks(2, "10,0,50"));
        assertEquals(Arrays.asList("0", "0"), AppUtils.getChecks(2, ""));
    }

    @Test
    public void mergeScoreKeepsTheBestAtTheSetsIndexAndGrowsTheList() {
        // A higher score replaces the entry at the index and a lower one leaves it. A short list
        // grows with zeros, as "0" with 100 at index 2 shows.
        assertEquals("50,80,0", AppUtils.mergeScore("50,0,0", 80, 1));
        assertEquals("50,80,0", AppUtils.mergeScore("50,80,0", 60, 1));
        assertEquals("0,0,100", AppUtils.mergeScore("0", 100, 2));
    }

    @Test
    public void prizeBandsFollowThePercent() {
        assertEquals("a_prize_gemturq", AppUtils.prizeName(100));
        assertEquals("a_prize_gempink", AppUtils.prizeName(87));
        assertEquals("a_prize_goldcup", AppUtils.prizeName(50));
        // 37 and 36 sit on either side of the lowest prize band.
        assertEquals("a_prize_silvercup", AppUtils.prizeName(37));
        assertEquals("a_prize_none", AppUtils.prizeName(36));
    }

    @Test
    public void languagesAreSplitOverTheTwoDataFiles() {
        assertEquals(1, AppUtils.getLanguageIndex("en"));
        assertEquals(1, AppUtils.getLanguageIndex("tr"));
        assertEquals(2, AppUtils.getLanguageIndex("de"));
    }

    @Test
    public void licenceChecksFailOffTheStore() {
        assertTrue(AppUtils.isBlocked());
        assertFalse(AppUtils.isVerified(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void unknownDataGivesNoRows() {
        assertTrue(AppUtils.loadList(RuntimeEnvironment.getApplication(), "no_such_data").isEmpty());
    }
}
