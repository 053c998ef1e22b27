/*
 * Builds the text cells of a favourites list. Each row joins up to four lines from one
 * FavoriteItem and takes its highlight from the entry at the same position in a parallel selection
 * list. The constructor keeps the caller's lists as passed.
 */
package common.components.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.listener.FavoriteItem;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;

/**
 * One cell per favourite: the app-language word, its second script (ja, chs) when it differs,
 * the phonetics when the app uses them and they are on, and the user-language word. Cells whose
 * selection is "true" are highlighted.
 */
public class FavsCellAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<FavoriteItem> favorites;
    public final String usesPhoneticsSetting;
    public final boolean usesPhonetics;
    public final String appLanguage;
    public final ArrayList<String> selections;

    public FavsCellAdapter(Context context, ArrayList<FavoriteItem> favorites, String usesPhoneticsSetting,
            boolean usesPhonetics, String appLanguage, ArrayList<String> selections) {
        this.context = context;
        this.favorites = favorites;
        this.usesPhoneticsSetting = usesPhoneticsSetting;
        this.usesPhonetics = usesPhonetics;
        this.appLanguage = appLanguage;
        this.selections = selections;
    }

    @Override
    public int getCount() {
        return favorites.size();
    }

    @Override
    public Object getItem(int position) {
        return favorites.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; only a null convertView is inflated.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_favs, parent, false);
        FavoriteItem item = favorites.get(position);
        String text = item.text;
        // The second script line is added only for ja and chs, and only when it differs. For
        // example, text A and text2 B give "A\nB".
        if ((appLanguage.equals("ja") || appLanguage.equals("chs")) && !item.text.equals(item.text2))
            text = text + "\n" + item.text2;
        // Both the "yes" setting and the flag must hold. The user-language line always comes last.
        if (usesPhoneticsSetting.equals("yes") && usesPhonetics)
            text = text + "\n" + item.phonetics;
        text = text + "\n" + item.langText;
        TextView cell = convertView.findViewById(R.id.tFavorite);
        cell.setText(text);
        // selections needs an entry for every position. Any value other than "true" clears the
        // highlight, which a recycled cell needs because it keeps its last background.
        if (selections.get(position).equals("true"))
            cell.setBackgroundResource(R.color.fav_selected);
        else
            cell.setBackgroundResource(R.color.transparent);
        return convertView;
    }
}
