/*
 * Keeps the adapter and the row position bound in getView, and routes a tap on the value view by
 * that position.
 */
package com.norvefen.checklist;

import android.view.View;
import android.widget.TextView;

/**
 * Row 2 (工作内容) passes its value TextView to onValueClick; row 3 (所巡店铺) calls onItemClick;
 * other rows do nothing.
 */
class OutOfPlanRowClickListener implements View.OnClickListener {
    final OutOfPlanAdapter adapter;
    private final int position;

    OutOfPlanRowClickListener(OutOfPlanAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (position == 2) {
            // The cast works because OutOfPlanAdapter attaches this listener only to the
            // item_detail_value TextView. The adapter's listener is read without a null check, so
            // it must be set first.
            adapter.listener.onValueClick((TextView) v);
        } else if (position == 3) {
            adapter.listener.onItemClick();
        }
    }
}
