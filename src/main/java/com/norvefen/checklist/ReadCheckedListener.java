/*
 * Handles a row's read check box: ticking enables that row's commit button, shows the active image
 * and attaches a ConfirmClickListener, while unticking shows a short toast and disables the
 * button.
 */
package com.norvefen.checklist;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.norvefen.standard.res.R;

class ReadCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final NormalDysItemHolder holder;
    private final int position;
    final NormalDysListAdapter adapter;

    ReadCheckedListener(NormalDysListAdapter adapter, NormalDysItemHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            holder.commitButton.setClickable(true);
            holder.commitButton.setImageResource(R.drawable.cg_btn01_2x);
            holder.commitButton.setOnClickListener(new ConfirmClickListener(this, holder, position));
        } else {
            Toast.makeText(adapter.context, "需要先阅读《验收制度》", Toast.LENGTH_SHORT).show();
            holder.commitButton.setClickable(false);
            // The confirm listener stays attached, but a non-clickable button delivers no taps.
            holder.commitButton.setImageResource(R.drawable.cg_btn02_2x);
        }
        // Redraws the list; getView resets only views that moved to another position, so this
        // row's state stays.
        adapter.notifyDataSetChanged();
    }
}
