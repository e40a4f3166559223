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
		// Appends exactly one entry per picture group, so bitmapGroups lines up by index with
		// pictureGroups: an array for groups with values, null for groups without. An empty path
		// string leaves a null slot inside that group's array.
		for (int index = 0; index < activity.pictureGroups.size(); index ++) {
			activity.unusedNames = activity.pictureGroups.get(index).getValues();
				if (activity.unusedNames != null && activity.unusedNames.length > 0) {
					Bitmap[] bitmaps = new Bitmap[activity.unusedNames.length];
					for (int bitmapIndex = 0; bitmapIndex < activity.unusedNames.length; bitmapIndex ++) {
						if (!"".equals(activity.unusedNames[bitmapIndex])) {
							bitmaps[bitmapIndex] = BitmapUtil.loadBitmap(activity.unusedNames[bitmapIndex]);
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
