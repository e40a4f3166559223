/*
 * Runs on the UI thread for the picture screen's codes: item load (63/64), bitmap load (111/112),
 * photo upload (35/36), item upload (43/44) and 113/114. Data arrives through activity fields, not
 * the message, and success codes chain the next step, as 113 calls submitItems and 35 calls
 * loadPicture.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;

class YSNewPictureHandler extends Handler {
	final YSNew_PictureActivity activity;

	YSNewPictureHandler(YSNew_PictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		 // Every code first dismisses the shared static loading dialog, including 31, 33 and 39,
		 // whose branches are otherwise empty.
		 if(YSNew_PictureActivity.loadingDialog != null) 
			YSNew_PictureActivity.loadingDialog.dismiss();
		 if (msg.what== 31) {

		} else if (msg.what == 32) {
			Toast.makeText(activity.activity, activity.errorMessage, Toast.LENGTH_SHORT).show();
		} else if (msg.what == 33) {

		} else if (msg.what == 34) {
			Toast.makeText(activity.activity, activity.errorMessage, Toast.LENGTH_SHORT).show();
		} else if (msg.what == 39) {
			
		} else if (msg.what == 40) {
			Toast.makeText(activity.activity, activity.errorMessage, Toast.LENGTH_SHORT).show();
		} else if (msg.what == 63) {
			activity.loadPictureGroups();
		} else if (msg.what == 64) {
			Toast.makeText(activity.activity, activity.errorMessage, Toast.LENGTH_SHORT).show();
		} else if (msg.what == 111) {
			Log.v("msg", "图片获取成功");
			activity.showPictureList();
		} else if (msg.what == 112) {
			Log.v("msg", "图片获取失败");
			if (activity.adapter != null) {
				activity.adapter.updateData(activity.itemList, activity.bitmapGroups);
			}
		} else if (msg.what == 35) { // 照片上传
			// Appends the uploaded URL, with backslashes stripped, to the photos of the item at
			// itemPosition. A null or empty array becomes one element; two stored paths become
			// three, with the new URL last.
			String[] path = activity.itemList.get(activity.itemPosition)
					.getImageUrls();
			String[] newPhotoPath;
			if (path == null || path.length == 0) {
				newPhotoPath = new String[1];
				newPhotoPath[0] = activity.uploadResult.replace("\\", "");
				Log.d("newPhotoPath", newPhotoPath[0]);
			} else {
				newPhotoPath = new String[path.length + 1];
				for (int i = 0; i < path.length; i++) {
					newPhotoPath[i] = path[i];
				}
				newPhotoPath[path.length] = activity.uploadResult.replace("\\",
						"");
				Log.d("newPhotoPath", newPhotoPath[path.length]);
			}
			activity.itemList.get(activity.itemPosition).setImageUrls(
					newPhotoPath);
			// loadPicture is handed uploadResult as received, backslashes included; only the
			// stored copy is stripped.
			activity.loadPicture(activity.uploadResult);
		} else if (msg.what ==36) {
			Log.v("msg", "照片上传失败！");
		} else if (msg.what == 43) {
			Log.v("msg", "Page上传成功!");
			// actionMode picks the follow-up to a successful upload: 1 passes loadedBitmap with
			// mode 1 and index -1, 2 passes mode 2 and removedPosition, 5 finishes the screen. The
			// list is redrawn in every case, then itemPosition and actionMode go back to -1 and 0.
			if (activity.actionMode == 1) {
				activity.bitmapGroups = activity.updateBitmapGroup(activity.itemPosition,
						activity.bitmapGroups, activity.loadedBitmap, 1, -1);
			} else if (activity.actionMode == 2) {
				activity.bitmapGroups = activity.updateBitmapGroup(activity.itemPosition,
						activity.bitmapGroups, activity.loadedBitmap, 2,
						activity.removedPosition);
			} else if(activity.actionMode ==5){
				activity.finish();
			}
			activity.showPictureList();
			activity.itemPosition = -1;
			activity.actionMode = 0;
		} else if (msg.what == 44) {
			Log.v("NetFailMessage", InspectJsonParser.parseInfoOrEmpty(activity.response));
			Log.v("msg", "Page上传失败！");
		} else if (msg.what == 113) {
			// uploadResult is emptied before submitItems sends the whole itemList.
			activity.uploadResult = "";
			activity.submitItems(activity.itemList);
			Log.v("msg", "AddBitmapSuccess");
		} else if (msg.what == 114) {
			Log.v("msg", "AddBitmapFail");
		}
	}
}
