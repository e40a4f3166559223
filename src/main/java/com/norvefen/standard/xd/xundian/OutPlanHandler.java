/*
 * Handles OutPlanSubmitTask's reply on the UI thread: 303 opens the start screen for the newly
 * created planId, 304 toasts the server info parsed from message.
 */
package com.norvefen.standard.xd.xundian;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;

class OutPlanHandler extends Handler {
	final XunDian_OutPlanActivity activity;

	OutPlanHandler(XunDian_OutPlanActivity activity) {
        this.activity = activity;
    }

	public void handleMessage(Message msg) {
		if (msg.what == 303) {
			Intent intent = new Intent(activity.activity,
					XunDian_PlanStartActivity.class);
			intent.putExtra("id", activity.planId);
			activity.startActivity(intent);
		} else if (msg.what == 304) {
			Toast.makeText(activity.getApplicationContext(),
				InspectJsonParser.parseInfoOrEmpty(activity.message),	Toast.LENGTH_SHORT).show();
		}
		// Runs after either reply, so the dialog closes on success and on failure alike.
		activity.loadingDialog.dismiss();
	}
}
