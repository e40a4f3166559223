package com.norvefen.checklist;

import android.view.View;

class PhotoStripEmptyListener implements View.OnClickListener {
    final PhotoStripAdapter2 owner;

    PhotoStripEmptyListener(PhotoStripAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Click on the sole cell shown when there are no paths.
        owner.callback.getItemSize(owner.maxCount);
    }
}
