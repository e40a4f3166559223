/*
 * Clears the activity's popupWindow field when the plan list's popup is dismissed. The activity is
 * fixed at construction and never changes.
 */
package com.norvefen.standard.xd.xundian;

import android.widget.PopupWindow;

class PlanListPopupDismissListener implements PopupWindow.OnDismissListener {
	final XunDian_PlanListActivity activity;
    PlanListPopupDismissListener(XunDian_PlanListActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onDismiss() {
		// Clearing the reference lets other code test popupWindow for null after dismissal.
		activity.popupWindow = null;
	}
}
