/*
 * Decodes one image file on a worker thread into the activity's loadedBitmap, then posts 113 to
 * the activity's handler when decoding gives a bitmap and 114 when it gives null.
 */
package com.norvefen.standard.xd.yanshou.new1;

import com.norvefen.util.BitmapUtil;

class BitmapLoadTask implements Runnable {
    final YSNew_PictureActivity activity;
    private final String path;

    BitmapLoadTask(YSNew_PictureActivity ysNew_PictureActivity, String filePath) {
        activity = ysNew_PictureActivity;
        path = filePath;
    }

    @Override
    public void run() {
        activity.loadedBitmap = BitmapUtil.loadBitmap(path);
        if (activity.loadedBitmap != null)
            activity.handler.sendEmptyMessage(113);
        else
            activity.handler.sendEmptyMessage(114);
    }
}
