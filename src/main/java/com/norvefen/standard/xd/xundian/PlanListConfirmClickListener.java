/*
 * Applies the year and month picked on the popup wheels: it rebuilds the calendar adapter for that
 * month with zero offsets, refreshes the header, reloads plans and closes the popup.
 */
package com.norvefen.standard.xd.xundian;

import android.view.View;

import com.solvino.activity.CalendarAdapter;

class PlanListConfirmClickListener implements View.OnClickListener {
	final XunDian_PlanListActivity activity;

    PlanListConfirmClickListener(XunDian_PlanListActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		// Wheel indexes start at zero, so year index 5 gives 2015 and month index 0 gives month 1.
		activity.selectedYear = activity.yearWheel.getCurrentItem() + 2010;
		activity.selectedMonth = activity.monthWheel.getCurrentItem() + 1;
		String current = activity.selectedYear + "--" + activity.selectedMonth;
		activity.currentYear = activity.selectedYear;
		activity.currentMonth = activity.selectedMonth;
		activity.monthOffset = 0;
		// yearOffset is static, so this reset is shared by every XunDian_PlanListActivity
		// instance.
		XunDian_PlanListActivity.yearOffset = 0;
		activity.pageAdapter = new CalendarAdapter(activity.self,
				activity.getResources(), activity.monthOffset,
				XunDian_PlanListActivity.yearOffset, activity.currentYear, activity.currentMonth,
				activity.selectedDay, activity.planList);
		activity.gridView.setAdapter(activity.pageAdapter);

		activity.updateDateTitle(activity.dateHeader);
		activity.loadPlans();
		activity.popupWindow.dismiss();
	}
}
