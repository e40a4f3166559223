/*
 * WebView client for the record screen. It shows a loading dialog while each page loads and keeps
 * the title and currentUrl in step with navigation. The dialog lives in the activity's static
 * progressDialog, which onPageStarted and onPageFinished share across pages. Clicked links load in
 * the same WebView instead of an outside browser.
 */
package com.norvefen.standard.xd.xundian;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norvefen.dialog.LoadingDialog;

class RecordWebViewClient extends WebViewClient {
    final XunDian_RecordActivity activity;

    RecordWebViewClient(XunDian_RecordActivity activity) {
        super();
        this.activity = activity;
    }

    public void onPageFinished(WebView view, String url) {
        // pageLoaded is static and is set after any page finishes, including later navigations.
        XunDian_RecordActivity.pageLoaded = true;
        if (XunDian_RecordActivity.progressDialog != null) {
            XunDian_RecordActivity.progressDialog.dismiss();
            XunDian_RecordActivity.progressDialog = null;//关闭后不再持有界面
        } else {
            // A finish with no open dialog shows a toast instead of dismissing anything.
            Toast.makeText(activity.getApplicationContext(), "没有pageStarted", 3).show();
        }
        super.onPageFinished(view, url);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Each start closes the dialog of the page before it, then replaces the static dialog.
        if (XunDian_RecordActivity.progressDialog != null) XunDian_RecordActivity.progressDialog.dismiss();//跳转时先关闭上一页的进度条
        XunDian_RecordActivity.progressDialog = LoadingDialog.show(activity.self);
        XunDian_RecordActivity.progressDialog.show();

        activity.updateTitle(url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {//重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
        activity.currentUrl = url;
        System.out.println("url= " + url);
        activity.updateTitle(url);
        // Loading the URL here and returning true keeps every clicked link inside this WebView.
        view.loadUrl(url);
        return true;
    }
}
