/*
 * Chrome client for MessageWebAct's WebView. It shows each JavaScript alert as a native dialog
 * that cannot be cancelled, and it copies each page title into the activity's title bar.
 */
package com.norvefen.standard.xd.msg;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MessageChromeClient extends WebChromeClient {
    final MessageWebAct activity;

    MessageChromeClient(MessageWebAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(
                        "确定",
                        new JsConfirmListener(this,
                                result));
        // Not cancellable, so the button is the only way out, and its listener is what confirms
        // the JsResult; a back press or outside touch cannot close the dialog and leave the alert
        // unanswered.
        builder.setCancelable(false);
        builder.create();
        builder.show();
        // Returning true tells the WebView this alert is handled here, so it shows no dialog of
        // its own and waits for result.confirm().
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Replaces the fixed title that initViews set, once the page reports its own title.
        activity.titleView.setText(title);
        super.onReceivedTitle(view, title);
    }

}
