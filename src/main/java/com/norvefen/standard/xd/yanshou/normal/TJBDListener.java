/*
 * Confirmation callback for a dialog; confirming hands control straight to activity.submitCheck,
 * which submits the check.
 */
package com.norvefen.standard.xd.yanshou.normal;

import com.norvefen.dialog.ConfirmListener;

class TJBDListener implements ConfirmListener {
	
	final YSNormalTJBDActivity activity;

	TJBDListener(YSNormalTJBDActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {		
		activity.submitCheck();
	}

}
