/*
 * Fixed five-row message menu in which row n stands for message module n and shows that module's
 * newest cached title and an unread marker. Both come from preferences, not the network. onResume
 * fills the markers, titles and row visibility. A row tap opens that module's screen and clears
 * its unread flag for the member. Which rows stay visible depends on the member type of the record
 * loaded from the local user database, and pressing back twice within two seconds logs out and
 * ends the process.
 */
package com.norvefen.standard.xd.msg;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvefen.database.UserDbHelper;
import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.BookRecord;
import com.norvefen.standard.res.model.Download;
import com.norvefen.standard.xd.question.QuestionsMenu;
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.PreferenceHelper;
import com.norvefen.util.view.SlidingMenu;

import java.util.List;

/**
 * 消息中心提示菜单(原来的旧布局)
 *
 */
public class MessageMenuOldActivity extends Activity implements View.OnClickListener {

	//初始化滑动式菜单
	private SlidingMenu slidingMenu;
	ImageButton     menuButton;
	TextView        titleView;
	
	/**
	 * Rows 1 to 5, with their markers, titles, times and dividers below, belong to modules 1 to 5
	 * by number.
	 */
	RelativeLayout  msgRelative1;
	RelativeLayout  msgRelative2;
	RelativeLayout  msgRelative3;
	RelativeLayout  msgRelative4;
	RelativeLayout  msgRelative5;

	ImageView       noReadIcon1;
	ImageView       noReadIcon2;
	ImageView       noReadIcon3;
	ImageView       noReadIcon4;
	ImageView       noReadIcon5;

	TextView        msgTitle1;
	TextView        msgTime1;
	TextView        msgTitle2;
	TextView        msgTime2;
	TextView        msgTitle3;
	TextView        msgTime3;
	TextView        msgTitle4;
	TextView        msgTime4;
	TextView        msgTitle5;
	TextView        msgTime5;

	/**
	 * Divider views, hidden together with their rows.
	 */
	TextView        msgLine1;
	TextView        msgLine2;
	TextView        msgLine3;
	TextView        msgLine4;
	TextView        msgLine5;
	MessageMenuOldActivity  activity = this;
	private long             lastBackTime =0;
	//获取数据库操作的帮助类
	UserDbHelper      dbHelper = new UserDbHelper(activity);
	
	//记录数据库支持用
	SQLiteDatabase      database;
	/**
	 * Set in loadMemberData and again at the end of onCreate, from the same preference.
	 */
	int                 memberId;
	/**
	 * Stays null when the user lookup returns null; updateLineVisibility then leaves every row
	 * shown.
	 */
	BookRecord          memberRecord; 
	
	private void registerActivity() {
		AppActivityStack.getInstance().push(activity);
	}

	/**
	 * The menu button and all five rows share this activity as click listener; onClick tells them
	 * apart by reference.
	 */
	private void initViews() {
		slidingMenu = (SlidingMenu) findViewById(R.id.menu_slid);//初始化滑屏菜单
		menuButton = (ImageButton) findViewById(R.id.top_menu);
		menuButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.topthree_title);
		titleView.setText("消息");
		
		msgRelative1 = (RelativeLayout)findViewById(R.id.msg_relative1);
		msgRelative2 = (RelativeLayout)findViewById(R.id.msg_relative2);
		msgRelative3 = (RelativeLayout)findViewById(R.id.msg_relative3);
		msgRelative4 = (RelativeLayout)findViewById(R.id.msg_relative4);
		msgRelative5 = (RelativeLayout)findViewById(R.id.msg_relative5);

		msgRelative1.setOnClickListener(this);
		msgRelative2.setOnClickListener(this);
		msgRelative3.setOnClickListener(this);
		msgRelative4.setOnClickListener(this);
		msgRelative5.setOnClickListener(this);

		msgTitle1= (TextView)findViewById(R.id.msg_tv1);
		msgTime1= (TextView)findViewById(R.id.msg_time1);
		msgTitle2= (TextView)findViewById(R.id.msg_tv2);
		msgTime2= (TextView)findViewById(R.id.msg_time2);
		msgTitle3= (TextView)findViewById(R.id.msg_tv3);
		msgTime3= (TextView)findViewById(R.id.msg_time3);
		msgTitle4= (TextView)findViewById(R.id.msg_tv4);
		msgTime4= (TextView)findViewById(R.id.msg_time4);
		msgTitle5= (TextView)findViewById(R.id.msg_tv5);
		msgTime5= (TextView)findViewById(R.id.msg_time5);
		msgLine1= (TextView)findViewById(R.id.msg_line1);
		msgLine2= (TextView)findViewById(R.id.msg_line2);
		msgLine3= (TextView)findViewById(R.id.msg_line3);
		msgLine4= (TextView)findViewById(R.id.msg_line4);
		msgLine5= (TextView)findViewById(R.id.msg_line5);
	}
	
	private void loadMemberData() {
		
		memberId = PreferenceHelper.getMemberId(activity);
		database = dbHelper.getReadableDatabase();
		List list = dbHelper.getUsersByMemberId(memberId);
		if(list!=null){
			// Only the first record returned for the member is kept.
			memberRecord = (BookRecord)list.get(0);
		}
	}

	//根据会员类型调整选项显示情况
	private void updateLineVisibility() {

		// Member type 1 hides only row 3. Type 3 leaves only row 1. Any other type shows all
		// rows. Rows are only ever hidden here, never shown again, so a type change while this
		// activity lives keeps them hidden.
		if(memberRecord!=null) {

			if (memberRecord != null && memberRecord.getMemberType() == 1) {//隐藏内部验收
				msgRelative3.setVisibility(View.GONE);
				msgLine3.setVisibility(View.GONE);
			} 
			else if(memberRecord!=null && memberRecord.getMemberType()==3){
				msgRelative2.setVisibility(View.GONE);
				msgRelative3.setVisibility(View.GONE);
				msgRelative4.setVisibility(View.GONE);
				msgRelative5.setVisibility(View.GONE);
				msgLine2.setVisibility(View.GONE);
				msgLine3.setVisibility(View.GONE);
				msgLine4.setVisibility(View.GONE);
				msgLine5.setVisibility(View.GONE); 
			}
		}
	}
	
	//显示不同信息已读状态
	private void updateNoReadIcons(){
		// Markers are only made visible here; onClick hides them when a row is opened.
		boolean status1 = PreferenceHelper.isNoRead(activity, 1, memberId);//公司消息
		// Marker views are looked up here rather than in initViews, so onClick relies on onResume
		// having run first.
		noReadIcon1 = (ImageView)findViewById(R.id.msg_iv_noread_1);
		if(status1){
			noReadIcon1.setVisibility(View.VISIBLE);
		}
		boolean status2 = PreferenceHelper.isNoRead(activity, 2, memberId);//我的问卷
		noReadIcon2 = (ImageView)findViewById(R.id.msg_iv_noread_2);
		if(status2){
			noReadIcon2.setVisibility(View.VISIBLE);
		}
		boolean status3 = PreferenceHelper.isNoRead(activity, 3, memberId);//内部完工验收
		noReadIcon3 = (ImageView)findViewById(R.id.msg_iv_noread_3);
		if(status3){
			noReadIcon3.setVisibility(View.VISIBLE);
		}
		boolean status4 = PreferenceHelper.isNoRead(activity, 4, memberId);//通用验收
		noReadIcon4 = (ImageView)findViewById(R.id.msg_iv_noread_4);
		if(status4){
			noReadIcon4.setVisibility(View.VISIBLE);
		}
		boolean status5 = PreferenceHelper.isNoRead(activity, 5, memberId);//巡店
		noReadIcon5 = (ImageView)findViewById(R.id.msg_iv_noread_5);
		if(status5){
			noReadIcon5.setVisibility(View.VISIBLE);
		}
	}
	
	//设置消息提醒的标题
	private void fillMessageTitles() {
		Download publicMsg    = null;
		Download memberMsg    = null;
		Download[]  downloads = new Download[5];
		String[]    titles    =new String[5];

		
		for(int i=0;i<5;i++){

			// Module i+1 is read twice: with key -10 for the cache shared by all members, and with
			// memberId for this member's own cache.
			publicMsg    = PreferenceHelper.getMessage(activity, i+1,-10);//读取公有的缓存信息
			memberMsg    = PreferenceHelper.getMessage(activity, i+1,memberId);//读取私有的缓存信息

			// One null message yields the other, which may be null too. When both exist the later
			// time wins and a tie goes to the public message. Example: public time 500 and member
			// time 700 give the member message; 700 and 700 give the public one.
			if(publicMsg==null){//如果公有消息为空，赋值为私有消息
				downloads[i] = memberMsg;
			}else if(memberMsg==null){//如果私有消息为空，赋值为公有消息
				downloads[i] = publicMsg;
			}else if(publicMsg!=null && memberMsg!=null){//公有消息和私有消息都不为空，比较时间戳，取时间戳较大的
				if(publicMsg.getTime()>=memberMsg.getTime()){
					downloads[i] = publicMsg;
				}else{
					downloads[i] = memberMsg;
				}
			}

			// A module with no cached message shows an empty title.
			if(downloads[i]!=null){
				titles[i] = downloads[i].getTitle();
			}else{
				titles[i] = "";
			}

		}

		// Index i fills the title of row i+1.
		msgTitle1.setText(titles[0]);
		msgTitle2.setText(titles[1]);
		msgTitle3.setText(titles[2]);
		msgTitle4.setText(titles[3]);
		msgTitle5.setText(titles[4]);
	}
	
	
	@Override
	public void onClick(View v) {
		// Each row opens its module's screen, then clears that module's unread flag for memberId
		// and hides the marker at once, without waiting for the next onResume.
		if(v==msgRelative2){
			Intent intent = new Intent(activity,QuestionsMenu.class);//网络调查
			startActivity(intent);
			PreferenceHelper.setNoRead(activity, false, 2, memberId);
			noReadIcon2.setVisibility(View.GONE);
		}else if(v==msgRelative3){
			Intent intent = new Intent(activity,com.norvefen.standard.xd.yanshou.new1.YSNewMenuActivity.class);//本人完工
			startActivity(intent);
			PreferenceHelper.setNoRead(activity, false, 3, memberId);
			noReadIcon3.setVisibility(View.GONE);
		}else if(v==msgRelative1){
			Intent intent = new Intent(activity,MessageWebAct.class);//公司新闻
			// Row 1 opens a fixed news page address rather than a url taken from a message.
			intent.putExtra("url", "http://inspect.example/admin.php?r=mobile/Other/news_list");
			startActivity(intent);
			PreferenceHelper.setNoRead(activity, false, 1, memberId);
			noReadIcon1.setVisibility(View.GONE);
		}else if(v==msgRelative4){
			Intent intent = new Intent(activity,com.norvefen.standard.xd.yanshou.normal.YSNormalMenuActivity.class);//通用验收
			startActivity(intent);
			PreferenceHelper.setNoRead(activity, false, 4, memberId);
			noReadIcon4.setVisibility(View.GONE);
		}else if(v==msgRelative5){
			Intent intent = new Intent(activity,com.norvefen.standard.xd.xundian.XunDianMenuActivity.class);//巡店
			startActivity(intent);
			PreferenceHelper.setNoRead(activity, false, 5, memberId);
			noReadIcon5.setVisibility(View.GONE);
		}else if(v==menuButton){//左上方菜单按钮
			slidingMenu.toggle();
		}
	} 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.messageold_menu);
		// loadMemberData opens the readable database that onDestroy closes.
		loadMemberData();
		initViews();
		registerActivity();
		memberId = PreferenceHelper.getMemberId(activity);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){//捕获返回键,并退出程序
			// Example: presses 1500 ms apart exit, while a press more than 2000 ms after the hint
			// shows it again and restarts the window.
			if((System.currentTimeMillis()-lastBackTime)>2000){
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
			}else{
				PreferenceHelper.setLoginStatus(activity, false);
				AppActivityStack.getInstance().finishAll();
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			result = true;
		}else{
			// Other keys and back key-ups go to the default handling.
			result = super.onKeyDown(keyCode, event);
		}
			
		return result;
	}

	@Override
	protected void onResume() {
		// Markers and titles are reread from preferences on every resume, so flags and messages
		// changed by opened screens show on return.
		updateNoReadIcons();
		fillMessageTitles(); 
		updateLineVisibility(); 
		super.onResume();
	} 

	@Override
	protected void onDestroy() {
		// Pairs with getReadableDatabase in loadMemberData.
		database.close();//关闭loadMemberData打开的数据库
		super.onDestroy();
	}
}
