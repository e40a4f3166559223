/*
 * Turns a confirmed dialog into a call to the commit activity's submitCheck; nothing else happens
 * on confirm.
 */
package com.norvefen.standard.xd.yanshou.new1;

import com.norvefen.dialog.ConfirmListener;

class YSNewCommitCallback implements ConfirmListener {
	final YSNewCommit activity;

	YSNewCommitCallback(YSNewCommit activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		activity.submitCheck();
	}

}
