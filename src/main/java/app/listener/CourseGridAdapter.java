/*
 * Binds each grid cell to the QuizItem at its position and caches the cell's views in a
 * CourseGridHolder stored as the view tag. Sizes and text sizes are fixed at inflate time.
 * Backgrounds, prize, icon and texts are set on every bind, so a recycled cell never keeps another
 * item's lock state.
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

/**
 * Study course cells with an icon, score, prize and lock state. Sets from 40 on are locked for
 * free users, except sets 40 to 49 for the app languages CourseMenu lists.
 */
public class CourseGridAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<QuizItem> items;
    public int iconSize;
    public int largeIconSize;
    public String uiLanguage;
    /**
     * Compared with "yes"; any other value keeps the set limits below.
     */
    public String unlocked;
    public boolean largeLayout;
    public String targetLanguage;

    public CourseGridAdapter(Context c, ArrayList<QuizItem> items, int iconSize, int largeIconSize, String uiLanguage, String unlocked, boolean largeLayout, String targetLanguage) {
        context = c;
        this.items = items;
        this.iconSize = iconSize;
        this.largeIconSize = largeIconSize;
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
        return position;
    }

    /**
     * Holds the four views found once per inflated cell, so binding a recycled cell skips
     * findViewById.
     */
    private class CourseGridHolder {
        public ImageView iconView;
        public ImageView prizeView;
        public TextView label;
        public TextView scoreView;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        CourseGridHolder holder;
        QuizItem rowItem = items.get(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the root's layout params from XML are not
            // applied.
            convertView = inflater.inflate(R.layout.cell_course, null);
            holder = new CourseGridHolder();
            holder.iconView = convertView.findViewById(R.id.iIcon);
            holder.label = convertView.findViewById(R.id.tSetName);
            holder.scoreView = convertView.findViewById(R.id.tScore);
            holder.prizeView = convertView.findViewById(R.id.iPrize);
            int size = largeLayout ? largeIconSize : iconSize;
            holder.iconView.getLayoutParams().height = size;
            holder.iconView.getLayoutParams().width = size;
            float textSize = largeLayout ? 26 : 18;
            // Example: uiLanguage "ja" with largeLayout gives 26 + 2 = 28 dip for both label and
            // score. A language not listed keeps 26 or 18.
            if (uiLanguage.equals("ko") || uiLanguage.equals("ja") || uiLanguage.equals("chs") || uiLanguage.equals("cht") || uiLanguage.equals("th") || uiLanguage.equals("ar") || uiLanguage.equals("fa") || uiLanguage.equals("hi") || uiLanguage.equals("ne")) {
                textSize = textSize + 2;
            }
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            holder.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            // The holder must be tagged here, because the else branch casts the tag back without
            // checking.
            convertView.setTag(holder);
        } else {
            holder = (CourseGridHolder) convertView.getTag();
        }

        // Example: target "fr" without unlock shows positions 0 to 49 normally and locks 50 on. A
        // target not listed locks from 40 on, and unlocked must equal exactly "yes".
        if (unlocked.equals("yes") || position < 40 || ((targetLanguage.equals("chs") || targetLanguage.equals("en") || targetLanguage.equals("fr") || targetLanguage.equals("de") || targetLanguage.equals("it") || targetLanguage.equals("ja") || targetLanguage.equals("ko") || targetLanguage.equals("es")) && position < 50)) {
            holder.iconView.setBackgroundResource(context.getResources().getIdentifier(rowItem.backgroundName, "drawable", context.getPackageName()));
            holder.prizeView.setBackgroundResource(context.getResources().getIdentifier(rowItem.prizeName, "drawable", context.getPackageName()));
        } else {
            // A locked cell swaps both background and prize for fixed drawables but still shows
            // its icon, title and score below.
            holder.iconView.setBackgroundResource(R.drawable.a_circle_g_l_sel);
            holder.prizeView.setBackgroundResource(R.drawable.a_prize_lock);
        }
        // getIdentifier returns 0 for an unknown name, which leaves the view without an image.
        holder.iconView.setImageResource(context.getResources().getIdentifier(rowItem.iconName, "drawable", context.getPackageName()));
        holder.label.setText(rowItem.title);
        holder.scoreView.setText(rowItem.score);
        return convertView;
    }
}
