/*
 * Lists the checks waiting for rectification. onCreate reads the member id, sets up the title bar,
 * creates a DzgInfoHandler as loader and starts DzgInfoLoader on a new thread. showList(List) then
 * shows the result through a NormalDzgListAdapter.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norvefen.checklist.NormalDzgListAdapter;
import com.norvefen.standard.res.R;
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.PreferenceHelper;

import java.util.List;

/**
 * 待整改列表页面。
 */
public class YSNormal_DZGActivity extends Activity implements View.OnClickListener {
	
	YSNormal_DZGActivity activity = this;
	//标题
	TextView titleView;
	//返回按钮
	ImageButton backButton;
	//适配器
	NormalDzgListAdapter listAdapter;
	//列表控件
	ListView listView;
	//状态文本
	String statusText;
	// 成员id
	int memberId;
	//列表数据
	List items;
	//待整改数据处理器
	DzgInfoHandler loader;
	
	/**
	 * 初始化活动堆栈。
	 */
	private void registerActivity() {
		AppActivityStack.getInstance().push(activity);
	}

	/**
	 * 用数据初始化列表适配器。
	 *@param result 列表数据
	 */
	final void showList(List result) {
		// Only the first call builds the adapter; because listAdapter is never cleared, results
		// passed in later calls are not shown.
		if(listAdapter == null){
			listView = (ListView)findViewById(android.R.id.list);
			listAdapter = new NormalDzgListAdapter(activity, result);
			listView.setAdapter(listAdapter);
		} 
	}
	/**
	 * 初始化标题和返回按钮。
	 */
	private void initTitleBar() {
		titleView = (TextView)findViewById(R.id.top_title);
		titleView.setText("待整改");
		backButton = (ImageButton)findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
	}

	/**
	 * 获取成员ID。
	 */
	private void loadMemberId() {
		memberId = PreferenceHelper.getMemberId(activity);
	}

	/**
	 * 创建数据处理器，并启动加载待整改列表数据的线程。
	 */
	private void loadData() {
		// loader is assigned before the thread starts, so it is already set when the task runs.
		loader = new DzgInfoHandler(this);
		new Thread(new DzgInfoLoader(this)).start();
	}
	
	/*
	 * 点击返回按钮时关闭页面。
	 */
	@Override
	public void onClick(View v) {
		if(v == backButton){
			finish();
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ysnormal_dzg);
		// memberId is set before loadData() starts the loader thread.
		loadMemberId();
		initTitleBar();
		// The list loads only in onCreate, so it does not refresh when the page returns to the
		// foreground.
		loadData();
		registerActivity();
	}
	
}
