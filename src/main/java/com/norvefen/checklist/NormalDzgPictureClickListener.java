package com.norvefen.checklist;

import android.content.Intent;
import android.view.View;

import com.norvefen.standard.res.model.UserProfile;
import com.norvefen.standard.xd.yanshou.normal.YSNormal_DZGPictureActivity;

/**
 * Opens the picture screen for the row at position; the current screen stays open.
 */
class NormalDzgPictureClickListener implements View.OnClickListener {
    final NormalDzgListAdapter adapter;
    private final int position;

    NormalDzgPictureClickListener(NormalDzgListAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, YSNormal_DZGPictureActivity.class);
        
        // The row's getCheckId() value is sent as checkId. The lookup happens at click time, so
        // position must still be inside items then.
        intent.putExtra("checkId", ((UserProfile) adapter.items.get(position)).getCheckId());
        intent.putExtra("tv_title", "开始整改");

        adapter.context.startActivity(intent);
    }
}
