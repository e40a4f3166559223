/*
 * Turns the codes posted by the fetch and submit tasks into UI actions on the handler's thread. 51
 * shows the parsed items and 52 reports that no data came back. 57 shows the server's info text
 * and closes the screen, while 58 shows that text and keeps the screen open.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;

class CheckHandler extends Handler {
	final YSNormalTJBDActivity activity;

	CheckHandler(YSNormalTJBDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// The tasks assign activity.items and activity.checkText before posting, so these fields
		// are already filled when they are read here.
		if (msg.what == 51) {
			activity.showList(activity.items);
		} else if (msg.what == 52) {
			Toast.makeText(activity.getApplicationContext(), "没有取到数据！",
					Toast.LENGTH_SHORT).show();
		} else if (msg.what==57){
			Log.d("endresult", "end-success");
			Toast.makeText(
					activity.activity,
					InspectJsonParser.parseInfoOrEmpty(activity.checkText),
					Toast.LENGTH_SHORT).show();
			activity.finish();
		}else if(msg.what==58){
			Toast.makeText(
					activity.activity,
					InspectJsonParser.parseInfoOrEmpty(activity.checkText),
					Toast.LENGTH_SHORT).show();
		}

	}
}
