/*
 * Add-cell handler used when paths is null or empty; it asks the callback for a new photo.
 */
package com.norvefen.checklist;

import android.view.View;

class PhotoListEmptyListener implements View.OnClickListener {
    final PhotoListAdapter owner;

    PhotoListEmptyListener(PhotoListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.callback.addPhoto();
    }
}
