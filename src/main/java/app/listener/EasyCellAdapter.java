/*
 * Supplies "easy" cells for an adapter view from QuizItem rows. A cell is inflated only when no
 * recycled view is given, with its holder cached in the view tag. Its icon and prize image are
 * sized from one of two pixel sizes, and its text is sized by layout mode and UI language. Every
 * bind turns the row's score string into a star image and applies the icon and title. Locked
 * positions instead get a grey background and zero stars.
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

public class EasyCellAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<QuizItem> items;
    public int iconSize;
    /**
     * Used instead of iconSize when largeLayout is true.
     */
    public int largeIconSize;
    public String uiLanguage;
    public String unlocked;
    public boolean largeLayout;
    public String targetLanguage;

    public EasyCellAdapter(Context c, ArrayList<QuizItem> items, int iconSize, int largeIconSize, String uiLanguage, String unlocked, boolean largeLayout, String targetLanguage) {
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

    private class EasyCellHolder {
        public ImageView iconView;
        public ImageView prizeView;
        public TextView label;
    }

    public EasyCellHolder holder;

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        QuizItem rowItem = items.get(position);
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cell_easy, null);
            holder = new EasyCellHolder();
            holder.iconView = convertView.findViewById(R.id.iIcon);
            holder.label = convertView.findViewById(R.id.tSetName);
            holder.prizeView = convertView.findViewById(R.id.iPrize);
            if (!largeLayout) {
                holder.iconView.requestLayout();
                holder.iconView.getLayoutParams().height = iconSize;
                holder.iconView.getLayoutParams().width = iconSize;
                holder.prizeView.requestLayout();
                // The prize strip is as wide as the icon and a third as tall; for example,
                // iconSize 120 gives a 120 by 40 pixel strip, with integer division.
                holder.prizeView.getLayoutParams().height = iconSize / 3;
                holder.prizeView.getLayoutParams().width = iconSize;
                // Nine UI language codes get text 2 dip larger: 20 against 18 here, and 28 against
                // 26 in the large layout.
                if (uiLanguage.equals("ko") || uiLanguage.equals("ja") || uiLanguage.equals("chs") || uiLanguage.equals("cht") || uiLanguage.equals("th") || uiLanguage.equals("ar") || uiLanguage.equals("fa") || uiLanguage.equals("hi") || uiLanguage.equals("ne")) {
                    holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                } else {
                    holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                }
            } else {
                holder.iconView.requestLayout();
                holder.iconView.getLayoutParams().height = largeIconSize;
                holder.iconView.getLayoutParams().width = largeIconSize;
                holder.prizeView.requestLayout();
                holder.prizeView.getLayoutParams().height = largeIconSize / 3;
                holder.prizeView.getLayoutParams().width = largeIconSize;
                if (uiLanguage.equals("ko") || uiLanguage.equals("ja") || uiLanguage.equals("chs") || uiLanguage.equals("cht") || uiLanguage.equals("th") || uiLanguage.equals("ar") || uiLanguage.equals("fa") || uiLanguage.equals("hi") || uiLanguage.equals("ne")) {
                    holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                } else {
                    holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                }
            }

            // The holder is kept in the tag so a recycled view reuses it through the else branch.
            convertView.setTag(holder);
        } else {
            holder = (EasyCellHolder) convertView.getTag();
        }
        int prizeNumber = R.drawable.b_stars0;
        String starMax = rowItem.score;
        // The score's last character is dropped before parsing; for example, "75%" becomes "75",
        // which parses to 75. A score that is not digits plus one trailing character makes
        // parseInt throw NumberFormatException.
        starMax = starMax.substring(0, starMax.length() - 1);
        int starCount = Integer.parseInt(starMax);
        // The bands are 0 to 39 for stars0, 40 to 59 for stars1, 60 to 99 for stars2, and exactly
        // 100 for stars3. Values below 0 or above 100 keep the default stars0, and 75 gives
        // b_stars2.
        if (starCount >= 0 && starCount < 40) {
            prizeNumber = R.drawable.b_stars0;
        } else if (starCount >= 40 && starCount < 60) {
            prizeNumber = R.drawable.b_stars1;
        } else if (starCount >= 60 && starCount < 100) {
            prizeNumber = R.drawable.b_stars2;
        } else if (starCount == 100) {
            prizeNumber = R.drawable.b_stars3;
        }

        // The first 26 positions are always open, 30 for the eight listed target languages, and
        // all positions when unlocked is "yes". A locked row shows zero stars whatever its score.
        if (unlocked.equals("yes") || position < 26 || ((targetLanguage.equals("chs") || targetLanguage.equals("en") || targetLanguage.equals("fr") || targetLanguage.equals("de") || targetLanguage.equals("it") || targetLanguage.equals("ja") || targetLanguage.equals("ko") || targetLanguage.equals("es")) && position < 30)) {
            holder.iconView.setBackgroundResource(context.getResources().getIdentifier(rowItem.backgroundName, "drawable", context.getPackageName()));
        } else {
            holder.iconView.setBackgroundResource(R.drawable.a_circle_g_l_sel);
            prizeNumber = R.drawable.b_stars0;
        }
        // The prize image is applied only after the lock check, so the locked override of
        // prizeNumber takes effect.
        holder.prizeView.setBackgroundResource(prizeNumber);
        holder.iconView.setImageResource(context.getResources().getIdentifier(rowItem.iconName, "drawable", context.getPackageName()));
        holder.label.setText(rowItem.title);
        return convertView;
    }

}
