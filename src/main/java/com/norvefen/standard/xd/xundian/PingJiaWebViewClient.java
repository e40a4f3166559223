/*
 * Shows a loading dialog while each page loads in the evaluation web view and closes it when
 * loading finishes, through the static pageLoaded and loadingDialog fields; each URL also goes to
 * the activity's handleUrl.
 */
package com.norvefen.standard.xd.xundian;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norvefen.dialog.LoadingDialog;

class PingJiaWebViewClient extends WebViewClient {
	final XunDian_PingJiaActivity activity;

    PingJiaWebViewClient(XunDian_PingJiaActivity activity) {
        this.activity = activity;
    }
		@Override
		public void onPageFinished(WebView view, String url) {
			XunDian_PingJiaActivity.pageLoaded = true;
			if (XunDian_PingJiaActivity.loadingDialog != null) {
				XunDian_PingJiaActivity.loadingDialog.dismiss();
				XunDian_PingJiaActivity.loadingDialog = null;//关闭后不再持有界面
			} else {
				Toast.makeText(activity.getApplicationContext(),
						"没有pageStarted", 3).show();
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {			
			// The previous dialog is closed before the static reference is replaced, so it is not
			// left on screen with nothing holding it.
			if (XunDian_PingJiaActivity.loadingDialog != null) XunDian_PingJiaActivity.loadingDialog.dismiss();//跳转时先关闭上一页的进度条
			XunDian_PingJiaActivity.loadingDialog = LoadingDialog.show(activity.activity);
			XunDian_PingJiaActivity.loadingDialog.show();
			activity.handleUrl(url);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			activity.currentUrl = url;
			
			System.out.println("url= " + url);
			activity.handleUrl(url);
			// Loads the link in this same view; returning true stops the default handling.
			view.loadUrl(url);

			return true;
		}
}
