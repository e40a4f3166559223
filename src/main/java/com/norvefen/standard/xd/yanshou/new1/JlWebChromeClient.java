/*
 * Shows each JavaScript alert from the page as a native dialog that cannot be cancelled. Also
 * copies each received page title into the title view, which it reaches through the web activity's
 * activity field.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class JlWebChromeClient extends WebChromeClient {
    final YSNew_JL_WebActivity activity;

    JlWebChromeClient(YSNew_JL_WebActivity ysNew_JL_WebActivity) {
        activity = ysNew_JL_WebActivity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("确定", new JsAlertClickListener(this, result));
        alert.setCancelable(false);
        alert.create();
        alert.show();
        // Returning true tells the WebView the alert is handled here, so the page waits until the
        // dialog's button confirms the result.
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.activity.titleView.setText(title);
        super.onReceivedTitle(view, title);
    }
}
