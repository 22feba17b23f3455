/*
 * Supplies a grid with one TextView per string in titles, in array order. getView reuses a
 * recycled cell when one is passed and otherwise inflates grid_item, then sets the cell's text and
 * tags it with its position, so a tap handler can tell which title was chosen.
 */
package com.branevio.parallelspacemultiacc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One grid cell per menu title. A cell's tag is its position, which MainActivity.setPage reads
 * when the cell is tapped (android:onClick in grid_item).
 */
public class gridAdaptor extends BaseAdapter {
    private final Context context;
    private final String[] titles;

    public gridAdaptor(Context context, String[] titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes grid_item's root is a TextView. A recycled cell carries a stale text
        // and tag until both are overwritten below.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = (TextView) LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        cell.setText(titles[position]);
        cell.setTag(position);
        return cell;
    }
}
