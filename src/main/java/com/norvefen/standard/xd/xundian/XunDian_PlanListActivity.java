/*
 * Shows one month of inspection plans as a calendar grid above a plan list and opens the detail,
 * record or lunar-conversion screen on taps. Each onResume calls loadPlans, which takes the year
 * and month from the calendar adapter when one exists and starts PlanListFetchTask on a new
 * thread; refreshList then builds the list adapter or filters it by selectedDay. setupCalendar
 * creates the gesture detector, flipper and date header, and it must run before any fling or title
 * update, because onFling and updateDateTitle use those fields. A horizontal fling rebuilds the
 * grid with a shifted monthOffset and reloads, and the date header opens a popup year and month
 * picker. planList, selectedDay and pageAdapter are shared by all these paths.
 */
package com.norvefen.standard.xd.xundian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.byl.testdate.widget.NumericWheelAdapter;
import com.byl.testdate.widget.WheelScrollListener;
import com.byl.testdate.widget.WheelView;
import com.solvino.activity.CalendarAdapter;
import com.solvino.activity.CalendarConvert;
import com.solvino.borderText.BorderTextView;
import com.norvefen.checklist.XdPlanAdapter;
import com.norvefen.dialog.LoadingDialog;
import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.OrderLine;
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.PreferenceHelper;
import com.norvefen.util.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 巡店计划列表界面
 * <ul>
 * <li>以月为单位，包含日历和列表两部分</li>
 * <li>点击计划，进入详情界面</li>
 * <li>点击"外出"按钮，进入巡店记录界面</li>
 * </ul>
 */
public class XunDian_PlanListActivity extends Activity implements GestureDetector.OnGestureListener, View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Months from currentYear and currentMonth, so it starts at 0 with each new screen. A left
	 * fling adds 1 and a right fling subtracts 1, and CalendarAdapter receives it together with
	 * yearOffset.
	 */
	int monthOffset = 0; // shifts between months
	/**
	 * Static, so one value is shared by every instance of this screen, unlike monthOffset; it goes
	 * with monthOffset into each CalendarAdapter.
	 */
	static int yearOffset = 0;

	// header components
	TextView titleView;
	ImageButton backButton;
	/** 外出按钮 */
	Button outButton;
	PopupWindow popupWindow;
	/** 计划列表 */
	ListView planListView;
	LoadingDialog loadingDialog;
	/**
	 * Read from PreferenceHelper in setupButtons.
	 */
	int memberId;
	/**
	 * Both wheels are replaced each time buildDatePicker runs, so they always refer to the picker
	 * built most recently.
	 */
	WheelView yearWheel;
	WheelView monthWheel;

	private LayoutInflater inflater = null;
	/**
	 * onCreate replaces these placeholders with the system year and month, and loadPlans
	 * overwrites them from pageAdapter when it has values.
	 */
	int selectedYear = 1970;
	int selectedMonth = 1;

	// calendar
	private ViewFlipper flipper = null;
	GestureDetector gestureDetector = null;
	CalendarAdapter pageAdapter = null;
	GridView gridView = null;

	// date
	BorderTextView dateHeader = null;

	private Drawable background = null;
	int currentYear = 0; // today's year
	int currentMonth = 0; // today's month
	/**
	 * A value of 0 (initial) or -1 (after a fling) means no day is chosen, and onItemClick then
	 * indexes the whole planList; other values filter plans by day of month.
	 */
	int selectedDay = 0;
	private String todayString = "";

	int selectedPosition = -1;

	/**
	 * Raw list whose elements are cast to OrderLine wherever they are read.
	 */
	List planList = null;
	XdPlanAdapter planAdapter = null;

	XunDian_PlanListActivity self = this;
	PlanListHandler handler = new PlanListHandler(this);
	WheelScrollListener wheelListener = new PlanListWheelListener(this);

	/**
	 * Splitting the "yyyy-MM-dd" text on "-" puts the year at index 0 and the month at index 1, so
	 * a month string "03" parses to 3.
	 */
	public XunDian_PlanListActivity() {
		Date nowDate = new Date();
		todayString = new SimpleDateFormat("yyyy-MM-dd").format(nowDate);
		currentYear = Integer.parseInt(todayString.split("-")[0]);
		currentMonth = Integer.parseInt(todayString.split("-")[1]);
	}

	/**
	 * <ol>
	 * <li>if selected year,month of list(PageAdapter) != null
	 * <li>then load list according to year,month
	 * </ol>
	 */
	final void loadPlans() {
		// 加载选定日期的列表
		if (pageAdapter != null) {
			// An empty string keeps the previous selectedYear, because Integer.valueOf cannot
			// parse "".
			if (!"".equals(pageAdapter.getYear())) {
				selectedYear = Integer.valueOf(pageAdapter.getYear());
			}
			if (!"".equals(pageAdapter.getMonth())) {
				selectedMonth = Integer.valueOf(pageAdapter.getMonth());
			}
		}
		loadingDialog = LoadingDialog.show(self);
		loadingDialog.show();
		// A new thread is started for each call; the task is given this activity so it can reach
		// the fields above.
		new Thread(new PlanListFetchTask(this)).start();
	}

	final void refreshList() {
		// The first call binds a new adapter to android.R.id.list and registers this activity for
		// item clicks; later calls only filter the existing adapter by selectedDay.
		if (planAdapter == null) {
			planListView = (ListView) this.findViewById(android.R.id.list);
			planAdapter = new XdPlanAdapter(self, planList);
			planListView.setAdapter(planAdapter);
			planListView.setOnItemClickListener(this);
		} else {
			planAdapter.filterByDay(planList, selectedDay);
		}
		for (int i = 0; i < planList.size(); i++) {
			((OrderLine) planList.get(i)).getInspectTime();
		}
	}

	/**
	 * Initialize Calendar
	 */
	final void setupCalendar() {
		// Gestures reach onFling and onLongPress through onTouchEvent, which ignores touches while
		// this is still null.
		gestureDetector = new GestureDetector(this);
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		// Clearing first leaves the new grid as the only child at index 0.
		flipper.removeAllViews();
		pageAdapter = new CalendarAdapter(this, getResources(), monthOffset, yearOffset, currentYear, currentMonth, selectedDay, planList);

		// createGrid replaces gridView, so it must come before setAdapter.
		createGrid();
		gridView.setAdapter(pageAdapter);
		flipper.addView(gridView, 0); // 以布局方式表现
		dateHeader = (BorderTextView) this.findViewById(R.id.toptext);
		// The title is read from pageAdapter, so the adapter has to be assigned first.
		updateDateTitle(dateHeader);
		dateHeader.setOnClickListener(this);
	}

	private void setupTitle() {
		titleView = (TextView) this.findViewById(R.id.top_title);
		titleView.setText("巡店计划");
		backButton = (ImageButton) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
	}

	private void setupButtons() {
		// buildDatePicker needs this inflater, so this method has to run before the date header
		// can be tapped.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); // init
		memberId = PreferenceHelper.getMemberId(self);
		outButton = (Button) this.findViewById(R.id.plan_out);
		outButton.setOnClickListener(this);
	}

	private void createGrid() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		Display display = this.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		gridView = new GridView(this);
		// Seven columns, one per weekday; the width is 46 except on a display of exactly 480 by
		// 800, where it is 69.
		gridView.setNumColumns(7);
		gridView.setColumnWidth(46);
		if (width == 480 && height == 800) {
			gridView.setColumnWidth(69);
		}
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		// A transparent selector means a tapped day gets no highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 设置选中时的颜色
		gridView.setBackgroundResource(R.color.white);

		// Both listeners receive this activity so taps on the grid can reach its state.
		gridView.setOnTouchListener(new PlanListTouchListener(this));
		gridView.setOnItemClickListener(new PlanListDayClickListener(this));
		gridView.setLayoutParams(params);
	}

	/**
	 * Setup date picker when click on date
	 * 
	 * @see PlanListConfirmClickListener
	 * @see PlanListDismissListener
	 */
	private View buildDatePicker() {
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so adding 1 gives months 1 to 12; the picker starts at the
		// system month, not the month on display.
		int curMonth = c.get(Calendar.MONTH) + 1;

		View view = inflater.inflate(R.layout.datapick, null);

		// set day options
		WheelView day = (WheelView) view.findViewById(R.id.day);
		day.setVisibility(View.GONE); // hide item "day"

		// set year options
		yearWheel = (WheelView) view.findViewById(R.id.year);
		// The years run from 2010 to five past the current one, and setCurrentItem(curYear - 2010)
		// turns a year into a zero-based index, so 2010 is item 0.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(2010, curYear + 5);
		yearWheel.setAdapter(numericWheelAdapter1);
		yearWheel.setLabel("年");
		yearWheel.setCyclic(true);// 设置可循环滚动
		yearWheel.addChangingListener(wheelListener);

		// set month options
		monthWheel = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
		monthWheel.setAdapter(numericWheelAdapter2);
		monthWheel.setLabel("月");
		monthWheel.setCyclic(true);
		monthWheel.addChangingListener(wheelListener);

		// set initial values
		yearWheel.setCurrentItem(curYear - 2010);
		// Month 1 maps to item 0 and month 12 to item 11.
		monthWheel.setCurrentItem(curMonth - 1);

		Button btnSure = (Button) view.findViewById(R.id.set);
		Button btnCancel = (Button) view.findViewById(R.id.cancel);
		btnSure.setOnClickListener(new PlanListConfirmClickListener(this));
		btnCancel.setOnClickListener(new PlanListDismissListener(this));
		return view;
	}

	/**
	 * Shows the displayed year and month, the leap month if there is one, and
	 * the lunar year information.
	 * 
	 * @param dateTitle
	 */
	public void updateDateTitle(TextView dateTitle) {
		StringBuffer sb = new StringBuffer();
		dateTitle.setBackgroundColor(Color.WHITE);
		// The title is built in this order: displayed year and month, then the leap month if it is
		// non-empty, then the lunar year with its zodiac animal in parentheses.
		sb.append(pageAdapter.getYear()).append("年").append(pageAdapter.getMonth()).append("月").append("\t");
		if (!pageAdapter.getLeapMonth().equals("") && pageAdapter.getLeapMonth() != null) {
			sb.append("闰").append(pageAdapter.getLeapMonth()).append("月").append("\t");
		}
		sb.append(pageAdapter.getLunarYearInfo()).append("年").append("(").append(pageAdapter.getZodiacAnimal()).append("年").append(")");

		dateTitle.setText(sb);
		dateTitle.setTextColor(Color.BLACK);
		dateTitle.setTypeface(Typeface.DEFAULT_BOLD);
	}

	/**
	 * call popup window
	 */
	private void showPopup(View view) {
		// The popup fills the whole window, and being focusable lets its wheels and buttons take
		// input.
		popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// make the popview can be touched.
		popupWindow.setFocusable(true);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);

		// The dismiss listener receives this activity so closing the picker can act on its fields.
		popupWindow.setOnDismissListener(new PlanListPopupDismissListener(this));
	}

	private void registerActivity() {
		AppActivityStack.getInstance().push(self);
	}

	/**
	 * 初始化界面
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setContentView must come after requestWindowFeature and before every findViewById in the
		// setup methods.
		setContentView(R.layout.xundian_plan);
		// findViews...
		setupButtons();

		registerActivity();
		setupTitle();

		// set selected year and month from today
		Calendar calendar = Calendar.getInstance();
		selectedYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1.
		selectedMonth = calendar.get(Calendar.MONTH) + 1;
		Log.d("xdList", "Resume");
	}

	// ===========================================================================
	// Events

	/**
	 * Handles clicks on the back button, the out button and the date header.
	 * 
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		if (view == backButton) {
			this.finish();
		}
		// 外出
		else if (view == outButton) {
			// go to out sign in activity
			Intent intent = new Intent(self, XunDian_RecordActivity.class);
			// The record screen receives its page address under the "url" extra.
			intent.putExtra("url", "http://inspect.storecheck.example/admin.php?r=mobile/Inspect/newInspect");
			startActivity(intent);
		}
		// 日期
		else if (view == dateHeader) {

			// A fresh picker view is built on every tap.
			showPopup(buildDatePicker());
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Switches to the next or previous month on a horizontal fling and loads
	 * its plans.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only the horizontal distance matters: a start x of 400 and an end x of 250 give 150,
		// which is more than 120, so the next month is shown; velocity is ignored.
		boolean ret = false;
		// 左 (fling left)
		if (e1.getX() - e2.getX() > 120) {
			createGrid();
			monthOffset = monthOffset + 1;
			pageAdapter = new CalendarAdapter(this, this.getResources(), monthOffset, yearOffset, currentYear, currentMonth, selectedDay, planList);
			gridView.setAdapter(pageAdapter);
			updateDateTitle(dateHeader);
			// The new grid is added at index 1, the flipper animates to it, and removing index 0
			// leaves the new grid as the only child.
			flipper.addView(gridView, 1);
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
			flipper.showNext();
			flipper.removeViewAt(0);
			// Resetting the day makes onItemClick use the whole list for the new month.
			selectedDay = -1;
			// loadPlans reads the year and month from the adapter that was just created.
			loadPlans();
			ret = true;

		}
		// 右 (fling right)
		else if (e1.getX() - e2.getX() < -120) {
			createGrid();
			monthOffset = monthOffset - 1;
			pageAdapter = new CalendarAdapter(this, this.getResources(), monthOffset, yearOffset, currentYear, currentMonth, selectedDay, planList);
			gridView.setAdapter(pageAdapter);
			updateDateTitle(dateHeader);
			flipper.addView(gridView, 1);
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
			// With two children and index 0 showing, showPrevious wraps to index 1, the new grid.
			flipper.showPrevious();
			flipper.removeViewAt(0);
			selectedDay = -1;
			loadPlans();
			ret = true;
		}
		return ret;
	}

	/**
	 * @Evt 处理点击事件
	 * @param parent
	 * @param v
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// 点击事件, 转到巡店计划详情
		Intent it = new Intent(self, XunDian_DetailPlanActivity.class);
		Bundle bundle = new Bundle();
		int employeeId = PreferenceHelper.getMemberId(self);
		// The branch runs only when a real day is selected; otherwise position indexes planList
		// directly.
		if (selectedDay != -1 && selectedDay != 0) {// 点击日历上的某一天点击事件
			List subPlanList = null;
			if (planList != null && planList.size() > 0) {
				subPlanList = new ArrayList<OrderLine>();
				if (selectedDay != -1) {
					for (int i = 0; i < planList.size(); i++) {
						// getInspectTime is a time in seconds, a long, multiplied to milliseconds.
						String date = TimeFormatter.formatTime(((OrderLine) planList.get(i)).getInspectTime() * 1000);
						// The code takes the first two characters of the third "-"-separated part
						// of the formatted time, so "05 10:30" gives "05", and that gives day 5.
						String day = date.split("-")[2].substring(0, 2).trim();
						int planDay = Integer.valueOf(day);
						if (selectedDay == planDay) {
							subPlanList.add((OrderLine) planList.get(i));
						}
					}
					// planList is replaced by the filtered list, so later taps and refreshList see
					// only that day's plans.
					planList = subPlanList;
				}
			}

			// When planList was null or empty, subPlanList stays null and the detail screen starts
			// with no "id" extra.
			if (subPlanList != null) {
				if (subPlanList.get(position) != null) {
					// The detail screen gets the plan's getInspectId value as the "id" extra.
					bundle.putInt("id", ((OrderLine) subPlanList.get(position)).getInspectId());
				}
			}
			it.putExtras(bundle);
			startActivity(it);
		} else {
			bundle.putInt("id", ((OrderLine) planList.get(position)).getInspectId());
			it.putExtras(bundle);
			startActivity(it);
		}
	}

	/**
	 * 长按事件
	 */
	@Override
	public void onLongPress(MotionEvent e) {
		// 长按本月的某天: 打开农历转换
		int position = gridView.pointToPosition((int) e.getX(), (int) e.getY());
		// Only cells inside the displayed month open the conversion screen; cells from
		// neighbouring months are ignored.
		if (pageAdapter.getMonthStartIndex() <= position && position <= pageAdapter.getMonthEndIndex()) {
			// The text before the first "." of the cell label is parsed as the day number.
			int day = Integer.valueOf(pageAdapter.getDayLabel(position).split("\\.")[0]);
			// The conversion screen receives year, month and day as one int array under "date".
			startActivity(new Intent(self, CalendarConvert.class).putExtra("date", new int[] { Integer.valueOf(pageAdapter.getYear()), Integer.valueOf(pageAdapter.getMonth()), day }));
		}
	}

	/**
	 * 滚动事件
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	/**
	 * 显示提示动作
	 */
	@Override
	public void onShowPress(MotionEvent e) {
	}

	/**
	 * 触摸后离开事件
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	// ===========================================================================

	@Override
	protected void onPause() {
		// With the adapter cleared, the loadPlans call on the next resume keeps the current
		// selectedYear and selectedMonth.
		this.pageAdapter = null;// 清空pageAdapter
		super.onPause();
	}

	/**
	 * @see #loadPlans()
	 */
	@Override
	protected void onResume() {
		// This runs on every resume, including the first one after onCreate, so the plans are
		// reloaded each time the screen returns.
		loadPlans();
		super.onResume();
	}

	/**
	 * 触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector != null) {
			return gestureDetector.onTouchEvent(event);
		} else {
			return false;
		}

	}

}
