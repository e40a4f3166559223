package com.norvefen.checklist;

import android.view.View;

/**
 * Same action as the primary listener: opens the example page for the bound position.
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
        parent.moveCallback.showExample(this.position);
    }
}
