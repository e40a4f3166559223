package com.norvefen.checklist;

import android.view.View;

class PhotoListAddListener implements View.OnClickListener {
    final PhotoListAdapter owner;

    PhotoListAddListener(PhotoListAdapter owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {
        // Click on an empty-path cell requests a new photo via addPhoto.
        owner.callback.addPhoto();
    }
}
