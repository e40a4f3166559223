/*
 * Turns script alerts from MyMenu's WebView into native dialogs and copies each page title into
 * the activity's title bar.
 */
package com.norvefen.standard.xd.my;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MyMenuChromeClient extends WebChromeClient {
	final MyMenu menu;

	MyMenuChromeClient(MyMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// Not cancelable, so the button that confirms the JsResult is the only way out; returning
		// true marks the alert as handled here.
		AlertDialog.Builder builder = new AlertDialog.Builder(menu).setMessage(message)
				.setPositiveButton("确定", new MyMenuDialogListener(this, result));
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		menu.titleView.setText(title);
		super.onReceivedTitle(view, title);
	}
	
}
