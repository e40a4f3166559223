/*
 * Screen listing submitted applications. onCreate reads the member id from preferences, sets up
 * the title and back button, then creates an ApplyRecordHandler and starts an ApplyRecordCheckTask
 * thread. convertRecords turns Revision objects into rows keyed titles, name, pro_id and time.
 * setupList binds such rows to the ListView through a SimpleAdapter whose keys match those names.
 * Back finishes the screen.
 */
package com.norvefen.standard.xd.xundian;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.Revision;
import com.norvefen.util.PreferenceHelper;
import com.norvefen.util.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XunDian_ApplyRecordActivity extends Activity implements View.OnClickListener{
	TextView titleView;
	ApplyRecordHandler handler;
	List records;
	SimpleAdapter adapter;
	ListView listView;
	
	/**
	 * Read once in onCreate, before loading starts.
	 */
	int userId;
	ImageButton backButton;
	String response;
	private void initViews() {
		titleView = (TextView)findViewById(R.id.top_title);
		titleView.setText("已提交");
		backButton = (ImageButton) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xundian_yitijiao);
		loadUserId();
		initViews();
		startLoading();
	}

	/**
	 * 初始化list
	 */
	final void setupList(List items) {
		// Only the first call builds and binds the adapter; later calls with a new list change
		// nothing.
		if(adapter == null){
			listView = (ListView) findViewById(android.R.id.list);
			adapter = new SimpleAdapter(
					// 上下文
					getApplicationContext(), 
					// 数据源
					items,
					// ListView的每一项的样式
					R.layout.list_item_ysnormal_yitijiao, 
					// 后面俩个参数：ListView每一项中的属性值，即items中键值对的KEY
					new String[] { "titles", "name", "pro_id","time"},
					// 与上面属性值对应的ListView中控件的id
					new int[] { R.id.item_ytj_title, R.id.item_ytj_tv2, R.id.item_ytj_tv4,R.id.item_ytj_tv6});
			listView.setAdapter(adapter);
		}
	}
	
	/**
	 * Turns each Revision into a row keyed as setupList expects: store name, true name, member type and
	 * formatted limit time. Empty input gives an empty list.
	 */
	final List convertRecords(List records){
		List newList = new ArrayList();
		Map<String, Object> map;
		if(records.size() > 0){
			for(int i=0; i<records.size(); i++){
				Revision record = (Revision)records.get(i);
				map = new HashMap<String,Object>();
				map.put("titles", record.getStoreName());
				map.put("name", record.getTruename());
				// The member type value fills the item_ytj_tv4 view of the row.
				map.put("pro_id", record.getMemberType());
				map.put("time", TimeFormatter.format(record.getLimitTime()));
				newList.add(map);
			}
			return newList;
		}else{
			return newList;
		}
	}
	
	/**
	 * 加载用户ID
	 */
	private void loadUserId() {
		userId = PreferenceHelper.getMemberId(getApplicationContext());
	}
	
	
	private void startLoading() {
			// The handler is created on the main thread before the worker thread starts.
			handler = new ApplyRecordHandler(this);
			new Thread(new ApplyRecordCheckTask(this)).start();
	}

	@Override
	public void onClick(View v) {
		if(v == backButton){
			finish();
		}
	}
}
