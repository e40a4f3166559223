/*
 * Uses PlanDetailAdapter's title/value rows and, after the parent binds a row, puts an
 * OutOfPlanRowClickListener on its value TextView. That listener decides by position what to
 * forward to the OutOfPlanListener given through setListener.
 */
package com.norvefen.checklist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvefen.standard.res.R;

/**
 * PlanDetailAdapter rows where row 2 (工作内容) edits its value and row 3 (所巡店铺) picks a store,
 * through OutOfPlanListener.
 */
public class OutOfPlanAdapter extends PlanDetailAdapter {
    OutOfPlanListener listener;

    public OutOfPlanAdapter(Context context, String[] titles, String[] values) {
        super(context, titles, values);
    }

    public void setListener(OutOfPlanListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        TextView valueView = (TextView) convertView.findViewById(R.id.item_detail_value);
        // The listener is replaced on every bind, recycled views included, so its position always
        // matches the row now shown. Rows other than 2 and 3 get a listener that does nothing.
        valueView.setOnClickListener(new OutOfPlanRowClickListener(this, position));
        return convertView;
    }
}
