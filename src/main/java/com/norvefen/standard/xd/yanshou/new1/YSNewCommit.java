/*
 * Shows the list of items for one check and lets the user open each item's photos, open two web
 * forms, or submit the check. The check id comes from the launching intent and is read before any
 * load or click can use it. Items are loaded on a background thread by CheckLoadTask, with a fresh
 * YSNewCommitHandler made just before. Tapping a row opens YSNew_PictureActivity for that item.
 * The commit button shows a confirmation dialog, and the dialog's choice is handled by
 * YSNewCommitCallback.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norvefen.dialog.AlertDialogFactory;
import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.StatusInfo;
import com.norvefen.util.AppActivityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YSNewCommit extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	YSNewCommit context = this ;
	ImageButton backButton ;
	TextView titleView ;
	ImageView startWriteView1,startWriteView2;
	ImageButton commitButton ;
	ListView listView ;
	SimpleAdapter listAdapter ;
	/**
	 * onItemClick indexes this list by row position, so it must hold the shown StatusInfo entries
	 * in the same order as the rows.
	 */
	List items ;
	YSNewCommitHandler dataLoader ;
	/** 检查id **/
	int checkId ;
	
	String responseText ;
	/**
	 * 注册Activity
	 */
	private void registerActivity() {
		// Puts this screen on the app-wide activity stack.
		AppActivityStack.getInstance().push(context);
	}
	
	/**
	 * 显示数据
	 * @param codes
	 */
	final void showList(List codes){
		// Each StatusInfo becomes one row map: its name goes under "titles" and a gray arrow
		// drawable under "right". These keys bind, in order, to the title and arrow views of the
		// row layout.
		List data = new ArrayList();
		// A null or empty list returns without touching the list view or adapter.
		if(codes != null && codes.size() >0 ){
			for(int i = 0 ; i <codes.size() ; i ++ ){
				Map map = new HashMap();
				map.put("titles", ((StatusInfo)codes.get(i)).getName());
				map.put("right", R.drawable.right_gray);
				data.add(map);
				
			}
			// The first non-empty call creates the adapter and sets this screen as the row click
			// listener. Later calls only signal the existing adapter.
			if(listAdapter == null){
				listView = (ListView)findViewById(android.R.id.list);
				listAdapter = new SimpleAdapter(getApplicationContext(), data, R.layout.list_item_newtjbd, new String[]{"titles","right"},
						new int[]{R.id.child_item_title,R.id.child_item_arrow});
				listView.setAdapter(listAdapter);
				listView.setOnItemClickListener(this);
			}else{
				listAdapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The picture screen gets the check id plus the tapped item's class id under "itemMark"
		// and its name under "tv_title".
		Intent intent = new Intent(context,YSNew_PictureActivity.class);
		intent.putExtra("checkId",checkId);
		intent.putExtra("itemMark",((StatusInfo)items.get(position)).getClassId());
		intent.putExtra("tv_title",((StatusInfo)items.get(position)).getName());
		startActivity(intent);
		
	}
	/**
	 * 读取检查id
	 */
	private void readCheckId(){
		checkId = getIntent().getIntExtra("check_id", 0);
	}	

	/**
	 * 初始化控件
	 */
	private void initViews(){
		startWriteView1 = (ImageView)this.findViewById(R.id.ys_startparent_write1);
		startWriteView2 = (ImageView)this.findViewById(R.id.ys_startparent_write2);
		backButton = (ImageButton)findViewById(R.id.top_back);
		titleView = (TextView)findViewById(R.id.top_title);
		commitButton = (ImageButton)findViewById(R.id.ys_cmmt_commit);
		titleView.setText("提交验收资料") ;
	}
	/**
	 * 绑定事件监听
	 */
	private void bindClickListeners(){
		startWriteView1.setOnClickListener(this);
		startWriteView2.setOnClickListener(this);
		backButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}
	/**
	 * 读取数据
	 */
	private void loadData(){
		// A new handler is created on each load, before the loading task is started.
		dataLoader = new YSNewCommitHandler(this);
		Thread thread = new Thread(new CheckLoadTask(this));
		thread.start();
	}
	
	/**
	 * 验收
	 */
	final void submitCheck(){
		// Runs YSNewCheckIdTask off the UI thread.
		Thread thread = new Thread(new YSNewCheckIdTask(this));
		thread.start();
	}
	
	@Override
	public void onClick(View view) {
		// Views are matched by identity against the fields filled in initViews.
		if(view == startWriteView1){
			Intent intent = new Intent(context,YSNewWebActivity.class);
			// The first form's address has one more query parameter than the second. Both end with
			// the current check id.
			intent.putExtra("url", 
					"http://portal.example/admin.php?r=mobile/CheckForm/index&supervision=1&check_id="+checkId);
			startActivity(intent);
		}else if(view == startWriteView2){
			Intent intent = new Intent(context,YSNewWebActivity.class);
			intent.putExtra("url", "http://portal.example/admin.php?r=mobile/CheckForm/index&"
					+ "check_id="+checkId);
			startActivity(intent);
			
		}else if(view == commitButton){
			// Nothing is submitted here; the user's answer to the dialog goes to
			// YSNewCommitCallback.
			String msg = getResources().getString(R.string.alert_dlg_message_tijiao);
			AlertDialog dialog = AlertDialogFactory.create(context, 
						null, 
						"提交照片" ,
						msg,
						new YSNewCommitCallback(this));
			dialog.show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yanshou_commit);
		// initViews must run before bindClickListeners, because the listeners attach to the views
		// it looks up. readCheckId runs before loadData and before any click can read checkId.
		initViews();
		readCheckId();
		registerActivity();
		bindClickListeners();
		loadData();
	}
}
