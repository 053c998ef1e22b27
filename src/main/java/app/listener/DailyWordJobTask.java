/*
 * Runs as the body of a DWJobService job. Unless the job was stopped, and only while notifications
 * are enabled during daytime hours, it picks a random numbered entry from the daily_words XML
 * resource. It copies that entry's attributes into a map, saves selected fields to shared
 * preferences and posts a notification built from them. It then reports the job finished without
 * rescheduling.
 */
package app.listener;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import com.dalvivel.learnlanguagesluvlinguapro.DWJobService;
import com.jalriria.learnjapaneselanguagepro.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DailyWordJobTask implements Runnable {

    public final DWJobService service;
    public final JobParameters params;

    public DailyWordJobTask(DWJobService service, JobParameters params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void run() {
        // Returning here skips the jobFinished call at the end of run.
        if (DWJobService.isJobStopped(this.service) == true) {
            return;
        }

        // Assigns the service's shared prefs field, which later reads on the service use.
        service.prefs = service.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        String savedLanguage = service.prefs.getString("KEY_LANG", "en");
        boolean notificationsOn = service.prefs.getBoolean("NOTIFICATIONS_ON", false);
        Calendar cal = Calendar.getInstance();
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        // Hours 8 through 21 qualify, that is from 08:00 to 21:59 local time.
        if (notificationsOn && hourOfDay > 7 && hourOfDay < 22) {
            String usesPhonetics = service.getResources().getString(R.string.uses_phonetics);
            String appLanguage = service.getResources().getString(R.string.app_language);
            String isPremium = service.getResources().getString(R.string.is_premium);

            int wordNumber = 0;
            // nextInt(wordTotal) + 1 gives an entry number from 1 to 90, or from 1 to 570 when the
            // premium string is "yes".
            int wordTotal = 90;
            if (isPremium.equals("yes")) {
                wordTotal = 570;
            }
            wordNumber = new Random().nextInt(wordTotal) + 1;

            ArrayList<HashMap<String, String>> wordsList = new ArrayList<HashMap<String, String>>();

            final String KEY_ITEM = "item";
            // The definition and word attribute names come from a string resource and the saved
            // language, so which attributes are read depends on both.
            final String KEY_DEF_LANGUAGE = appLanguage;
            final String KEY_DEF_PHONETIC = "defPhonetic";
            final String KEY_WORD_LANGUAGE = savedLanguage;
            final String KEY_ENGLISH = "en";
            final String KEY_PICTURE = "pc";
            final String KEY_SOUND = "sf";
            final String KEY_PHONETIC = "ph";


            // The tag name is the prefix plus the number; for example, number 7 looks for a tag
            // named "item7".
            String xmlID = KEY_ITEM + wordNumber;
            XmlResourceParser parser = service.getResources().getXml(R.xml.daily_words);
            try {
                boolean searching = true;
                int event = parser.getEventType();
                // The scan walks the pull-parser events and stops after the first start tag whose
                // name matches.
                while (event != XmlPullParser.END_DOCUMENT && searching) {
                    if (event == XmlPullParser.START_TAG) {
                        String name = parser.getName();
                        // A map is created for each start tag but kept only for the matching one,
                        // which receives every attribute name and value.
                        HashMap<String, String> map = new HashMap<String, String>();
                        if (searching && name.equals(xmlID)) {
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                            }
                            wordsList.add(map);
                            searching = false;
                        }
                    }
                    event = parser.next();
                }
            } catch (XmlPullParserException e) {
            } catch (IOException e) {
            } finally {
                // Closed in finally, so the parser is released whether the scan finishes or
                // throws.
                parser.close();
            }

            String defA = "", defU = "", defPhonetic = "";
            if (usesPhonetics.equals("yes")) {
                // The lines below read wordsList.get(0), which requires the scan to have added one
                // entry.
                defA = wordsList.get(0).get(KEY_DEF_LANGUAGE);
                // With phonetics, the notification text is "phonetic - word". Without them it is
                // the word alone, and DAILY_WORD_P stores the literal "defPhonetic".
                defU = wordsList.get(0).get(KEY_PHONETIC) + " - " + wordsList.get(0).get(KEY_WORD_LANGUAGE);
                defPhonetic = wordsList.get(0).get(KEY_PHONETIC);
            } else {
                defA = wordsList.get(0).get(KEY_DEF_LANGUAGE);
                defU = wordsList.get(0).get(KEY_WORD_LANGUAGE);
                defPhonetic = KEY_DEF_PHONETIC;
            }
            String wordU = wordsList.get(0).get(KEY_WORD_LANGUAGE);
            String defE = wordsList.get(0).get(KEY_ENGLISH);
            String pictureName = wordsList.get(0).get(KEY_PICTURE);
            String soundName = wordsList.get(0).get(KEY_SOUND);
            SharedPreferences.Editor editor = service.prefs.edit();
            editor.putString("DAILY_WORD_A", defA);
            editor.putString("DAILY_WORD_U", wordU);
            editor.putString("DAILY_WORD_P", defPhonetic);
            editor.putString("DAILY_WORD_E", defE);
            editor.putString("DAILY_PIC", pictureName);
            editor.putString("DAILY_RAW", soundName);
            // commit writes the preferences synchronously before the notification is posted.
            editor.commit();
            DWJobService.postNotification(service, defA, defU);
        }
        // Passing false tells the scheduler the work is done and needs no reschedule.
        service.jobFinished(params, false);
    }
}
