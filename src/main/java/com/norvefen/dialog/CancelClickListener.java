/*
 * A button listener that only cancels the dialog it belongs to, used for Cancel.
 */
package com.norvefen.dialog;

import android.content.DialogInterface;

/**
 * 取消按钮事件类
 *  
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // 关闭对话框
        dialogInterface.cancel();
    }
}
