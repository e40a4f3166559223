/*
 * Keeps link navigation inside the WebView and shows a loading dialog from each page start until
 * that page finishes, through the static TempletePictureWeb.loadingDialog.
 */
package com.norvefen.standard.xd.templatePicture;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norvefen.dialog.LoadingDialog;

class TempleteWebViewClient extends WebViewClient{
	final TempletePictureWeb activity;
	TempleteWebViewClient(TempletePictureWeb activity) {
		this.activity = activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Records the url and updates the back icon before loading it in the same view; returning
		// true keeps the system from handling the url itself.
		activity.currentUrl = url;
		System.out.println("url= "+url);
		activity.updateBackIcon(url);
		view.loadUrl(url);
		return true;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		TempletePictureWeb.pageFinished = true;
		// A finish with no dialog held, such as a second finish after one start, shows a toast
		// instead of dismissing.
		if(TempletePictureWeb.loadingDialog != null){
			TempletePictureWeb.loadingDialog.dismiss();
		}else{
			Toast.makeText(activity.getApplicationContext(), "没有pageStarted", Toast.LENGTH_SHORT).show();
		}
		TempletePictureWeb.loadingDialog = null;//关闭后不再持有界面
		super.onPageFinished(view, url);
	}
	/**
	 * 访问页面开始，显示正在加载动画
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// A new dialog is created on every start and replaces the static reference, after the
		// dialog of an unfinished earlier start is dismissed.
		if (TempletePictureWeb.loadingDialog != null) TempletePictureWeb.loadingDialog.dismiss();//跳转时先关闭上一页的进度条
		TempletePictureWeb.loadingDialog = LoadingDialog.show(activity);
		TempletePictureWeb.loadingDialog.show();
		super.onPageStarted(view, url, favicon);
	}
}
