/*
 * Reacts on the UI thread to MenuOutPlanFetchTask's 301 or 302: success opens the new-plan screen
 * or the start screen for an existing plan, failure toasts the server info, and the dialog closes
 * either way.
 */
package com.norvefen.standard.xd.xundian;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;

class MenuOutPlanHandler extends Handler {
	final XunDianMenuActivity activity;

	MenuOutPlanHandler(XunDianMenuActivity activity) {
        this.activity = activity;
    }

	public void handleMessage(Message msg) {
		if (msg.what == 301) {
			// payload holds "new" when no plan exists; anything else is cast to Integer as the
			// existing inspect id, so another type throws ClassCastException.
			if ("new".equals(activity.payload)) {
				Intent intent = new Intent(activity.activity,
						XunDian_OutPlanActivity.class);
				intent.putExtra("menuId", 5);
				activity.startActivity(intent);
			} else {
				// 如果有 inspectId ，则方案已存在，跳转到开始巡店
				Intent intent = new Intent(activity.activity,
						XunDian_PlanStartActivity.class);
				intent.putExtra("id", (Integer) activity.payload);
				activity.startActivity(intent);
			}
		} else if (msg.what == 302) {
			Toast.makeText(
					activity.getApplicationContext(),
					InspectJsonParser.parseInfoOrEmpty(activity.response),
					Toast.LENGTH_SHORT).show();
		}
		activity.loadingDialog.dismiss();
	}
}
