/*
 * Dialog button listener that confirms the held JavaScript alert result, so the page script
 * waiting on the alert resumes once the button is pressed.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertConfirmListener implements DialogInterface.OnClickListener {

	private final JsResult jsResult;
	final YSNewWebChromeClient chromeClient;

	JsAlertConfirmListener(YSNewWebChromeClient chromeClient, JsResult jsResult) {
		this.chromeClient = chromeClient;
		this.jsResult = jsResult;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		jsResult.confirm();
	}
}
