/*
 * Turns script alerts from QuestionsWeb's WebView into non-cancelable native dialogs confirmed
 * through QuestionsDialogListener, and sends received page titles to the title bar.
 */
package com.norvefen.standard.xd.question;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class QuestionsChromeClient extends WebChromeClient {
	final QuestionsWeb activity;

	QuestionsChromeClient(QuestionsWeb activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton("确定", new QuestionsDialogListener(this, result));
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// This screen has no URL-based title rules, so the title comes only from the loaded page.
		activity.titleView.setText(title);
		super.onReceivedTitle(view, title);
	}
	
}
