/*
 * Shows one row per entry of titles, pairing titles[i] with values[i]. The row count comes from
 * titles alone, so values, once set, must have at least as many entries. refresh swaps in a new
 * values array and redraws. OutOfPlanAdapter builds on these rows and relies on the
 * item_detail_value view.
 */
package com.norvefen.checklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvefen.standard.res.R;

/**
 * Read-only "title: value" rows, one per title. values may be null until the first load.
 */
public class PlanDetailAdapter extends BaseAdapter {
    LayoutInflater inflater;
    String[] titles;
    String[] values;

    public PlanDetailAdapter(Context context, String[] titles, String[] values) {
        inflater = LayoutInflater.from(context);
        this.titles = titles;
        this.values = values;
    }

    /**
     * Keeps the array reference, and passing null brings back the empty values shown before the
     * first load.
     */
    public void refresh(String[] values) {
        this.values = values;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // titles must not be null and stays fixed for the adapter's life, because only values can
        // be replaced.
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the title, not the value.
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No holder is kept, so both TextViews are looked up on every bind.
            convertView = inflater.inflate(R.layout.list_item_plan_detail, null);
        }
        ((TextView) convertView.findViewById(R.id.item_detail_title)).setText(titles[position]);
        ((TextView) convertView.findViewById(R.id.item_detail_value)).setText(values == null ? "" : values[position]);
        return convertView;
    }
}
