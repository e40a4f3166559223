/*
 * UI-thread dispatcher for XunDian_PlanStartActivity: worker runnables write their results into
 * activity fields and post a code, and this handler reads those fields to update the screen.
 * Check-in (31/32), check-out (33/34), commit (39/40) and fetch (41/42) mostly show toasts and
 * log. The photo flow chains codes. 113 after a decode calls uploadPhotoList, 35 after an upload
 * appends the returned URL and calls loadUploadedPhoto, and 43 after the save updates photoLists,
 * image counts and the list. itemIndex, photoAction, photoBitmap and response are the shared state
 * these steps rely on.
 */
package com.norvefen.standard.xd.xundian;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;

class PlanStartHandler extends Handler {
    private final XunDian_PlanStartActivity activity;

    PlanStartHandler(XunDian_PlanStartActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // The static loading dialog is dismissed for every message; the null check covers messages
        // that arrive when no dialog was shown.
        if (XunDian_PlanStartActivity.loadingDialog != null) {
            XunDian_PlanStartActivity.loadingDialog.dismiss();
        }
        if (msg.what == 31) {
            Toast.makeText(activity.self, "签到成功!", Toast.LENGTH_SHORT).show();
            Log.v("handler.message", "start巡店success");
        } else if (msg.what == 32) {
            Log.v("handler.message", "start巡店fail");
            Toast.makeText(activity.self, activity.errorInfo, Toast.LENGTH_SHORT).show();
        } else if (msg.what == 33) {
            Toast.makeText(activity.self, "签退成功!", Toast.LENGTH_SHORT).show();
            Log.v("handler.message", "stop巡店success");
            // A successful check-out opens the menu screen and finishes this one, which ends the
            // flow on this screen.
            Intent intent = new Intent(activity.self, XunDianMenuActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else if (msg.what == 34) {
            Log.v("handler.message", "stop巡店fail");
            Toast.makeText(activity.self, activity.errorInfo, Toast.LENGTH_SHORT).show();
        } else if (msg.what == 39) {
            Log.v("handler.message", "commit巡店success");
        } else if (msg.what == 40) {
            Log.v("handler.message", "commit巡店fail");
            Toast.makeText(activity.self, activity.errorInfo, Toast.LENGTH_SHORT).show();
        } else if (msg.what == 41) {
            activity.noteEdit.setText(activity.reportText);
            // reportText and items were set by FetchInspectRunnable before it posted 41, so both
            // are ready here.
            activity.loadPhotosThenRefresh();
            Log.v("handler.message", "get巡店数据success");
        } else if (msg.what == 42) {
            Log.v("handler.message", "get巡店数据fail");
            Toast.makeText(activity.self, activity.errorInfo, Toast.LENGTH_SHORT).show();
        } else if (msg.what == 111) {
            Log.v("msg", "图片获取成功");
            activity.refreshPhotoList();
        } else if (msg.what == 112) {
            Log.v("msg", "图片获取失败");
            // On 112 the adapter, if one exists, is still given the current items and photoLists.
            if (activity.photoAdapter != null) {
                activity.photoAdapter.updateData(activity.items, activity.photoLists);
            }
        } else if (msg.what == 35) {

            // itemIndex must index the item being photographed. The new URL goes on the end of its
            // photos, e.g. ["a","b"] becomes ["a","b",url].
            String[] tempArray = activity.items.get(activity.itemIndex).getImageUrls();
            String[] newPhotos;
            if (tempArray != null && tempArray.length != 0) {
                newPhotos = new String[tempArray.length + 1];
                for (int i = 0; i < tempArray.length; i++) {
                    newPhotos[i] = tempArray[i];
                }
                // Backslashes are stripped from the stored URL, e.g. a\/b becomes a/b.
                newPhotos[tempArray.length] = activity.uploadText.replace("\\", "");
                Log.d("newPhotoPath", newPhotos[tempArray.length]);
            } else {
                newPhotos = new String[]{activity.uploadText.replace("\\", "")};
                Log.d("newPhotoPath", newPhotos[0]);
            }
            // Photos are replaced before loadUploadedPhoto is called with the URL.
            activity.items.get(activity.itemIndex).setImageUrls(newPhotos);
            Log.v("add-tempId", String.valueOf(activity.itemIndex));
            // loadUploadedPhoto receives the raw uploadText, not the stripped string stored in
            // newPhotos.
            activity.loadUploadedPhoto(activity.uploadText);
        } else if (msg.what == 36) {
            Log.v("msg", "照片上传失败！");
        } else if (msg.what == 43) {
            Log.v("msg", "Page上传成功!");
            // photoAction 1 adds the bitmap and raises the item's count by one. photoAction 2 passes
            // lastIndex to updatePhotos and lowers the count by one.
            if (activity.photoAction == 1) {
                // updatePhotos returns the list to keep, and that result replaces photoLists.
                activity.photoLists = activity.updatePhotos(activity.itemIndex, activity.photoLists, activity.photoBitmap, 1, -1);
                activity.items.get(activity.itemIndex).setImageCount(activity.items.get(activity.itemIndex).getImageCount() + 1);
            } else if (activity.photoAction == 2) {
                activity.photoLists = activity.updatePhotos(activity.itemIndex, activity.photoLists, activity.photoBitmap, 2, activity.lastIndex);
                activity.items.get(activity.itemIndex).setImageCount(activity.items.get(activity.itemIndex).getImageCount() - 1);
            }
            activity.refreshPhotoList();
            // The toast text is the info field of the save reply that was stored in
            // activity.response.
            Toast.makeText(activity.self, InspectJsonParser.parseInfoOrEmpty(activity.response), Toast.LENGTH_SHORT).show();
            // -1 marks no selected item until a new photo sets itemIndex.
            activity.itemIndex = -1;
        } else if (msg.what == 44) {
            Toast.makeText(activity.self, InspectJsonParser.parseInfoOrEmpty(activity.response), Toast.LENGTH_SHORT).show();
            Log.v("msg", "Page上传失败！");
        } else if (msg.what == 113) {
            // Code 113 follows a successful decode, and photoBitmap then holds the bitmap that the
            // 43 step adds through updatePhotos.
            activity.uploadText = "";
            activity.uploadPhotoList(activity.items);
            Log.v("msg", "AddBitmapSuccess");
        } else if (msg.what == 114) {
            Log.v("msg", "AddBitmapFail");
        } else if (msg.what == 201) {
            Toast.makeText(activity.self, "有照片没添加", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 202) {
            Toast.makeText(activity.self, "请填写巡店报告!", Toast.LENGTH_SHORT).show();
        }

    }
}
