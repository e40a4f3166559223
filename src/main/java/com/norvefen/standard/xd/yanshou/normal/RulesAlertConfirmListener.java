/*
 * Positive-button listener for the alert built by RulesChromeClient. Confirming the JsResult lets
 * the page's blocked JavaScript alert call return so the page continues.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.content.DialogInterface;
import android.webkit.JsResult;

class RulesAlertConfirmListener implements DialogInterface.OnClickListener {
	final RulesChromeClient parent;
	private final JsResult jsResult;

	RulesAlertConfirmListener(RulesChromeClient parent, JsResult jsResult) {
		this.parent = parent;
		this.jsResult = jsResult;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		jsResult.confirm();

	}
}
