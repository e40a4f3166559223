/*
 * Keeps QuestionsWeb's links inside its WebView and wraps each page load in a loading dialog held
 * in QuestionsWeb's static loadingDialog. onPageStarted dismisses any earlier dialog and shows a
 * new one; onPageFinished dismisses it and clears the field.
 */
package com.norvefen.standard.xd.question;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norvefen.dialog.LoadingDialog;

class QuestionsPageClient extends WebViewClient {
	final QuestionsWeb activity;

	QuestionsPageClient(QuestionsWeb activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.currentUrl = url;
		System.out.println("url= " + url);
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		QuestionsWeb.pageLoaded = true;
		if (QuestionsWeb.loadingDialog != null) {
			QuestionsWeb.loadingDialog.dismiss();

		} else {
			Toast.makeText(activity.getApplicationContext(), "没有pageStarted",
					3).show();
		}
		QuestionsWeb.loadingDialog = null;//关闭后不再持有界面
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (QuestionsWeb.loadingDialog != null) QuestionsWeb.loadingDialog.dismiss();//跳转时先关闭上一页的进度条
		QuestionsWeb.loadingDialog = LoadingDialog.show(activity);
		QuestionsWeb.loadingDialog.show();
		super.onPageStarted(view, url, favicon);
	}

}
