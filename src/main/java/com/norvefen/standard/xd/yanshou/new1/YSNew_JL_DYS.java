/*
 * Lists items waiting for acceptance; the menu opens it for member type 3. onCreate reads the
 * member id, sets the title bar, creates an empty items list and a JlDysHandler, starts
 * WaitCheckLoadTask on a new thread with this activity, and registers on the activity stack.
 * setupListView binds checkList through DysAdapter with this activity as its listener. A tapped
 * row then calls onPositionChecked, which opens YSNew_JL_WebActivity for that row's check id.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norvefen.checklist.DysAdapter;
import com.norvefen.checklist.PositionCheckListener;
import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.TeamRecord;
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class YSNew_JL_DYS extends Activity implements View.OnClickListener ,PositionCheckListener{
	ListView listView;
	TextView titleView;
	ImageButton backButton;
	/**
	 * The list given to the adapter and read by position in onPositionChecked; both must use the
	 * same list, or positions point at the wrong record.
	 */
	List checkList;
	DysAdapter itemAdapter;
	String responseText;
	YSNew_JL_DYS activity = this;
	JlDysHandler loader;
	int userId;
	List items;
	/**
     * 注册ACITIVITY
     */
    private void registerActivity(){
    	AppActivityStack.getInstance().push(activity);
    }
	private void initTitleBar(){
		titleView=(TextView)findViewById(R.id.top_title);
		titleView.setText("待验收");
		backButton=(ImageButton) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
    }
	private void loadUser(){
		userId=PreferenceHelper.getMemberId(activity);
	}
	private void loadChecks() {
		items = new ArrayList();
		// The handler is created before the thread starts, so it is already set when the task
		// begins.
		loader=new JlDysHandler(this);
		new Thread(new WaitCheckLoadTask(this)).start();
	}
	
	final void setupListView() {
		// The adapter is built once with checkList as it stands then, so checkList must be filled
		// before the first call.
		if (itemAdapter == null) {
			listView = (ListView) findViewById(android.R.id.list);
			itemAdapter=new DysAdapter(getApplicationContext(), checkList);
			itemAdapter.setListener(this);
			listView.setAdapter(itemAdapter);
		}
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	}
	@Override
	public void onPositionChecked(int position) {
		Intent intent = new Intent(this, YSNew_JL_WebActivity.class);
		// The position comes from DysAdapter and indexes checkList directly.
		TeamRecord levelRecord=(TeamRecord) checkList.get(position);
		int dys_id=levelRecord.getCheckId();
		intent.putExtra("check_id", dys_id);
		// The URL has no '&' parameters yet; YSNew_JL_WebActivity appends member_id and check_id
		// to it.
		intent.putExtra("url", "http://app.example/admin.php?r=mobile/CheckForm/index");
		startActivity(intent);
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
		setContentView(R.layout.yanshou_dys);
        // The member id is read before loadChecks starts the worker thread.
        loadUser();
		initTitleBar();
		loadChecks();
		registerActivity();
	}
}
