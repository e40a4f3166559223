/*
 * Shows the acceptance menu for the logged-in member and opens a section screen when a row is
 * tapped. onCreate finds the sliding menu and title bar, reads the member id from preferences,
 * looks up that member's record in the local user database, builds the rows and binds them, then
 * pushes itself on the activity stack. onItemClick repeats the member-type test used when the rows
 * were built, so a tapped position lands on the entry built at that index. The back key needs two
 * presses within two seconds to log out and end the process.
 */
package com.norvefen.standard.xd.yanshou.new1;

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

/**
 * Menu of acceptance sections. The entries shown depend on the stored user's getMemberType() value, and
 * the same value picks the screen each entry opens.
 */
public class YSNewMenuActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private SlidingMenu slidingMenu;
	ListView menuListView;
	List menuItems;
	SimpleAdapter menuAdapter;
	TextView titleView;
	ImageButton backButton;
	int memberId;
	SQLiteDatabase database;
	UserDbHelper dbHelper;
	BookRecord user;
	/**
	 * Self reference, used as the Context argument and as the object pushed on the activity stack.
	 */
	YSNewMenuActivity activity=this;
	/**
	 * Time of the last back press that showed the toast; at 0 the first press always shows it,
	 * because the current time minus 0 is far above 2000.
	 */
	private long lastBackPressTime=0;
	/**
     * 注册ACITIVITY
     */
    private void registerActivity(){
    	AppActivityStack.getInstance().push(activity);
    }
    private void setupListView(List items){
    	// The adapter is built once and keeps the list it was first given; later calls only re-set
    	// the click listener.
    	if(menuAdapter==null){
			menuListView=(ListView) findViewById(android.R.id.list);
			menuAdapter=new SimpleAdapter(getApplicationContext(), items, R.layout.list_item_child, new String[] {"imgSrcs","titles","right"}, 
					new int[] {R.id.list_item_icon,R.id.child_item_title,R.id.child_item_arrow});
			menuListView.setAdapter(menuAdapter);
		}
    	menuListView.setOnItemClickListener(this);
	}
    private void initTitleBar(){
    	titleView=(TextView)findViewById(R.id.topthree_title);
		titleView.setText("手淘新开店验收");
		backButton=(ImageButton) findViewById(R.id.top_menu);
		backButton.setOnClickListener(this);
    }
    /**
     * The helper is created here, before onCreate, so loadUser can use it right away.
     */
    public YSNewMenuActivity(){
    	dbHelper=new UserDbHelper(activity);
    }
    private void loadUser(){
		memberId=PreferenceHelper.getMemberId(activity);
		database=dbHelper.getReadableDatabase();
		List records=dbHelper.getUsersByMemberId(memberId);
		// Only the first matching record is used; a null result leaves user null, and
		// buildMenuItems then shows no rows.
		if(records!=null){
			user=(BookRecord) records.get(0);
		}
	}
	private void initSlidingMenu(){
    	slidingMenu=(SlidingMenu) findViewById(R.id.menu_slid);
    }
	private void buildMenuItems(){
		// Types 2, 4 and 5 get four rows; type 3 gets three rows with no rectification entry. The
		// title and icon arrays are read by the same index, so they must stay the same length and
		// order, and that order must match the positions handled in onItemClick.
		if(user!=null&&(user.getMemberType()==2||user.getMemberType()==4||user.getMemberType()==5)){
			menuItems=new ArrayList();
			String[] titles=new String[]{"待验收","待整改","已提交","验收记录"};
			Integer[] iconSrcs=new Integer[]{R.drawable.shop_visit_icon01_2x,R.drawable.shop_icon02_2x,
					R.drawable.shop_visit_icon03_2x,R.drawable.shop_visit_icon04_2x};
	    	for(int i=0;i<titles.length;i++){
	    		HashMap amap=new HashMap();
	    		amap.put("titles", titles[i]);
	    		amap.put("imgSrcs", iconSrcs[i]);
	    		// Every row shows the same grey arrow.
	    		amap.put("right", R.drawable.right_gray);
	    		menuItems.add(amap);
	    	}
		}else if(user!=null&&user.getMemberType()==3){
			menuItems=new ArrayList();
	    	String[] titles=new String[]{"待验收","已提交","验收记录"};
	    	Integer[] iconSrcs=new Integer[]{R.drawable.shop_visit_icon01_2x,
	    			R.drawable.shop_visit_icon03_2x,R.drawable.shop_visit_icon04_2x};
	    	for(int i=0;i<titles.length;i++){
	    		HashMap amap=new HashMap();
	    		amap.put("titles", titles[i]);
	    		amap.put("imgSrcs", iconSrcs[i]);
	    		amap.put("right", R.drawable.right_gray);
	    		menuItems.add(amap);
	    	}
		}else{
			// A null user or any other type returns before setupListView, so no adapter or click
			// listener is set and the list stays empty.
			return;
		}
		setupListView(menuItems);
	}
	@Override
	public void onClick(View v) {
		if(v==backButton){
			// The top-left button opens or closes the sliding menu; it does not close this screen.
			slidingMenu.toggle();
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yanshou_menu);
		initSlidingMenu();
		initTitleBar();
		// loadUser must run before buildMenuItems, which reads user.
		loadUser();
		buildMenuItems();
		registerActivity();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(user!=null&&(user.getMemberType()==2||user.getMemberType()==4||user.getMemberType()==5)){
			// Types 2, 4 and 5: position 0 is pending, 1 rectification, 2 submitted and 3 records,
			// in the same order as the titles array.
			if(position==0){
				Intent intent=new Intent(activity, YSNewDYSActivity.class);
				startActivity(intent);
			}else if(position==1){
				Intent intent=new Intent(activity, YSNewDzgActivity.class);
				startActivity(intent);
			}else if(position==2){
				Intent intent=new Intent(activity, YSNewYiTiJiaoActivity.class);
				startActivity(intent);
			}else if(position==3){
				Intent intent=new Intent(activity, YSNewRecordActivity.class);
				startActivity(intent);
			}
		}else if(user!=null&&user.getMemberType()==3){
			// Type 3 has one row fewer, so position 1 opens the submitted list and position 0
			// opens the type-3 pending screen YSNew_JL_DYS.
			if (position == 0) {
				Intent intent = new Intent(activity, YSNew_JL_DYS.class);
				startActivity(intent);
			} else if (position == 1) {
				Intent intent = new Intent(activity,YSNewYiTiJiaoActivity.class);
				startActivity(intent);
			} else if (position == 2) {
				Intent intent = new Intent(activity,YSNewRecordActivity.class);
				startActivity(intent);
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
			// Example: last press at 0 and a press at 10000 gives 10000 > 2000, so the toast shows
			// and 10000 is saved; a press at 11500 gives 1500, so the app exits.
			if(System.currentTimeMillis()-lastBackPressTime>2000){
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime=System.currentTimeMillis();
			}else{
				//退出
				PreferenceHelper.setLoginStatus(activity, false);
				AppActivityStack.getInstance().finishAll();
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			// Returning true consumes the back key, so the default finish does not run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
