package com.norvefen.checklist;

import android.view.View;

/**
 * Passes an example-button tap to the item listener's showExample with the row position.
 */
class PictureExampleClickListener implements View.OnClickListener {
    final PictureListAdapter adapter;
    private final int position;

    PictureExampleClickListener(PictureListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.showExample(position);
    }
}
