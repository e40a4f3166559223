/*
 * Reports a spinner choice for one row by passing the bound row position and the chosen item's
 * index to the parent's editCallback.onIndexChanged. Clearing the selection is ignored.
 */
package com.norvefen.checklist;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final SpinnerPictureListAdapter parent;
    private final int position;

    SpinnerSelectListener(SpinnerPictureListAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        parent.editCallback.onIndexChanged(position, i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
