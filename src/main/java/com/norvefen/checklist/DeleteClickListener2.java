package com.norvefen.checklist;

import android.view.View;

/**
 * Passes a delete at one strip position to the adapter's callback, then raises the adapter's
 * delete counter by one.
 */
class DeleteClickListener2 implements View.OnClickListener {
    final PhotoListAdapter adapter;
    private final int position;

    DeleteClickListener2(PhotoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        System.out.println("触发了-点击事件");
        System.out.println(" 点击了删除按钮...");
        adapter.callback.removePhoto(position);
        adapter.deleteCount++;
    }
}
