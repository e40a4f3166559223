/*
 * Caches a strip cell's image view and delete button for its owning PhotoStripAdapter.
 */
package com.norvefen.checklist;

import android.widget.ImageView;

class PhotoStripViewHolder {
    ImageView imageView;
    ImageView deleteButton;
    final PhotoStripAdapter owner;

    PhotoStripViewHolder(PhotoStripAdapter owner) {
        this.owner = owner;
    }

}
