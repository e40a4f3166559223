/*
 * Shows the registration page's JavaScript alerts as native dialogs and copies each page title
 * into RegisterActivity's header.
 */
package com.norvefen.standard.xd.login;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

//重写javascript的alert方法
class RegisterWebChromeClient extends WebChromeClient{
	final RegisterActivity activity;//注册活动本身
	RegisterWebChromeClient(RegisterActivity a){
		super();
		activity=a;
	}
	@Override
	public boolean onJsAlert(WebView wv, String url, String message, JsResult jr) {
		// The dialog cannot be cancelled, so the only way out is the button that confirms the
		// result and frees the waiting script.
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton("确定", new RegisterJsConfirmListener(this,jr))
				.setCancelable(false).create().show();
		//确认按钮中调用confirm()结束对话
		return true;
	}
	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.titleText.setText(title);// 根据网页内容设置标题
		super.onReceivedTitle(view, title);
	}
}
