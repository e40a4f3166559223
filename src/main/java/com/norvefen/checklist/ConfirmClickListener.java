/*
 * Turns a tap on a row's commit button into onPositionConfirmed for that row, reaching the
 * ReadConfirmListener through the read-check listener's adapter.
 */
package com.norvefen.checklist;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final ReadCheckedListener listener;
    private final NormalDysItemHolder holder;
    private final int position;

    ConfirmClickListener(ReadCheckedListener listener, NormalDysItemHolder holder, int position) {
        this.listener = listener;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Taps from any other view are ignored.
        if (v == holder.commitButton) {
            listener.adapter.listener.onPositionConfirmed(position);
        }
    }
}
