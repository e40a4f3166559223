/*
 * Login screen that refills a saved account from the local user table on every resume and keeps
 * the two checkbox flags in fields. The login button starts a worker thread whose result comes
 * back through LoginHandler. username, password, userInfo, handler and loadingDialog are fields
 * shared with LoginRequestRunnable and LoginHandler, so login() creates the handler before the
 * thread starts. In debuggable builds two exact usernames open test screens instead of logging in,
 * and the back key needs two presses within two seconds to exit.
 */
package com.norvefen.standard.xd.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.norvefen.dialog.LoadingDialog;
import com.norvefen.database.UserDbHelper;
import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.BookRecord;
import com.norvefen.standard.xd.xundian.XunDian_NearBy;
import com.norvefen.util.PreferenceHelper;
import com.norvefen.util.TestTakePhoto2;

import java.util.List;

//登陆界面
public class LoginActivity extends Activity implements View.OnClickListener{
	//定义需要使用的组件
	EditText usernameInput;
	EditText passwordInput;
	CheckBox autoLoginBox;
	CheckBox savePasswordBox;
	Button loginButton;
	//其他
	LoadingDialog loadingDialog;//加载提示框
	LoginHandler handler;//处理各种消息的对象
	//当前活动本身
	LoginActivity activity=this;
	/**
	 * Starts at 0 and is replaced in initDatabase by the member id from preferences, which
	 * fillSavedAccount then uses to look up saved records.
	 */
	int userId;
	/**
	 * Built during field setup, before onCreate, with this activity as its context.
	 */
	UserDbHelper userDb=new UserDbHelper(activity);
	SQLiteDatabase database;
	/**
	 * Written by LoginRequestRunnable on the worker thread and read by LoginHandler on the main
	 * thread after message 1.
	 */
	BookRecord userInfo;
	int rememberFlag;
	String username;
	String password;
	/**
	 * 0 makes the first back press always show the hint, since the elapsed time is then far above
	 * 2000 ms.
	 */
	private long lastBackPressTime=0;

	/**
	 * Both flags hold 1 or 0, are set only by the checkbox listeners, and are written to the user
	 * table by LoginHandler after a successful login.
	 */
	int autoLoginFlag=0;
	int savePasswordFlag=0;
	/**
	 *初始化登录数据库
	 */
	private void initDatabase(){
		// userId starts at 0, so the block runs on the first call; the writable database opened
		// here stays open until onDestroy closes it.
		if(userId!=-1){
			userId=PreferenceHelper.getMemberId(activity);
			database=userDb.getWritableDatabase();
			userDb.createTable(database);
		}
	}
	/**
	 *回填用户先前保存的帐号密码
	 */
	private void fillSavedAccount(){
		List<BookRecord> userList=userDb.getUsersByMemberId(userId);
		// This local hides the field, so the restored record never changes the userInfo that
		// LoginHandler uses.
		BookRecord userInfo=null;
		//判断是否存在记录
		if(userList!=null&&userList.size()>0){
			userInfo=userList.get(0);
			//获取记住密码标志
			rememberFlag=userList.get(0).getRemember();
		}
		else{
			// Null or empty results mean nothing was saved, so the remember state is off and no
			// text is filled in.
			rememberFlag=0;
		}

		//如果点击了记住密码
		if(rememberFlag==1){
			//设置记住密码框为选中
			savePasswordBox.setChecked(true);
			//密码框为以前保存的数据
			if(userInfo!=null){
				usernameInput.setText(userInfo.getUsername());
				passwordInput.setText(userInfo.getPassword());
			}
		}
		else{
			// setChecked fires SavePasswordCheckListener only when the state changes, and that
			// listener is attached in onCreate before onResume runs this, so savePasswordFlag
			// always ends up matching the restored box.
			savePasswordBox.setChecked(false);
		}
	}
	/**
	 *与界面有关的初始化工作
	 */
	private void bindViews(){
		usernameInput=(EditText) findViewById(R.id.login_et_username);
		passwordInput=(EditText) findViewById(R.id.login_et_password);
		loginButton=(Button) findViewById(R.id.login_login);
		autoLoginBox=(CheckBox) findViewById(R.id.login_cb_auto);
		savePasswordBox=(CheckBox) findViewById(R.id.login_cb_save);
	}
	/**
	 * 为各个组件添加事件监听器
	 */
	private void setListeners(){
		loginButton.setOnClickListener(this);
		autoLoginBox.setOnCheckedChangeListener(new AutoLoginCheckListener(this));
		savePasswordBox.setOnCheckedChangeListener(new SavePasswordCheckListener(this));
		// The register and forget links are matched by id in onClick instead of being kept in
		// fields.
		findViewById(R.id.login_register).setOnClickListener(this);
		findViewById(R.id.login_forget).setOnClickListener(this);
	}

	/**
	 * 用户登录
	 */
	private void login(){
		//新建handler消息处理对象
		handler=new LoginHandler(this);
		//显示loadingDialog
		loadingDialog=LoadingDialog.show(this);
		// The dialog stays up until LoginHandler dismisses it after either result message.
		loadingDialog.show();
		//启动线程，获取登录信息
		String channelId=PreferenceHelper.getChannelId(activity);
		Log.d("channelId",channelId);
		// The request runs off the UI thread, and the handler is created first so the runnable can
		// post its result code to it.
		new Thread(new LoginRequestRunnable(this,channelId)).start();
	}
	/**
	 * 重写OnClick方法
	 */
	public void onClick(View view) {
		//登录按钮
		if(view==loginButton){
			// The typed text is stored in fields before the thread starts, because
			// LoginRequestRunnable and LoginHandler read these fields and not the views.
			username=usernameInput.getText().toString();
			password=passwordInput.getText().toString();
			//调试入口只在可调试的构建里有效，正式版一律走登录验证
			boolean debuggable=(getApplicationInfo().flags&ApplicationInfo.FLAG_DEBUGGABLE)!=0;
			// Both shortcuts need an exact match: "x" in the field opens XunDian_NearBy and
			// "photo2" opens TestTakePhoto2, and neither runs login().
			if(debuggable&&"x".equals(usernameInput.getText().toString())){
				startActivity(new Intent(activity, XunDian_NearBy.class));
			}else if(debuggable&&"photo2".equals(username)){
				startActivity(new Intent(activity, TestTakePhoto2.class));
			}else{
				//用户登录
				login();
			}
		}
		else if(view.getId()==R.id.login_register){
			// RegisterActivity loads the address passed in the url extra.
			startActivity(new Intent(activity, RegisterActivity.class).putExtra("url", "http://portal.example/wap/register.html"));
		}
		else if(view.getId()==R.id.login_forget){
			startActivity(new Intent(activity, ForgetPasswdActivity.class));
		}
	}
	//在活动第一次被创建时调用
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: views are bound before setListeners uses them, and initDatabase sets
		// userId before onResume's fillSavedAccount reads it.
		super.onCreate(savedInstanceState);
		//设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//setContentView与布局文件建立联系
		setContentView(R.layout.login_activity);
		//与界面有关的初始化工作
		bindViews();
		//初始化数据库
		initDatabase();
		//为各个组件添加事件监听器
		setListeners();
	}
	//销毁方法，在活动销毁时调用
	@Override
	protected void onDestroy() {
		// database stays null if initDatabase skipped its block.
		if(database!=null){
			database.close();
		}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {// 按下返回键
			// Example: presses at 10000 and 11500 ms are 1500 ms apart, so the second exits; at
			// 10000 and 13000 the gap is 3000, so the hint shows again and the timer restarts.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast toast = Toast.makeText(getApplicationContext(),
				        "再按一次退出程序", Toast.LENGTH_SHORT);
				toast.show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			// The back press is consumed in both branches, so the default back handling never runs
			// for it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * fillSavedAccount runs on every return to the screen, so the fields are refilled from the
	 * table each time.
	 */
	@Override
	protected void onResume() {
		//回填最近一次帐号密码
		fillSavedAccount();
		super.onResume();
	}
}
