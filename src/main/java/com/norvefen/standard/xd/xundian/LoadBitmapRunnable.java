/*
 * Decodes one local photo off the UI thread into activity.photoBitmap. It then posts 113 when
 * decoding gave a bitmap and 114 when it gave null, and PlanStartHandler starts the item upload on
 * 113.
 */
package com.norvefen.standard.xd.xundian;

import com.norvefen.util.BitmapUtil;

class LoadBitmapRunnable implements Runnable {
    private final XunDian_PlanStartActivity activity;
    private final String path;

    LoadBitmapRunnable(XunDian_PlanStartActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        activity.photoBitmap = BitmapUtil.decodeFile(path);
        if (activity.photoBitmap != null) {
            activity.handler.sendEmptyMessage(113);
        } else {
            activity.handler.sendEmptyMessage(114);
        }
    }
}
