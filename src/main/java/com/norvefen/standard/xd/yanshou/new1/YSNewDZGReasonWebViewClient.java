/*
 * Keeps all navigation inside the reason WebView and ties a loading dialog to each page load:
 * onPageStarted opens one, onPageFinished closes it and sets isLoaded. The dialog sits in a static
 * field shared with the activity, so only one is tracked at a time.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norvefen.dialog.LoadingDialog;

class YSNewDZGReasonWebViewClient extends WebViewClient {
	
	final YSNewDZGReasonWebActivity activity;
	
	YSNewDZGReasonWebViewClient(YSNewDZGReasonWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every link loads in this WebView. currentUrl and the title are updated first, and
		// returning true stops the default handling.
		activity.currentUrl = url;
		System.out.println("url= " + url);
		activity.updateTitle(url);
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// An earlier dialog is closed first, so a page that starts before the previous one
		// finished does not leave a dialog showing.
		if (YSNewDZGReasonWebActivity.progressDialog != null) YSNewDZGReasonWebActivity.progressDialog.dismiss();//跳转时先关闭上一页的进度条
		YSNewDZGReasonWebActivity.progressDialog = LoadingDialog.show(activity.context);
		YSNewDZGReasonWebActivity.progressDialog.show();
		activity.updateTitle(url);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		YSNewDZGReasonWebActivity.isLoaded = true;
		if(YSNewDZGReasonWebActivity.progressDialog != null)
			YSNewDZGReasonWebActivity.progressDialog.dismiss();
		else
			Toast.makeText(activity.getApplicationContext(), "没有pageStarted", 3).show();
		YSNewDZGReasonWebActivity.progressDialog = null;//关闭后不再持有界面
		super.onPageFinished(view, url);
	}

}
