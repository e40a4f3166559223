/*
 * Scroll listener for a wheel view whose start and finish callbacks are both empty, so scrolling
 * triggers nothing here; PlanListConfirmClickListener reads the wheel positions.
 */
package com.norvefen.standard.xd.xundian;

import com.byl.testdate.widget.WheelScrollListener;
import com.byl.testdate.widget.WheelView;

class PlanListWheelListener implements WheelScrollListener {
	final XunDian_PlanListActivity activity;
    PlanListWheelListener(XunDian_PlanListActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
	}
}
