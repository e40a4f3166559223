/*
 * Turns numeric result codes into UI updates on YSNormal_PictureActivity. It reads and writes the
 * activity's fields directly instead of reading data from the message. Every message first
 * dismisses the activity's static progressDialog if one is set. Failure codes mostly log and
 * toast. Success codes drive the next step: 53 prepares bitmaps, 111 and 43 refresh the list, 35
 * records an uploaded photo URL for the item at pendingIndex, and 113 clears uploadResult and
 * saves itemList. The activity must set pendingIndex, actionType, tempBitmap, deletedIndex,
 * uploadResult and errorMessage before posting the codes that read them.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;

class PictureMessageHandler extends Handler {
    /**
     * The activity whose fields every branch reads and writes; it is held for the handler's whole
     * lifetime.
     */
    final YSNormal_PictureActivity activity;

    PictureMessageHandler(YSNormal_PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog is dismissed for every code, even one matched by no branch below, so any
        // message ends the wait.
        if (null != YSNormal_PictureActivity.progressDialog) {
            YSNormal_PictureActivity.progressDialog.dismiss();
        }
        // Codes come in success/failure pairs (31/32 start, 33/34 stop, 39/40 commit, 53/54
        // fetch); of these successes only 53 does more than log.
        if (msg.what == 31) {
            Log.v("handler.message", "start巡店success");

        } else if (msg.what == 32) {
            Log.v("handler.message", "start巡店fail");
            // Failure codes toast whatever text activity.errorMessage holds at the moment the
            // message arrives.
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
            // On failure the adapter is reloaded with the lists it already has; nothing happens if
            // the adapter has not been created yet.
            if (activity.adapter != null)
                activity.adapter.updateData(activity.itemList,
                        activity.bitmapList);
        } else if (msg.what == 35) {
            // Code 35 appends uploadResult, with backslashes removed, to the photos of the pending
            // item, so pendingIndex must be a valid index into itemList. Null or empty photos
            // become a one-element array. Otherwise {"a","b"} becomes {"a","b","c"}.
            String[] values = activity.itemList.get(activity.pendingIndex)
                    .getImageUrls();
            if (values == null || values.length == 0) {
                values = new String[]{activity.uploadResult.replace("\\", "")};
                Log.d("newPhotoPath", values[0]);
            } else {
                // Grows the array by one: existing URLs keep their slots and the new one goes
                // last, at index values.length.
                String[] newPhotoPath = new String[values.length + 1];
                for (int i = 0; i < values.length; i++) {
                    newPhotoPath[i] = values[i];
                }
                newPhotoPath[values.length] = activity.uploadResult
                        .replace("\\", "");
                Log.d("newPhotoPath", newPhotoPath[values.length]);
                values = newPhotoPath;
            }
            activity.itemList.get(activity.pendingIndex).setImageUrls(values);
            // processPicture gets uploadResult as it is, backslashes included.
            activity.processPicture(activity.uploadResult);
        } else if (msg.what == 36) { // 上传失败的情况下
            Log.v("msg", "照片上传失败！");
        } else if (msg.what == 43) {
            Log.v("msg", "Page上传成功!");

            // actionType picks the follow-up: 1 calls updateBitmaps in mode 1 with index -1, 2
            // calls it in mode 2 with deletedIndex, and 5 finishes the activity; any other value
            // only refreshes.
            if (activity.actionType == 1) {
                activity.bitmapList = activity.updateBitmaps(activity.pendingIndex,
                        activity.bitmapList, activity.tempBitmap, 1, -1);
            } else if (activity.actionType == 2) {
                activity.bitmapList = activity.updateBitmaps(activity.pendingIndex,
                        activity.bitmapList, activity.tempBitmap, 2,
                        activity.deletedIndex);
            } else if (activity.actionType == 5) {
                activity.finish();
            }

            // refreshList runs after finish() too when actionType is 5.
            activity.refreshList();
            // Resetting to -1 and 0 clears the pending action, so pendingIndex must be set again
            // before the next code 35 or 43 arrives.
            activity.pendingIndex = -1;
            activity.actionType = 0;
        } else if (msg.what == 44) {
            // Logs the info parsed from the activity's stored response next to the failure line.
            Log.v("NetFailMessage", InspectJsonParser.parseInfoOrEmpty(activity.response));
            Log.v("msg", "Page上传失败！");
        } else if (msg.what == 113) {
            // uploadResult is cleared before the items are saved.
            activity.uploadResult = "";
            activity.saveItems(activity.itemList);
            Log.v("msg", "AddBitmapSuccess");
        } else if (msg.what == 114) {
            Log.v("msg", "AddBitmapFail");
        }
    }
}
