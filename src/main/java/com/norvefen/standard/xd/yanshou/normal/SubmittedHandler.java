/*
 * Handles the codes posted by SubmittedLoadTask on the handler's thread. 3 parses
 * activity.responseText into limit records, stores them in submittedRecords and shows them as
 * rows. 4 shows a fixed no-data toast.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;

class SubmittedHandler extends Handler {
	final YSNormal_YiTiJiaoActivity activity;

	SubmittedHandler(YSNormal_YiTiJiaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 3) {
			activity.submittedRecords = InspectJsonParser
					.parseLimitRecords(activity.responseText);
			activity.showRecords(activity.buildItems(this.activity.submittedRecords));
		} else if (msg.what == 4) {
			Toast.makeText(activity.getApplicationContext(), "没有取到数据！",
					Toast.LENGTH_SHORT).show();
		}

	}
}
