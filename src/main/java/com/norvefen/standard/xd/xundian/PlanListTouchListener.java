/*
 * Forwards every touch on the view to the activity's gestureDetector and reports the event
 * consumed only when the detector handles it.
 */
package com.norvefen.standard.xd.xundian;

import android.view.MotionEvent;
import android.view.View;

class PlanListTouchListener implements View.OnTouchListener {
	final XunDian_PlanListActivity activity;
    PlanListTouchListener(XunDian_PlanListActivity activity) {
        this.activity = activity;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}
