/*
 * Adapter for a 7×7 month grid. The first row holds weekday names starting with Sunday, and the
 * other 42 cells hold the tail of the previous month, the shown month, then the start of the next
 * month. The full constructor resolves the shown year and month from a base date plus offsets.
 * getCalendar then asks CalendarHelper for the month length and first weekday, and getweek fills
 * the cells as "day.lunar" strings. getView splits each string at the dot, styles the two lines,
 * and colors cells for the shown month, for days with events and for today.
 */
package com.solvino.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvino.calendar.CalendarHelper;
import com.solvino.calendar.LunarCalendar;
import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.OrderLine;
import com.norvefen.util.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 日历控件方法类
 * 
 */
@SuppressLint("ResourceAsColor")
public class CalendarAdapter extends BaseAdapter {
    private static String[] weekDayNames = { 
    	                  "周日", "周一", "周二", "周三",
                          "周四", "周五", "周六" }; 

    private boolean isLeapYear = false; // 是否为闰年
    private int monthDays = 0; // 每月天数
    private int firstWeekday = 0; // 每月起始天属于周几
    private int prevMonthDays = 0;
    /**
     * Index 0-6 are headers and 7-48 are day cells; 49 cells always suffice, since at most 6
     * leading cells + 31 days = 37 of the 42 are needed.
     */
    private String[] cells = new String[7 * 7];
    private CalendarHelper helper = null;
    private LunarCalendar lunar = null;
    private Resources res = null;
    private Drawable drawable = null;
    private Context context;
    private String curDateStr = "";// 选择某天
    private String currentYear = "";
    private String currentMonth = "";
    private String currentDay = "";
    private String datetoday = "";
    private String todayYear = "";
    private String todayMonth = "";
    private String todayDay = "";
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
	/**
	 * Stays -1 until getweek finds today inside the shown month.
	 */
	private int todayPosition = -1;
	/**
	 * Holds the cell index of each event day; slots for events outside the shown month stay 0.
	 */
	private int eventPositions[] = null;
	private List mEvents;
	
	private String sYear = "";
	private String sMonth = "";
	private String lunarYearInfo = "";
	private String leapMonth = "";
	private String zodiacAnimal = "";
	private String sMonthInfo3 = "";
	private String sMonthInfo4 = "";

	/**
	 * Stores today as unpadded strings (pattern yyyy-M-d, so March is "3", not "03"), so getweek
	 * can compare them with String.valueOf of its ints.
	 */
	public CalendarAdapter() {
		Date date = new Date();
		datetoday = sdf.format(date); // 当期日期
		todayYear = datetoday.split("-")[0]; // 得到当前的年份
		todayMonth = datetoday.split("-")[1]; // 得到本月
		todayDay = datetoday.split("-")[2]; // 得到当前日期是哪天

	}

	public CalendarAdapter(Context context, Resources rs, int jumpMonth,
			int jumpYear, int year_c, int month_c, int day_c, List events) {
		this();
		this.context = context;
		helper = new CalendarHelper();
		lunar = new LunarCalendar();
		this.res = rs;
		mEvents = events;
		int stepYear = year_c + jumpYear;
		int stepMonth = month_c + jumpMonth;
		// Example: base 2024-11 with jumpMonth 2 gives stepMonth 13, which becomes 2025-01.
		// jumpMonth 1 gives 12, and the modulo-zero branch keeps 2024-12 instead of moving to
		// month 0 of 2025.
		if (stepMonth > 0) {
			// 往下一个月滚动
			if (stepMonth % 12 == 0) {
				stepYear = year_c + jumpYear + stepMonth / 12 - 1;
				stepMonth = 12;
			} else {
				stepYear = year_c + jumpYear + stepMonth / 12;
				stepMonth = stepMonth % 12;
			}
		} else {
			// 往上一个月滚动
			stepYear = year_c + jumpYear - 1 + stepMonth / 12;
			// Example: base 2024-01 with jumpMonth -1 gives stepMonth 0, so the year is 2023 and
			// the month 0 + 12 = 12. jumpMonth -13 gives -12, so the year is 2024 - 1 - 1 = 2022
			// and the month 12.
			stepMonth = stepMonth % 12 + 12;
		}
		currentYear = String.valueOf(stepYear); // 显示的年份
		currentMonth = String.valueOf(stepMonth); // 显示的月份
		currentDay = String.valueOf(day_c); // 传入的日
		getCalendar(Integer.parseInt(currentYear), Integer
				.parseInt(currentMonth));
	}

	// 得到某年的某月的天数且这月的第一天是星期几
	public void getCalendar(int year, int month) {
		// Must run before getweek and getView, which read monthDays, firstWeekday and
		// prevMonthDays from here.
		isLeapYear = helper.isLeapYear(year); // 是否为闰年
		monthDays = helper.getDaysInMonth(isLeapYear, month); // 某月的总天数
		firstWeekday = helper.getFirstWeekday(year, month); // 某月第一天为星期几
		// For January, month - 1 is 0, which matches no case. getDaysInMonth then returns the
		// value its field kept from the line above, which is 31 from January itself.
		prevMonthDays = helper.getDaysInMonth(isLeapYear, month - 1);
		Log.d("DAY", isLeapYear + " ======  " + monthDays + "  ============  "
				+ firstWeekday + "  =========   " + prevMonthDays);
		getweek(year, month);
	}

	/**
	 * Cell of day 1 is the 7 headers plus one cell per weekday before it; a month starting on
	 * Wednesday (3) starts at cell 10.
	 */
	public int getMonthStartIndex() {
		return firstWeekday + 7;
	}

	public String getDayLabel(int index) {
		return cells[index];
	}
 
	/**
	 * 将日期填充到数组cells中
	 */
	
	private void getweek(int year, int month) {
		String cal = "";
		// Numbers the next month's cells 1, 2, 3, ... after the shown month ends.
		int j = 1;
		// The array is rebuilt on every call, so positions from an earlier layout are dropped; it
		// is null when there are no events.
		if (mEvents != null && mEvents.size() > 0) {
			eventPositions = new int[mEvents.size()];
		} else {
			eventPositions = null;
		}
		// Next free slot in eventPositions.
		int index = 0;
		for (int i = 0; i < cells.length; i++) {
			if (i < 7) {
                // The space after the dot makes getView's split return a second part for header
                // cells.
                cal = weekDayNames[i] + "." + " ";
            } else if (i < firstWeekday + 7) {
				// 前一个月的
				int temp = prevMonthDays - firstWeekday + 1 - 7;
				// For example, prevMonthDays 31 and firstWeekday 3 give temp 22, so cells 7, 8 and
				// 9 show 29, 30 and 31.
				String day = lunar.getLunarText(year, month - 1,  temp
						+ i, false);
				cal = (temp + i) + "." + day;
			} else if (i < monthDays + firstWeekday + 7) { // 本月

				// Cell i shows day i - firstWeekday - 6; with firstWeekday 3, cell 10 is day 1.
				String dayNumber = String.valueOf((i - firstWeekday + 1 - 7));
				String day = lunar.getLunarText(year, month,
						i - firstWeekday + 1 - 7, false);
				cal = (i - firstWeekday + 1 - 7) + "." + day;
				// 对于当前月才去标记当前日期
				if (todayYear.equals(String.valueOf(year))
						&& todayMonth.equals(String.valueOf(month))
						&& todayDay.equals(dayNumber)) {
					// 标记当前日期
					todayPosition = i;
				}
				// 标记有事件的日期

				if (eventPositions != null && eventPositions.length > 0) {

					// Each event matches at most one day of the month. So index never exceeds the
					// number of events and stays inside eventPositions.
					for (int k = 0; k < eventPositions.length; k++) {
						// getInspectTime is treated as seconds. Parsing needs year-month-day separated
						// by '-', with the day in the first two characters of the third part.
						String fDate = TimeFormatter
								.formatTime(((OrderLine) mEvents.get(k))
										.getInspectTime() * 1000L);
						int currentY = Integer.valueOf(
								fDate.split("-")[0].trim()).intValue();
						int currentm = Integer.valueOf(
								fDate.split("-")[1].trim()).intValue();
						int currentd = Integer.valueOf(
								fDate.split("-")[2].substring(0, 2).trim())
								.intValue();
						if (currentY == year && currentm == month
								&& currentd == Integer.parseInt(dayNumber)) {
							eventPositions[index] = i;
							index++;
						}
					}
				}
				// These month-wide values are set again on every cell of the shown month, and the
				// getters below return them.
				setYear(String.valueOf(year));
				setMonth(String.valueOf(month));
				setLunarYearInfo(lunar.getLunarYearInfo(year));
				// A leapMonth of 0 is exposed as an empty string.
				setLeapMonth(lunar.leapMonth == 0 ? "" : String
						.valueOf(lunar.leapMonth));

				setZodiacAnimal(lunar.getZodiacAnimal(year));
			} else { // 下一个月
				String day = lunar.getLunarText(year, month + 1, j, false);
				cal = j + "." + day;
				j++;
			}
			cells[i] = cal ;
		}
		// Joins all 49 cells with ':' for the debug log.
		String dat = "";
		for (int i = 0; i < cells.length; i++) {
			dat += cells[i] + ":";
		}
		Log.d("DAYNUMBER", dat);

	}

	public void setYear(String year) {
		sYear = year;
	}

	public void setMonth(String month) {
		sMonth = month;
	}

	public void setLunarYearInfo(String yearInfo) {
		lunarYearInfo = yearInfo;
	}

	public void setLeapMonth(String month) {
		leapMonth = month;
	}

	public void setZodiacAnimal(String animal) {
		zodiacAnimal = animal;
	}

	/**
	 * Reuses monthDays, firstWeekday and prevMonthDays from the last getCalendar, so it lays out
	 * correctly only for that same year and month. Call getCalendar first when switching months.
	 */
	public void refresh(List events, int year, int month) {
		mEvents = events;
		getweek(year, month);
		notifyDataSetChanged();
	}

	public int getMonthEndIndex() {
		return firstWeekday + monthDays + 7 - 1;
	}

	public String getYear() {
		return sYear;
	}

	public String getMonth() {
		return sMonth;
	}

	public String getLunarYearInfo() {
		return lunarYearInfo;
	}

	public String getLeapMonth() {
		return leapMonth;
	}

	public String getZodiacAnimal() {
		return zodiacAnimal;
	}

	
	@Override
	public int getCount() {
		// Always 49: the header row plus six week rows.
		return cells.length;
	}

	@Override
	public Object getItem(int position) {
		// The position itself stands for the item; cell text is read through getDayLabel or the
		// cells array.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.rili_calendar, null);
		}
		TextView tvtext = (TextView) convertView.findViewById(R.id.tvtext);
		
	    // The dot is escaped because split takes a regex. Each cell needs text after its dot,
	    // since split drops a trailing empty part and [1] would then be out of range.
	    String sd = cells[position].split("\\.")[0];
		String lunar = cells[position].split("\\.")[1];
		// The newline replaces the one-character dot, so this string has the same length as the
		// cell, and cells[position].length() ends the lunar span.
		SpannableString ss = new SpannableString(sd+"\n"+lunar);
		ss.setSpan(new StyleSpan(Typeface.BOLD), 0, sd.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new RelativeSizeSpan(1.2f), 0, sd.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if(lunar!=null || "".equals(lunar))
		ss.setSpan(new RelativeSizeSpan(0.75f), sd.length()+1, cells[position].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvtext.setText(ss);
		// Gray is left only on cells of other months; the branches below override it.
		tvtext.setTextColor(Color.GRAY);
		if (position < 7) { // 周的表示
			tvtext.setTextColor(Color.BLACK);
			this.drawable = res.getDrawable(R.color.white);// 设置周标识的背景颜色
			tvtext.setGravity(Gravity.CENTER);
			tvtext.setBackgroundDrawable(drawable);
		} 
		// 本月日期的文字颜色
		if (position < monthDays + firstWeekday + 7 && position >= firstWeekday + 7) {
			tvtext.setTextColor(Color.BLACK);
            drawable = res.getDrawable(R.drawable.item);
		}

		int[] ps = eventPositions;
		// 事件日期标记
		if (ps != null && ps.length > 0) {
			for (int i = 0; i < ps.length; i++) {
				// Skipping position 0 keeps unused eventPositions slots, which hold 0, from
				// marking the Sunday header.
				if (ps[i] == position && position != 0) {
					tvtext.setTextColor(Color.rgb(26, 195, 221));
				}
			}
		}
		// 当期日期
		if (todayPosition == position) {
			// Checked last so today's white text overrides the event color.
			drawable = res.getDrawable(R.drawable.calendar_today);// 设置今天的背景色
			tvtext.setBackgroundDrawable(drawable);
			tvtext.setTextColor(Color.WHITE);
		}
		return convertView;
	}

}
