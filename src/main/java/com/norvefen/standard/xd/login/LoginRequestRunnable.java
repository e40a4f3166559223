/*
 * Worker-thread login request. It sends the activity's captured username, password and channel id
 * to the login API. A true status parses the member into activity.userInfo and posts message 1;
 * anything else posts 2.
 */
package com.norvefen.standard.xd.login;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

import java.util.HashMap;
import java.util.Map;

class LoginRequestRunnable implements Runnable{
	final LoginActivity activity;
	private final String channelId;
    LoginRequestRunnable(LoginActivity a,String channelId){
		activity=a;
		this.channelId=channelId;
	}
	public void run() {
		//设置参数，获取登录信息
		Map<String,String> params=new HashMap<String,String>();
		params.put("username",activity.username);
		params.put("password",activity.password);
		params.put("channel_type","android");
		// An empty channel id is sent as "0", so the field is never blank.
		if("".equals(channelId)){
			params.put("channel_id","0");
		}else{
			params.put("channel_id",channelId);
		}
		//调用登录接口
		String ret=ApiClient.login(params, "UTF-8");
		System.out.println("登录接口返回值。。。"+ret);
		//解析返回值
		//登录成功
		if(ResponseChecker.isStatusTrue(ret)){
			// userInfo is set before the message is posted, so LoginHandler can read it when it
			// handles code 1.
			activity.userInfo=InspectJsonParser.parseMemberInfo(ret);
			//发送消息，进入主页面
			activity.handler.sendEmptyMessage(1);
		}
		//登录失败
		else{
			//发送消息，提示失败
			activity.handler.sendEmptyMessage(2);
		}
	}
}
