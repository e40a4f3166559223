/*
 * Button handler of the JavaScript alert dialog. Confirming the JsResult releases the page script
 * that is waiting on the alert.
 */
package com.norvefen.standard.xd.setting;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmListener implements DialogInterface.OnClickListener {
	final AboutChromeClient chromeClient;

	private final JsResult result;

	JsConfirmListener(AboutChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
