/*
 * Reacts on the UI thread to codes from the DZG work: check details (63/64), bitmap loading
 * (111/112), photo upload (35/36), group upload (65/66), single bitmap download (113/114) and
 * ending the check (69/70). Success codes chain the next step, as 113 starts uploadGroups and 35
 * calls uploadPhoto, while failures mostly log or toast.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;

/**
 * Receives codes from the DZG tasks on the handler thread. Tasks pass their results through
 * activity fields such as response, errorMessage, uploadResult and loadedBitmap.
 */
class YSNewDZGPictureHandler extends Handler {
	final YSNewDZGPictureActivity activity;

	YSNewDZGPictureHandler(YSNewDZGPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		 // The shared static progress dialog is dismissed for every code before its branch runs.
		 if(YSNewDZGPictureActivity.progressDialog != null) 
			 YSNewDZGPictureActivity.progressDialog.dismiss();
		if (msg.what == 31) 
			Log.v("handler.message", "start巡店success");
		else if (msg.what == 32){
			Log.v("handler.message", "start巡店fail");
			Toast.makeText(activity.context, activity.errorMessage, Toast.LENGTH_SHORT).show();
		} else if (msg.what == 33) 
			Log.v("handler.message", "stop巡店success");
		else if (msg.what == 34){
			Log.v("handler.message", "stop巡店fail");
			Toast.makeText(activity.context, activity.errorMessage, Toast.LENGTH_SHORT).show();
		}else if (msg.what ==39 ){
			Log.v("handler.message", "commit巡店success");
		}else if(msg.what ==40){
			Log.v("handler.message", "commit巡店fail");
			Toast.makeText(activity.context, activity.errorMessage, Toast.LENGTH_SHORT).show();
		}else if (msg.what == 63) {
			activity.loadPictureGroups();
			Log.v("handler.message", "get巡店数据success");
		} else if (msg.what == 64) {
			Log.v("handler.message", "get巡店数据fail");
			Toast.makeText(activity.context, activity.errorMessage, Toast.LENGTH_SHORT).show();
		} else if (msg.what == 111) {
			Log.v("msg", "图片获取成功");
			activity.showPictures();
		} else if (msg.what == 112) {
			Log.v("msg", "图片获取失败");
			if (activity.pictureAdapter != null) {
				activity.pictureAdapter.updateData(activity.pictureGroups, activity.bitmapGroups);
			}
		} else if (msg.what == 35) { // 照片上传
			// The group's array is replaced rather than grown: a copy one longer holds the old
			// URLs in order and the cleaned uploaded URL last, after which uploadPhoto gets
			// uploadResult with its backslashes still in.
			String[] path = activity.pictureGroups.get(activity.currentPosition)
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
			activity.pictureGroups.get(activity.currentPosition).setImageUrls(
					newPhotoPath);
			activity.uploadPhoto(activity.uploadResult);
		} else if (msg.what == 36) {
			Log.v("msg", "照片上传失败！");
		} else if (msg.what == 65) {
			Log.v("msg", "Page上传成功!");
			// pendingAction picks the follow-up to a successful group upload: 1 passes
			// loadedBitmap to updateBitmaps with mode 1 and index -1, 2 passes mode 2 and
			// deleteIndex, 5 starts the commit; any other value only redraws.
			if (activity.pendingAction == 1) {
				activity.bitmapGroups = activity.updateBitmaps(activity.currentPosition,
						activity.bitmapGroups, activity.loadedBitmap, 1, -1);
			} else if (activity.pendingAction == 2) {
				activity.bitmapGroups = activity.updateBitmaps(activity.currentPosition,
						activity.bitmapGroups, activity.loadedBitmap, 2,
						activity.deleteIndex);
			} else if (activity.pendingAction ==5){
				activity.startCommit();
			}
			activity.showPictures();
			// Resetting to -1 and 0 means a later 65 with no newly set position and action only
			// redraws the pictures.
			activity.currentPosition = -1;
			activity.pendingAction = 0;
		} else if (msg.what == 66) {
			// On 66 nothing is reset, so currentPosition and pendingAction keep their values.
			Log.v("NetFailMessage", InspectJsonParser.parseInfoOrEmpty(activity.response));
			Log.v("msg", "Page上传失败！");
		} else if(msg.what == 113){
			// uploadResult is cleared before every group is uploaded.
			activity.uploadResult = "";
			activity.uploadGroups(activity.pictureGroups);
			Log.v("msg", "AddBitmapSuccess");
		}else if(msg.what == 114){
			Log.v("msg", "AddBitmapFail");
		}else  if(msg.what==69 ){
			Log.d("endresult","end-success");
			Toast.makeText(activity.context, InspectJsonParser.parseInfoOrEmpty(activity.response), Toast.LENGTH_SHORT).show();
			activity.finish();
		}else if(msg.what==70){
			Toast.makeText(activity.context, InspectJsonParser.parseInfoOrEmpty(activity.response), Toast.LENGTH_SHORT).show();
		}
	}
}
