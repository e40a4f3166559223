/*
 * Simple screen with a title, a back button and a confirm button. onCreate sets the layout, binds
 * the views and then makes the activity their click listener. Either button just closes the
 * screen.
 */
package com.norvefen.standard.xd.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvefen.standard.res.R;

//忘记密码界面
public class ForgetPasswdActivity extends Activity implements View.OnClickListener {
	//顶部
	TextView titleText;
	ImageButton backButton;
	//内容
	Button sureButton;
	/**
	 *与界面有关的初始化工作
	 */
	private void bindViews(){
		//顶部
		titleText=(TextView) findViewById(R.id.top_title);
		titleText.setText("忘记密码");
		backButton=(ImageButton) findViewById(R.id.top_back);
		//内容
		sureButton=(Button) findViewById(R.id.forget_sure);
	}
	/**
	 * 为各个组件添加事件监听器
	 */
	private void setListeners(){
		// bindViews must run first, or these button fields are still null here.
		backButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
	}
	/**
	 * 返回和确定按钮都关闭界面
	 */
	public void onClick(View view) {
		if(view==backButton){
			finish();
		}
		else if(view==sureButton){
			finish();
		}
	}
		/**
		 * The no-title feature is requested before setContentView, because Android rejects window
		 * features once content is set.
		 */
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			//设置无标题
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			//setContentView与布局文件建立联系
			setContentView(R.layout.login_forgetpasswd);
			//与界面有关的初始化工作
			bindViews();
			//为各个组件添加事件监听器
			setListeners();
		}
}
