/*
 * Drives page loading for InfoPictureWeb. Every link is loaded in the same WebView, recorded as
 * the current URL, and used to refresh the menu icon. Page start and finish show and hide a
 * loading dialog kept in static fields of InfoPictureWeb, so every instance shares one dialog.
 */
package com.norvefen.standard.xd.infoinput;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norvefen.dialog.LoadingDialog;

class InfoPictureWebViewClient extends WebViewClient{
	InfoPictureWeb web;

	InfoPictureWebViewClient(InfoPictureWeb web) {
		this.web = web;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		InfoPictureWeb.pageLoaded = true;
		// The dialog is null if no start was seen for this page, and then a toast is shown instead
		// of dismissing it.
		if (InfoPictureWeb.progressDialog != null) InfoPictureWeb.progressDialog.dismiss();//加载完毕，关闭进度条
		else Toast.makeText(web.getApplicationContext(), "没有pageStarted", 3).show();
		InfoPictureWeb.progressDialog = null;//关闭后不再持有界面
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (InfoPictureWeb.progressDialog != null) InfoPictureWeb.progressDialog.dismiss();//跳转时先关闭上一页的进度条
		InfoPictureWeb.progressDialog = LoadingDialog.show(web);//开始加载，显示进度条
		InfoPictureWeb.progressDialog.show();
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		//用户单击菜单
		web.currentUrl = url;
		System.out.println("url= " + url);
		web.updateMenuIcon(url);
		//加载新网页
		view.loadUrl(url);
		// The URL is loaded here by hand, and returning true keeps WebView from handling the same
		// navigation a second time.
		return true;
	}
}
