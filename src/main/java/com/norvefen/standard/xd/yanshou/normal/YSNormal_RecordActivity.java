/*
 * Screen listing the member's checked acceptance records. onCreate sets the layout and title,
 * registers the activity on the app stack, then starts RecordLoadTask on a new thread.
 * RecordHandler parses responseText into records, buildItems turns each FeedItem into a row map,
 * and showRecords binds those rows with a SimpleAdapter. The fields responseText, records and
 * handler are shared with these helper classes.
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
import com.norvefen.standard.res.model.FeedItem;
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YSNormal_RecordActivity extends Activity implements View.OnClickListener {
	YSNormal_RecordActivity self = this;
	ImageButton backButton; 
	TextView titleView;
	ListView listView;
	List records;
	String responseText;
	RecordHandler handler;
	SimpleAdapter adapter;

	private void registerActivity() {
		AppActivityStack.getInstance().push(self);
	}

	/**
	 * Only the first call builds and attaches the adapter. While adapter is set, later calls leave
	 * the existing list and its data untouched.
	 */
	final void showRecords(List feeds) {
		if (adapter == null) {
			listView = (ListView) findViewById(android.R.id.list);
			adapter = new SimpleAdapter(this.getApplicationContext(), feeds,
					R.layout.list_item_ysnormal_record, new String[] { "titles",
							"name", "pro_id", "vali_time", "vali_img" },
					new int[] { R.id.item_ysjg_title, R.id.item_ysjg_tv2,
							R.id.item_ysjg_tv4,R.id.item_ysjg_tv8,
							R.id.item_ysjg_imgpass });
			listView.setAdapter(adapter);
		}
	}

	
	/**
	 * Maps each FeedItem to the row keys bound in showRecords; an empty input list yields an empty
	 * list of rows.
	 */
	final List buildItems(List items) {
		List<Map<String, ?>> maps = new ArrayList<Map<String, ?>>();

		if (items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				FeedItem checkItem = (FeedItem) items.get(i);

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("titles", checkItem.getStoreName());
				map.put("name", checkItem.getTruename());
				map.put("pro_id", checkItem.getMemberType());
				map.put("vali_time",
						TimeFormatter.formatTime(checkItem.getLimitTime()));
				// Status 6 gets the pass icon and status 7 the fail icon. Any other status puts no
				// vali_img key in the row map.
				if (checkItem.getStatus() == 6) {
					map.put("vali_img", R.drawable.pass2);
				} else if (checkItem.getStatus() == 7) {
					map.put("vali_img", R.drawable.fail2);
				}
				maps.add(map);
			}
		}
		return maps;
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText("验收记录");
		backButton = (ImageButton) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
	}
	
	private void initExtras() {

	}
	
	
	private void loadRecords() {
		// The handler is created on the UI thread before the worker starts. The worker's post
		// therefore finds it, and handleMessage runs on the UI thread.
		handler = new RecordHandler(this);
		new Thread(new RecordLoadTask(this)).start();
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
		setContentView(R.layout.yanshou_ysjg);
		this.initExtras();
		this.initViews();
		this.registerActivity();
		this.loadRecords();
	}
}
