/*
 * getLunarText counts whole days from the base date, then subtracts year lengths and month lengths
 * taken from LUNAR_INFO to find the lunar year, month and day. It stores these in fields that
 * getLunarYear, getLunarMonth and leapMonth report afterwards, so read those only after a
 * conversion. The static helpers only read bits of one year's entry, and the cyclic names are
 * plain arithmetic on the Gregorian year passed in.
 */
package com.solvino.calendar;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 公历转农历（1900-2049）。
 */
public class LunarCalendar {
	/**
	 * 农历 1900-2049 年每年一项：低 4 位为闰月月份（0 表示无闰月）；
	 * 第 (16 - m) 位为 1 表示 m 月(1..12)大月 30 天，否则 29 天；第 16 位为 1 表示闰月 30 天。
	 */
	private static final int[] LUNAR_INFO = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
			0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
			0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
			0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
			0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0 };
	/** 农历 1900 年正月初一 = 公历 1900-01-31 */
	private static final long BASE_MILLIS = -2206396800000L;
	private static final String[] GAN = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	private static final String[] ZHI = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
	private static final String[] ANIMALS = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪" };
	private static final String[] MONTH_NAMES = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] DAY_TENS = { "初", "十", "廿" };
	private static final String[] DAY_UNITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

	/** 最近一次转换的日期所在农历年的闰月，0 为无闰月 */
	public int leapMonth = 0;
	private int lunarYear;
	private int lunarMonth;
	private boolean isLeapMonth;

	/**
	 * 公历日期的农历文字。month 为 1..12，也可为 0（上一年 12 月）或 13（下一年 1 月）。
	 * isDay 为 false 时，农历每月初一显示月份名（如"三月"），其余显示日名（如"初五"）；
	 * isDay 为 true 时总是日名。
	 */
	public String getLunarText(int year, int month, int day, boolean isDay) {
		// UTC has no daylight saving, so each day is exactly 86400000 ms and the division never
		// lands a day short; Calendar's lenient setting rolls month 0 or 13 into the neighbouring
		// year.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.clear();
		calendar.set(year, month - 1, day);
		int offset = (int) ((calendar.getTimeInMillis() - BASE_MILLIS) / 86400000L);

		int y = 1900;
		// Stopping at 2049 keeps y - 1900 inside the table's 150 entries.
		while (y < 2049 && offset >= yearDays(y)) {
			offset -= yearDays(y);
			y++;
		}
		int leap = leapMonthOf(y);
		int m = 1;
		boolean inLeap = false;
		while (true) {
			int days = inLeap ? leapDays(y) : monthDays(y, m);
			if (offset < days) {
				break;
			}
			offset -= days;
			// A leap month comes right after the ordinary month of the same number: with leap 4
			// the order is 1, 2, 3, 4, leap 4, 5.
			if (!inLeap && m == leap) {
				inLeap = true;
			} else {
				inLeap = false;
				m++;
			}
		}
		lunarYear = y;
		lunarMonth = m;
		isLeapMonth = inLeap;
		leapMonth = leap;

		int lunarDay = offset + 1;
		if (!isDay && lunarDay == 1) {
			return getLunarMonth();
		}
		// The tens-and-units formula would give 十十 for 20 and 廿十 for 30, so those two are handled
		// here; for 15 it picks indexes 1 and 4, giving 十五.
		if (lunarDay == 20) {
			return "二十";
		}
		if (lunarDay == 30) {
			return "三十";
		}
		return DAY_TENS[(lunarDay - 1) / 10] + DAY_UNITS[(lunarDay - 1) % 10];
	}

	/** 干支纪年，如 2024 为"甲辰" */
	public String getLunarYearInfo(int year) {
		// Subtracting 4 puts year 4 at index 0 in both lists; 1984 gives 1980 % 10 = 0 and 1980 %
		// 12 = 0.
		return GAN[(year - 4) % 10] + ZHI[(year - 4) % 12];
	}

	/** 生肖，如 2024 为"龙"（标题里显示为"(龙年)"） */
	public String getZodiacAnimal(int year) {
		return ANIMALS[(year - 4) % 12];
	}

	/** 最近一次转换的农历年 */
	public int getLunarYear() {
		return lunarYear;
	}

	/** 最近一次转换的农历月名，如"三月"、"闰四月" */
	public String getLunarMonth() {
		return (isLeapMonth ? "闰" : "") + MONTH_NAMES[lunarMonth - 1] + "月";
	}

	private static int leapMonthOf(int y) {
		return LUNAR_INFO[y - 1900] & 0xf;
	}

	private static int leapDays(int y) {
		if (leapMonthOf(y) == 0) {
			return 0;
		}
		return (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
	}

	private static int monthDays(int y, int m) {
		// Month 1 tests bit 0x8000 and month 12 tests bit 0x10, the same twelve bits that yearDays
		// counts.
		return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
	}

	private static int yearDays(int y) {
		int sum = 12 * 29;
		// Starts from 348 days, adds one for each 30-day month among bits 0x8000 down to 0x10,
		// then adds the leap month's days.
		for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
			if ((LUNAR_INFO[y - 1900] & bit) != 0) {
				sum++;
			}
		}
		return sum + leapDays(y);
	}
}
