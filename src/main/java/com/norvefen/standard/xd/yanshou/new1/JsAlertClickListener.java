/*
 * Confirms the pending JavaScript alert result when the dialog's button is pressed, which lets the
 * page that raised the alert continue running.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertClickListener implements android.content.DialogInterface.OnClickListener {
    final JlWebChromeClient chromeClient;
    private final JsResult result;

    JsAlertClickListener(JlWebChromeClient webChromeClient, JsResult jsResult) {
        chromeClient = webChromeClient;
        result = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
