/*
 * Shows page JavaScript alerts as native dialogs and copies each received page title into the
 * activity's title view.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class YSNewDZGReasonChromeClient extends WebChromeClient {

	final YSNewDZGReasonWebActivity activity;
	
	YSNewDZGReasonChromeClient(YSNewDZGReasonWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// The dialog can't be cancelled, so the only way out is the button that confirms the
		// result; returning true tells the WebView the alert is handled here.
		AlertDialog.Builder b = new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton("确定", new YSNewDZGJsAlertClickListener(this, result));
		b.setCancelable(false);
		b.create();
		b.show();
		return true;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.context.titleView.setText(title);
		super.onReceivedTitle(view, title);
	}

}
