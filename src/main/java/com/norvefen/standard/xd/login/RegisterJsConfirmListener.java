/*
 * Dialog button listener that finishes a pending JavaScript alert by confirming its JsResult, so
 * the paused registration page script can carry on.
 */
package com.norvefen.standard.xd.login;

import android.content.DialogInterface;
import android.webkit.JsResult;

class RegisterJsConfirmListener implements DialogInterface.OnClickListener{
	final RegisterWebChromeClient chromeClient;
	private final JsResult result;
    RegisterJsConfirmListener(RegisterWebChromeClient c,JsResult jr) {
		chromeClient=c;
		result=jr;
	}
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
