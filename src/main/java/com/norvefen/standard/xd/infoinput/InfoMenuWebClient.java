/*
 * Shows a LoadingDialog while each page of InfoMenuWeb loads and keeps every link inside the
 * WebView, working through the static progressDialog and pageLoaded fields of InfoMenuWeb.
 */
package com.norvefen.standard.xd.infoinput;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norvefen.dialog.LoadingDialog;

class InfoMenuWebClient extends WebViewClient {
	
	final InfoMenuWeb owner;

	InfoMenuWebClient(InfoMenuWeb owner) {
		super();
		this.owner = owner;
	}
	
	 public void onPageStarted(WebView view, String url, Bitmap favicon) {
		 if (InfoMenuWeb.progressDialog != null) InfoMenuWeb.progressDialog.dismiss();//跳转时先关闭上一页的进度条
		 InfoMenuWeb.progressDialog = LoadingDialog.show(owner);  
			InfoMenuWeb.progressDialog.show();  
	    	super.onPageStarted(view, url, favicon); 
	 }
	 
	 /**
	  * Loads every link in this same WebView and returns true so no other app is asked to open it.
	  */
	 public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 网页中的连接可以点击打开
			 view.loadUrl(url);
		 return true;
	 }
	 
	// 页面加载完成事件
	 public void onPageFinished(WebView view, String url) {
		 // Set on every finished page and not cleared here.
		 InfoMenuWeb.pageLoaded = true;
		// 取消等待框
		if (InfoMenuWeb.progressDialog != null) {
			InfoMenuWeb.progressDialog.dismiss();
		} else {
			// A finish with no dialog from a matching start only shows a toast.
			Toast.makeText(owner.getApplicationContext(), "没有pageStarted", 3).show();
		}
		InfoMenuWeb.progressDialog = null;//关闭后不再持有界面
			super.onPageFinished(view, url);
	}
	
}
