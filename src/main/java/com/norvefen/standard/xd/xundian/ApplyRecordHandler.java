package com.norvefen.standard.xd.xundian;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;

class ApplyRecordHandler extends Handler {
	final XunDian_ApplyRecordActivity activity;

	ApplyRecordHandler(XunDian_ApplyRecordActivity activity) {
        this.activity = activity;
    }

	/**
	 * Parsing happens here, on the handler's thread, because the task only stores the raw response
	 * in response. What 4 shows a fixed message.
	 */
	public void handleMessage(Message msg) {
		if (msg.what == 3){
			activity.records = InspectJsonParser.parseMemberLimits(activity.response);
			activity.setupList(activity.convertRecords(activity.records));
		}else if (msg.what == 4){
			Toast.makeText(activity.getApplicationContext(), "没有取到数据！", Toast.LENGTH_SHORT).show(); 
		}
	}
}
