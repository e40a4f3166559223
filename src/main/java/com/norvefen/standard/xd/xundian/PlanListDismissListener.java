/*
 * Click listener that closes the plan list activity's popupWindow; the window must exist when the
 * click arrives.
 */
package com.norvefen.standard.xd.xundian;

import android.view.View;

class PlanListDismissListener implements View.OnClickListener {
    private final XunDian_PlanListActivity activity;

    PlanListDismissListener(XunDian_PlanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
