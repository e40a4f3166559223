/*
 * Screen listing the items the member has already submitted. onCreate sets the layout and title,
 * registers the activity on the app stack and calls loadSubmitted, which starts SubmittedLoadTask
 * on a new thread. SubmittedHandler then parses responseText into submittedRecords. buildItems and
 * showRecords turn those FileMetadata records into list rows.
 */
package com.norvefen.standard.xd.yanshou.normal;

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
import com.norvefen.util.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YSNormal_YiTiJiaoActivity extends Activity implements
		View.OnClickListener {

	TextView titleView;
	ImageButton backButton;
	ListView listView;
	SimpleAdapter adapter;
	List submittedRecords;
	List records;
	String responseText;
	SubmittedHandler handler;

	private void registerActivity() {
		AppActivityStack.getInstance().push(this);
	}

	/**
	 * Builds and attaches the adapter only on the first call. Once adapter is set, later calls
	 * leave the list showing its first data.
	 */
	final void showRecords(List feeds) {
		if (adapter == null) {
			listView = (ListView) findViewById(android.R.id.list);
			adapter = new SimpleAdapter(this.getApplicationContext(), feeds,
					R.layout.list_item_ysnormal_yitijiao, new String[] { "titles",
							"name", "pro_id", "time" }, new int[] {
							R.id.item_ytj_title, R.id.item_ytj_tv2,
							R.id.item_ytj_tv4, R.id.item_ytj_tv6 });
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Each FileMetadata becomes a row map holding store name, true name, member type and formatted
	 * limit time under the keys bound in showRecords. An empty input gives no rows.
	 */
	final List buildItems(List items) {
		List<Map<String, ?>> maps = new ArrayList<Map<String, ?>>();

		if (items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				FileMetadata checkItem = (FileMetadata) items.get(i);

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("titles", checkItem.getStoreName());
				map.put("name", checkItem.getTruename());
				map.put("pro_id", checkItem.getMemberType());
				map.put("time",
						TimeFormatter.formatTime(checkItem.getLimitTime()));
				maps.add(map);
			}
		}
		return maps;
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText("已提交");
		backButton = (ImageButton) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
	}

	private void initExtras() {

	}

	private void loadSubmitted() {
		this.records = new ArrayList();
		// Created on the UI thread before the worker starts, so the worker's post finds it and
		// handleMessage runs on the UI thread.
		handler = new SubmittedHandler(this);
		// 启动子线程读取数据
		new Thread(new SubmittedLoadTask(this)).start();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yanshou_yitijiao);
		this.initExtras();
		this.initViews();
		this.registerActivity();
		this.loadSubmitted();
	}
}
