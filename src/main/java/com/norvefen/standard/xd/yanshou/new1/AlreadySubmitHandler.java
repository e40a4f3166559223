/*
 * Handles the result codes posted by AlreadySubmitTask: on 3 it parses the stored response into
 * submittedList and shows those records in the activity's list, on 4 it shows a toast, and other
 * codes are ignored.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;

class AlreadySubmitHandler extends Handler {
	
	final YSNewYiTiJiaoActivity submitActivity;
	AlreadySubmitHandler(YSNewYiTiJiaoActivity submitActivity) {
		this.submitActivity = submitActivity;
	}
	
	@Override
	public void handleMessage(Message msg){
		if (msg.what == 3) {				
			// responseText holds the response the task stored before it sent 3.
			submitActivity.submittedList = InspectJsonParser.parseLimitRecords(submitActivity.responseText);
			submitActivity.setupListView(submitActivity.buildSubmittedItems(submitActivity.submittedList));
		}else if(msg.what == 4){
			Toast.makeText(submitActivity.getApplicationContext(), "没有取到数据！", Toast.LENGTH_SHORT).show();
		}
	}
}
