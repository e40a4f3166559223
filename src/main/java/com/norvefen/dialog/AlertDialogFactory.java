/*
 * Builds an OK/Cancel AlertDialog with string resources for the button labels. OK runs the
 * ConfirmListener through ConfirmClickListener and then cancels the dialog; Cancel only cancels
 * it. The dialog is returned unshown.
 */
package com.norvefen.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.norvefen.standard.res.R;

/**
 * 弹窗工厂
 *  
 */
public class AlertDialogFactory extends AlertDialog {
    /**
     * 弹出对话框
     * @param context 上下文
     * @param icon 显示图标
     * @param title 标题
     * @param msg 提示语
     * @param confirmListener 确定按钮事件
     * @return 对话框
     */
    public static AlertDialog create (Context context, Drawable icon, String title, String msg, ConfirmListener confirmListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(icon);
        builder.setTitle(title);
        // Only the empty string skips the message; a null msg still reaches setMessage.
        if (!"".equals(msg)) {
            builder.setMessage(msg);
        }
        builder.setPositiveButton(R.string.alert_dlg_ok,new ConfirmClickListener(confirmListener));
        builder.setNegativeButton(R.string.alert_dlg_cancel, new CancelClickListener());
        return builder.create();
    }

    protected AlertDialogFactory () {
        super(null);
    }
}
