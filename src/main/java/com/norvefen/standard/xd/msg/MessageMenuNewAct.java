/*
 * Message list screen backed by a server API. Each onResume starts a MessageFetchTask thread, and
 * MessageHandler hands its result back to showMessages, which builds or refills the list adapter.
 * A tapped item is routed by its module and type to a matching screen, and only when a screen is
 * found is it started and the message reported as read through MessageReadTask. The worker tasks
 * and the handler share state through the package fields memberId, responseBody, messages and
 * handler. Pressing back twice within two seconds logs out and ends the process.
 */
package com.norvefen.standard.xd.msg;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norvefen.checklist.MessageItemCallback;
import com.norvefen.checklist.MessageListAdapter;
import com.norvefen.database.UserDbHelper;
import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.BookRecord;
import com.norvefen.standard.res.model.Download;
import com.norvefen.standard.xd.question.QuestionsWeb;
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.PreferenceHelper;
import com.norvefen.util.ui.MySimpleListView;
import com.norvefen.util.view.SlidingMenu;

import java.util.List;

/**
 * Message list screen. It fetches messages on a worker thread and opens the screen that matches a
 * tapped item's module and type.
 */
public class MessageMenuNewAct extends Activity  implements  View.OnClickListener,MessageItemCallback {
	TextView      titleView;
	ImageButton   menuButton;
	MySimpleListView messageList;
	/**
	 * Latest parsed list, written on the worker thread; the handler passes it to showMessages, and
	 * onMessageSelected indexes it by tapped position.
	 */
	List                messages;

	//网络数据解析用
	MessageHandler      handler;
	/**
	 * Raw body of the last fetch or read request; both tasks overwrite it, and MessageHandler
	 * parses it for its error toasts.
	 */
	String              responseBody;

	int memberId;
	SQLiteDatabase database;
	BookRecord memberRecord;
	MessageListAdapter messageAdapter;

	/**
	 * Alias of this, used as the Context in the dbHelper initializer below and in later calls.
	 */
	MessageMenuNewAct activity = this;
	//导入滑动菜单
	private SlidingMenu   slidingMenu;
	/**
	 * Time of the last back press that showed the exit hint; starting at 0 makes the first press
	 * always show the hint.
	 */
	private long          lastBackTime   =0;
	UserDbHelper      dbHelper       = new UserDbHelper(activity);

	private void registerActivity() {
		AppActivityStack.getInstance().push(activity);
	}

	/**
	 * The first call creates the adapter and registers this activity as its item callback; later
	 * calls only swap in the new items on the same adapter.
	 */
	void showMessages(List messages)
	{
		
		if(messageAdapter==null){
			messageAdapter = new MessageListAdapter(activity,messages);
			messageAdapter.setCallback(this);
			messageList.setAdapter(messageAdapter);
		}else{
			messageAdapter.setItems(messages);
		}
	}
	private void loadMessages(){
		// The handler is created here on the UI thread before the thread starts, so the task never
		// finds it null and its messages run on the UI thread.
		handler = new MessageHandler(this);
		new Thread(new MessageFetchTask(this)).start();
	}	
	
	private void markMessageRead(int msgId){
		// MessageReadTask replies through handler, so one must exist before that thread starts.
		if (handler == null) {
			handler = new MessageHandler(this);
		}
		new Thread(new MessageReadTask(this,msgId)).start();
	}

	private void initViews() {
		titleView  = (TextView) findViewById(R.id.topthree_title);
		titleView.setText("消息");
		slidingMenu = (SlidingMenu) findViewById(R.id.menu_slid);
		menuButton = (ImageButton) findViewById(R.id.top_menu);
		menuButton.setOnClickListener(this);
		messageList = (MySimpleListView) findViewById(R.id.message_list);
	}

	private void loadMemberData() {

		// memberId is set here in onCreate, before onResume starts any task that posts it.
		memberId = PreferenceHelper.getMemberId(activity);
		database = dbHelper.getReadableDatabase();
		List list = dbHelper.getUsersByMemberId(memberId);
		if(list!=null){
			// Only the first record returned for the member is kept.
			memberRecord = (BookRecord)list.get(0);
		}
	}

	@Override
	public void onMessageSelected(int position) {
		Intent intent = null;
		// Each item of the fetched list is treated as a Download, looked up by the position the
		// adapter reports.
		Download msg  = (Download) messages.get(position);
		// The message id is kept for the read report sent after a screen opens.
		int      code = msg.getId();
		Log.d("message-type", msg.getModule()+"...");
		// Module 1 opens the web view only for a non-empty url. Module 3 types 1 and 2, module 4
		// types 1 to 3, module 5 types 51, 53, 54 and 55, and module 2 types 21 and 22 each open
		// their screens. Any other pair leaves intent null. Example: module 5 with type 53 opens
		// YSNormalWebActivity with the message url.
		if(msg.getModule()==1){//公司消息
			if(msg.getUrl()!=null && !"".equals(msg.getUrl()))
			{
				intent = new Intent(activity, MessageWebAct.class);
				intent.putExtra("url", msg.getUrl());
			}
		}else if(msg.getModule()==3){
			if(msg.getType()==1){
				intent = new Intent(activity,com.norvefen.standard.xd.yanshou.new1.YSNewDYSActivity.class);
			}else if(msg.getType()==2){
				intent = new Intent(activity,com.norvefen.standard.xd.yanshou.new1.YSNewDzgActivity.class);
			}
		}else if(msg.getModule()==4){//普通验收
			if(msg.getType()==1){
				intent = new Intent(activity,com.norvefen.standard.xd.yanshou.normal.YSNormal_DYSActivity.class);
			}else if(msg.getType()==2){
				intent = new Intent(activity,com.norvefen.standard.xd.yanshou.normal.YSNormal_DZGActivity.class);
			}else if(msg.getType()==3){
				intent = new Intent(activity, com.norvefen.standard.xd.yanshou.normal.YSNormalWebActivity.class);
				intent.putExtra("url", msg.getUrl());
			}
		}else if(msg.getModule()==5){//巡店
			if(msg.getType()==51){
				intent = new Intent(activity, com.norvefen.standard.xd.xundian.XunDian_PlanListActivity.class);
			}else if(msg.getType()==55){
				intent = new Intent(activity, com.norvefen.standard.xd.xundian.XunDian_RecordActivity.class); 
				intent.putExtra("url", msg.getUrl());
			}else if(msg.getType()==53){
				intent = new Intent(activity, com.norvefen.standard.xd.yanshou.normal.YSNormalWebActivity.class);
				intent.putExtra("url", msg.getUrl());
			}else if(msg.getType()==54){
				intent = new Intent(activity, com.norvefen.standard.xd.yanshou.normal.YSNormalWebActivity.class);
				intent.putExtra("url", msg.getUrl());
			}
		}else if(msg.getModule()==2){//问卷网络调查
			if(msg.getType()==21){
				intent = new Intent(activity, QuestionsWeb.class);
				intent.putExtra("url", msg.getUrl());
			}else if(msg.getType()==22){
				intent = new Intent(activity, QuestionsWeb.class);
				intent.putExtra("url", msg.getUrl());
			}
		}

		// A message with no matching screen is neither opened nor reported as read.
		if(intent!=null) {
			startActivity(intent);
			markMessageRead(code);
		}
	}

	@Override
	public void onClick(View v) {
		if( v== menuButton){
			slidingMenu.toggle();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.message_menu);
		registerActivity();
		// Member data loads before views are bound; both run before onResume's fetch, which reads
		// memberId.
		loadMemberData();
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){//捕获返回键,并退出程序
			// Example: presses at 10000 ms and 11500 ms are 1500 ms apart, so the second one
			// exits; a press 2500 ms after the hint shows the hint again and restarts the window.
			if((System.currentTimeMillis()-lastBackTime)>2000){
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
			}else{
				// Login status is cleared and every stacked activity is finished before the
				// process ends.
				PreferenceHelper.setLoginStatus(activity, false);
				AppActivityStack.getInstance().finishAll();
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			result = true;
		}

		// Keys other than a back key-down return false, reporting the key as not handled here.
		return result;
	}

	@Override
	protected void onResume() {
		// Refetching on every resume refreshes the list after returning from a screen opened from
		// it.
		loadMessages();
		super.onResume();
	}
	
}
