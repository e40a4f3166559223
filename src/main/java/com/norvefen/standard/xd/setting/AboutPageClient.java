/*
 * Shows a loading dialog while each page in the about WebView loads, and keeps link navigation
 * inside that WebView. The dialog sits in SettingAboutMJ's static field, so the start and finish
 * callbacks share it.
 */
package com.norvefen.standard.xd.setting;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norvefen.dialog.LoadingDialog;

class AboutPageClient extends WebViewClient {
	private final SettingAboutMJ activity;

	AboutPageClient(SettingAboutMJ activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView webview, String url) {
		// pageLoaded is set on every finish. The dialog is dismissed only if onPageStarted created
		// one, and the field is then cleared so the static reference no longer holds the screen.
		SettingAboutMJ.pageLoaded = true;
		if (SettingAboutMJ.loadingDialog != null) {
			SettingAboutMJ.loadingDialog.dismiss();
		} else {
			Toast.makeText(activity.getApplicationContext(), "没有pageStarted",
					3).show();
		}
		SettingAboutMJ.loadingDialog = null;//关闭后不再持有界面
		super.onPageFinished(webview, url);
	}

	@Override
	public void onPageStarted(WebView webview, String url, Bitmap favicon) {
		// A redirect can start a new page before the previous one finishes, so any open dialog is
		// closed before it is replaced.
		if (SettingAboutMJ.loadingDialog != null) SettingAboutMJ.loadingDialog.dismiss();//跳转时先关闭上一页的进度条
		SettingAboutMJ.loadingDialog = LoadingDialog.show(activity);
		SettingAboutMJ.loadingDialog.show();
		super.onPageStarted(webview, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		// Loading the URL in this same view and returning true keeps navigation out of other apps.
		webview.loadUrl(url);
		return true;
	}
}
