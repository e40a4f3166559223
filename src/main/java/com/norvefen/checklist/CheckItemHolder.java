/*
 * Holds the views of one row drawn by DysAdapter, plus that adapter, so recycled rows skip view
 * lookups.
 */
package com.norvefen.checklist;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

class CheckItemHolder {
    final DysAdapter owner;
    TextView titleView;
    TextView typeView;
    TextView dateView;
    TextView nameView;
    TextView resultView;
    CheckBox readCheckBox;
    ImageButton commitButton;

    CheckItemHolder(DysAdapter owner) {
        this.owner = owner;
    }
}
