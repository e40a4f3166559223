/*
 * Confirms the page's pending JavaScript alert when the dialog's button is tapped, so the alert
 * call in the page can return.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.content.DialogInterface;
import android.webkit.JsResult;

class YSNewDZGJsAlertClickListener implements DialogInterface.OnClickListener {
	
	private final JsResult result;
	final YSNewDZGReasonChromeClient chromeClient;
	
	YSNewDZGJsAlertClickListener(YSNewDZGReasonChromeClient chromeClient, JsResult result){
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

}
