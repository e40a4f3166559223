/*
 * Positive-button listener for a JavaScript alert dialog: a click confirms the stored JsResult,
 * which lets the waiting page go on past its alert.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AlertConfirmListener implements DialogInterface.OnClickListener {
	final AlertWebChromeClient owner;
	private final JsResult result;

	AlertConfirmListener(AlertWebChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		result.confirm();
	}
}
