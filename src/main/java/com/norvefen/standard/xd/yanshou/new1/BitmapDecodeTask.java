package com.norvefen.standard.xd.yanshou.new1;

import android.graphics.Bitmap;

import com.norvefen.util.BitmapUtil;

class BitmapDecodeTask implements Runnable {
    final YSNew_PictureActivity activity;

    BitmapDecodeTask(YSNew_PictureActivity ysNew_PictureActivity) {
        activity = ysNew_PictureActivity;
    }

    /**
     * Keeps bitmapGroups index-aligned with itemList: one entry per item, null for an item with no
     * pictures, and a null slot for each empty URL. loadPictureGroups creates bitmapGroups before
     * starting this task.
     */
    @Override
    public void run() {
        for (int i = 0; i < activity.itemList.size(); i++) {
            activity.imageUrls = activity.itemList.get(i).getImageUrls();
            if (activity.imageUrls != null && activity.imageUrls.length > 0) {
                Bitmap[] bitmaps = new Bitmap[activity.imageUrls.length];
                for (int j = 0; j < activity.imageUrls.length; j++) {
                    if (!"".equals(activity.imageUrls[j])) {
                        bitmaps[j] = BitmapUtil.loadBitmap(activity.imageUrls[j]);
                    }
                }
                activity.bitmapGroups.add(bitmaps);
            } else {
                activity.bitmapGroups.add(null);
            }
        }
        if (activity.bitmapGroups == null)
            activity.handler.sendEmptyMessage(112);
        else
            activity.handler.sendEmptyMessage(111);
    }
}
