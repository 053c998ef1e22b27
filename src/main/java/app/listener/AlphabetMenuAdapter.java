/*
 * Fills each menu row from the MenuItemData at the same position and reuses the recycled row view
 * when the list supplies one. premium and quizType are compared with equals, so neither may be
 * null.
 */
package app.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ResourceHelper;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;

/**
 * Rows of the script quiz menu: icon, set name, saved percent and the prize earned, or a lock on
 * the rows XMenuQuizAlphabet keeps for premium.
 */
public class AlphabetMenuAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<MenuItemData> items;
    public int iconSize;
    public String premium;
    public String quizType;

    public AlphabetMenuAdapter(Context c, ArrayList<MenuItemData> items, int iconSize, String premium, String quizType) {
        context = c;
        this.items = items;
        this.iconSize = iconSize;
        this.premium = premium;
        this.quizType = quizType;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItemData rowItem = items.get(position);
        // Only inflates when no recycled view is given. A reused row keeps its old contents until
        // each view is set again, so both branches below must set the cup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.z_alp_quiz_row, parent, false);
        }
        ImageView icon = convertView.findViewById(R.id.iIcon);
        ImageView cup = convertView.findViewById(R.id.iCup);
        // Icon width and height are forced to iconSize on every bind, whether the row was recycled
        // or not.
        icon.getLayoutParams().width = iconSize;
        icon.getLayoutParams().height = iconSize;
        // The icon gets both a background and a foreground drawable, each looked up by name from
        // the item.
        ResourceHelper.setBackgroundByName(context, context.getResources(), rowItem.bgKey, "drawable", icon);
        ResourceHelper.setImageByName(context, context.getResources(), rowItem.bmpKey, "drawable", icon);
        ((TextView) convertView.findViewById(R.id.tSetName)).setText(rowItem.name);
        ((TextView) convertView.findViewById(R.id.tScore)).setText(rowItem.percentDisplay);

        // The same free counts as XMenuQuizAlphabet.onItemClick: kanji 13, thai 15, others 16.
        int freeRows = quizType.equals("kanji") ? 13 : quizType.equals("thai") ? 15 : 16;
        // Example: quizType "thai" gives 15 free rows, so position 15 shows the lock unless
        // premium is exactly "yes", and positions 0 to 14 always show the prize. Any type other
        // than kanji or thai gets 16.
        if (position >= freeRows && !premium.equals("yes")) {
            cup.setImageResource(R.drawable.a_prize_lock);
        } else {
            ResourceHelper.setImageByName(context, context.getResources(), rowItem.prizeName, "drawable", cup);
        }
        return convertView;
    }
}
