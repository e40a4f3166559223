/*
 * Caches one PictureListAdapter row's title, example button, photo strip and note button so
 * recycled rows skip lookups.
 */
package com.norvefen.checklist;

import android.widget.ImageButton;
import android.widget.TextView;

import com.norvefen.util.ui.HorizontalListView;

class PictureItemHolder {
    TextView titleView;
    ImageButton exampleButton;
    HorizontalListView pictureList;
    ImageButton noteButton;
    final PictureListAdapter owner;

    PictureItemHolder(PictureListAdapter owner) {
        this.owner = owner;
    }
}
