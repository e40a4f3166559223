/*
 * Routes page JavaScript alerts into native dialogs on the owning about screen and copies each
 * received page title into that screen's title bar.
 */
package com.norvefen.standard.xd.setting;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AboutChromeClient extends WebChromeClient {
	private final SettingAboutMJ activity;

	AboutChromeClient(SettingAboutMJ activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// Returning true marks the alert as handled here, so the page script waits until
		// JsConfirmListener confirms it. setCancelable(false) removes the back-key way out of the
		// dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity)
				.setMessage(message)
				.setPositiveButton("确定", new JsConfirmListener(this, result));
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.titleView.setText(title);
		super.onReceivedTitle(view, title);
	}
}
