/*
 * Opens the rules web screen for DysAdapter rows with a fixed page url, then closes the current
 * screen when the adapter's context is an Activity.
 */
package com.norvefen.checklist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norvefen.standard.xd.yanshou.normal.YSRulesWebActivity;

class RulesLinkClickListener implements View.OnClickListener {
    final DysAdapter adapter;

    RulesLinkClickListener(DysAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, YSRulesWebActivity.class);
        // NEW_TASK lets startActivity run even when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", "http://inspect.acceptance.example/wap/new_check_rule.html");
        adapter.context.startActivity(intent);
        try {
            Activity context = (Activity) adapter.context;
            context.finish();
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }
    }
}
