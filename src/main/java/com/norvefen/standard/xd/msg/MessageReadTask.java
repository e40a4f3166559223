/*
 * Runs on a worker thread and reports one message as read for the current member. It signals the
 * activity's handler with 306 on success, which needs no UI work, or with 305 on failure, which
 * toasts the server's info text.
 */
package com.norvefen.standard.xd.msg;

import android.util.Log;

import com.norvefen.network.ApiClient;
import com.norvefen.result.ResponseChecker;

import java.util.HashMap;
import java.util.Map;

class MessageReadTask implements Runnable {
    final MessageMenuNewAct activity;
    private final int                   msgId;

    MessageReadTask(MessageMenuNewAct activity, int msgId) {
        this.activity = activity;
        this.msgId = msgId;
    }

    @Override
    public void run() {
        Map postParams = new HashMap<String, String>();

        postParams.put("member_id", activity.memberId + "");
        postParams.put("msg_id", msgId + "");
        // Overwrites the responseBody shared with MessageFetchTask; MessageHandler parses it for
        // the 305 toast.
        activity.responseBody = ApiClient.readMessage(
                postParams, "UTF-8");

        if (ResponseChecker.isStatusTrue(activity.responseBody)) {
            Log.d("message-webresult", activity.responseBody);

            activity.handler.sendEmptyMessage(306);
        } else {
            activity.handler.sendEmptyMessage(305);
        }
    }
}
