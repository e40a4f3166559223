/*
 * Runs on the handler's thread after DetailPlanFetchTask posts 29 or 30, turning the parsed plan
 * into display values or toasting the server's error info, then closing the loading dialog
 * whatever the message.
 */
package com.norvefen.standard.xd.xundian;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.util.TimeFormatter;

class DetailPlanHandler extends Handler {
	final XunDian_DetailPlanActivity activity;

	DetailPlanHandler(XunDian_DetailPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 29) {
			// If parsing gave no plan, values keeps its earlier contents, but the list is still
			// refreshed.
			if (activity.planData != null) {
				activity.values = new String[] { activity.planData.getTruename(), 
						TimeFormatter.formatTime(activity.planData.getInspectTime() * 1000L),
						activity.planData.getInspectTitle(), activity.planData.getStoreName(),
						activity.planData.getStoreId() + "" };
			}
			activity.refreshList();
		} else if (msg.what == 30) {
			Toast.makeText(
					activity.getApplicationContext(),
					InspectJsonParser.parseInfoOrEmpty(activity.message),
					Toast.LENGTH_SHORT).show();
		}
		activity.loadingDialog.dismiss();
		super.handleMessage(msg);
	}
}
