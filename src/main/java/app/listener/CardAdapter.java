/*
 * Binds each grid cell to the card map at its position. The card and word text are sized once per
 * inflated view, and face and word are set on every bind. Changes to the list show only after
 * notifyDataSetChanged, as ContinueClickListener calls it.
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
 * Memory game cells: the card's face ("bkd" drawable, "0" for a removed pair) and, on a word
 * face, its word ("lan" when romanised or without phonetics, else "ph").
 */
public class CardAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<HashMap<String, String>> cards;
    public boolean phonetics;
    public boolean largeLayout;
    public int cardSize;

    public CardAdapter(Context c, ArrayList<HashMap<String, String>> cards, boolean phonetics, boolean largeLayout, int cardSize) {
        context = c;
        this.cards = cards;
        this.phonetics = phonetics;
        this.largeLayout = largeLayout;
        this.cardSize = cardSize;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_card, null);
            // Inflating with a null parent drops the root's XML layout params, so cardSize is
            // applied as a minimum height. It and the text size are set only at inflate time and
            // must not change between binds of a recycled cell.
            convertView.findViewById(R.id.iCard).setMinimumHeight(cardSize);
            ((TextView) convertView.findViewById(R.id.tWord)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, largeLayout ? 24 : 16);
        }
        HashMap<String, String> card = cards.get(position);
        ImageView face = convertView.findViewById(R.id.iCard);
        TextView word = convertView.findViewById(R.id.tWord);
        String bkd = card.get("bkd");
        // Resource id 0 clears the background for a removed pair. Any other bkd name missing from
        // drawables also gives 0 from getIdentifier.
        face.setBackgroundResource(bkd.equals("0") ? 0 : context.getResources().getIdentifier(bkd, "drawable", context.getPackageName()));
        // Example: with phonetics on and ro "false" the cell shows ph; with ro "true" or phonetics
        // off it shows lan. Keys bkd and ro must be present, as equals is called on them.
        word.setText((!phonetics || card.get("ro").equals("true")) ? card.get("lan") : card.get("ph"));
        return convertView;
    }
}
