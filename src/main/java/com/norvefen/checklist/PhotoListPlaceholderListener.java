/*
 * Handler for the trailing add cell after the last path; it asks the callback to add a photo.
 */
package com.norvefen.checklist;

import android.view.View;

class PhotoListPlaceholderListener implements View.OnClickListener {
    final PhotoListAdapter owner;

    PhotoListPlaceholderListener(PhotoListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.callback.addPhoto();
    }
}
