/*
 * Turns the result codes posted by the InfoChildNew worker tasks into UI updates and follow-up
 * calls, and dismisses the loading dialog first on every message. The codes chain: 75 (photo
 * uploaded) appends the new URL to pictureStore and picturePaths and calls upload; 113 (bitmap
 * decoded) clears photoUrl and calls submit(false); 73 (page saved) adjusts thumbnails by
 * actionMode, reloads them and resets actionMode; 71 (list fetched) installs the fetched draft and
 * reloads thumbnails; 111 and 112 refresh the pictures. Failure codes only toast the server's info
 * text or log.
 */
package com.norvefen.standard.xd.infoinput;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.standard.res.model.ItemList;

/**
 * UI变化处理类
 */
class InfoChildHandler extends Handler {
    /**
     * Activity whose shared fields (pictureStore, picturePaths, thumbnails, photoUrl, actionMode,
     * responseText) this handler reads and replaces; the worker tasks write some of them before
     * posting.
     */
    private final InfoChildNew owner;

    InfoChildHandler(InfoChildNew owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }
        if (msg.what == 71) {
            // 加载开始后有照片上传成功（picturePaths已换）：读到的草稿可能还没有它，保留本地的照片列表
            ListFetchTask reload = (ListFetchTask) msg.obj;
            // Reference comparison, not content: the draft is taken only when picturePaths is
            // still the exact array the fetch task captured, so once message 75 has swapped in a
            // longer array the fetched draft is dropped and thumbnails reload from the local list.
            if (reload.paths == owner.picturePaths) {
                owner.pictureStore = reload.draft;
            }
            owner.loadThumbnails();

        } else if (msg.what == 72) {
            // getList获取失败
            Toast.makeText(owner, InspectJsonParser.parseInfoOrEmpty(owner.responseText),
                    Toast.LENGTH_SHORT).show();

        } else if (msg.what == 73) {
            Log.v("msg", "Page上传成功!");
            // actionMode says what the save was for: 1 and 2 pass pendingBitmap and removedIndex
            // to updateBitmaps with that mode, 5 toasts and finishes the activity, any other value
            // only reloads thumbnails.
            if (owner.actionMode == 1) {
                owner.thumbnails = owner.updateBitmaps(owner.thumbnails, owner.pendingBitmap, 1,
                        owner.removedIndex);
            } else if (owner.actionMode == 2) {
                owner.thumbnails = owner.updateBitmaps(owner.thumbnails, owner.pendingBitmap, 2,
                        owner.removedIndex);
            } else if (owner.actionMode == 5) {
                Toast.makeText(owner, "新增竞品-提交成功!", Toast.LENGTH_SHORT).show();
                owner.finish();
            }
            owner.loadThumbnails();
            // Reset so a later save result is not handled again under the previous mode.
            owner.actionMode = 0;

        } else if (msg.what == 74) {
            // Page上传失败
            Toast.makeText(owner, InspectJsonParser.parseInfoOrEmpty(owner.responseText),
                    Toast.LENGTH_SHORT).show();

        } else if (msg.what == 75) {

            Log.v("up-pic", "up-pic:success , next addBitmap");
            if (owner.pictureStore == null) {
                owner.pictureStore = new ItemList();
            }
            String[] array = owner.pictureStore.getImageUrls();
            String[] newArray;
            // A null or empty list gives a one-element array; otherwise the old URLs are copied
            // and the upload appended, e.g. two stored URLs give three with the new one at index
            // 2. Backslashes are stripped from the stored copy.
            if (array == null || array.length == 0) {
                newArray = new String[1];
                newArray[0] = owner.photoUrl.replace("\\", "");
                Log.d("newPhotoPath", newArray[0]);

            } else {
                newArray = new String[array.length + 1];
                for (int i = 0; i < array.length; i++) {
                    newArray[i] = array[i];
                }
                newArray[array.length] = owner.photoUrl.replace("\\", "");
                Log.d("newPhotoPath", newArray[array.length]);
            }
            owner.pictureStore.setImageUrls(newArray);
            // 由于照片上传成功后，原有的界面也需要更新，我们在这里提前更新picturePaths数组，但不调用refreshPictures
            owner.picturePaths = newArray;
            for (int i = 0; i < newArray.length; i++) {
                Log.d("PhotoPath" + i, newArray[i]);
            }

            // Passes photoUrl as received, without the backslash stripping applied to the stored
            // copy.
            owner.upload(owner.photoUrl);

        } else if (msg.what == 76) {
            Log.v("msg", "照片上传失败！");

            // 照片已获取成功
        } else if (msg.what == 111) {
            Log.v("msg", "图片获取成功");
            // 上传成功时picturePaths已提前加长：此前开始的加载缩略图不全，留到上传保存后的重新加载再刷新
            if (owner.thumbnails.length == owner.picturePaths.length) {
                owner.refreshPictures();
            }

            // 照片获取失败
        } else if (msg.what == 112) {
            Log.v("msg", "图片获取失败");
            // The decode task posts 112 when owner.thumbnails is null, so the length check used
            // for 111 cannot apply and the refresh runs directly.
            owner.refreshPictures();

            // 照片扫描成功
        } else if (msg.what == 113) {

            // photoUrl is emptied before submit(false); the next upload task writes it again
            // before message 75 reads it.
            owner.photoUrl = "";
            owner.submit(false);
            Log.v("msg", "AddBitmapSuccess");
            // 照片扫描失败
        } else if (msg.what == 114) {
            Log.v("msg", "AddBitmapFail");
        }
    }

}
