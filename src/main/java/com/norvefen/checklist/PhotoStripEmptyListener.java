/*
 * On click, asks the owning PhotoStripAdapter's callback to add a photo for its rowPosition.
 */
package com.norvefen.checklist;

import android.view.View;

class PhotoStripEmptyListener implements View.OnClickListener {
    final PhotoStripAdapter owner;

    PhotoStripEmptyListener(PhotoStripAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.callback.addPhoto(owner.rowPosition);
    }
}
