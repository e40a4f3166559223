/*
 * Replaces the WebView's JavaScript alert with a native dialog that cannot be cancelled. It also
 * copies each received page title into the owning screen's title view and appends it to its
 * history list.
 */
package com.norvefen.standard.xd.infoinput;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

//重写javascript的alert方法
class InfoMenuWebChromeClient extends WebChromeClient{
	InfoMenuWeb web;
	InfoMenuWebChromeClient(InfoMenuWeb web){
		super();
		this.web=web;
	}
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		new AlertDialog.Builder(web)
				.setMessage(message)
				.setPositiveButton("确定", new InfoMenuJsConfirmListener(this,result))
				.setCancelable(false).create().show();
		// Returning true tells WebView the alert is handled here, so the script stays paused until
		// the dialog button confirms the result.
		return true;
	}
	@Override
	public void onReceivedTitle(WebView view, String title) {
		web.titleView.setText(title);// 根据网页内容设置标题
		web.history.add(title);// 记录访问历史
		super.onReceivedTitle(view, title);
	}
}
