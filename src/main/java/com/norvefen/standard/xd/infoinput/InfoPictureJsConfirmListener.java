/*
 * Dialog button listener that finishes a pending JavaScript alert by confirming its JsResult, so
 * the paused page script can carry on.
 */
package com.norvefen.standard.xd.infoinput;

import android.content.DialogInterface;
import android.webkit.JsResult;

class InfoPictureJsConfirmListener implements DialogInterface.OnClickListener{
	final InfoPictureWebChromeClient chromeClient;
	private final JsResult result;
    InfoPictureJsConfirmListener(InfoPictureWebChromeClient chromeClient,JsResult result) {
		this.chromeClient=chromeClient;
		this.result=result;
	}
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

}
