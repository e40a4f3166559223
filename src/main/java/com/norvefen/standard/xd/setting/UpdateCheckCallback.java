/*
 * Handles the result of UpdateChecker.checkUpdate for the settings menu. A new version opens a
 * dialog whose buttons either download it or dismiss, and an up-to-date version shows a toast.
 */
package com.norvefen.standard.xd.setting;

import android.app.AlertDialog;
import android.widget.Toast;

import com.appupdate.checker.UpdateCallback;
import com.appupdate.model.UpdateInfo;

class UpdateCheckCallback extends UpdateCallback {
	final SettingMenuActivity activity;

	UpdateCheckCallback(SettingMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNewVersion(String updateInfo) {
		// The raw string is parsed into the UpdateInfo whose download URL the positive button
		// uses.
		UpdateInfo downloadUpdateInfo = parseUpdateInfo(updateInfo);
		new AlertDialog.Builder(activity).setMessage("更新手淘巡店")
				.setPositiveButton("确定",
						new ApplyUpdateClickListener(this, downloadUpdateInfo))
				.setNegativeButton("取消", new DismissClickListener(this)).show();
	}

	@Override
	public void onLatestVersion() {
		Toast.makeText(activity, "已是最新版本!", Toast.LENGTH_SHORT).show();
	}

}
