/*
 * Caches one row's title, example and note buttons, spinner and horizontal list, and keeps the
 * SpinnerPictureListAdapter that created it.
 */
package com.norvefen.checklist;

import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvefen.util.ui.HorizontalListView;

class HeaderViewHolder {
    TextView titleView;
    ImageButton exampleButton;
    ImageButton noteButton;
    Spinner spinner;
    HorizontalListView listView;

    final SpinnerPictureListAdapter owner;
    HeaderViewHolder(SpinnerPictureListAdapter owner) {
        this.owner = owner;
    }
}
