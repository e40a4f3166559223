/*
 * Caches the title, content, date and time text views and the commit and reason buttons of one
 * DzgListAdapter row.
 */
package com.norvefen.checklist;

import android.widget.ImageButton;
import android.widget.TextView;

class DzgItemHolder {
    TextView titleView;
    TextView contentView;
    TextView dateView;
    TextView timeView;
    ImageButton commitButton;
    ImageButton reasonButton;
    final DzgListAdapter owner;

    DzgItemHolder(DzgListAdapter owner) {
        this.owner = owner;
    }
}
