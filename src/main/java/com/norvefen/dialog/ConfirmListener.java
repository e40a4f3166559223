/*
 * A callback run when the user presses a dialog's OK button.
 */
package com.norvefen.dialog;

/**
 * 确定按钮点击事件
 *  
 */
public interface ConfirmListener {
    public void onConfirm ();
}
