/*
 * Lists the member's submitted acceptance items. onCreate reads the member id, sets the title bar,
 * creates an empty submittedItems list and an AlreadySubmitHandler, starts AlreadySubmitTask on a
 * new thread with this activity, and registers on the activity stack. buildSubmittedItems turns
 * FileMetadata records into row maps, and setupListView binds rows through one adapter. Neither is
 * called inside this class.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.FileMetadata;
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.PreferenceHelper;
import com.norvefen.util.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YSNewYiTiJiaoActivity extends Activity implements View.OnClickListener{
	ListView submitListView;
	TextView titleView;
	ImageButton backButton;
	/**
	 * Holds records only if set from outside this class; nothing here assigns it.
	 */
	List submittedList;
	SimpleAdapter submitAdapter;
	List submittedItems;
	String responseText;
	YSNewYiTiJiaoActivity activity=this;
	/**
	 * Created before the worker thread starts, so it is already set when the task begins.
	 */
	AlreadySubmitHandler submitLoader;
	int userId;
	/**
     * 注册ACITIVITY
     */
    private void registerActivity(){
    	AppActivityStack.getInstance().push(activity);
    }
	final void setupListView(List items) {
		// The adapter is made once and keeps the first list it was given; a later call with a
		// different list does not change what is shown.
		if (submitAdapter == null) {
			submitListView = (ListView) findViewById(android.R.id.list);
			// The four keys fill the title, name, id and time views, paired by position.
			submitAdapter = new SimpleAdapter(getApplicationContext(), items,
					R.layout.list_item_ysnew_yitijiao, new String[] {
							"titles","name", "pro_id","time"}, new int[] {
							R.id.item_ytj_title,R.id.item_ytj_tv2, R.id.item_ytj_tv4,R.id.item_ytj_tv6});
			submitListView.setAdapter(submitAdapter);
		}
	}
	/**
	 * The map keys must match the from-array in setupListView: storeName, truename, memberType and
	 * limitTime become titles, name, pro_id and time. An empty input gives an empty list.
	 */
	final List buildSubmittedItems(List records) {
		List items = new ArrayList();
		if (records.size() > 0) {
			for (int i = 0; i < records.size(); i++) {
				FileMetadata entry=(FileMetadata) records.get(i);
				HashMap amap = new HashMap();
				amap.put("titles", entry.getStoreName());
				amap.put("name", entry.getTruename());
				amap.put("pro_id", entry.getMemberType());
				amap.put("time", TimeFormatter.format(entry.getLimitTime()));
				items.add(amap);
			}
		} 
		return items;
	}
	private void initTitleBar(){
    	titleView=(TextView)findViewById(R.id.top_title);
		titleView.setText("已提交");
		backButton=(ImageButton) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
    }
	private void loadUser(){
		// Runs first in onCreate so userId is set before loadSubmitted starts the thread.
		userId=PreferenceHelper.getMemberId(this);
	}
	private void loadSubmitted() {
		// Each load starts from a fresh empty list.
		submittedItems = new ArrayList();
		submitLoader=new AlreadySubmitHandler(this);
		new Thread(new AlreadySubmitTask(this)).start();
	}
	@Override
	public void onClick(View v) {
		if(v==backButton){
			this.finish();
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yanshou_yitijiao);
		loadUser();
		initTitleBar();
		loadSubmitted();
		registerActivity();
	}

}
