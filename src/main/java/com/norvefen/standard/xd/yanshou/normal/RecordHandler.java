/*
 * Handles the codes posted by RecordLoadTask on the handler's thread. 23 parses
 * activity.responseText into status items, stores them in activity.records and shows them as list
 * rows. 24 shows the server's info text as a toast.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;

class RecordHandler extends Handler {
	final YSNormal_RecordActivity activity;

	RecordHandler(YSNormal_RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 23) {
			activity.records = InspectJsonParser
					.parseStatusItems(activity.responseText);
			activity.showRecords(activity.buildItems(activity.records));
		} else if (msg.what == 24) {
			Toast.makeText(
					activity.getApplicationContext(),
					InspectJsonParser.parseInfoOrEmpty(activity.responseText),
					Toast.LENGTH_SHORT).show();
		}

	}
}
