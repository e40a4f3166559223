/*
 * Decodes every item's photos off the UI thread into activity.photoLists, one Bitmap array or null
 * per item in item order, so entry i belongs to item i. When done it posts 111 or 112 to
 * activity.handler.
 */
package com.norvefen.standard.xd.xundian;

import android.graphics.Bitmap;

import com.norvefen.util.BitmapUtil;

class LoadBitmapsRunnable implements Runnable {
    private final XunDian_PlanStartActivity activity;

    LoadBitmapsRunnable(XunDian_PlanStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // photoPath is shared activity state; it is overwritten for each item and ends up holding
        // the last item's paths.
        for (int i = 0; i < activity.items.size(); i++) {
            activity.photoPath = activity.items.get(i).getImageUrls();
            // An item without photos gets a null entry. Empty paths leave a null slot inside the
            // array.
            if (activity.photoPath != null && activity.photoPath.length > 0) {
                Bitmap[] bitmaps = new Bitmap[activity.photoPath.length];
                for (int j = 0; j < activity.photoPath.length; j++) {
                    if (!"".equals(activity.photoPath[j])) {
                        bitmaps[j] = BitmapUtil.decodeFile(activity.photoPath[j]);
                    }
                }
                // Entries are appended, so photoLists must start empty for its indexes to match
                // the items.
                activity.photoLists.add(bitmaps);
            } else {
                activity.photoLists.add(null);
            }
        }
        if (activity.photoLists == null) {
            activity.handler.sendEmptyMessage(112);
        } else {
            activity.handler.sendEmptyMessage(111);
        }
    }
}
