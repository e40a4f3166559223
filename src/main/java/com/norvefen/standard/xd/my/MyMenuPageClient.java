/*
 * Drives MyMenu's loading dialog and title. onPageStarted replaces the shared static dialog,
 * onPageFinished dismisses and clears it, and link clicks stay inside the same WebView.
 */
package com.norvefen.standard.xd.my;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norvefen.dialog.LoadingDialog;

class MyMenuPageClient extends WebViewClient {
	final MyMenu menu;

	MyMenuPageClient(MyMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		menu.currentUrl = url;
		System.out.println("url= " + url);
		menu.updateTitleByUrl(url);
		view.loadUrl(url);
		return true;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		MyMenu.pageLoaded = true;
		if (MyMenu.loadingDialog != null) {
			MyMenu.loadingDialog.dismiss();
			menu.updateTitleByUrl(view.getUrl());
		} else {
			Toast.makeText(menu.getApplicationContext(), "没有pageStarted",
					3).show();
		}
		MyMenu.loadingDialog = null;//关闭后不再持有界面
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (MyMenu.loadingDialog != null) MyMenu.loadingDialog.dismiss();//跳转时先关闭上一页的进度条
		MyMenu.loadingDialog = LoadingDialog.show(menu);
		MyMenu.loadingDialog.show();
		super.onPageStarted(view, url, favicon);
	}
}
