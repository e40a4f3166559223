package com.norvefen.standard.xd.setting;

import android.content.Intent;

import com.norvefen.dialog.ConfirmListener;
import com.norvefen.standard.xd.login.LoginActivity;
import com.norvefen.standard.res.model.BookRecord;
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.PreferenceHelper;

import java.util.List;

/**
 * Runs after the user confirms logout, then returns to the login screen.
 */
class LogoutCallback implements ConfirmListener {
	final SettingMenuActivity activity;

	LogoutCallback(SettingMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// Uses the first stored record for the current member id, or null when none is stored.
		List users = activity.dbHelper.getUsersByMemberId(activity.userId);
		BookRecord user = users.isEmpty() ? null : (BookRecord) users.get(0);

		if (user != null) {
			activity.dbHelper.updateAuto(0, activity.userId);
			// The member id is reset to -1 only when remember is 0. Auto-login is turned off for
			// any found record.
			if (user.getRemember() == 0) {
				PreferenceHelper.setMemberId(activity, -1);
			}
			PreferenceHelper.setAutoLogin(activity, false);
		}

		// Login status is cleared whatever the lookup returned. Then the login screen opens and
		// all stacked activities finish.
		PreferenceHelper.setLoginStatus(activity, false);
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
		AppActivityStack.getInstance().finishAll();
	}

}
