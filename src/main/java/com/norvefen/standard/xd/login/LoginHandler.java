/*
 * Runs on the main thread and acts on the result code posted by LoginRequestRunnable. Code 1 saves
 * the member's details to preferences and writes the typed username, password and both checkbox
 * flags into the local user table. It then opens MessageMenuNewAct and closes the login screen.
 * Code 2 shows a failure toast, and any other code only reaches the final step, which dismisses
 * the loading dialog.
 */
package com.norvefen.standard.xd.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvefen.standard.xd.msg.MessageMenuNewAct;
import com.norvefen.util.PreferenceHelper;

@SuppressLint("HandlerLeak")
class LoginHandler extends Handler{
	final LoginActivity activity;
	LoginHandler(LoginActivity a){
		activity=a;
	}
	@Override
	public void handleMessage(Message msg) {
		// 解析返回值
		// 登录成功
		if (msg.what == 1) {
			//登陆成功，记录用户信息
			PreferenceHelper.setMemberId(activity,activity.userInfo.getMemberId());
			PreferenceHelper.setTrueName(activity,activity.userInfo.getTruename());
			PreferenceHelper.setAvatarPath(activity,activity.userInfo.getHeadImg());
			PreferenceHelper.setLoginStatus(activity,true);

			Toast.makeText(activity.getApplicationContext(), "登录成功!", Toast.LENGTH_SHORT).show();
			//插入或更新数据库
			activity.userInfo.setUsername(activity.username);
			activity.userInfo.setPassword(activity.password);
			// userInfo is the server's parsed record plus the typed credentials; it is inserted
			// when no row has this username, otherwise the row for its member id is updated.
			if(activity.userDb.getUsersByUsername(activity.username).size()==0){
				activity.userDb.insertUser(activity.userInfo);
			}
			else{
				activity.userDb.updateUser(activity.userInfo.getMemberId(), activity.userInfo);
			}
			//更新密码，自动登录，记住密码的状态
			activity.userDb.updatePassword(activity.password, activity.userInfo.getMemberId());
			// These flag updates come after the insert or update, so the row for this member id is
			// already there.
			activity.userDb.updateAuto(activity.autoLoginFlag, activity.userInfo.getMemberId());
			activity.userDb.updateRemember(activity.savePasswordFlag, activity.userInfo.getMemberId());
			//更新自动登录标记
			if(activity.autoLoginFlag==1){
				PreferenceHelper.setAutoLogin(activity,true);
			}
			else{
				PreferenceHelper.setAutoLogin(activity,false);
			}
			// 跳入主页面
			Intent intent = new Intent(activity, MessageMenuNewAct.class);
			activity.startActivity(intent);
			activity.finish();
		}
		// 登录失败
		else if (msg.what == 2) {
			Toast.makeText(activity.getApplicationContext(), "登录失败!", Toast.LENGTH_SHORT).show();
		}
		// This runs for every message code, so the loading dialog closes on both success and
		// failure.
		if(activity.loadingDialog!=null){
			activity.loadingDialog.dismiss();
		}
	}
}
