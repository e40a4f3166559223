/*
 * Chrome client for the record screen's WebView. It replaces the default JavaScript alert and
 * confirm boxes with native dialogs and copies each page title into titleView. Each dialog has
 * only a confirm button, so the page's script waits until the user presses it.
 */
package com.norvefen.standard.xd.xundian;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RecordChromeClient extends WebChromeClient {
    final XunDian_RecordActivity activity;

    RecordChromeClient(XunDian_RecordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                activity.self).setMessage(message).setPositiveButton(
                "确定", new AlertConfirmListener(this, result));
        // Non-cancelable because a back-key dismissal would close the dialog without answering
        // result, leaving the script blocked.
        alertDialog.setCancelable(false);
        alertDialog.create();
        alertDialog.show();
        // Returning true tells the WebView the dialog is handled here, so it shows none of its
        // own.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                activity.self).setMessage(message).setPositiveButton(
                "确定", new JsConfirmListener(this, result));
        alertDialog.setCancelable(false);
        alertDialog.create();
        alertDialog.show();
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The received title is shown first. updateTitle, called by the WebView client, can later
        // replace it for known URLs.
        activity.self.titleView.setText(title);
        super.onReceivedTitle(view, title);
    }
}
