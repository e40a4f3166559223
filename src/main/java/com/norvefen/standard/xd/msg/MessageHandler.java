/*
 * Turns the result codes from MessageFetchTask and MessageReadTask into UI work on
 * MessageMenuNewAct. It runs on the looper of the thread that created it, which is the UI thread
 * in loadMessages. Code 301 shows the fetched list, 302 and 305 toast the info text parsed from
 * the last response, and 306 does nothing.
 */
package com.norvefen.standard.xd.msg;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;

class MessageHandler extends Handler {
    final MessageMenuNewAct activity;

    MessageHandler(MessageMenuNewAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 301) {
            activity.showMessages(activity.messages);
        } else if (msg.what == 302) {
            // Both toasts parse responseBody, which the fetch and read tasks share, so the text
            // comes from whichever task wrote it last.
            Toast.makeText(
                    activity.getApplicationContext(),
                    InspectJsonParser
                            .parseInfoOrEmpty(activity.responseBody),
                    Toast.LENGTH_SHORT).show();
        } else if (msg.what == 306) {
            // 标记已读成功，无需处理
        } else if (msg.what == 305) {
            Toast.makeText(
                    activity.getApplicationContext(),
                    InspectJsonParser
                            .parseInfoOrEmpty(activity.responseBody),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
