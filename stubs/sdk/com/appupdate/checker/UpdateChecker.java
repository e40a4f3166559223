// Stand-in for the app-update SDK's update check. It asks the app's backend for the latest
// version (route Other/version, reply {"status":true,"info":{"version_code":2,"version_name":
// "1.1","download_url":"http://..."}}) on a worker thread, then calls onNewVersion with the reply
// when version_code is above this app's versionCode, else onLatestVersion, on the UI thread. A
// failed request counts as no newer version.
package com.appupdate.checker;

import android.app.Activity;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateChecker {

	static final String VERSION_URL = "https://inspect.example/admin.php?r=mobile/Other/version";

	public static void checkUpdate(final Activity activity, final UpdateCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String reply = fetch();
				final boolean newer = isNewer(activity, reply);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (newer) {
							callback.onNewVersion(reply);
						} else {
							callback.onLatestVersion();
						}
					}
				});
			}
		}).start();
	}

	private static boolean isNewer(Activity activity, String reply) {
		if (reply == null) {
			return false;
		}
		try {
			JSONObject json = new JSONObject(reply);
			int installed = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0).versionCode;
			return json.optBoolean("status")
					&& json.getJSONObject("info").getInt("version_code") > installed;
		} catch (JSONException e) {
			return false;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static String fetch() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(VERSION_URL).openConnection();
			connection.setConnectTimeout(3000);
			try {
				if (connection.getResponseCode() != 200) {
					return null;
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
