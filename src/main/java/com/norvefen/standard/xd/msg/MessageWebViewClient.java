/*
 * Keeps page navigation inside MessageWebAct's WebView and ties a loading dialog to each page
 * load. onPageStarted replaces any open dialog with a new one, and onPageFinished dismisses it and
 * clears the reference. Both work through MessageWebAct's static fields, and each address change
 * is passed to the activity's onUrlChanged.
 */
package com.norvefen.standard.xd.msg;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norvefen.dialog.LoadingDialog;

class MessageWebViewClient extends WebViewClient {
    final MessageWebAct activity;

    MessageWebViewClient(MessageWebAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Marked loaded before the dialog is handled, on every finished page.
        MessageWebAct.pageLoaded = true;
        if (MessageWebAct.progressDialog != null) {
            MessageWebAct.progressDialog.dismiss();
        } else {
            // Reached when a page finishes with no dialog stored.
            Toast.makeText(activity.getApplicationContext(), "没有pageStarted", 3).show();
        }
        MessageWebAct.progressDialog = null;//关闭后不再持有界面
        super.onPageFinished(view, url);
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        //设置进度条
        if (MessageWebAct.progressDialog != null) MessageWebAct.progressDialog.dismiss();//跳转时先关闭上一页的进度条
        MessageWebAct.progressDialog = LoadingDialog.show(activity);
        MessageWebAct.progressDialog.show();
        activity.onUrlChanged(url);
        super.onPageStarted(view, url, favicon);
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //拦截获取当前网络地址
        activity.currentUrl=url;
        System.out.println("url= "+url);
        activity.onUrlChanged(url);
        // Loading in the same view and returning true keeps every followed link inside this
        // WebView instead of leaving the default handling to pick where it opens.
        view.loadUrl(url);//使用当前的webview显示网页

        return true;
    }

}
