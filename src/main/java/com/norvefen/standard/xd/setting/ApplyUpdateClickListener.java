/*
 * Positive-button handler of the update prompt. It starts downloading the new version from the URL
 * in the parsed UpdateInfo, with the menu activity held by the callback.
 */
package com.norvefen.standard.xd.setting;

import android.content.DialogInterface;

import com.appupdate.model.UpdateInfo;

class ApplyUpdateClickListener implements DialogInterface.OnClickListener {
	final UpdateCheckCallback callback;

	private final UpdateInfo updateInfo;

	ApplyUpdateClickListener(UpdateCheckCallback callback,
			UpdateInfo updateInfo) {
		this.callback = callback;
		this.updateInfo = updateInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UpdateCheckCallback.downloadUpdate(callback.activity, updateInfo.getDownloadUrl());
	}

}
