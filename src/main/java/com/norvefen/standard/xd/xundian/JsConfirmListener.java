/*
 * Positive-button handler for the confirm dialog that RecordChromeClient.onJsConfirm builds. It
 * confirms the pending JsResult, so the page's confirm() call returns true.
 */
package com.norvefen.standard.xd.xundian;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmListener implements DialogInterface.OnClickListener {
    final RecordChromeClient chromeClient;
    private final JsResult result;

    JsConfirmListener(RecordChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
