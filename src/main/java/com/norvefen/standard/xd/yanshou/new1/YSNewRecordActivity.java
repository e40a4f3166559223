/*
 * Shows the member's finished acceptance records. onCreate sets the title bar and reads the member
 * id into userId, registers on the activity stack, then creates a YSNewRecordHandler and starts
 * YSNewRecordCheckedTask on a new thread, each given this activity. buildRecordItems turns
 * PropertyEntry records into row maps, and setupListView binds such rows through a single adapter.
 * Neither of those two is called inside this class.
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
import com.norvefen.standard.res.model.PropertyEntry;
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.PreferenceHelper;
import com.norvefen.util.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YSNewRecordActivity extends Activity implements View.OnClickListener{
	ListView recordListView;
	TextView titleView;
	ImageButton backButton;
	SimpleAdapter recordAdapter;
	List records;
	String responseText;
	YSNewRecordActivity activity=this;
	/**
	 * Created in loadRecords before the worker thread starts, so it is already set when the task
	 * begins.
	 */
	YSNewRecordHandler recordLoader;
	int userId;
	/**
     * 注册ACITIVITY
     */
    private void registerActivity(){
    	AppActivityStack.getInstance().push(activity);
    }
	final void setupListView(List items) {
		// The adapter is made once and keeps the first list; a later call with a new list does not
		// change what is shown.
		if (recordAdapter == null) {
			recordListView = (ListView) findViewById(android.R.id.list);
			// Keys and view ids pair by position: titles, name, pro_id, vali_time and vali_img
			// fill the title, the two text fields, the time field and the pass image.
			recordAdapter = new SimpleAdapter(getApplicationContext(), items,
					R.layout.list_item_ysnew_record, new String[] {"titles",
							"name","pro_id","vali_time", "vali_img" }, new int[] {
							R.id.item_ysjg_title, R.id.item_ysjg_tv2,R.id.item_ysjg_tv4,R.id.item_ysjg_tv8,
							R.id.item_ysjg_imgpass});
			recordListView.setAdapter(recordAdapter);
		}
	}
	final List buildRecordItems(List records) {
		List items = new ArrayList();
		// An empty input returns an empty list.
		if (records.size() > 0) {
			for (int i = 0; i < records.size(); i++) {
				PropertyEntry entry=(PropertyEntry) records.get(i);
				HashMap amap = new HashMap();
				amap.put("titles", entry.getStoreName());
				amap.put("name", entry.getTruename());
				amap.put("pro_id", entry.getMemberType());
				amap.put("vali_time", TimeFormatter.format(entry.getLimitTime()));
				// Status 6 shows the pass icon and 7 the fail icon; any other status puts no
				// vali_img key in the row.
				if(entry.getStatus()==6){
					amap.put("vali_img", R.drawable.pass2);
				}else if(entry.getStatus()==7){
					amap.put("vali_img", R.drawable.fail2);
				}
				items.add(amap);
			}
		} 
		return items;
	}
	private void initTitleBar(){
    	titleView=(TextView)findViewById(R.id.top_title);
		titleView.setText("验收记录");
		backButton=(ImageButton) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
		// The member id is read here, during title bar setup, before loadRecords starts the
		// thread.
		userId=PreferenceHelper.getMemberId(this);
    }
	
	private void loadRecords(){
		recordLoader=new YSNewRecordHandler(this);
		new Thread(new YSNewRecordCheckedTask(this)).start();
	}
	
	@Override
	public void onClick(View v) {
		if(v==backButton){
			finish();
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yanshou_ysjg);
		initTitleBar();
		registerActivity();
		loadRecords();
	}

}
