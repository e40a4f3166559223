/*
 * On code 3 parses responseText into the activity's records and redraws them with showRecords; on
 * 4 toasts the info text from responseText. Any other code is ignored, and responseText must be
 * set before either code arrives.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;

class YSNewWaitCheckHandler extends Handler {
	
	final YSNewDYSActivity activity;

	YSNewWaitCheckHandler(YSNewDYSActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message message) {
		if (message.what == 3) {
			activity.records = InspectJsonParser.parseCheckRecords(activity.responseText);
			activity.showRecords();
		} else if (message.what == 4) {
			Toast.makeText(activity.getApplicationContext(),
					InspectJsonParser.parseInfoOrEmpty(activity.responseText), Toast.LENGTH_SHORT).show();
		}
		
	}

}
