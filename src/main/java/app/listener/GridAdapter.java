/*
 * Adapter that turns a list of menu maps into home grid cells, one per map in list order, and
 * reuses any view the grid hands back. Cell sizes come from the width and layout flag given at
 * construction, so a different width needs a new adapter.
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
import java.util.HashMap;

/**
 * Home grid cells: the menu's icon (its "ic" drawable) above its title in the user's language.
 */
public class GridAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<HashMap<String, String>> menuSets;
    /**
     * Cell width in pixels as the caller measured it; the icon takes half of it on each side.
     */
    public int itemWidth;
    /**
     * Key into each menu map that picks which title string is shown.
     */
    public String langKey;
    /**
     * True gives 24 dip titles, false gives 16 dip.
     */
    public boolean largeLayout;

    public GridAdapter(Context c, ArrayList<HashMap<String, String>> menuSets, int itemWidth, String langKey, boolean largeLayout) {
        context = c;
        this.menuSets = menuSets;
        this.itemWidth = itemWidth;
        this.langKey = langKey;
        this.largeLayout = largeLayout;
    }

    @Override
    public int getCount() {
        return menuSets.size();
    }

    @Override
    public Object getItem(int position) {
        return menuSets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they follow the list order rather than the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no view to recycle; a recycled cell is fully rebound below,
        // so no old icon or title survives.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_main, parent, false);
        }
        ImageView icon = convertView.findViewById(R.id.iMenuIcon);
        TextView title = convertView.findViewById(R.id.tMenuTitle);
        // The icon is square at half the cell width. For example, 300 gives 150 by 150; for odd
        // widths, integer division drops the half.
        icon.getLayoutParams().width = itemWidth / 2;
        icon.getLayoutParams().height = itemWidth / 2;
        // The drawable is resolved by name at run time, and getIdentifier returns 0 when no
        // drawable has that name.
        icon.setImageResource(context.getResources().getIdentifier(menuSets.get(position).get("ic"), "drawable", context.getPackageName()));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, largeLayout ? 24 : 16);
        title.setText(menuSets.get(position).get(langKey));
        return convertView;
    }
}
