/*
 * Gregorian helpers for laying out a month: leap-year test, month length and weekday of the 1st.
 * The last two also keep their result in fields.
 */
package com.solvino.calendar;

import java.util.Calendar;

/**
 * 日历辅助类
 * 
 */
public class CalendarHelper {
	// 每月天数
	private int monthDays = 0;
	// 每月起始天（一日是周几）
	private int firstWeekday = 0;

	// 获取每月起始天
	public int getFirstWeekday(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.set(year, month - 1, 1);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so this returns 0 for Sunday through 6 for
		// Saturday, matching the adapter's header order.
		firstWeekday = c.get(Calendar.DAY_OF_WEEK) - 1;
		return firstWeekday;
	}

	// 获取每个月的天数
	public int getDaysInMonth(boolean isLeapYear, int month) {
		// A month outside 1-12 matches no case and returns the value left by the previous call, or
		// 0 on the first call.
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			monthDays = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			monthDays = 30;
			break;
		case 2:
			if (isLeapYear) {
                monthDays = 29;
            } else {
                monthDays = 28;
            }
			break;
		}
		return monthDays;
	}

	// 是否闰年
	public boolean isLeapYear(int year) {
		// 1900 fails (divisible by 100 but not by 400); 2000 and 2024 pass.
		if ((year % 100 == 0 && year % 400 == 0)
				|| (year % 100 != 0 && year % 4 == 0))
			return true;
		else
			return false;
	}
}
