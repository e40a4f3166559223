package com.norvefen.checklist;

import android.widget.ImageView;

class PhotoStripViewHolder {
    /**
     * Caches the photo and delete views of one strip cell.
     */
    ImageView imageView;
    ImageView deleteButton;
    final PhotoStripAdapter2 owner;

    PhotoStripViewHolder(PhotoStripAdapter2 owner) {
        this.owner = owner;
    }

}
