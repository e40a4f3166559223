/*
 * Decodes each non-empty picture path into the thumbnail array captured when the task was built,
 * so a later swap of owner.picturePaths leaves the loop alone; that array must be as long as the
 * paths. No paths clears owner.thumbnails and posts 112, otherwise 111 is posted and the handler
 * checks the lengths.
 */
package com.norvefen.standard.xd.infoinput;

import android.graphics.Bitmap;

import com.norvefen.util.BitmapUtil;

/**
 * 将照片解码的任务
 */
class PictureDecodeTask implements Runnable {
    private final InfoChildNew owner;
    // 启动时的照片路径及同长度的缩略图数组：照片上传成功时picturePaths会被提前换成更长的数组
    private final String[] paths;
    private final Bitmap[] bitmaps;

    PictureDecodeTask(InfoChildNew owner) {
        this.owner = owner;
        this.paths = owner.picturePaths;
        this.bitmaps = owner.thumbnails;
    }

    @Override
    public void run() {
        if (paths != null && paths.length > 0) {
            for (int i = 0; i < paths.length; i++) {
                if (!"".equals(paths[i])) {
                    // 手机本地图片地址
                    bitmaps[i] = BitmapUtil.loadBitmap(paths[i]);
                }
            }
        } else {
            owner.thumbnails = null;
        }
        if (owner.thumbnails == null) {
            owner.pictureHelper.sendEmptyMessage(112);
        } else {
            owner.pictureHelper.sendEmptyMessage(111);
        }
    }
}
