/*
 * Web view client that keeps one loading dialog in the static YSNewWebActivity.progressDialog.
 * Each page start closes any old dialog and opens a new one, and each page finish closes it, sets
 * isLoaded and clears the field. Link taps and page starts also refresh the activity title.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norvefen.dialog.LoadingDialog;

class YSNewWebViewClient extends WebViewClient {

	final YSNewWebActivity webActivity;

	YSNewWebViewClient(YSNewWebActivity webActivity) {
		this.webActivity = webActivity;
	}


	@Override
	public void onPageFinished(WebView view, String url) {
		YSNewWebActivity.isLoaded = true;
		if (YSNewWebActivity.progressDialog !=null) {
			YSNewWebActivity.progressDialog.dismiss();
		}else{
			Toast.makeText(webActivity.getApplicationContext(), "没有pageStarted", 3).show();
		}
		YSNewWebActivity.progressDialog = null;//关闭后不再持有界面
		super.onPageFinished(view, url);
	}


	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (YSNewWebActivity.progressDialog != null) YSNewWebActivity.progressDialog.dismiss();//跳转时先关闭上一页的进度条
		YSNewWebActivity.progressDialog = LoadingDialog.show(webActivity.activity);
		YSNewWebActivity.progressDialog.show();
		webActivity.updateTitle(url);
		super.onPageStarted(view, url, favicon);
	}


	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		webActivity.currentUrl = url;
		System.out.println("url= "+url);
		webActivity.updateTitle(url);
		// Loading in this same view and returning true keeps navigation inside the WebView instead
		// of handing the URL to another app.
		view.loadUrl(url);
		return true;
	}
}
