package com.norvefen.standard.xd.infoinput;

import com.norvefen.util.BitmapUtil;

/**
 * 将照片解码的任务
 */
class PictureDecodeMenuTask implements Runnable {
    private final InfoChildNewMenu owner;

    PictureDecodeMenuTask(InfoChildNewMenu owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.picturePaths != null && owner.picturePaths.length > 0) {
            for (int i = 0; i < owner.picturePaths.length; i++) {
                if (!"".equals(owner.picturePaths[i])) {
                    // 手机本地图片地址
                    owner.thumbnails[i] = BitmapUtil.loadBitmap(owner.picturePaths[i]);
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
