/*
 * Settings menu screen with a four-row list (feedback, cache clearing, version check, about page),
 * a logout button and a sliding side menu. onCreate wires the views, reads the member id and opens
 * the user database before it builds the rows, and onDestroy closes that database. LogoutCallback,
 * ClearCacheClickListener and UpdateCheckCallback work through this activity's fields. Pressing
 * back twice within two seconds exits the whole app.
 */
package com.norvefen.standard.xd.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.appupdate.checker.UpdateChecker;
import com.norvefen.database.UserDbHelper;
import com.norvefen.dialog.AlertDialogFactory;
import com.norvefen.standard.res.R;
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.AppInfoUtil;
import com.norvefen.util.PreferenceHelper;
import com.norvefen.util.view.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingMenuActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	SettingMenuActivity activity = SettingMenuActivity.this;
	TextView titleView;
	Button logoutButton;

	ListView listView;
	SimpleAdapter adapter;
	/**
	 * Row maps keyed "titles" and "imgSrcs", which the SimpleAdapter binds to the title and icon
	 * views.
	 */
	List menuItems;

	ImageButton menuButton;
	/**
	 * Built during field initialisation with this activity as context; LogoutCallback uses it to
	 * find and update the member's record.
	 */
	UserDbHelper dbHelper = new UserDbHelper(activity);
	SQLiteDatabase database;

	/**
	 * Member id read from preferences in initData; LogoutCallback looks up the stored record by
	 * this id.
	 */
	int userId;

	private SlidingMenu slidingMenu;

	private void registerActivity() {
		AppActivityStack.getInstance().push(activity);
	}

	/**
	 * The adapter is built only on the first call, so a later call with another list keeps the old
	 * rows. The item listener is set on every call.
	 */
	private void initList(List list) {
		if (adapter == null) {
			listView = (ListView) findViewById(android.R.id.list);
			adapter = new SimpleAdapter(getApplicationContext(), list,
					R.layout.list_item_child, new String[] { "imgSrcs",
							"titles" }, new int[] { R.id.list_item_icon,
							R.id.child_item_title });
			listView.setAdapter(adapter);
		}
		listView.setOnItemClickListener(this);
	}

	private void initTitle() {
		titleView = (TextView) findViewById(R.id.topthree_title);
		titleView.setText("设置");
	}

	private void initData() {
		userId = PreferenceHelper.getMemberId(activity);
		
		// The writable handle opened here is the one onDestroy closes.
		database = dbHelper.getWritableDatabase();
		dbHelper.createTable(database);
	}

	private void initViews() {
		slidingMenu = (SlidingMenu) findViewById(R.id.menu_slid);
		logoutButton = (Button) findViewById(R.id.setting_menu_out);
		logoutButton.setOnClickListener(this);
		menuButton = (ImageButton) findViewById(R.id.top_menu);
		menuButton.setOnClickListener(this);
	}

	/**
	 * 设置列表项
	 */
	private void buildMenuItems() {
		// Labels and icons are paired by index, so both arrays must keep the same length.
		// onItemClick relies on this order for positions 0, 1, 2 and 3.
		menuItems = new ArrayList();
		// The version row label is built at runtime from the installed version name.
		String[] menuLabels = { "意见反馈", "清除缓存",
				"版本信息" + " - V" + AppInfoUtil.getVersionName(activity), "关于" };
		Integer[] menuIcons = { R.drawable.set_icon01,
				R.drawable.set_icon02, R.drawable.set_icon03, R.drawable.set_icon03, };
		for (int index = 0; index < menuLabels.length; index++) {
			HashMap menuMap = new HashMap();
			menuMap.put("titles", menuLabels[index]);
			menuMap.put("imgSrcs", menuIcons[index]);
			menuItems.add(menuMap);
		}
	}

	@Override
	public void onClick(View view) {
		if (view == logoutButton) {
			AlertDialogFactory.create(activity, null, "确认退出登录吗？", "",
					new LogoutCallback(this)).show();
		} else if (view == menuButton) {
			slidingMenu.toggle();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_menu);
		initViews();
		initTitle();
		initData();
		registerActivity();
		buildMenuItems();
		// buildMenuItems must run before initList, which hands menuItems to the adapter.
		initList(menuItems);
	}

	@Override
	protected void onDestroy() {
		database.close();// 关闭initData打开的数据库
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions follow the order in buildMenuItems: 0 opens feedback, 1 asks about clearing
		// the cache, 2 checks for updates and 3 opens the about page with a fixed url extra.
		if (position == 0) {
			startActivity(new Intent(activity, SettingFeedBack.class));
		} else if (position == 1) {// 点击清除缓存按钮
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("确定要删除缓存吗？");
			builder.setNegativeButton("取消", new CancelClickListener(this));
			builder.setPositiveButton("确定", new ClearCacheClickListener(this));
			builder.show();
		} else if (position == 2) {// 点击效验版本按钮
			UpdateChecker.checkUpdate(activity, new UpdateCheckCallback(this));
			 Log.v("device-info","设备型号"+android.os.Build.MODEL+"  "+"设备SDK版本"+
			 android.os.Build.VERSION.SDK+"  "+"设备的系统版本"+android.os.Build.VERSION.RELEASE);
		} else if (position == 3) {
			startActivity(new Intent(activity, SettingAboutMJ.class).putExtra("url", "http://portal.example/wap/about.html"));
		}
	}

	/**
	 * Time of the last back press in epoch milliseconds; because it starts at 0, the first press
	 * always only shows the toast.
	 */
	private long lastBackPress = 0;// 系统退出使用

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// For example, presses at t=10000 and t=11500 are 1500 apart, which is not over 2000,
			// so the second exits. A press at t=13000 after t=10000 is 3000 apart and only re-arms
			// the prompt.
			if (System.currentTimeMillis() - lastBackPress > 2000) {
				Toast.makeText(this.getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				lastBackPress = System.currentTimeMillis();
			} else {
				// Exiting marks the user as logged out and finishes every registered activity
				// before the process ends.
				PreferenceHelper.setLoginStatus(activity, false);
				AppActivityStack.getInstance().finishAll();
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
