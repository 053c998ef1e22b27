/*
 * Static helpers used across the screens. loadList and loadQuizData share one pull-parser loop
 * over XML resources. getChecks and mergeScore keep per-set scores as comma-separated strings, and
 * prizeName turns a percent into a drawable name. Three checks read the build constants, the
 * installer and the phone network. Nothing is stored between calls, and the private constructor
 * keeps the class from being instantiated.
 */
package app.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The app's data loader, score lists and licence checks, shared by every screen.
 *
 * Named data is an XML resource (res/xml/NAME.xml): each element under the root is one row, and
 * its attributes are the row's keys.
 */
public final class AppUtils {

    /** Language codes whose data stands in the "_1" files; every other code uses the "_2" files. */
    private static final String[] FIRST_FILE_LANGUAGES = {
            "en", "chs", "cht", "ja", "ko", "es", "fr", "ru", "pt", "ar", "th", "vi", "in", "tr" };

    private AppUtils() {
    }

    /** Every row of the named data, in order. */
    public static ArrayList<HashMap<String, String>> loadList(Context context, String name) {
        // With no tag filter, every element below the root becomes a row, whatever its name.
        return readRows(context, name, null);
    }

    /** The rows of the named data file whose element name is the set's name. */
    public static ArrayList<HashMap<String, String>> loadQuizData(Context context, String xmlFile, String setName) {
        // When no element has the set's name, the list is empty.
        return readRows(context, xmlFile, setName);
    }

    private static ArrayList<HashMap<String, String>> readRows(Context context, String name, String tag) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        int id = context.getResources().getIdentifier(name, "xml", context.getPackageName());
        // getIdentifier gives 0 when no XML resource has that name, so a missing file yields an
        // empty list, not an exception.
        if (id == 0) {
            return rows;
        }
        XmlResourceParser parser = context.getResources().getXml(id);
        try {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // Depth 1 is the root, so the root is never a row; deeper nested elements count
                // too. For example, <data><item a="1"/></data> gives one row {a=1}.
                if (event == XmlPullParser.START_TAG && parser.getDepth() > 1
                        && (tag == null || tag.equals(parser.getName()))) {
                    HashMap<String, String> row = new HashMap<String, String>();
                    // Only attributes are read; text inside an element is not kept.
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        row.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    rows.add(row);
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
        } catch (IOException e) {
        } finally {
            // The parser is closed in every case, and after a parse or read error the rows
            // gathered so far are still returned.
            parser.close();
        }
        return rows;
    }

    /** 1 when the language's words are in the "_1" data files, else 2. */
    public static int getLanguageIndex(String languageCode) {
        // For example, "ja" gives 1 and "de" gives 2; null is not in the list, so it gives 2.
        return Arrays.asList(FIRST_FILE_LANGUAGES).contains(languageCode) ? 1 : 2;
    }

    /** The comma list as exactly size entries: missing entries are "0", extra ones are dropped. */
    public static ArrayList<String> getChecks(int size, String csv) {
        // csv must not be null. split drops trailing empty pieces, and an empty csv gives one
        // empty piece; both become "0". For example, size 4 with "80,,95" gives [80, 0, 95, 0].
        String[] parts = csv.split(",");
        ArrayList<String> checks = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            checks.add(i < parts.length && parts[i].length() > 0 ? parts[i] : "0");
        }
        return checks;
    }

    /** The comma list with the percent at index, where it beats the stored value. */
    public static String mergeScore(String csv, int percent, int index) {
        // The list grows to reach index but is never cut: with "50,70" and index 3 it becomes [50,
        // 70, 0, 0].
        ArrayList<String> scores = getChecks(Math.max(index + 1, csv.split(",").length), csv);
        int stored = 0;
        try {
            // A blank or non-numeric entry counts as 0, so any positive percent replaces it.
            stored = Integer.parseInt(scores.get(index).trim());
        } catch (NumberFormatException e) {
        }
        // Only a higher percent replaces the stored one. With "50,70", percent 60 at index 1
        // leaves "50,70"; at index 3 it gives "50,70,0,60".
        if (percent > stored) {
            scores.set(index, String.valueOf(percent));
        }
        return TextUtils.join(",", scores);
    }

    /** The drawable name of the prize a percent earns, from the gem for 100 down to none. */
    public static String prizeName(int percent) {
        // The bands run as follows: 100 and above, 87–99, 75–86, 62–74, 50–61, 37–49, and 36 or
        // less for none. For example, 75 gives the green gem and 74 the red one.
        if (percent >= 100) {
            return "a_prize_gemturq";
        } else if (percent > 86) {
            return "a_prize_gempink";
        } else if (percent > 74) {
            return "a_prize_gemgreen";
        } else if (percent > 61) {
            return "a_prize_gemred";
        } else if (percent > 49) {
            return "a_prize_goldcup";
        } else if (percent > 36) {
            return "a_prize_silvercup";
        }
        return "a_prize_none";
    }

    /** Device check: true on an emulator, told by the build's own values. */
    public static boolean isBlocked() {
        // Each test reads one Build constant, and any single match returns true.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("robolectric") || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion") || "google_sdk".equals(Build.PRODUCT)
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }

    /** Install check: true only when the store installed this app. */
    public static boolean isVerified(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // A null installer, or any other package name, gives false.
        return "com.android.vending".equals(installer);
    }

    /** Second device check: true when the phone network is the emulator's. */
    public static boolean isLimited(Context context) {
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // When no telephony service is returned, this also gives true.
        return phone == null || "Android".equalsIgnoreCase(phone.getNetworkOperatorName());
    }

    /**
     * The data name of a picture set's file. The picture sets of one language group share a file
     * ("zpic_1" or "zpic_2", by getLanguageIndex), each set under its own element name (quiz_x).
     */
    public static String getQuizFile(int setNo, int langIndex) {
        // For example, langIndex 2 gives "zpic_2".
        return "zpic_" + langIndex;
    }
}
