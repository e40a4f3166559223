/*
 * Ties a loading dialog to page loads in the web activity through the static progressDialog and
 * isLoaded fields. Each page start dismisses any current dialog and shows a fresh one; each page
 * finish marks isLoaded and dismisses and clears it. Link clicks are loaded in the same WebView
 * after currentUrl and the title are updated.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norvefen.dialog.LoadingDialog;

class JlWebViewClient extends WebViewClient {
    final YSNew_JL_WebActivity activity;

    JlWebViewClient(YSNew_JL_WebActivity ysNew_JL_WebActivity) {
        activity = ysNew_JL_WebActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // isLoaded and progressDialog are static on the activity class. The dialog created in
        // onPageStarted is dismissed here. If no page start preceded this, a toast is shown
        // instead.
        YSNew_JL_WebActivity.isLoaded = true;
        if (YSNew_JL_WebActivity.progressDialog != null) {
            YSNew_JL_WebActivity.progressDialog.dismiss();
        } else {
            Toast.makeText(activity.getApplicationContext(), "没有pageStarted", 3).show();
        }
        YSNew_JL_WebActivity.progressDialog = null;//关闭后不再持有界面
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Dismissing the earlier dialog first means a redirect that starts a new page before the
        // last one finished leaves no second dialog on screen.
        if (YSNew_JL_WebActivity.progressDialog != null) YSNew_JL_WebActivity.progressDialog.dismiss();//跳转时先关闭上一页的进度条
        YSNew_JL_WebActivity.progressDialog = LoadingDialog.show(activity.activity);
        YSNew_JL_WebActivity.progressDialog.show();
        activity.updateTitle(url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.currentUrl = url;
        System.out.println("url= " + url);
        activity.updateTitle(url);
        view.loadUrl(url);
        // Returning true after loadUrl keeps navigation inside this WebView rather than handing
        // the URL to another app.
        return true;
    }
}
