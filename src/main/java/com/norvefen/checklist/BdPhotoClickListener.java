/*
 * Keeps the adapter and the row position captured at bind time. On click it launches TestTakePhoto
 * through the adapter's commit activity.
 */
package com.norvefen.checklist;

import android.content.Intent;
import android.view.View;

import com.norvefen.util.TestTakePhoto;

/**
 * Opens the camera screen for the row at position. The position is the request code, so the
 * returned photo is kept for that row.
 */
class BdPhotoClickListener implements View.OnClickListener {
    final BdDetailAdapter adapter;
    private final int position;

    BdPhotoClickListener(BdDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The result comes back to the commit activity's onActivityResult, with this position as
        // the requestCode.
        adapter.commit.startActivityForResult(new Intent(adapter.commit, TestTakePhoto.class), position);
    }
}
