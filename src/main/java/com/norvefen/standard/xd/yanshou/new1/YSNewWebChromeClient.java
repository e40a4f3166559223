/*
 * Web chrome client that shows JavaScript alerts as native dialogs and copies each received page
 * title into the title view reached through webActivity.activity.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class YSNewWebChromeClient extends WebChromeClient {

	final YSNewWebActivity webActivity;

	YSNewWebChromeClient(YSNewWebActivity webActivity) {
		this.webActivity = webActivity;
	}


	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(webActivity).setMessage(message)
			.setPositiveButton("确定", new JsAlertConfirmListener(this, result));
		// With cancel disabled, only the button closes the dialog, and its listener confirms
		// result; returning true tells WebView the alert is handled here.
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}


	@Override
	public void onReceivedTitle(WebView view, String title) {
		webActivity.activity.titleView.setText(title);
		super.onReceivedTitle(view, title);
	}
}
