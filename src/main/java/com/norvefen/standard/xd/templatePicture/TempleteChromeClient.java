/*
 * Shows page alerts as native dialogs on the activity and copies each page title into the
 * activity's title bar.
 */
package com.norvefen.standard.xd.templatePicture;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TempleteChromeClient extends WebChromeClient {
	final TempletePictureWeb activity;
	TempleteChromeClient(TempletePictureWeb activity) {
		this.activity = activity;
	}

	 @Override  
	 public boolean onJsAlert(WebView view, String url, String message,
			 JsResult result) {
		 AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("确定", new JsAlertClickListener(this,result));    
		 // The dialog can't be cancelled, so its button is the only way out, and that button's
		 // listener confirms the JsResult; returning true tells the WebView the alert was handled
		 // here.
		 builder.setCancelable(false);  
		 builder.create();  
		 builder.show();  
		 return true;  
	 } 

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.titleView.setText(title);
		super.onReceivedTitle(view, title);
	}
}
