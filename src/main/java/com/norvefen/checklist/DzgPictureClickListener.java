/*
 * Opens the photo screen for one review record, passing its check id, and then closes the screen
 * that showed the list.
 */
package com.norvefen.checklist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norvefen.standard.res.model.ReviewStats;
import com.norvefen.standard.xd.yanshou.new1.YSNewDZGPictureActivity;

class DzgPictureClickListener implements View.OnClickListener {
    final DzgListAdapter adapter;
    private final ReviewStats item;

    DzgPictureClickListener(DzgListAdapter adapter, ReviewStats item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, YSNewDZGPictureActivity.class);
        
        // The item's getCheckId() value is sent as the checkId extra.
        intent.putExtra("checkId", item.getCheckId());

        adapter.context.startActivity(intent);
        // The adapter's context must be an Activity; otherwise this cast throws after the photo
        // screen has already been started.
        Activity context = (Activity) adapter.context;
        context.finish();
    }
}
