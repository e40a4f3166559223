/*
 * Keeps navigation inside the WebView and shows one loading dialog per page load for
 * YSNormalWebActivity. onPageStarted replaces any open dialog with a new one. onPageFinished marks
 * pageFinished, dismisses the dialog and drops the reference, so the field holds at most one
 * dialog at a time.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norvefen.dialog.LoadingDialog;

class NormalWebViewClient extends WebViewClient {
	final YSNormalWebActivity activity;

	NormalWebViewClient(YSNormalWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		System.out.println("url= " + url);
		// Loading the URL here and returning true keeps every link inside this WebView.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (activity.progressDialog != null) activity.progressDialog.dismiss();//跳转时先关闭上一页的进度条
		activity.progressDialog = LoadingDialog.show(activity.activity);
		activity.progressDialog.show();
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Set before the dismiss, so the flag becomes true even when no dialog was open.
		activity.pageFinished = true;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		} else {
			Toast.makeText(activity.getApplicationContext(), "没有pageStarted", 3)
					.show();
		}
		activity.progressDialog = null;//关闭后不再持有界面

		super.onPageFinished(view, url);

	}
}
