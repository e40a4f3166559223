/*
 * Keeps navigation of the image page inside its WebView and tracks the address.
 * shouldOverrideUrlLoading stores the URL in activity.currentUrl and calls activity.onUrlChanged
 * before loading it. onPageStarted swaps in a fresh loading dialog and calls onUrlChanged again.
 * onPageFinished sets pageLoaded, then dismisses and clears the dialog.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norvefen.dialog.LoadingDialog;

class ShowImageWebViewClient extends WebViewClient {

	final YSNormal_ShowImageActivity activity;

	ShowImageWebViewClient(YSNormal_ShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.currentUrl = url;
		System.out.println("url= " + url);

		activity.onUrlChanged(url);

		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (activity.loadingDialog != null) activity.loadingDialog.dismiss();//跳转时先关闭上一页的进度条
		activity.loadingDialog = LoadingDialog.show(activity.self);
		activity.loadingDialog.show();
		// onUrlChanged also runs here because page starts include loads that never pass through
		// shouldOverrideUrlLoading, such as the app's own loadUrl and back navigation.
		activity.onUrlChanged(url);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.pageLoaded = true;
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		} else {
			Toast.makeText(activity.getApplicationContext(), "没有pageStarted", 3)
					.show();
		}
		activity.loadingDialog = null;//关闭后不再持有界面

		super.onPageFinished(view, url);

	}

}
