package com.norvefen.checklist;

import android.view.View;

/**
 * 删除事件监听
 */

class PhotoStripDeleteListener implements View.OnClickListener {
    /**
     * Asks the callback to remove the photo at the bound position, passing rowPosition as the first
     * argument.
     */
    final PhotoStripAdapter owner;
    private final int position;

    PhotoStripDeleteListener(PhotoStripAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }


    /**
     * 点击删除按钮,删除
     */
    @Override
    public void onClick(View view) {

        System.out.println("触发了-点击事件");
        System.out.println(" 点击了删除按钮...");

        //删除一个图片
        this.owner.callback.removePhoto(owner.rowPosition, position);
        // Counted whatever removePhoto returns.
        this.owner.deleteCount++;
    }
}
