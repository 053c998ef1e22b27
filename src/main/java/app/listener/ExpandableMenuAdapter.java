/*
 * Adapter for an expandable menu whose groups come from the groups array in order. Each group name
 * is the key into three maps of lists (names, scores and locks), indexed by child position. Group
 * and child ids are plain positions, so ids are not stable. Rows are recycled, so every shown
 * field is set again on each bind.
 */
package app.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.HashMap;
import java.util.List;

/**
 * Sections of sets: each child shows its set name, its stored score and, while the user is not
 * premium, a grey icon when its lk flag is "0" (locked).
 */
public class ExpandableMenuAdapter extends BaseExpandableListAdapter {

    public Context context;
    public String[] groups;
    public HashMap<String, List<String>> names;
    public HashMap<String, List<String>> scores;
    public HashMap<String, List<String>> locks;
    public int cellWidth;
    public String premium;

    public ExpandableMenuAdapter(Context context, String[] groups, HashMap<String, List<String>> names, HashMap<String, List<String>> scores, HashMap<String, List<String>> locks, int cellWidth, String premium, boolean largeLayout) {
        this.context = context;
        this.groups = groups;
        this.names = names;
        this.scores = scores;
        this.locks = locks;
        this.cellWidth = cellWidth;
        this.premium = premium;
    }

    @Override
    public int getGroupCount() {
        return groups.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only the names list sets the child count, so that group's scores and locks lists must be
        // at least as long, or binding a child throws. A group missing from names throws a
        // NullPointerException here.
        return names.get(groups[groupPosition]).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return names.get(groups[groupPosition]).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.exp_menu_group, null);
        }
        ((TextView) convertView.findViewById(R.id.tGroup)).setText(groups[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.exp_menu_child, null);
        }
        ImageView icon = convertView.findViewById(R.id.iIcon);
        icon.getLayoutParams().height = cellWidth;
        icon.getLayoutParams().width = cellWidth;
        String group = groups[groupPosition];
        // Example: premium "no" with lock "0" gives a_circle_g, while any other premium value, or
        // a lock such as "1", gives a_circle_o. Both branches set the background, so a recycled
        // row never keeps an old icon.
        if (premium.equals("no") && locks.get(group).get(childPosition).equals("0")) {
            icon.setBackgroundResource(R.drawable.a_circle_g);
        } else {
            icon.setBackgroundResource(R.drawable.a_circle_o);
        }
        ((TextView) convertView.findViewById(R.id.tSetName)).setText(names.get(group).get(childPosition));
        ((TextView) convertView.findViewById(R.id.tScore)).setText(scores.get(group).get(childPosition) + "%");
        return convertView;
    }
}
