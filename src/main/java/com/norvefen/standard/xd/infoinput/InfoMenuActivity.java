/*
 * Shows a two-row list inside a sliding-menu layout, opens a different screen for each row, and
 * exits the whole app on a quick double press of back. onCreate wires the menu button and the
 * title, registers the screen with AppActivityStack, builds one map per row and binds them through
 * a SimpleAdapter. Row 0 opens InfoChildNew and row 1 opens InfoMenuWeb.
 */
package com.norvefen.standard.xd.infoinput;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.norvefen.standard.res.R;
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.PreferenceHelper;
import com.norvefen.util.view.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Menu screen with two entries, each opening its own screen.
 */
public class InfoMenuActivity extends Activity implements OnClickListener,
		OnItemClickListener {

	// 当前类的实例。
	InfoMenuActivity activity = this;

	// 头部控件
	TextView titleView;
	// 菜单控件
	ImageButton menuButton;

	/**
	 * One HashMap per row, keyed by the same strings named in the adapter's from-array.
	 */
	List itemList;
	SimpleAdapter itemAdapter;
	ListView listView;

	// 滑动菜单相关
	private SlidingMenu slidingMenu;

	/**
	 * Time of the last back press that showed the exit toast; starting at 0 means the first press
	 * always shows it.
	 */
	private long lastBackPressTime = 0;

	private void registerActivity() {
		AppActivityStack.getInstance().push(activity);
	}

	/**
	 * The adapter is built only once, but the click listener is set on each call, so listView must
	 * already be found.
	 */
	private void initList(List list) {
		if (itemAdapter == null) {
			listView = (ListView) findViewById(android.R.id.list);
			// The keys bind in order to the icon, title and arrow views; initItems fills only
			// imgSrcs and titles.
			itemAdapter = new SimpleAdapter(getApplicationContext(), list,
					R.layout.list_item_child,
					new String[] { "imgSrcs", "titles", "right" },
					new int[] { R.id.list_item_icon, R.id.child_item_title,
							R.id.child_item_arrow });
			listView.setAdapter(itemAdapter);
		}
		listView.setOnItemClickListener(this);
	}

	private void initTitle() {
		titleView = (TextView) findViewById(R.id.topthree_title);
		titleView.setText("信息填报");
	}

	private void initMenu() {
		slidingMenu = (SlidingMenu) findViewById(R.id.menu_slid);
		menuButton = (ImageButton) findViewById(R.id.top_menu);
		menuButton.setOnClickListener(this);
	}

	private void initItems() {
		itemList = new ArrayList();
		// Titles and icons are paired by index and the loop follows titles' length, so both arrays
		// must keep the same size.
		String[] titles = new String[] { "竞品上报", "填报记录" };
		Integer[] imgSrcs = new Integer[] { R.drawable.questionnaire_icon02_2x,
				R.drawable.questionnaire_icon01_2x };
		for (int i = 0; i < titles.length; i++) {
			HashMap map = new HashMap();
			map.put("titles", titles[i]);
			map.put("imgSrcs", imgSrcs[i]);
			itemList.add(map);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == menuButton) {
			slidingMenu.toggle();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.infoinput_menu);
		initMenu();
		initTitle();
		registerActivity();
		initItems();
		initList(itemList);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Position 1 (填报记录) opens the filed entries.
		if (position == 0) {
			// Positions follow the order in initItems; any other position does nothing.
			startActivity(new Intent(activity, InfoChildNew.class));
		} else if (position == 1) {
			startActivity(new Intent(activity, InfoMenuWeb.class));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key-down returns true in both branches, so the default back handling never closes
		// this screen; other keys go to the superclass.
		boolean flag = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// For example, a press at time t shows the toast; a second press at t+1500 ms exits,
			// while one at t+2500 ms toasts again and restarts the two-second window.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast t = Toast.makeText(getApplicationContext(),
						"再按一次退出程序", Toast.LENGTH_SHORT);
				t.show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// The login flag is cleared first, then the stacked activities are finished and
				// the process is ended.
				PreferenceHelper.setLoginStatus(activity, false);
				AppActivityStack.getInstance().finishAll();
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
