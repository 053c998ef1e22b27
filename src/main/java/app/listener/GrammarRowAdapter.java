/*
 * Supplies grammar menu rows from MenuItemData items. For language "th" or "vi" each row shows a
 * title plus an arrow or lock icon. Every other language uses a row with title, score and a prize
 * or lock icon, with text size chosen by largeText. Which rows show the lock depends on the
 * language, the position and the unlocked value.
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

public class GrammarRowAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<MenuItemData> items;
    public String unlocked;
    /**
     * Affects only the layout for languages other than th and vi: text is 22 dip normally and 30
     * dip when true.
     */
    public boolean largeText;
    public String language;

    public GrammarRowAdapter(Context c, ArrayList<MenuItemData> items, String unlocked, boolean largeText, String language) {
        context = c;
        this.items = items;
        this.unlocked = unlocked;
        this.largeText = largeText;
        this.language = language;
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

    private class GrammarRowHolder {
        public TextView label;
        public ImageView iconView;
        public TextView scoreView;
    }

    public GrammarRowHolder holder;

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        MenuItemData rowItem = items.get(position);
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is chosen only at inflation. Since language is fixed for the adapter, a
            // recycled view always matches its holder's shape. For th and vi, scoreView stays
            // null, and that bind path never touches it.
            if (language.equals("th") || language.equals("vi")) {
                convertView = inflater.inflate(R.layout.z_row_one, null);
                holder = new GrammarRowHolder();
                holder.label = convertView.findViewById(R.id.tTitle);
                holder.iconView = convertView.findViewById(R.id.iArrow);
            } else {
                convertView = inflater.inflate(R.layout.z_gram_row2_en, null);
                holder = new GrammarRowHolder();
                holder.label = convertView.findViewById(R.id.tSetName);
                holder.scoreView = convertView.findViewById(R.id.tScore);
                holder.iconView = convertView.findViewById(R.id.iCup);
                if (!largeText) {
                    holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                    holder.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                } else {
                    holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                    holder.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                }
            }

            convertView.setTag(holder);
        } else {
            holder = (GrammarRowHolder) convertView.getTag();
        }

        if (language.equals("th") || language.equals("vi")) {
            holder.label.setText(rowItem.title);
            // For th and vi, positions 0 to 5 are always open, and later rows lock only when
            // unlocked is exactly "no". Any other value, not just "yes", leaves every row open.
            if (position > 5 && unlocked.equals("no")) {
                holder.iconView.setBackgroundResource(R.drawable.a_prize_lock);
            } else {
                holder.iconView.setBackgroundResource(R.drawable.a_icon_arrow);
            }
        } else {
            // Locks need unlocked to differ from "yes". Then "ja" locks from 5, "en" from 15, "es"
            // only from 17 to 61, "ko" from 20, and every other language from 17. For example,
            // "es" at position 70 shows its prize, while "de" at 17 is locked.
            if ((language.equals("ja") && position >= 5 && !unlocked.equals("yes"))
                    || (language.equals("en") && position >= 15 && !unlocked.equals("yes"))
                    || (!language.equals("es") && !language.equals("ko") && !unlocked.equals("yes") && position >= 17 && !language.equals("es") && !unlocked.equals("yes") && position >= 17 && !language.equals("ko") && !unlocked.equals("yes") && position >= 17)
                    || (language.equals("es") && !unlocked.equals("yes") && position >= 17 && position <= 61)
                    || (language.equals("ko") && !unlocked.equals("yes") && position >= 20)) {
                holder.iconView.setBackgroundResource(R.drawable.a_prize_lock);
            } else {
                // The prize drawable is resolved from the row's name at runtime; getIdentifier
                // yields 0 if no drawable has that name.
                holder.iconView.setBackgroundResource(context.getResources().getIdentifier(rowItem.prizeName, "drawable", context.getPackageName()));
            }

            holder.label.setText(rowItem.title);
            holder.scoreView.setText(rowItem.score);
        }
        return convertView;
    }
}
