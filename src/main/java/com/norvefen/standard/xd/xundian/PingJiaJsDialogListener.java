/*
 * Confirms the JsResult of one page alert when its dialog button is pressed, which lets the page's
 * script continue past the alert.
 */
package com.norvefen.standard.xd.xundian;

import android.content.DialogInterface;
import android.webkit.JsResult;

class PingJiaJsDialogListener implements DialogInterface.OnClickListener {
	final PingJiaChromeClient chromeClient;
	private final JsResult result;

    PingJiaJsDialogListener(PingJiaChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
