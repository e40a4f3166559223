/*
 * Caches one NormalDysListAdapter row's views and the position it last showed; getView compares
 * that position to decide whether to reset the check box and commit button.
 */
package com.norvefen.checklist;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

class NormalDysItemHolder {
    final NormalDysListAdapter owner;
    TextView titleView;
    TextView contentView;
    TextView typeView;
    TextView timeView;
    TextView resultView;

    CheckBox readCheckBox;
    ImageButton commitButton;
    TextView rulesView;
    // The position this row shows.
    int position;

    NormalDysItemHolder(NormalDysListAdapter owner) {
        this.owner = owner;
    }
}
