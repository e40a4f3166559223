/*
 * Loads a bitmap from a URL on a worker thread for an InfoChildNewMenu and stores it in the
 * owner's pendingBitmap before posting to pictureHelper, so the handler can read it: 113 on
 * success, 114 when loading returns null.
 */
package com.norvefen.standard.xd.infoinput;

import com.norvefen.util.BitmapUtil;

/**
 * 在图片就绪后解码图片的任务
 */
class BitmapDecodeMenuTask implements Runnable {
    private final InfoChildNewMenu owner;
    private final String url;

    BitmapDecodeMenuTask(InfoChildNewMenu owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        owner.pendingBitmap = BitmapUtil.loadBitmap(url);
        if (owner.pendingBitmap != null) {
            owner.pictureHelper.sendEmptyMessage(113);
        } else {
            owner.pictureHelper.sendEmptyMessage(114);
        }
    }
}
