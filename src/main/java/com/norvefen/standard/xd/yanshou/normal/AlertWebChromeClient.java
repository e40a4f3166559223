/*
 * Chrome client for a web activity that turns page alerts into native dialogs, and copies each
 * received page title into a title view that it reaches through the activity's activity field.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AlertWebChromeClient extends WebChromeClient {
	final YSNormalWebActivity activity;

	AlertWebChromeClient(YSNormalWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity)
				.setMessage(message).setPositiveButton("确定",
						new AlertConfirmListener(this, result));
		// The back key cannot close the dialog, so the JsResult is only confirmed through the
		// button.
		localBuilder.setCancelable(false);
		localBuilder.create();
		localBuilder.show();

		// Returning true tells WebView the alert is handled here, so the page waits for
		// result.confirm() instead of getting the default dialog.
		return true;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.activity.titleView.setText(title);
		super.onReceivedTitle(view, title);
	}
}
