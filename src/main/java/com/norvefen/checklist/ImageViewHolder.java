/*
 * Caches an icon view and a thumbnail view for a PhotoListAdapter row.
 */
package com.norvefen.checklist;

import android.widget.ImageView;

/**
 * Holder类  注意要填充view的id
 *
 */
class ImageViewHolder {
    ImageView iconView;
    ImageView thumbView;

    final PhotoListAdapter owner;
    ImageViewHolder(PhotoListAdapter owner) {
        this.owner = owner;
    }
}
