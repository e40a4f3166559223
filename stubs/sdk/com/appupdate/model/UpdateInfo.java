// Stand-in for the app-update SDK's UpdateInfo (the update SDK is not in any reachable registry).
package com.appupdate.model;

public class UpdateInfo {

	private final String downloadUrl;

	public UpdateInfo(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
