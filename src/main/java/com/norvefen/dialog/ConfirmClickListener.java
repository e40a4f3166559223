/*
 * A button listener that runs the caller's confirm callback and then cancels the dialog.
 */
package com.norvefen.dialog;

import android.content.DialogInterface;

/**
 * 确定按钮事件类
 *  
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    /**
     * Called without a null check, so it must be non-null.
     */
    private final ConfirmListener callback;

    ConfirmClickListener(ConfirmListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // 调用确定回调方法
        callback.onConfirm();
        // 关闭对话框
        dialogInterface.cancel();
    }
}
