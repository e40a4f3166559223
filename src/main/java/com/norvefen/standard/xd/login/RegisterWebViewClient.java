/*
 * Keeps every registration link inside the same WebView and shows a loading dialog while each page
 * loads. The dialog is kept in RegisterActivity's static fields.
 */
package com.norvefen.standard.xd.login;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norvefen.dialog.LoadingDialog;

class RegisterWebViewClient extends WebViewClient{
	final RegisterActivity activity;
	RegisterWebViewClient(RegisterActivity a){
		activity=a;
	}

	@Override
	public void onPageFinished(WebView view, String url) {//页面加载完毕
		RegisterActivity.pageLoaded = true;
		// A finish with no recorded start finds the dialog null and shows a toast instead.
		if (RegisterActivity.loadingDialog != null) RegisterActivity.loadingDialog.dismiss();
		else Toast.makeText(activity.getApplicationContext(), "没有pageStarted", 3).show();
		RegisterActivity.loadingDialog = null;//关闭后不再持有界面
		super.onPageFinished(view, url);
	}
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {//页面开始加载
		if (RegisterActivity.loadingDialog != null) RegisterActivity.loadingDialog.dismiss();//跳转时先关闭上一页的进度条
		RegisterActivity.loadingDialog = LoadingDialog.show(activity);//开始加载，显示进度条
		RegisterActivity.loadingDialog.show();
		super.onPageStarted(view, url, favicon);
	}

	//响应url的跳转
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The URL is loaded here by hand, and returning true keeps WebView from handling the same
		// navigation a second time.
		view.loadUrl(url);

		return true;
	}
}
