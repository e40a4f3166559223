/*
 * UI-thread side of the wait-check list load. Message 3 redraws the list from entries the loader
 * has already parsed. Message 4 toasts the info text parsed from the raw reply left in statusText.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;

class CheckWaitHandler extends Handler {
	final YSNormal_DYSActivity activity;

	CheckWaitHandler(YSNormal_DYSActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3) {
			// 更新列表
			activity.showList();
		} else if (msg.what == 4) {
			// 显示错误信息
			Toast.makeText(activity.getApplicationContext(), InspectJsonParser.parseInfoOrEmpty(activity.statusText),
					Toast.LENGTH_SHORT).show();
		}
	}
}
