/*
 * Supplies course cells for an adapter view from a list of QuizItem rows. A cell is inflated only
 * when no recycled view is given. Its child views are cached in a holder stored in the view's tag,
 * and its icon and text sizes are set once from the layout mode and UI language. Every bind then
 * fills the icon, title and score. The background and prize images are resolved at runtime from
 * drawable names, or replaced by fixed lock images when the position is locked.
 */
package app.listener;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;

public class CourseCellAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<QuizItem> items;
    /**
     * Applied as both width and height of the icon's layout params, which are in pixels.
     */
    public int iconSize;
    public String uiLanguage;
    /**
     * Only the exact value "yes" unlocks every row; any other value leaves the position rules in
     * getView in force.
     */
    public String unlocked;
    public boolean largeLayout;
    public String targetLanguage;

    public CourseCellAdapter(Context c, ArrayList<QuizItem> items, int iconSize, String uiLanguage, String unlocked, boolean largeLayout, String targetLanguage) {
        context = c;
        this.items = items;
        this.iconSize = iconSize;
        this.uiLanguage = uiLanguage;
        this.unlocked = unlocked;
        this.largeLayout = largeLayout;
        this.targetLanguage = targetLanguage;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position itself, so an ID follows the slot and not the item if the list
        // changes.
        return position;
    }

    /**
     * Caches the child views so findViewById runs only when a cell is first inflated.
     */
    private class CourseCellHolder {
        public ImageView iconView;
        public ImageView prizeView;
        public TextView label;
        public TextView scoreView;
    }

    /**
     * Shared by all cells and overwritten on every getView call; it holds the holder of the cell
     * bound most recently.
     */
    public CourseCellHolder holder;

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        QuizItem rowItem = items.get(position);
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cell_course, null);
            holder = new CourseCellHolder();
            holder.iconView = convertView.findViewById(R.id.iIcon);
            holder.label = convertView.findViewById(R.id.tSetName);
            holder.scoreView = convertView.findViewById(R.id.tScore);
            holder.prizeView = convertView.findViewById(R.id.iPrize);
            holder.iconView.requestLayout();
            // Size is written into the existing layout params, which only takes effect on the next
            // layout pass.
            holder.iconView.getLayoutParams().height = iconSize;
            holder.iconView.getLayoutParams().width = iconSize;
            if (!largeLayout) {
                // Nine UI language codes get text 2 dip larger than other languages: 20 against 18
                // in the normal layout, and 28 against 26 in the large one.
                if (uiLanguage.equals("ko") || uiLanguage.equals("ja") || uiLanguage.equals("chs") || uiLanguage.equals("cht") || uiLanguage.equals("th") || uiLanguage.equals("ar") || uiLanguage.equals("fa") || uiLanguage.equals("hi") || uiLanguage.equals("ne")) {
                    holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    holder.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                } else {
                    holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    holder.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                }
            } else {
                if (uiLanguage.equals("ko") || uiLanguage.equals("ja") || uiLanguage.equals("chs") || uiLanguage.equals("cht") || uiLanguage.equals("th") || uiLanguage.equals("ar") || uiLanguage.equals("fa") || uiLanguage.equals("hi") || uiLanguage.equals("ne")) {
                    holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                    holder.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                } else {
                    holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                    holder.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                }
            }

            // Storing the holder in the tag lets a recycled view skip inflation and lookups in the
            // else branch.
            convertView.setTag(holder);
        } else {
            holder = (CourseCellHolder) convertView.getTag();
        }

        // The first 20 positions are always open. For the eight listed target languages the limit
        // is 24, and "yes" opens all positions. For example, position 22 shows its own images with
        // target "fr" but lock images with target "pt".
        if (position < 20 || unlocked.equals("yes") || ((targetLanguage.equals("chs") || targetLanguage.equals("en") || targetLanguage.equals("fr") || targetLanguage.equals("de") || targetLanguage.equals("it") || targetLanguage.equals("ja") || targetLanguage.equals("ko") || targetLanguage.equals("es")) && position < 24)) {
            // getIdentifier looks up a drawable by its name at runtime and returns 0 when no such
            // drawable exists.
            holder.iconView.setBackgroundResource(context.getResources().getIdentifier(rowItem.backgroundName, "drawable", context.getPackageName()));
            holder.prizeView.setBackgroundResource(context.getResources().getIdentifier(rowItem.prizeName, "drawable", context.getPackageName()));
        } else {
            holder.iconView.setBackgroundResource(R.drawable.a_circle_g_l_sel);
            holder.prizeView.setBackgroundResource(R.drawable.a_prize_lock);
        }
        // Icon, title and score are set on every bind, locked or not, so a recycled view never
        // keeps another row's content.
        holder.iconView.setImageResource(context.getResources().getIdentifier(rowItem.iconName, "drawable", context.getPackageName()));
        holder.label.setText(rowItem.title);
        holder.scoreView.setText(rowItem.score);
        return convertView;
    }

}
