package com.norvefen.checklist;

import android.view.View;

/**
 * Click opens the example page for the position captured when this listener was bound.
 */
class PrimaryActionListener implements View.OnClickListener {
    final SpinnerPictureListAdapter parent;
    private final int position;

    PrimaryActionListener(SpinnerPictureListAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        parent.moveCallback.showExample(this.position);
    }
}
