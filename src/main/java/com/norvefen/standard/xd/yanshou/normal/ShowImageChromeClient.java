/*
 * Turns JavaScript alerts from the image page into native, non-cancellable dialogs whose button
 * confirms the JsResult. It also puts each received page title into the activity's title bar.
 * Returning true from onJsAlert stops the WebView from showing its own alert.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ShowImageChromeClient extends WebChromeClient {

	final YSNormal_ShowImageActivity activity;

	ShowImageChromeClient(YSNormal_ShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(activity)
				.setMessage(message).setPositiveButton("确定",
						new JsAlertConfirmListener(this, result));
		b.setCancelable(false);
		b.create();
		b.show();
		return true;

	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.self.titleView.setText(title);
		super.onReceivedTitle(view, title);
	}

}
