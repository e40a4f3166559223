/*
 * Loads an inspection's current state off the UI thread for XunDian_PlanStartActivity, sending
 * memberId and inspectId. On success it fills the activity's items and reportText, and on failure
 * it fills errorInfo. Only then does it post 41 or 42 to activity.handler, so PlanStartHandler
 * finds those fields already set when it fills the report box or shows the error.
 */
package com.norvefen.standard.xd.xundian;

import com.norvefen.network.ApiClient;
import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.result.ResponseChecker;

import java.util.HashMap;
import java.util.Map;

class FetchInspectRunnable implements Runnable {
    private final XunDian_PlanStartActivity activity;

    FetchInspectRunnable(XunDian_PlanStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> inspectParams = new HashMap<>();
        inspectParams.put("member_id", String.valueOf(activity.memberId));
        inspectParams.put("inspect_id", String.valueOf(activity.inspectId));
        // The raw response is kept in activity.response. Success yields items and report text; failure
        // yields the info text the 42 toast shows.
        activity.response = ApiClient.getStartInspect(inspectParams, "UTF-8");
        if (ResponseChecker.isStatusTrue(activity.response)) {

            activity.items = InspectJsonParser.parseImageItems(activity.response);
            activity.reportText = InspectJsonParser.parseReportText(activity.response);

            activity.handler.sendEmptyMessage(41);
        } else {
            activity.errorInfo = InspectJsonParser.parseInfoOrEmpty(activity.response);
            activity.handler.sendEmptyMessage(42);
        }
    }
}
