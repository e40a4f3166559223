/*
 * Click handler that passes the owning adapter's rowPosition to callback.addPhoto and ignores the
 * returned int.
 */
package com.norvefen.checklist;

import android.view.View;

class PhotoStripPlaceholderListener implements View.OnClickListener {
    final PhotoStripAdapter owner;

    PhotoStripPlaceholderListener(PhotoStripAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.callback.addPhoto(owner.rowPosition);
    }
}
