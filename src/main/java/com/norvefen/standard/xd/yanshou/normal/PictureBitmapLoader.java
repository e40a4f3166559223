/*
 * Background pass that decodes every image path of each item in itemList and appends one Bitmap
 * array per item to bitmapList. The list then stays index-aligned with itemList. Afterwards 111 or
 * 112 is sent to pictureHelper.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.graphics.Bitmap;

import com.norvefen.util.BitmapUtil;

class PictureBitmapLoader implements Runnable {
	final YSNormal_PictureActivity activity;

	PictureBitmapLoader(YSNormal_PictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (int i = 0; i < activity.itemList.size(); i++) {
			activity.imagePaths = activity.itemList.get(i).getImageUrls();

			if (activity.imagePaths != null && activity.imagePaths.length > 0) {
				Bitmap[] bitmaps = new Bitmap[activity.imagePaths.length];
				for (int j = 0; j < activity.imagePaths.length; j++) {
					// An empty path leaves a null slot, so bitmaps[j] still matches imagePaths[j].
					if (!"".equals(activity.imagePaths[j])) {
						bitmaps[j] = BitmapUtil.decodeFile(activity.imagePaths[j]);
					}
				}
				activity.bitmapList.add(bitmaps);
			} else {
				// An item without images adds null, so the position of every later item is kept.
				activity.bitmapList.add(null);
			}
		}

		if (activity.bitmapList == null) {
			activity.pictureHelper.sendEmptyMessage(112);
		} else {
			activity.pictureHelper.sendEmptyMessage(111);
		}
	}
}
