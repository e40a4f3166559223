/*
 * One object per bound row acts as the row's checkbox listener and, once the box is ticked, as its
 * commit button listener, so the row position is held in one place. The button only gets this
 * click listener after a tick.
 */
package com.norvefen.checklist;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.norvefen.standard.res.R;

/**
 * DysAdapter's ReadCheckedListener and ConfirmClickListener in one: ticking enables the commit
 * button, whose click reports this row's position; unticking warns that the rules must be read
 * first and disables the button.
 */
class CheckItemReadListener implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    final DysAdapter adapter;
    private final CheckItemHolder holder;
    private final int position;

    CheckItemReadListener(DysAdapter adapter, CheckItemHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Clickable and the bright image are always set together, and the grey image always
            // goes with an unclickable button.
            holder.commitButton.setClickable(true);
            holder.commitButton.setImageResource(R.drawable.cg_btn01_2x);
            holder.commitButton.setOnClickListener(this);
        } else {
            Toast.makeText(adapter.context, "需要先阅读《验收制度》", Toast.LENGTH_SHORT).show();
            // After an untick this object is still the button's click listener, but clicking is
            // switched off. DysAdapter resets the same state on every bind.
            holder.commitButton.setClickable(false);
            holder.commitButton.setImageResource(R.drawable.cg_btn02_2x);
        }
    }

    @Override
    public void onClick(View v) {
        // adapter.listener is read without a null check, so setListener must be called before any
        // row can be committed.
        adapter.listener.onPositionChecked(position);
    }
}
