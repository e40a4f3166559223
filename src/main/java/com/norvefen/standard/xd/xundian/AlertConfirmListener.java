/*
 * Positive-button handler for the JavaScript alert dialog that RecordChromeClient builds. Pressing
 * it confirms the pending JsResult, which lets the page's script continue.
 */
package com.norvefen.standard.xd.xundian;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AlertConfirmListener implements DialogInterface.OnClickListener {
    final RecordChromeClient chromeClient;
    private final JsResult result;

    AlertConfirmListener(RecordChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
