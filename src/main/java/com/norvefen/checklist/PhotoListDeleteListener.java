/*
 * Delete-button handler for one photo cell: it logs the tap, asks the adapter's callback to remove
 * the photo at the bound index, then increments deleteCount.
 */
package com.norvefen.checklist;

import android.view.View;

/**
 * 删除照片的监听器。
 */

class PhotoListDeleteListener implements View.OnClickListener {
    final PhotoListAdapter owner;
    private final int position;

    PhotoListDeleteListener(PhotoListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }


    @Override
    public void onClick(View view) {

        System.out.println("触发了-点击事件");
        System.out.println(" 点击了删除按钮...");

        //删除一个图片
        owner.callback.removePhoto(position);
        // Counted whatever removePhoto returns.
        owner.deleteCount++;
    }
}
