/*
 * Caches a photo cell's image view and delete button, stored as the cell's tag.
 */
package com.norvefen.checklist;

import android.widget.ImageView;

/**
 * 长按后图片显示删除按钮
 */

class PhotoListViewHolder {
    ImageView imageView;
    ImageView deleteButton;
    final PhotoListAdapter owner;
    PhotoListViewHolder(PhotoListAdapter owner) {
        this.owner = owner;
    }
}
