/*
 * Runs the activity's commit handling on a worker thread and stores whatever it returns in the
 * activity's response field.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.view.View;

class CommitClickTask implements Runnable {
    final YSNew_PictureActivity activity;
    private final View view;

    CommitClickTask(YSNew_PictureActivity ysNew_PictureActivity, View view) {
        activity = ysNew_PictureActivity;
        this.view = view;
    }

    @Override
    public void run() {
        activity.response = activity.handleCommitClick(view);
    }
}
