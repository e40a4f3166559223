/*
 * Negative-button handler of the update prompt; it only dismisses the dialog, so nothing is
 * downloaded.
 */
package com.norvefen.standard.xd.setting;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final UpdateCheckCallback callback;

	DismissClickListener(UpdateCheckCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
