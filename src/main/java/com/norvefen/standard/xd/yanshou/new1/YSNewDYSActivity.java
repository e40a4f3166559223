/*
 * Lists the current user's records that are waiting for inspection, and opens the submission
 * screen for the one the user picks. Records are reloaded in every onResume on a background thread
 * (YSNewWaitCheckTask) with a fresh YSNewWaitCheckHandler. showRecords binds them to a DysAdapter
 * that reports picks through onPositionChecked.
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

public class YSNewDYSActivity extends Activity implements View.OnClickListener,PositionCheckListener {
	TextView titleView ;
	ImageButton backButton ;
	ListView listView ;
	List items ;
	DysAdapter adapter ;
	YSNewDYSActivity context = this ;
	List records ;
	String responseText ; 
//	当前用户id
	int userId ;
	YSNewWaitCheckHandler dataLoader ; 
//	注册Activity
	private void registerActivity(){
		AppActivityStack.getInstance().push(context);
	}
	/** 初始化界面 **/
	private void initViews() {
		titleView = (TextView)findViewById(R.id.top_title);
		titleView.setText("待验收");
		backButton = (ImageButton)findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	}
	@Override
	public void onPositionChecked(int position) {
		Intent intent = new Intent(this ,YSNewCommit.class);
		// Passes the record's check id under "check_id", the key YSNewCommit reads. finish() then
		// removes this list, so going back from the next screen does not return here.
		intent.putExtra("check_id", ((TeamRecord)records.get(position)).getCheckId());
		startActivity(intent);
		finish();
	}
//	读取用户信息
	private void loadUserId(){
		this.userId = PreferenceHelper.getMemberId(context);
	}
	/**
	 * 待验收
	 */
	private void loadRecords(){	
		// items is replaced by an empty list on every load.
		items = new ArrayList() ;
		dataLoader = new YSNewWaitCheckHandler(this);
		Thread thread =new Thread(new YSNewWaitCheckTask(this));
		thread.start();
	}
	final void showRecords(){
		// The first call builds the adapter and registers this screen as its position listener.
		// Later calls pass the new records to the same adapter.
		if(adapter == null){
			listView =(ListView)findViewById(android.R.id.list);
			adapter = new DysAdapter(getApplicationContext(), records);
			adapter.setListener(this);
			listView.setAdapter(adapter);
		}else{
			adapter.setItems(records);
		}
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
		setContentView(R.layout.yanshou_dys);
		this.loadUserId();
		initViews();
		registerActivity();
	}
	@Override
	protected void onResume() {
		// Because loading happens here, the list is fetched after onCreate and again each time the
		// screen comes back to the foreground.
		this.loadRecords();
		super.onResume();
	}
}
