/*
 * Shop-visit home screen. It builds a list menu from the logged-in member's local database record,
 * opens the matching screen for each tapped entry, and toggles a sliding menu from the top button.
 * onCreate must load the record before building the items, and build them before setupMenuList
 * binds them to the ListView. The seven-entry menu opens plan, record, apply and check screens
 * with fixed urls, or runs a background MenuOutPlanFetchTask behind a loading dialog. The back key
 * needs two presses within two seconds to log out and end the process.
 */
package com.norvefen.standard.xd.xundian;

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
import com.norvefen.dialog.LoadingDialog;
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
 * Shop-visit menu whose entries depend on the getMemberType value of the logged-in user's record.
 */
public class XunDianMenuActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
		//本地数据库对象
		SQLiteDatabase database;
		/**
		 * Starts empty, so a member type with no menu shows an empty list.
		 */
		List menuItems = new ArrayList();
		TextView titleView;
		//loading 对话框
		LoadingDialog loadingDialog;
		Object payload;
		String errorInfo;
		int memberId;
		String response;
		SimpleAdapter menuAdapter;
		//显示菜单的ListView
		ListView listView;
		//上次按返回键的时间
		private long lastBackTime = 0;
		//本类对象
		XunDianMenuActivity activity = this;
		//滑动菜单对象
		private SlidingMenu slidingMenu;
		// 菜单
		ImageButton menuButton;
		//数据库帮助类对象
		UserDbHelper dbHelper = new UserDbHelper(activity);
		/**
		 * Created in initSlidingMenu on the main thread, so it exists before any fetch task can
		 * start.
		 */
		MenuOutPlanHandler menuHelper;
		/**
		 * Stays null when no record was found; every menu decision then falls through to nothing.
		 */
		BookRecord menuInfo;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			//设置layout
			setContentView(R.layout.xundian_menu);
			//初始化
			initSlidingMenu();
			//注册Activity
			registerActivity();
			//给Title设置标题
			initTitle();
			//加载用户信息
			loadMenuInfo();
			//初始化菜单项
			buildMenuItems();
			//加载菜单到ListView
			setupMenuList(menuItems);
		}

		private void registerActivity() {
			AppActivityStack.getInstance().push(activity);
		}

		
		@Override
		protected void onDestroy() {
			// Closes the handle opened in loadMenuInfo.
			database.close();//释放数据库连接
			super.onDestroy();
		}

		/**
		 * 加载菜单列表到ListView
		 */
		private void setupMenuList(List items) {
			// The adapter is built once; later calls only reattach the item click listener.
			if(menuAdapter == null){
				listView = (ListView) findViewById(android.R.id.list);
				menuAdapter = new SimpleAdapter(
						// 上下文
						getApplicationContext(), 
						// 数据源
						items,
						// ListView的每一项的样式
						R.layout.list_item_child, 
						// 后面俩个参数：ListView每一项中的属性值，即items中键值对的KEY
						new String[] { "imgSrcs", "titles","right"},
						// 与上面属性值对应的ListView中控件的id
						new int[] { R.id.list_item_icon,R.id.child_item_title,R.id.child_item_arrow});
				listView.setAdapter(menuAdapter);
			}
			listView.setOnItemClickListener(this);
		}

		/**
		 * 加载登录人信息
		 */
		private void loadMenuInfo() {
			//获取当前登录用户ID
			memberId = PreferenceHelper.getMemberId(activity);
			//本地数据库连接
			database = dbHelper.getReadableDatabase();
			// Only the first record for the member is used. A null list leaves menuInfo null,
			// while an empty list throws on get(0).
			List list = dbHelper.getUsersByMemberId(memberId);
			if(list != null){
				menuInfo = (BookRecord) list.get(0);
			}
		}

		/**
		 * 初始化菜单标题
		 */
		private void initTitle() {
			titleView = (TextView)findViewById(R.id.topthree_title);
			titleView.setText("巡店");
		}

		/**
		 * 初始化滑动菜单相关控件
		 */
		private void initSlidingMenu() {
			slidingMenu = (SlidingMenu)this.findViewById(R.id.menu_slid);
			menuButton = (ImageButton) this.findViewById(R.id.top_menu);
			menuButton.setOnClickListener(this);
			menuHelper = new MenuOutPlanHandler(activity);
		}
		
		/**
		 * 初始化菜单列表
		 */
		private void buildMenuItems() {
			// Value 1 gets two entries, and 2, 4 or 5 get seven. Any other value, or no record,
			// leaves menuItems empty.
			if(menuInfo != null&&menuInfo.getMemberType()==1){
				// Each entry fills the keys titles, imgSrcs and right that setupMenuList binds;
				// titles and icons are paired by index.
				menuItems = new ArrayList();
				Map<String, Object> items;
				String[] titles = {"巡店评价","巡店记录"};
				Integer[] imgSrcs = {R.drawable.shop_visit_icon05_2x,R.drawable.shop_visit_icon03_2x};
				for(int i=0; i<titles.length; i++){
					items = new HashMap<String, Object>();
					items.put("titles", titles[i]);
					items.put("imgSrcs", imgSrcs[i]);
					items.put("right", R.drawable.right_gray);
					menuItems.add(items);
				}
			}else if(menuInfo != null&&(menuInfo.getMemberType()==2||menuInfo.getMemberType()==4||menuInfo.getMemberType()==5)){
				menuItems = new ArrayList();
				Map<String, Object> items;
				String[] titles = {"巡店计划","新增巡店","巡店记录","申请记录","巡店审核","计划外巡店","已提交"};
				// Icons line up with titles by index; the fourth and seventh entries share one
				// icon.
				Integer[] imgSrcs = {R.drawable.shop_visit_icon01_2x,R.drawable.shop_visit_icon02_2x,R.drawable.shop_visit_icon03_2x,R.drawable.shop_visit_icon04_2x,R.drawable.shop_icon06_2x,R.drawable.shop_visit_icon07_2x,R.drawable.shop_visit_icon04_2x};
				for(int i=0; i<titles.length; i++){
					items = new HashMap<String, Object>();
					items.put("titles", titles[i]);
					items.put("imgSrcs", imgSrcs[i]);
					items.put("right", R.drawable.right_gray);
					menuItems.add(items);
				}
			}
		}

		@Override
		public void onClick(View v) {
			if(v == menuButton){
				slidingMenu.toggle();
			}
			
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Positions follow the seven-entry title order in buildMenuItems. Reordering the titles
			// needs the same change here.
			if(menuInfo != null&&(menuInfo.getMemberType()==2||menuInfo.getMemberType()==4||menuInfo.getMemberType()==5)){
			// Positions 1 to 4 open the same record screen and are told apart by menuId and url.
			if(position == 0){
				startActivity(new Intent(activity,XunDian_PlanListActivity.class));
			}else if(position == 1){
				Intent intent = new Intent(activity,XunDian_RecordActivity.class);
				intent.putExtra("menuId", 1);
				intent.putExtra("url", "http://inspect.storecheck.example/admin.php?r=mobile/Inspect/newInspect");
				startActivity(intent);
			}else if(position == 2){
				Intent intent = new Intent(activity,XunDian_RecordActivity.class);
				intent.putExtra("menuId", 2);
				intent.putExtra("url", "http://inspect.storecheck.example/admin.php?r=mobile/Inspect/inspectListB");
				startActivity(intent);
			}else if(position == 3){
				Intent intent = new Intent(activity,XunDian_RecordActivity.class);
				intent.putExtra("menuId", 3);
				intent.putExtra("url", "http://inspect.storecheck.example/admin.php?r=mobile/Inspect/applyList");
				startActivity(intent);
			}else if(position == 4){
				Intent intent = new Intent(activity,XunDian_RecordActivity.class);
				intent.putExtra("menuId", 4);
				intent.putExtra("url", "http://inspect.storecheck.example/admin.php?r=mobile/Inspect/checkList");
				startActivity(intent);
			}else if (position == 5){
					// Position 5 fetches data in the background instead of opening a screen
					// directly.
					syncRecords();
				}else if (position == 6){
					startActivity(new Intent(activity,XunDian_ApplyRecordActivity.class));
				}
			}else if(menuInfo != null&&menuInfo.getMemberType()==1){
				if(position == 0){
					Intent intent = new Intent(activity,XunDian_PingJiaActivity.class);
					intent.putExtra("url", "http://app.storecheck.example/admin.php?r=mobile/Inspect/waitRemark");
					startActivity(intent);
				}else if(position == 1){
					Intent intent = new Intent(activity,XunDian_RecordActivity.class);
					intent.putExtra("url", "http://inspect.storecheck.example/admin.php?r=mobile/Inspect/inspectListA");
					startActivity(intent);
				}
			}
		}
		private void syncRecords() {
			// The dialog is created once and reused on later syncs.
			if(loadingDialog == null){
				loadingDialog = LoadingDialog.show(activity);
			}
			loadingDialog.show();
			// The fetch runs on its own thread while the dialog stays on screen.
			new Thread(new MenuOutPlanFetchTask(activity)).start();
		}

		//返回事件
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Every back key-down is consumed. The first press, or any press more than 2000 ms
			// after the last hint, only shows the hint; a second press within 2000 ms logs out and
			// ends the process. Key-up events and other keys get the default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				if ((System.currentTimeMillis() - lastBackTime) > 2000) {
					// 大于2000ms则认为是误操作，使用Toast进行提示
					Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
					// 并记录下本次点击“返回键”的时刻，以便下次进行判断
					lastBackTime = System.currentTimeMillis();
				} else {
					// 小于2000ms则认为是用户确实希望退出程序
					PreferenceHelper.setLoginStatus(activity, false);
					// 调用System.exit()方法进行退出
					AppActivityStack.getInstance().finishAll();
					System.exit(0);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
}
