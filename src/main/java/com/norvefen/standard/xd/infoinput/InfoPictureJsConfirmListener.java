package com.norvefen.standard.xd.infoinput;

import android.content.DialogInterface;
import android.webkit.JsResult;

class InfoPictureJsConfirmListener implements DialogInterface.OnClickListener{
	final InfoPictureWebChromeClient chromeClient;
	private final JsResult result;
    InfoPictureJsConfirmListener(InfoPictureWebChromeClient c,JsResult jr) {
		this.chromeClient=c;
		result=jr;
	}
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

}
