/*
 * Confirms a page's JavaScript alert when the button of the dialog built by TempleteChromeClient
 * is pressed, which lets the page's script continue.
 */
package com.norvefen.standard.xd.templatePicture;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertClickListener implements android.content.DialogInterface.OnClickListener {
	final TempleteChromeClient chromeClient;
	JsAlertClickListener(TempleteChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}
	private final JsResult result;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
