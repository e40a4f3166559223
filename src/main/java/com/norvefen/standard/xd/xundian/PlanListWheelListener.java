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
		// Wheel index 0 maps to year 2010 and month 1. For example, indexes 5 and 2 give year
		// 2015, month 3.
		int curYear = activity.yearWheel.getCurrentItem() + 2010;
		int curMonth = activity.monthWheel.getCurrentItem() + 1;
	}
}
