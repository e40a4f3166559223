package com.norvefen.standard.xd.yanshou.new1;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;

class YSNewDzgHandler extends Handler {
	
	final YSNewDzgActivity activity;

	YSNewDzgHandler(YSNewDzgActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message message) {
		// Code 3 shows the records the task already parsed; code 4 shows the info text from
		// responseText.
		if (message.what == 3) {
			activity.showList(activity.records);
		} else if (message.what == 4) {
			Toast.makeText(activity.getApplicationContext(), InspectJsonParser.parseInfoOrEmpty(activity.responseText), Toast.LENGTH_SHORT).show();
		}
	}

}
