/*
 * Main-thread dispatcher for the picture activity's worker tasks. It matches each message code to
 * a UI step: logging, a toast, a list refresh, merging an uploaded URL into the pending item,
 * saving items, or finishing the activity. It reads the shared fields that workers fill before
 * they post.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;

class DzgPictureMessageHandler extends Handler {
	final YSNormal_DZGPictureActivity activity;

	DzgPictureMessageHandler(YSNormal_DZGPictureActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The static progress dialog is dismissed on every message, whatever its code.
		if (YSNormal_DZGPictureActivity.progressDialog != null) {
			YSNormal_DZGPictureActivity.progressDialog.dismiss();
		}

		if (msg.what == 31) {
			Log.v("handler.message", "start巡店success");
		} else if (msg.what == 32) {
			Log.v("handler.message", "start巡店fail");
			// Failure codes toast errorMessage, which only loaders that fail fill in before
			// posting.
			Toast.makeText(activity.self, activity.errorMessage, Toast.LENGTH_SHORT)
					.show();
		} else if (msg.what == 33) {
			Log.v("handler.message", "stop巡店success");
		} else if (msg.what == 34) {
			Log.v("handler.message", "stop巡店fail");
			Toast.makeText(activity.self, activity.errorMessage, Toast.LENGTH_SHORT)
					.show();
		} else if (msg.what == 39) {
			Log.v("handler.message", "commit巡店success");
		} else if (msg.what == 40) {
			Log.v("handler.message", "commit巡店fail");
			Toast.makeText(activity.self, activity.errorMessage, Toast.LENGTH_SHORT)
					.show();
		} else if (msg.what == 53) {
			// 53 arrives once itemList is replaced, and prepareBitmaps then decodes that list's
			// images.
			activity.prepareBitmaps();
			Log.v("handler.message", "get巡店数据success");
		} else if (msg.what == 54) {
			Log.v("handler.message", "get巡店数据fail");
			Toast.makeText(activity.self, activity.errorMessage, Toast.LENGTH_SHORT)
					.show();
		} else if (msg.what == 111) {
			Log.v("msg", "图片获取成功");
			activity.refreshList();
		} else if (msg.what == 112) {
			Log.v("msg", "图片获取失败");
			// The adapter may not exist yet, so the update only runs when it does.
			if (activity.adapter != null) {
				activity.adapter.updateData(activity.itemList, activity.bitmapList);
			}
		} else if (msg.what == 35) {
			String[] newPhotoPath;
			// pendingIndex must point into itemList when 35 arrives, or get throws.
			String[] tempValues = activity.itemList.get(activity.pendingIndex)
					.getImageUrls();

			// With no existing URLs a one-element array is built; otherwise the old URLs are
			// copied and the new one is appended, for example {u1, u2} becomes {u1, u2, new}.
			if (tempValues == null || tempValues.length == 0) {
				newPhotoPath = new String[1];
				// Each backslash is removed, so an escaped value such as \/up\/a.jpg is stored as
				// /up/a.jpg.
				newPhotoPath[0] = activity.uploadResult.replace("\\", "");
				Log.d("newPhotoPath", newPhotoPath[0]);
			} else {
				newPhotoPath = new String[tempValues.length + 1];
				for (int i = 0; i < tempValues.length; i++) {
					newPhotoPath[i] = tempValues[i];
				}
				newPhotoPath[tempValues.length] = activity.uploadResult.replace("\\",
						"");
				Log.d("newPhotoPath", newPhotoPath[tempValues.length]);
			}

			// The item gets a new, longer array rather than being changed in place.
			activity.itemList.get(activity.pendingIndex).setImageUrls(newPhotoPath);
			// processPicture gets uploadResult as received, with backslashes still in it.
			activity.processPicture(activity.uploadResult);
		} else if (msg.what == 36) {
			Log.v("msg", "照片上传失败！");
		} else if (msg.what == 43) {
			Log.v("msg", "Page上传成功!");
			// actionType selects how bitmapList is updated after the save. 1 passes -1 as the
			// index, 2 passes deletedIndex, and 3 ends the reform check instead.
			if (activity.actionType == 1) {
				activity.bitmapList = activity.updateBitmaps(activity.pendingIndex,
						activity.bitmapList, activity.tempBitmap, 1, -1);
			} else if (activity.actionType == 2) {
				activity.bitmapList = activity.updateBitmaps(activity.pendingIndex,
						activity.bitmapList, activity.tempBitmap, 2,
						activity.deletedIndex);
			} else if (activity.actionType == 3) {
				activity.endReformCheck();
			}

			// The list is refreshed, then pendingIndex and actionType are reset, so the next
			// action starts with no pending item.
			activity.refreshList();
			activity.pendingIndex = -1;
			activity.actionType = 0;
		} else if (msg.what == 44) {
			Log.v("NetFailMessage",
					InspectJsonParser.parseInfoOrEmpty(activity.response));
			Log.v("msg", "Page上传失败！");
			// When ending was requested, the check is ended even though the page save failed.
			if (activity.actionType == 3) {
				activity.endReformCheck();
			}
		} else if (msg.what == 113) {
			// A decoded photo clears uploadResult, then the whole itemList is saved.
			activity.uploadResult = "";
			// The whole itemList is saved, including the URL merged on 35.
			activity.saveItems(activity.itemList);
			Log.v("msg", "AddBitmapSuccess");
		} else if (msg.what == 114) {
			Log.v("msg", "AddBitmapFail");
		} else if (msg.what == 59) {
			Toast.makeText(activity.self,
					InspectJsonParser.parseInfoOrEmpty(activity.response),
					Toast.LENGTH_SHORT).show();
			Log.d("endresult", "end-success");
			// The activity finishes only after the end-check toast.
			activity.finish();
		} else if (msg.what == 60) {
			Toast.makeText(activity.self,
					InspectJsonParser.parseInfoOrEmpty(activity.response),
					Toast.LENGTH_SHORT).show();
		}
	}

}
