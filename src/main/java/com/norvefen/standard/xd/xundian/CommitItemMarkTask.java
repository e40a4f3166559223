/*
 * Requests the items for commit.itemMark under the item_mark parameter and parses a successful
 * reply into commit.items. Display is left to CommitHandler, which builds the row adapter on 27.
 */
package com.norvefen.standard.xd.xundian;

import com.norvefen.network.ApiClient;
import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.result.ResponseChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches items for commit.itemMark off the UI thread and reports 27 on success or 28 on
 * failure to uploadHelper.
 */
class CommitItemMarkTask implements Runnable {
    private final XunDianCommit commit;

    CommitItemMarkTask(XunDianCommit commit) {
        this.commit = commit;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("item_mark", commit.itemMark);
        String result = ApiClient.getNormalItem(params, "UTF-8");
        if (ResponseChecker.isStatusTrue(result)) {
            System.out.println("");
            // items is assigned before 27 is posted, so the handler reads the new list. On failure
            // the previous items stay.
            commit.items = InspectJsonParser.parseInspectItems(result);
            commit.uploadHelper.sendEmptyMessage(27);
        } else {
            commit.uploadHelper.sendEmptyMessage(28);
        }
    }
}
