package com.norvefen.standard.xd.yanshou.new1;

import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询已提交数据的后台任务。
 * 请求接口后，根据返回结果是否有效向处理器发送消息3或4。
 */
class AlreadySubmitTask implements Runnable {
	
	final YSNewYiTiJiaoActivity submitActivity;
	
	AlreadySubmitTask(YSNewYiTiJiaoActivity submitActivity) {
		this.submitActivity = submitActivity;
	}
	
	@Override
	public void run() {
		Map<String,String> param = new HashMap<String, String>();
		// The member id is sent as a string built from userId.
		param.put("member_id",submitActivity.userId+"");
		param.put("check_type", "already_submit");
		// The raw response is kept in responseText because the handler parses it after message 3. It
		// must be assigned before the message is sent.
		submitActivity.responseText = ApiClient.checkNewItem(param, "UTF-8");
		// Message 3 means the status is true and the data can be parsed; any other response sends
		// 4.
		if(ResponseChecker.isStatusTrue(submitActivity.responseText)) {
			submitActivity.submitLoader.sendEmptyMessage(3);
		}else{
			submitActivity.submitLoader.sendEmptyMessage(4);
		}
	}
}
