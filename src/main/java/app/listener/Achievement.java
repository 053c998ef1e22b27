/*
 * Builds the display state for one achievement in its constructor alone. It counts the reached
 * requirements twice, with and without the bonus, to get level and levelUp. The chosen entry then
 * fixes requirement, title and image.
 */
package app.listener;

/**
 * One entry of a game's achievement arrays (titles, image names and point requirements, all
 * parallel). With entryMode the entry is the one at entryIndex; otherwise it is the highest
 * entry the total reaches (entry 0 while none is reached). The level is the number of
 * requirements the total reaches; bonus is the part of the total gained just now, so a level
 * reached only with it is new.
 */
public class Achievement {
    public boolean achieved, newAchievement, levelUp;
    public int index, level, points, requirement;
    public String title, imageName;

    public Achievement(int points, int total, int bonus, String[] titles, String[] imageNames, int[] requirements, boolean entryMode, int entryIndex) {
        this.points = points;
        level = levelOf(total, requirements);
        // Example: requirements {10, 20, 30}, total 25 and bonus 10 give level 2 against 1 without
        // the bonus, so levelUp is true.
        levelUp = level > levelOf(total - bonus, requirements);
        newAchievement = levelUp;
        // The arrays must be non-empty and entryIndex in range, or the indexing below throws.
        index = (entryMode) ? entryIndex : Math.max(level - 1, 0);
        requirement = requirements[index];
        achieved = total >= requirement;
        title = titles[index];
        imageName = imageNames[index];
    }

    private static int levelOf(int total, int[] requirements) {
        int level = 0;
        for (int requirement : requirements) {
            if (total >= requirement) {
                level++;
            }
        }
        return level;
    }
}
