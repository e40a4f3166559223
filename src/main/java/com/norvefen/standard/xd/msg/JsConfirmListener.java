/*
 * Click listener for the button on the JavaScript alert dialog that MessageChromeClient builds; a
 * press confirms the page's pending JsResult so the page's script can continue.
 */
package com.norvefen.standard.xd.msg;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmListener implements DialogInterface.OnClickListener {
    final MessageChromeClient chromeClient;
    private final JsResult result;

    JsConfirmListener(MessageChromeClient chromeClient,
                      JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
