/*
 * Shows the check points of one pending check and lets the user submit them. Each onResume reads
 * check_id from the intent, creates a CheckHandler as loader and starts CheckDataTask on a new
 * thread; showList(List) turns the result into title rows. Tapping a row opens the photo page for
 * that item, a long press opens XunDianCommit with the item mark, and the commit button opens a
 * confirmation dialog that carries a TJBDListener.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norvefen.dialog.AlertDialogFactory;
import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.QueuedMessage;
import com.norvefen.standard.res.model.SessionState;
import com.norvefen.standard.xd.xundian.XunDianCommit;
import com.norvefen.util.AppActivityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提交表单
 */
public class YSNormalTJBDActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	
	YSNormalTJBDActivity activity = this;
	//标题
	TextView titleView;
	//返回按钮
	ImageButton backButton;
	//提交按钮
	ImageButton commitButton;
	//适配器
	SimpleAdapter listAdapter;
	//列表
	ListView listView;
	//待验收单号
	int checkId = -1;
	//状态文本
	String checkText;
	//数据项组
	List items;
	//列表行数据，适配器始终持有这一份
	List listData = new ArrayList();
	//数据处理器
	CheckHandler loader;
	
	/**
	 * 初始化活动，加入活动栈管理系统。
	 */
	private void registerActivity() {
		AppActivityStack.getInstance().push(activity);
	}
	
	/**
	 * 用数据填充列表，已有适配器时刷新列表。
	 * @param result 要提交的检查点数据。
	 */
	final void showList(List result) {
		// A null or empty result leaves the rows already shown unchanged.
		if(result != null &&result.size()>0){
			listData.clear();//换成新行，刷新时适配器才看得到
			for(int i=0;i<result.size();i++){
				Map item = new HashMap();
				item.put("titles", ((SessionState)result.get(i)).getItemName());
				listData.add(item);
			}
			// Example: a result of three items fills listData with three title maps. The first
			// call builds the adapter and both item listeners, and later calls only notify the
			// adapter.
			if(this.listAdapter == null){
				listView = (ListView)this.findViewById(android.R.id.list);
				listAdapter = new SimpleAdapter(getApplicationContext(), listData, R.layout.list_item_ysnormal_tjbd, 
						new String[]{"titles"}, new int[]{R.id.item_ysnormal_tjbd_title});
				listView.setAdapter(listAdapter);
				listView.setOnItemClickListener(this);
				listView.setOnItemLongClickListener(this);
			}else{
				listAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 从Intent中读取待验收单号。
	 */
	private void readCheckId() {
		Intent intent = this.getIntent();
		// Without the extra, checkId keeps its earlier value, since this runs again on every
		// resume.
		if(intent.hasExtra("check_id")){
			checkId = intent.getIntExtra("check_id", -1);
		}
	}
	
	/**
	 * 初始化标题和返回按钮。
	 */
	private void initTitleBar() {
		titleView = (TextView)findViewById(R.id.top_title);
		titleView.setText("提交表单");
		backButton = (ImageButton)findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
	}
	
	/**
	 * 初始化提交按钮。
	 */
	private void initCommitButton() {
		commitButton = (ImageButton)findViewById(R.id.ysnormal_tjbd_commit);
		commitButton.setOnClickListener(this);
	}
	
	/**
	 * 加载提交数据的线程任务和状态处理器。
	 */
	private void loadData() {
		// loader is assigned before the thread starts, so it is already set when the task runs.
		loader = new CheckHandler(this);
		new Thread(new CheckDataTask(this)).start();
	}
	
	/**
	 * 启动提交表单的线程任务。
	 */
	final void submitCheck() {
		// Each call starts a separate thread running CheckSubmitTask.
		new Thread(new CheckSubmitTask(this)).start();
	}
	
	/**
	 * 返回按钮关闭页面；提交按钮弹出确认提交的对话框。
	 */
	@Override
	public void onClick(View v) {
		// The back button closes the page; the commit button only opens the dialog, and nothing is
		// submitted in this method.
		if(v == backButton){
			finish();
		}else if(v == commitButton){
			//提交照片的对话框
			AlertDialogFactory.create(activity, null, "提交照片", getResources().getString(R.string.alert_dlg_message_tijiao),
					new TJBDListener(this)).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ysnormal_tjbd);
		initCommitButton();
		initTitleBar();
		registerActivity();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		// Both run on every resume, so coming back from the photo or detail page reloads the check
		// points.
		readCheckId();
		loadData();
		super.onResume();
	}
	
	/**
	 * 列表项的点击事件监听器，启动拍照页面。
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int pos, long id) {
		// pos indexes items, so items must hold the same entries in the same order as the rows
		// built in showList(List).
		Intent intent = new Intent(activity,YSNormal_PictureActivity.class);
		// This page receives the check id as checkId, while the long-press page receives it as
		// check_id.
		intent.putExtra("checkId", checkId);
		// The item id is passed as itemId and the item mark as itemMark.
		intent.putExtra("itemId", ((SessionState)items.get(pos)).getItemId());
		intent.putExtra("itemMark", ((SessionState)items.get(pos)).getItemMark());
		intent.putExtra("tv_title", ((SessionState)items.get(pos)).getItemName());
		startActivity(intent);
	}

	/**
	 * 列表项的长按事件监听器，启动该表单项的明细页面。
	 */
	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int pos, long id) {
		QueuedMessage bd = new QueuedMessage();
		bd.setItemMark(((SessionState)items.get(pos)).getItemMark());
		startActivity(new Intent(activity, XunDianCommit.class).putExtra("bd", bd).putExtra("check_id", checkId));
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}
}
