/*
 * Runs once at launch with no layout. It starts push work, reads the saved login settings and the
 * local user table, opens exactly one next screen and finishes itself.
 */
package com.norvefen.standard.res;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.android.pushservice.PushManager;
import com.norvefen.database.UserDbHelper;
import com.norvefen.standard.xd.login.LoginActivity;
import com.norvefen.standard.xd.msg.MessageMenuNewAct;
import com.norvefen.util.PreferenceHelper;

/**
 * 启动页：绑定百度推送（登录时上传 channel id），然后决定去向：
 * 设了自动登录、存有会员id且本地有该用户记录时直接进消息页，否则进登录页。
 */
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushManager.startWork(getApplicationContext());

		Intent intent;
		// The check below treats -1 as no saved member.
		int memberId = PreferenceHelper.getMemberId(this);
		// 消息页按会员id取本地用户记录的第一条，所以必须有这条记录
		if (PreferenceHelper.isAutoLogin(this) && memberId != -1
				&& !new UserDbHelper(this).getUsersByMemberId(memberId).isEmpty()) {
			// Only the auto-login path marks the user as logged in; the path to the login screen
			// leaves the status untouched.
			PreferenceHelper.setLoginStatus(this, true);
			intent = new Intent(this, MessageMenuNewAct.class);
		} else {
			intent = new Intent(this, LoginActivity.class);
		}
		startActivity(intent);
		// Finishing here means Back from the next screen doesn't come back to this one.
		finish();
	}
}
