package com.norvefen.checklist;

import android.view.View;

/**
 * callback 点击添加新的图片
 */


class PhotoStripAddListener implements View.OnClickListener {
    final PhotoStripAdapter owner;

    PhotoStripAddListener(PhotoStripAdapter owner) {
        this.owner = owner;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Click on an empty-path add slot passes rowPosition to the callback to ask for a photo.
        owner.callback.addPhoto(owner.rowPosition);
    }
}
