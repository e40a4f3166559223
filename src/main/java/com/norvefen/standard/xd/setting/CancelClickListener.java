/*
 * Negative-button handler of the clear-cache prompt; it does no work because AlertDialog closes
 * itself after a button listener runs.
 */
package com.norvefen.standard.xd.setting;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final SettingMenuActivity activity;

	CancelClickListener(SettingMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// nothing to do!
	}
}
