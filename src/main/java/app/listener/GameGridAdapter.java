/*
 * Adapter for a grid of games backed by a list of string maps: each map's "ic" entry names a
 * drawable, and its entry keyed by the language string gives the title. Position serves as both
 * the item id and the index into items.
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
 * Games grid cells: the game's icon (its "ic" drawable), a column wide, above its title in the
 * user's language.
 */
public class GameGridAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<HashMap<String, String>> items;
    public int columnWidth;
    public String language;
    public boolean largeLayout;

    public GameGridAdapter(Context c, ArrayList<HashMap<String, String>> items, int columnWidth, String language, boolean largeLayout) {
        context = c;
        this.items = items;
        this.columnWidth = columnWidth;
        this.language = language;
        this.largeLayout = largeLayout;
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
        if (convertView == null) {
            // Inflating with the parent but without attaching keeps the cell's XML layout params;
            // recycled cells are refilled below.
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_game, parent, false);
        }
        ImageView icon = convertView.findViewById(R.id.iIcon);
        TextView title = convertView.findViewById(R.id.tTitle);
        icon.getLayoutParams().width = columnWidth;
        icon.getLayoutParams().height = columnWidth;
        // getIdentifier looks the drawable up by name in this package and returns 0 when no such
        // drawable exists.
        icon.setImageResource(context.getResources().getIdentifier(items.get(position).get("ic"), "drawable", context.getPackageName()));
        // Large layouts get the smaller 14 dip title, others 18 dip.
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, largeLayout ? 14 : 18);
        // get returns null when the map has no entry for language.
        title.setText(items.get(position).get(language));
        return convertView;
    }
}
