package com.norvefen.standard.xd.xundian;

import com.norvefen.network.ApiClient;
import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.result.ResponseChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the inspection for memberId and inspectId off the UI thread, then posts 41 on success or
 * 42 on failure.
 */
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
        // The raw response is kept in addressType. Success yields items and report text; failure
        // yields the info text the 42 toast shows.
        activity.addressType = ApiClient.getStartInspect(inspectParams, "UTF-8");
        if (ResponseChecker.isStatusTrue(activity.addressType)) {

            activity.items = InspectJsonParser.parseImageItems(activity.addressType);
            activity.emptyText = InspectJsonParser.parseReportText(activity.addressType);

            activity.handler.sendEmptyMessage(41);
        } else {
            activity.addressResult = InspectJsonParser.parseInfoOrEmpty(activity.addressType);
            activity.handler.sendEmptyMessage(42);
        }
    }
}
