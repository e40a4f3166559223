// Stand-in for the app-update SDK's update callback. The text handed to onNewVersion is the
// backend's reply to the version route (see UpdateChecker).
package com.appupdate.checker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.appupdate.model.UpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateCallback {

	public abstract void onNewVersion(String updateInfo);

	public abstract void onLatestVersion();

	/** Reads info.download_url of the reply; null when the text is not such a reply. */
	public static UpdateInfo parseUpdateInfo(String updateInfo) {
		try {
			return new UpdateInfo(new JSONObject(updateInfo).getJSONObject("info")
					.getString("download_url"));
		} catch (JSONException e) {
			return null;
		}
	}

	/** Hands the APK's URL to the system, which downloads it and offers to install it. */
	public static void downloadUpdate(Context context, String downloadUrl) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
