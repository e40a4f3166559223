/*
 * Loads the bitmaps for every picture group on a background thread, appends one entry per group to
 * bitmapGroups, then signals the picture handler.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.graphics.Bitmap;

import com.norvefen.util.BitmapUtil;

class YSNewDZGLoadBitmapsTask implements Runnable {
	
	final YSNewDZGPictureActivity activity;

	YSNewDZGLoadBitmapsTask(YSNewDZGPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (int index = 0; index < activity.pictureGroups.size(); index ++) {
			activity.imageUrls = activity.pictureGroups.get(index).getImageUrls();
				// A group with no URLs gets null instead of an array, so the count still matches;
				// three groups where the second has none append array, null, array.
				if (activity.imageUrls != null && activity.imageUrls.length > 0) {
					Bitmap[] bitmaps = new Bitmap[activity.imageUrls.length];
					for (int bitmapIndex = 0; bitmapIndex < activity.imageUrls.length; bitmapIndex ++) {
						if (!"".equals(activity.imageUrls[bitmapIndex])) {
							bitmaps[bitmapIndex] = BitmapUtil.loadBitmap(activity.imageUrls[bitmapIndex]);
						}
					}
					activity.bitmapGroups.add(bitmaps);
				} else {
					activity.bitmapGroups.add(null);
				}
		}
		if (activity.bitmapGroups == null) {
			
			activity.pictureHelper.sendEmptyMessage(112);
		} else {
			activity.pictureHelper.sendEmptyMessage(111);
		}
	}

}
