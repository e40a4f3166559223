/*
 * Runs on a worker thread and posts the member id to the message list API. It stores the raw
 * response on the activity and, when the status is true, also the parsed list. It then signals the
 * activity's handler with 301 on success or 302 on failure, and the handler shows the list or the
 * server's info text on the UI thread.
 */
package com.norvefen.standard.xd.msg;

import android.util.Log;

import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

import java.util.HashMap;
import java.util.Map;

class MessageFetchTask implements Runnable {
    final MessageMenuNewAct activity;

    MessageFetchTask(MessageMenuNewAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map postParams = new HashMap<String, String>();

        postParams.put("member_id", activity.memberId + "");
        // The raw body is stored even on failure because MessageHandler parses its info text for
        // the 302 toast.
        activity.responseBody = ApiClient.getMessageList(
                postParams, "UTF-8");
        System.out.println("webResult=" + activity.responseBody);
        if (ResponseChecker.isStatusTrue(activity.responseBody)) {
            activity.messages = InspectJsonParser
                    .parseMessages(activity.responseBody);

            Log.d("message-webresult", activity.responseBody);

            // The parsed list is assigned before the signal so the handler reads the new list when
            // it handles 301.
            activity.handler.sendEmptyMessage(301);
        } else {
            activity.handler.sendEmptyMessage(302);
        }
    }
}
