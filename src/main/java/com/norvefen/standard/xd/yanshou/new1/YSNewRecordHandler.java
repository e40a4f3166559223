/*
 * Turns codes 3 and 4 into UI actions for the record screen on the handler's thread: 3 parses and
 * lists the records, 4 toasts the info text carried in responseText. The raw response must be
 * stored before either code is sent.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;

class YSNewRecordHandler extends Handler {
	
	final YSNewRecordActivity activity;

	YSNewRecordHandler(YSNewRecordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3) {
			// records is parsed from responseText here, then turned into list items for the list
			// view.
			activity.records = InspectJsonParser.parseStatusRecords(activity.responseText);
			activity.setupListView(activity.buildRecordItems(activity.records));
		} else if (msg.what == 4) {
			Toast.makeText(activity.getApplicationContext(), InspectJsonParser.parseInfoOrEmpty(activity.responseText), Toast.LENGTH_SHORT).show();
		}
	}

}
