/*
 * Lists items waiting for rectification. On every onResume it resets the items, creates a new
 * YSNewDzgHandler, and starts YSNewDzgDataTask on a background thread. showList binds the records
 * it gets to the list view. The back button closes the screen.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norvefen.checklist.DzgListAdapter;
import com.norvefen.standard.res.R;
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class YSNewDzgActivity extends Activity implements View.OnClickListener{
	TextView titleView ;
	ImageButton backButton ;
	ListView listView ;
	List items ;
	DzgListAdapter adapter ;
	YSNewDzgActivity context = this ;
	String responseText ; 
//	当前用户id
	int userId ;
	YSNewDzgHandler dataLoader ; 
	/** datas**/
	List records ;
//	注册Activity
		private void registerActivity(){
			AppActivityStack.getInstance().push(context);
		}
		/**
		 * 显示数据
		 */
		final void showList(List records){
			// Every load binds a new adapter to the records it brought.
			listView = (ListView)findViewById(android.R.id.list);
			adapter = new DzgListAdapter(context,records);
			listView.setAdapter(adapter);
		}
		/**
		 *  初始化界面
		 */
		private void initViews() {
			titleView = (TextView)findViewById(R.id.top_title);
			titleView.setText("待整改");
			backButton = (ImageButton)findViewById(R.id.top_back);
			backButton.setOnClickListener(this);
		}
		private void loadUserId(){
			// Member id read from preferences in onCreate.
			userId = PreferenceHelper.getMemberId(this);
		}
		/**
		 * 待整改
		 */
		private void loadItems(){	
			// Replaced by a new empty list on every load.
			items = new ArrayList() ;
			dataLoader = new YSNewDzgHandler(this);
			Thread thread =new Thread(new YSNewDzgDataTask(this));
			thread.start();
		}
		
		@Override
		public void onClick(View view) {
			if(view==backButton){
				finish();
			}
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.yanshou_daizhenggai);
			this.loadUserId();
			initViews();
			registerActivity();
		}
		@Override
		protected void onResume() {
			// Loading here reloads the list after onCreate and each time the screen returns to the
			// foreground.
			this.loadItems();
			super.onResume();
		}
}
