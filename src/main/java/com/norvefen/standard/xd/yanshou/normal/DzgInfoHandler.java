/*
 * UI-thread side of the reform list load. Message 23 shows the parsed items. Message 24 toasts the
 * info text parsed from the raw reply kept in statusText.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;

class DzgInfoHandler extends Handler {
	final YSNormal_DZGActivity activity;

	DzgInfoHandler(YSNormal_DZGActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 23) {
			// 更新列表
			activity.showList(activity.items);
		} else if (msg.what == 24) {
			// 显示错误信息
			Toast.makeText(activity.getApplicationContext(), InspectJsonParser.parseInfoOrEmpty(activity.statusText),
					Toast.LENGTH_SHORT).show();
		}
	}
}
