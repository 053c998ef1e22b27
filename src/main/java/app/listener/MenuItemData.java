/*
 * Plain holder for one set menu row, filled field by field and finished by a single setPercent
 * call.
 */
package app.listener;

import app.util.AppUtils;

/**
 * One row of a set menu: its icon and background drawable names, its set name and its saved
 * percent. The menus fill name and percentDisplay; the row adapters show title, score and
 * prizeName, which setPercent fills from them.
 */
public class MenuItemData {

    public String bmpKey;
    public String bgKey;
    public String name;
    public String percentDisplay;
    public String title;
    public String score;
    public String prizeName;

    /** Called last: takes the row's percent, e.g. "80", and sets the prize it earns. */
    public void setPercent(String percent) {
        // Spaces around the number are trimmed first, so " 80 " works, but text such as "80%"
        // throws NumberFormatException.
        prizeName = AppUtils.prizeName(Integer.parseInt(percent.trim()));
        // These copy name and percentDisplay, so both must already be set.
        title = name;
        score = percentDisplay;
    }
}
