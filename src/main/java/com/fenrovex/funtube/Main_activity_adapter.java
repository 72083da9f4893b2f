/*
 * Feeds list_row views to the ListView from parallel title and description arrays, indexed by list
 * position. getItem returns the title string itself, which is what callers read back to learn what
 * the list shows.
 */
package com.fenrovex.funtube;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The list's adapter: one row per title. Search results also show their description.
 */
public class Main_activity_adapter extends BaseAdapter {
    Context context;
    String[] title, description;
    boolean search;

    /**
     * description may be null when search is false, because getView reads it only in search mode.
     */
    public Main_activity_adapter(Context context, String[] vid, String[] title, boolean search, String[] description) {
        this.context = context;
        this.title = title;
        this.search = search;
        this.description = description;
    }

    @Override
    public int getCount() {
        // The arrays stay unset when Main2Activity leaves for a splash screen instead of filling them.
        return title == null ? 0 : title.length;
    }

    @Override
    public Object getItem(int position) {
        return title[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated; a recycled one keeps its views, so both texts and the
        // visibility are set on every call to clear what an earlier position left.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.row_title)).setText(title[position]);
        TextView desc = convertView.findViewById(R.id.row_description);
        desc.setText(search ? description[position] : "");
        // GONE rather than INVISIBLE, so outside search the empty description takes no room in the
        // row.
        desc.setVisibility(search ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
