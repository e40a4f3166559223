/*
 * Opens the reason web screen for one review record with its check id and a fixed page url; unlike
 * the photo button, it leaves the list screen open.
 */
package com.norvefen.checklist;

import android.content.Intent;
import android.view.View;

import com.norvefen.standard.res.model.ReviewStats;
import com.norvefen.standard.xd.yanshou.new1.YSNewDZGReasonWebActivity;

class DzgReasonClickListener implements View.OnClickListener {
    final DzgListAdapter adapter;
    private final ReviewStats item;

    DzgReasonClickListener(DzgListAdapter adapter, ReviewStats item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, YSNewDZGReasonWebActivity.class);
        // checkId comes from the same getCheckId() value the picture button sends.
        intent.putExtra("checkId", item.getCheckId());
        intent.putExtra("url", "http://inspect.acceptance.example/admin.php?r=mobile/newcheck/reformReason");

        // No NEW_TASK flag is set, so this start expects the adapter's context to be an Activity.
        adapter.context.startActivity(intent);
    }
}
