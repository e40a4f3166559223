/*
 * Caches one NormalDzgListAdapter row's title, content, date, time and type text views and its
 * commit button.
 */
package com.norvefen.checklist;

import android.widget.ImageButton;
import android.widget.TextView;

class NormalDzgItemHolder {
    TextView titleView;
    TextView contentView;
    TextView dateView;
    TextView timeView;
    TextView typeView;
    ImageButton commitButton;

    final NormalDzgListAdapter owner;

    NormalDzgItemHolder(NormalDzgListAdapter owner) {
        this.owner = owner;
    }
}
