/*
 * Turns the codes posted by PostMapRunnable and CommitItemMarkTask into UI changes on the
 * XunDianCommit screen, on the thread that created it. Code 25 calls clearPicData with 3 and 4 for
 * commit.checkId, shows a toast and finishes. Codes 26 and 28 only show a toast, and 27 builds the
 * list adapter.
 */
package com.norvefen.standard.xd.xundian;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvefen.checklist.BdDetailAdapter;
import com.norvefen.util.PreferenceHelper;

import java.util.Arrays;

class CommitHandler extends Handler {
    private final XunDianCommit commit;

    CommitHandler(XunDianCommit commit) {
        super();
        this.commit = commit;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 25) {
            PreferenceHelper.clearPicData(commit.activity, 3,
                    commit.checkId);
            PreferenceHelper.clearPicData(commit.activity, 4,
                    commit.checkId);
            Toast.makeText(commit.activity, "提交成功!", Toast.LENGTH_LONG).show();
            commit.finish();

        } else if (msg.what == 26) {
            Toast.makeText(commit.activity, "提交失败!", Toast.LENGTH_SHORT).show();

        } else if (msg.what == 27) {
            // Code 27 can still carry an empty or null list, and that case gets the same toast as
            // 28.
            if(commit.items != null && commit.items.size() > 0) {

                System.out.println("成功的到达了需要展示listview的时候");
                // One photo path per row, "" until the row has one.
                commit.summaries = new String[commit.items.size()];
                Arrays.fill(commit.summaries, "");
                // summaries is sized to items before the adapter is built from the same list and
                // given commit.
                commit.adapter = new BdDetailAdapter(commit.activity, commit.items, commit);
                commit.listView.setAdapter(commit.adapter);
            } else {
                Toast.makeText(commit.activity, "没有取到数据哦...", Toast.LENGTH_SHORT).show();
            }

        } else if (msg.what == 28) {
            Toast.makeText(commit.activity, "没有取到数据哦...", Toast.LENGTH_SHORT).show();
        }
    }
}
