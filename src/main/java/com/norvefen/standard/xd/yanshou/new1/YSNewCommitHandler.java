/*
 * Runs on the handler thread and turns result codes sent by the commit screen's background work
 * into UI actions: toasts, showing the item list, or closing the screen. Data is handed over
 * through activity fields such as responseText and items before a code is sent, so each branch
 * reads those fields rather than the message.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.util.PreferenceHelper;

class YSNewCommitHandler extends Handler {
	
	final YSNewCommit activity;

	YSNewCommitHandler(YSNewCommit activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Code 5 clears the stored picture data in slots 1 and 2 for this checkId before
		// finishing. Code 57 finishes without clearing it, and 58 shows the info parsed from
		// responseText.
		if(msg.what==5){
		PreferenceHelper.clearPicData(activity.context, 1, activity.checkId);
		PreferenceHelper.clearPicData(activity.context, 2, activity.checkId);
		Toast.makeText(activity.context, "提交成功!", Toast.LENGTH_LONG).show();
		activity.finish();
		}else if(msg.what==6){
			// Code 6 only shows a toast; the screen stays open and no stored picture data is
			// cleared.
			Toast.makeText(activity.context, "提交失败!", Toast.LENGTH_SHORT).show();
		}else if(msg.what==61){
			activity.showList(activity.items);
		}else if (msg.what == 62) {
			Toast.makeText(activity.getApplicationContext(), "没有取到数据！", Toast.LENGTH_SHORT)
					.show();
		}else if(msg.what==57){
			Log.d("endresult","end-success");
			Toast.makeText(activity.context, "提交成功!", Toast.LENGTH_SHORT).show();
			activity.finish();
		}else if(msg.what==58){
			Toast.makeText(activity.context, InspectJsonParser.parseInfoOrEmpty(activity.responseText), Toast.LENGTH_SHORT).show();
		}
	}

}
