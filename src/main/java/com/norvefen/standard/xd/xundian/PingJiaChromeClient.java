/*
 * Turns page JavaScript alerts into native dialogs and copies each received page title into
 * topTitle for the evaluation web view.
 */
package com.norvefen.standard.xd.xundian;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PingJiaChromeClient extends  WebChromeClient {
	final XunDian_PingJiaActivity activity;

    PingJiaChromeClient(XunDian_PingJiaActivity activity) {
        this.activity = activity;
    }
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity)
					.setMessage(message)
					.setPositiveButton("确定", new PingJiaJsDialogListener(this, result));
			// Not cancelable, so the dialog closes only through its button, which confirms the
			// alert.
			builder.setCancelable(false);
			builder.create();
			builder.show();
			// Returning true tells the WebView the alert is handled, so no default dialog appears.
			return true;
		}

		/**
		 * 重写title
		 */
		@Override
		public void onReceivedTitle(WebView view, String title) {
			activity.activity.topTitle.setText(title);
			super.onReceivedTitle(view, title);
		}
	}
