/*
 * Confirms a pending script alert's JsResult when the dialog button is pressed, which lets the
 * page's script continue.
 */
package com.norvefen.standard.xd.my;

import android.content.DialogInterface;
import android.webkit.JsResult;

class MyMenuDialogListener implements DialogInterface.OnClickListener {
	
	final MyMenuChromeClient chromeClient;
	private final JsResult result;

	MyMenuDialogListener(MyMenuChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
	
}
