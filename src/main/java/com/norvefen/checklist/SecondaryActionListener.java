package com.norvefen.checklist;

import android.view.View;

/**
 * Same action as the primary listener: removes the item at the bound position.
 */
class SecondaryActionListener implements View.OnClickListener {
    final SpinnerPictureListAdapter parent;
    private final int position;

    SecondaryActionListener(SpinnerPictureListAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        parent.moveCallback.removeItem(this.position);
    }
}
