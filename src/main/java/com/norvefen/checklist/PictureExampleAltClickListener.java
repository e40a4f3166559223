/*
 * Passes an example-button tap on a row drawn without photo data to the item listener's
 * showExample with that row's position.
 */
package com.norvefen.checklist;

import android.view.View;

class PictureExampleAltClickListener implements View.OnClickListener {
    final PictureListAdapter adapter;
    private final int position;

    PictureExampleAltClickListener(PictureListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.showExample(position);
    }
}
