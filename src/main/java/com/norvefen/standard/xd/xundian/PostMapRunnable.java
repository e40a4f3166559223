/*
 * Background save for the XunDianCommit screen. params go to saveNewCheckDetailUtf8 as given, and
 * the reply's status picks the code. CommitHandler then clears picture data and finishes on 25, or
 * shows a toast on 26.
 */
package com.norvefen.standard.xd.xundian;

import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

import java.util.Map;

/**
 * Saves check details from params off the UI thread; posts 25 on success and 26 otherwise to
 * uploadHelper.
 */
class PostMapRunnable implements Runnable {
    private final Map<String, String> params;
    private final XunDianCommit commit;


    PostMapRunnable(XunDianCommit commit, Map<String, String> params) {
        this.commit = commit;
        this.params = params;
    }

    @Override
    public void run() {
        String result = ApiClient.saveNewCheckDetailUtf8(params, "UTF-8");
        System.out.println("返回的是..." + result);
        if (ResponseChecker.isStatusTrue(result)) {
            commit.uploadHelper.sendEmptyMessage(25);
        } else {
            commit.uploadHelper.sendEmptyMessage(26);
        }
    }
}
