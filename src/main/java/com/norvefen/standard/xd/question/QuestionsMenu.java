/*
 * Shows the survey menu: a fixed three-row list under a sliding menu. Each row opens QuestionsWeb
 * with a different portal URL in the "url" extra. loadItems must run before setupList, because the
 * adapter is built from the items it fills. The top button toggles the sliding menu, and the back
 * key runs a two-press exit sequence.
 */
package com.norvefen.standard.xd.question;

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

public class QuestionsMenu extends Activity implements OnClickListener,
		OnItemClickListener {

	private SlidingMenu slidingMenu;
	QuestionsMenu menuActivity = this;
	ImageButton topMenuButton;
	ListView listView;
	SimpleAdapter adapter;
	List items;
	TextView titleView;

	private void registerActivity() {
		AppActivityStack stack = AppActivityStack.getInstance();
		stack.push(menuActivity);
	}

	/**
	 * Creates the adapter only once, mapping imgSrcs, titles and right onto the icon, title and
	 * arrow views of list_item_child in that order. A later call keeps the first adapter and its
	 * data and only sets the click listener again.
	 */
	private void setupList(List items) {
		if (adapter == null) {
			listView = (ListView) findViewById(android.R.id.list);
			adapter = new SimpleAdapter(getApplicationContext(), items,
					R.layout.list_item_child, new String[] { "imgSrcs",
							"titles", "right" }, new int[] { R.id.list_item_icon,
							R.id.child_item_title, R.id.child_item_arrow });
			listView.setAdapter(adapter);
		}
		listView.setOnItemClickListener(this);
	}

	private void initTitle() {
		titleView = (TextView) findViewById(R.id.topthree_title);
		titleView.setText("问卷菜单");
	}

	private void initViews() {
		slidingMenu = (SlidingMenu) findViewById(R.id.menu_slid);
		topMenuButton = (ImageButton) findViewById(R.id.top_menu);
		topMenuButton.setOnClickListener(this);
	}

	private void loadItems() {
		String[] dataStrings = new String[] { "待办问卷", "问卷记录", "结果公示" };
		Integer[] dataImages = new Integer[] { R.drawable.questionnaire_icon01,
				R.drawable.questionnaire_icon02,
				R.drawable.question_index_icon03_2x };
		// Titles and icons are paired by index, so a new row needs both at the same position;
		// every row shares the grey arrow.
		items = new ArrayList();
		for (int i = 0; i < dataStrings.length; i++) {
			HashMap item = new HashMap();
			item.put("titles", dataStrings[i]);
			item.put("imgSrcs", dataImages[i]);
			item.put("right", R.drawable.right_gray);
			items.add(item);
		}
	}

	@Override
	public void onClick(View view) {
		if (view == topMenuButton) {
			slidingMenu.toggle();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.questions_menu);
		initViews();
		initTitle();
		registerActivity();
		loadItems();
		setupList(items);
	}

	private long lastBackPressTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Only ACTION_DOWN counts. A first press at 10000 ms shows the toast and stores 10000. A
		// press at 11800 ms is 1800 ms later, so the app exits. A gap of exactly 2000 ms also
		// exits, because only a gap over 2000 re-shows the toast.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// a second back press within two seconds exits the app
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				PreferenceHelper.setLoginStatus(menuActivity, false);
				AppActivityStack.getInstance().finishAll();
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			return true;
		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View itemView, int position,
			long id) {
		Intent intent = new Intent(menuActivity, QuestionsWeb.class);
		// Positions follow the row order in loadItems. Each URL already carries a query string,
		// which QuestionsWeb needs when it appends &member_id; any other position does nothing.
		if (position == 0) {
			intent.putExtra("url",
					"http://portal.example/admin.php?r=mobile/Survey/receive");
			startActivity(intent);
		} else if (position == 1) {
			intent.putExtra("url",
					"http://portal.example/admin.php?r=mobile/Survey/record");
			startActivity(intent);
		} else if (position == 2) {
			intent.putExtra("url",
					"http://portal.example/admin.php?r=mobile/Survey/publicList");
			startActivity(intent);
		}
	}

}
