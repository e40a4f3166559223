/*
 * Shows the acceptance menu for the member saved in preferences. onCreate reads that member's
 * records from the local database, keeps the first as user, and builds menu rows from its member
 * type. Type 1 gets five rows, four opening native list pages and one a web page; types 2, 4 and 5
 * get three rows that open web pages; other types get an empty list. Taps are routed by the same
 * type check and the row position. A second back press within two seconds clears the login status
 * and ends the process.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.norvefen.database.UserDbHelper;
import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.BookRecord;
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.PreferenceHelper;
import com.norvefen.util.view.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常规验收菜单页面。
 */
public class YSNormalMenuActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Alias of this, passed wherever a Context or Activity is needed, including in the
	 * constructor.
	 */
	YSNormalMenuActivity menuActivity = this;
	
	//sliding menu
	private SlidingMenu slidingMenu;
	//第三层的标题
	TextView titleView;
	//列表标题面板按钮
	ImageButton menuButton;
	//菜单选项列表
	ListView menuList;
	//菜单列表
	SimpleAdapter menuAdapter;
	//数据项组
	List menuItems = new ArrayList();
	//成员ID 
	int memberId;
	//成员信息数据库对象
	UserDbHelper dbHelper;
	//数据库
	SQLiteDatabase database;
	//成员信息实体
	BookRecord user;
	//按两下BACK键退出程序，该变量用于记录上一次按BACK键的时刻。
	private long lastBackPressTime = 0L;
	
	/**
	 * 构造函数。
	 */
	public YSNormalMenuActivity() {
		// Built in the constructor, before onCreate, so dbHelper is ready when loadUser() runs.
		dbHelper = new UserDbHelper(menuActivity);
	}
	
	/**
	 * 将当前活动加入活动栈。
	 */
	private void registerActivity() {
		// Registering here lets the finishAll() call in onKeyDown close this page along with the
		// others.
		AppActivityStack.getInstance().push(menuActivity);
	}
	
	/**
	 * 用菜单数据初始化列表，并设置条目点击监听器。
	 * @param lists 菜单数据
	 */
	private void setupListView(List lists) {
		// The view lookup and the adapter are made only on the first call; the adapter keeps the
		// list it was given, so later calls only set the click listener again.
		if(menuAdapter==null){
			menuList = (ListView)findViewById(android.R.id.list);
			// Each key must match a key used in buildMenuItems(): "imgSrcs" goes to the icon,
			// "titles" to the text and "right" to the arrow.
			menuAdapter = new SimpleAdapter(getApplicationContext(), lists, R.layout.list_item_child, 
					new String[] {"imgSrcs","titles","right"}, 
					new int[] {R.id.list_item_icon,R.id.child_item_title,R.id.child_item_arrow});
			menuList.setAdapter(menuAdapter);
		}
		menuList.setOnItemClickListener(this);
	}
	/**
	 * 读取成员ID，并从数据库获取成员信息。
	 */
	private void loadUser() {
		// The member id from preferences chooses which database records are read.
		memberId = PreferenceHelper.getMemberId(menuActivity);
		
		//获取数据库索引
		database = dbHelper.getReadableDatabase();
		List<BookRecord> users = dbHelper.getUsersByMemberId(memberId);
		// Only the first record returned for the member is used. If none is returned, user
		// stays null and buildMenuItems() builds no menu.
		if(users!=null){
			user = users.get(0);
		}
	}
	
	/**
	 * 初始化标题和菜单按钮。
	 */
	private void initTitleBar() {
		titleView = (TextView)findViewById(R.id.topthree_title);
		titleView.setText("星桥常规验收");
		menuButton = (ImageButton)findViewById(R.id.top_menu);
		menuButton.setOnClickListener(this);
	}
	
	/**
	 * 初始化侧滑菜单。
	 */
	private void initSlidingMenu() {
		// onClick toggles this view, so it must be looked up before the menu button can be tapped.
		slidingMenu = (SlidingMenu) findViewById(R.id.menu_slid);
	}
	
	/**
	 * 根据成员类型显示不同的菜单选项。
	 */
	private void buildMenuItems() {
		// getMemberType picks the menu: 1 gives five entries, and 2, 4 or 5 give three. Any other value,
		// or a null user, leaves menuItems empty.
		if(user!=null&&user.getMemberType()==1){
			menuItems = new ArrayList();
			String[] title = { "待验收","待整改","已提交","验收记录","结果公示" };
			Integer[] imgSrc = { R.drawable.shop_visit_icon01_2x, R.drawable.shop_icon02_2x, R.drawable.shop_visit_icon03_2x,
							R.drawable.shop_visit_icon04_2x ,R.drawable.shop_visit_icon05_2x };
			// Icons are read by the title's index, so the title and icon arrays must be the same
			// length: here 5 and 5, giving rows 0 to 4.
			for(int i =0;i<title.length;i++){
				Map map = new HashMap();
				map.put("titles", title[i]);
				map.put("imgSrcs", imgSrc[i]);
				map.put("right", R.drawable.right_gray);
				menuItems.add(map);
			}
		}else if(user!=null&&(user.getMemberType()==2||user.getMemberType()==4||user.getMemberType()==5)){
			menuItems = new ArrayList();
			String[] title = { "待验收","待整改","结果公示" };
			Integer[] imgSrc = { R.drawable.shop_visit_icon01_2x, R.drawable.shop_icon02_2x, R.drawable.shop_visit_icon05_2x };
			for(int i =0;i<title.length;i++){
				Map map = new HashMap();
				map.put("titles", title[i]);
				map.put("imgSrcs", imgSrc[i]);
				map.put("right", R.drawable.right_gray);
				menuItems.add(map);
			}
		}
	}
	
	/**
	 * 点击菜单按钮时切换侧滑菜单。
	 */
	@Override
	public void onClick(View v) {
		// Only the title bar's menu button is handled; other views passed here do nothing.
		if (v == menuButton) {
			slidingMenu.toggle();
		}
	}
	
	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must come before this call, because Android rejects window features
		// once content is set.
		setContentView(R.layout.yanshou_menu);
		// loadUser() must run before buildMenuItems() because buildMenuItems() reads user.
		// setupListView(menuItems) runs last because it needs the list that buildMenuItems() built.
		initSlidingMenu();
		initTitleBar();
		loadUser();
		registerActivity();
		buildMenuItems();
		setupListView(menuItems);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Positions follow the title order in buildMenuItems(). Reordering titles there requires
		// reordering these branches.
		if(user!=null&&user.getMemberType()==1){
			// 待验收
			if (position == 0) {
				Intent intent = new Intent(menuActivity, YSNormal_DYSActivity.class);
				// Each native list page receives the extra type set to 2.
				intent.putExtra("type", 2);
				startActivity(intent);
				//待整改
			} else if (position == 1) {
				Intent intent = new Intent(menuActivity, YSNormal_DZGActivity.class);
				intent.putExtra("type", 2);
				startActivity(intent);
				//已提交
			} else if (position == 2) {
				Intent intent = new Intent(menuActivity, YSNormal_YiTiJiaoActivity.class);
				intent.putExtra("type", 2);
				startActivity(intent);
				//验收记录
			}else if (position == 3) {
				Intent intent = new Intent(menuActivity, YSNormal_RecordActivity.class);
				intent.putExtra("type", 2);
				startActivity(intent);
				//结果公示
			}else if (position == 4) {
				Intent intent = new Intent(menuActivity, YSNormalWebActivity.class);
				// The URL already carries a query string, because YSNormalWebActivity appends
				// &member_id= and the member id to it.
				intent.putExtra("url", "http://inspect.shop-check.example/admin.php?r=mobile/NormalCheck/checkResult&page=1");
				startActivity(intent);
			} 
		}else if(user!=null&&(user.getMemberType()==2||user.getMemberType()==4||user.getMemberType()==5)){
			// For types 2, 4 and 5 all three rows open web pages, unlike type 1, where rows 0 to 3
			// open native pages.
			if (position == 0) {
				Intent intent = new Intent(menuActivity, YSNormalWebActivity.class);
				intent.putExtra("url", "http://inspect.shop-check.example/admin.php?r=mobile/NormalCheck/check&page=1&check_type=wait_check");
				startActivity(intent);
				//待整改
			} else if (position == 1) {
				Intent intent = new Intent(menuActivity, YSNormalWebActivity.class);
				intent.putExtra("url", "http://inspect.shop-check.example/admin.php?r=mobile/NormalCheck/reform&page=1");
				startActivity(intent);
				//结果公示
			}else if (position == 2) {
				Intent intent = new Intent(menuActivity, YSNormalWebActivity.class);
				intent.putExtra("url", "http://inspect.shop-check.example/admin.php?r=mobile/NormalCheck/checkResult&page=1");
				startActivity(intent);
			}
		}
	}
	
	/**
	 * 按两下返回键退出程序。
	 * 1、第一次按键，弹出提示“再按一次退出程序”，程序不退出；
	 * 2、两秒内第二次按键，清除登录状态并退出程序。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Example: a first press at 10000 ms shows the toast and stores the time; a press at 11500
		// ms (1500 is not above 2000) exits, while a press at 12500 ms (2500 is above 2000) shows
		// the toast again. Because lastBackPressTime starts at 0, the first press always shows the
		// toast.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			long time = System.currentTimeMillis();
			if (time - lastBackPressTime > 2000L) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			}else{
				// Login status is cleared before the activities are finished, so the stored status
				// is false when the process ends.
				PreferenceHelper.setLoginStatus(menuActivity, false);
				AppActivityStack.getInstance().finishAll();
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());		
			}
			// Returning true consumes every back key-down, so the default back handling never
			// finishes this activity.
			result = true;
		}else{
			// Other keys and actions keep the default handling.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
