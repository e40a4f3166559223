/*
 * Tracks the selected day on the plan calendar grid in selectedPosition and selectedDay, which
 * persist between taps, and uses the adapter's month bounds to tell days of the shown month from
 * the other cells.
 */
package com.norvefen.standard.xd.xundian;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.norvefen.standard.res.R;

import java.util.Calendar;

/**
 * Handles a tap on a calendar cell. It clears the previous highlight, then records the tapped day
 * if it is in the shown month and highlights it unless it is today. Plans reload after every tap.
 */
class PlanListDayClickListener implements AdapterView.OnItemClickListener {
	final XunDian_PlanListActivity activity;

    PlanListDayClickListener(XunDian_PlanListActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View selectedView,
			int position, long id) {
		int startPosition = activity.pageAdapter.getMonthStartIndex();
		int endPosition = activity.pageAdapter.getMonthEndIndex();
		// Reset first, so a tap outside the month leaves selectedDay at -1 while plans still
		// reload.
		activity.selectedDay = -1;
		Log.v("day_c", "要上传的日期是.." + activity.selectedDay);
		// getChildAt returns null for -1 or a position past the children, and instanceof is false
		// for null, so this test already covers the -1 check inside.
		if (parent.getChildAt(activity.selectedPosition) instanceof LinearLayout) {
			if (activity.selectedPosition != -1 ) {
				((LinearLayout) parent.getChildAt(activity.selectedPosition)).getChildAt(0).setBackgroundResource(R.drawable.calendar_chooseday_clear);
			}
		}

		// Both bounds are inclusive, so only cells from the month's first to last day are handled.
		if (startPosition <= position && position <= endPosition) {
			String scheduleDay = activity.pageAdapter.getDayLabel(position);
			// The text before the first dot is taken as the day number, e.g. "12.5" gives "12";
			// Integer.valueOf throws if that part is not numeric.
			String[] scheArray = scheduleDay.split("\\.");
			String day = scheArray[0];
			String year = activity.pageAdapter.getYear();
			String month = activity.pageAdapter.getMonth();

			Log.v("CURRENT-DAY", "点击的日期是.." + day);
			activity.selectedPosition = position;
			activity.selectedDay = Integer.valueOf(day);
			Log.v("day_c", "要上传的日期是.." + activity.selectedDay);
			boolean isExist = false;
			if (selectedView instanceof LinearLayout) {
				isExist = true;
				Calendar today = Calendar.getInstance();
				// today's cell keeps its own mark
				if (Integer.valueOf(year) != today.get(Calendar.YEAR)
						|| Integer.valueOf(month) != today.get(Calendar.MONTH) + 1
						|| Integer.valueOf(day) != today.get(Calendar.DAY_OF_MONTH)) {
					((LinearLayout) parent.getChildAt(activity.selectedPosition)).getChildAt(0).setBackgroundResource(R.drawable.calendar_chooseday);	
					Log.d("gridView-click-tv?", isExist + "");
				}
			}
		}
		
		activity.loadPlans();
	}
}
