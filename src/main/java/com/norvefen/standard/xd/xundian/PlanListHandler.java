/*
 * Handles the plan fetch result on the UI thread. Code 21 builds the calendar the first time, or
 * else refreshes the existing page adapter with planList and the selected year and month, then
 * refreshes the list. Code 22 shows a failure toast.
 */
package com.norvefen.standard.xd.xundian;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PlanListHandler extends Handler {
    private final XunDian_PlanListActivity activity;

    PlanListHandler(XunDian_PlanListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 21) {
            if(activity.pageAdapter==null){
                activity.setupCalendar();
            }
            else
                activity.pageAdapter.refresh(activity.planList, activity.selectedYear, activity.selectedMonth);

            activity.refreshList();
        }else if (msg.what == 22) {
            Toast.makeText(activity.getApplicationContext(), "获取计划失败！", Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed for every code, so loadingDialog must be set before any message
        // arrives.
        activity.loadingDialog.dismiss();
    }
}
