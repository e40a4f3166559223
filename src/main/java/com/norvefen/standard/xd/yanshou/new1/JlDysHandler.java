package com.norvefen.standard.xd.yanshou.new1;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;

class JlDysHandler extends Handler {
    final YSNew_JL_DYS activity;

    JlDysHandler(YSNew_JL_DYS ysNew_JL_DYS) {
        activity = ysNew_JL_DYS;
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 3 parses responseText into checkList and rebuilds the list; code 4 toasts the info
        // text. Other codes are ignored.
        if (msg.what == 3) {
            activity.checkList = InspectJsonParser.parseCheckRecords(activity.responseText);
            activity.setupListView();
        } else if (msg.what == 4) {
            Toast.makeText(activity.getApplicationContext(), InspectJsonParser.parseInfoOrEmpty(activity.responseText), Toast.LENGTH_SHORT).show();
        }
    }
}
