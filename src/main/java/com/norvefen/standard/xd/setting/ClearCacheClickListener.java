/*
 * Positive-button handler of the clear-cache prompt. It clears the cache through CacheUtil, with
 * the menu activity as context, and then shows a short confirmation toast.
 */
package com.norvefen.standard.xd.setting;

import android.content.DialogInterface;
import android.widget.Toast;

import com.norvefen.database.CacheUtil;

class ClearCacheClickListener implements DialogInterface.OnClickListener {
	final SettingMenuActivity activity;

	ClearCacheClickListener(SettingMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CacheUtil.clearCache(activity);
		Toast.makeText(activity, "缓存已清除!", Toast.LENGTH_SHORT)
				.show();
	}

}
