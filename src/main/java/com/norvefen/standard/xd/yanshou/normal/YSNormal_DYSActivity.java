/*
 * Lists the checks waiting for acceptance. Each onResume calls loadData(), which resets listItems
 * and the adapter, creates a CheckWaitHandler as loader and starts CheckWaitLoader on a new
 * thread. showList() then shows checkEntries through a NormalDysListAdapter with this activity as
 * its listener. A confirmed row opens the form submission page with that entry's check id.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norvefen.checklist.NormalDysListAdapter;
import com.norvefen.checklist.ReadConfirmListener;
import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.MediaInfo;
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 待验收列表页面。
 */
public class YSNormal_DYSActivity extends Activity implements View.OnClickListener,ReadConfirmListener {

	YSNormal_DYSActivity activity = this;
	//标题
	TextView titleView;
	//返回按钮
	ImageButton backButton;
	//适配器
	NormalDysListAdapter listAdapter;
	//数据列表
	ListView  listView;
	//状态文本
	String statusText;
	// 成员id
	int memberId;
	//待验收列表原始数据
	List checkEntries;
	//列表项数据
	List listItems;
	//待验收数据处理器
	CheckWaitHandler loader;
	
	
	/**
	 * 初始化活动，加入活动栈管理系统。
	 */
	private void registerActivity() {
		AppActivityStack.getInstance().push(activity);
	}

	/**
	 * 初始化标题和返回按钮。
	 */
	private void initTitleBar() {
		titleView = (TextView)findViewById(R.id.top_title);
		titleView.setText("待验收");
		backButton = (ImageButton)findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
	}

	/**
	 * 获取成员ID。
	 */
	private void loadMemberId() {
		//获取成员id
		memberId = PreferenceHelper.getMemberId(this);
	}
	
	/**
	 * 初始化列表项列表和数据处理器，同时启动加载数据的后台任务。
	 */
	private void loadData() {
		listItems = new ArrayList();
		listAdapter = null;
		// loader is assigned before the thread starts, so it is already set when the task runs.
		loader = new CheckWaitHandler(this);
		new Thread(new CheckWaitLoader(this)).start();
	}
	
	/**
	 * 输出列表数据到列表项。
	 */
	final void showList() {
		// loadData() clears the adapter, so each load builds it over the new checkEntries.
		if(listAdapter==null){
			listView = (ListView)findViewById(android.R.id.list);
			// The adapter is given checkEntries itself, so onPositionConfirmed() indexes the same
			// list the rows come from.
			listAdapter = new NormalDysListAdapter(getApplicationContext(), checkEntries);
			listAdapter.setListener(this);
			// Setting a new adapter replaces the one from the previous load in the ListView.
			listView.setAdapter(listAdapter);
		} 
	}
	
	
	/*  (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if(v == backButton){
			finish();
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yanshou_dys);
		// memberId is read once in onCreate, while the list reloads on every resume.
		loadMemberId();
		initTitleBar();
		registerActivity();
	}
	
	@Override
	protected void onRestart() {
		Log.v("YSN-DYS", "onResume");
		super.onRestart();
	}
	
	/**
	 * 将当前活动置于前台后，启动加载列表数据的线程任务。
	 */
	@Override
	protected void onResume() {
		// Because the data loads on every resume, returning from the submission page shows a fresh
		// list.
		loadData();
		Log.v("YSN-DYS", "onResume");
		super.onResume();
	}

	/**
	 * 勾选状态变化的回调，此处不做处理。
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {}
	
	/**
	 * 条目的点击事件，跳转到页面“提交表单”。
	 * @param position 点击条目在列表中的索引值
	 */
	@Override
	public void onPositionConfirmed(int position) {
		Intent intent = new Intent(this,YSNormalTJBDActivity.class);
		// getCheckId gives the check id, which YSNormalTJBDActivity reads as "check_id". position
		// indexes checkEntries.
		intent.putExtra("check_id", ((MediaInfo)checkEntries.get(position)).getCheckId());
		startActivity(intent);
	}
}
