/*
 * Registration screen that loads the page named in the launching intent's url extra into a
 * WebView, with JavaScript, file access and zoom on and caching off. RegisterWebViewClient keeps
 * links inside the WebView and drives a loading dialog held in this class's static fields.
 * RegisterWebChromeClient shows script alerts natively and copies page titles into the header. The
 * page loads only when a network is available, and back steps through web history before it closes
 * the screen.
 */
package com.norvefen.standard.xd.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norvefen.dialog.LoadingDialog;
import com.norvefen.standard.res.R;

//注册UI界面
public class RegisterActivity extends Activity implements View.OnClickListener {
	//顶部导航栏
	TextView titleText;
	ImageButton backButton;
	//webView
	WebView webView;
	//progressDialog设置加载ing
	static LoadingDialog loadingDialog = null;
	//判断是否加载完
	static boolean pageLoaded = false;
	RegisterActivity activity = this;
	//网址相关
	Intent intent;//获得传送过来的intent
	/**
	 * Stays empty unless onCreate finds a network and loads the page from the intent.
	 */
	String url = "";//用户单击的网址
			/**
			 * 与UI界面有关的初始化工作
			 */
			private void bindViews(){
				//顶部导航栏
				titleText=(TextView) findViewById(R.id.top_title);
				titleText.setText("注册");
				backButton=(ImageButton) findViewById(R.id.top_back);
				backButton.setOnClickListener(this);
				webView = (WebView) findViewById(R.id.reg_web);

				// initWebView uses the webView assigned just above, so it must come after that
				// line.
				initWebView();//初始化webView
			}
			/**
			 * 初始化webView,设置支持js，设置其他参数
			 */
			private void initWebView() {
				WebSettings ws = webView.getSettings();
				ws.setJavaScriptEnabled(true);
				ws.setAllowFileAccess(true);
				ws.setJavaScriptCanOpenWindowsAutomatically(true);
				ws.setSupportZoom(true);
				ws.setBuiltInZoomControls(true);//设置显示缩放按钮
				ws.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
				webView.setWebViewClient(new RegisterWebViewClient(this));
				webView.setWebChromeClient(new RegisterWebChromeClient(this));
			}

			/**
			 * Returns true only when a context is given and there is an active network that
			 * reports itself available; otherwise it returns false.
			 */
			public boolean isNetworkAvailable(Context context) {
				if (context != null) {
					ConnectivityManager mConnectivityManager = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo mNetworkInfo = mConnectivityManager
							.getActiveNetworkInfo();
					if (mNetworkInfo != null) {
						return mNetworkInfo.isAvailable();
					}
				}
				return false;
			}

			/**
			 * 重写OnClick方法
			 */
			public void onClick(View view) {
				if(view==backButton){
					// The header back button opens LoginActivity again before closing this screen,
					// while the back key only finishes.
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					this.finish();
				}
			}
	//在活动第一次被创建时调用
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//setContentView与布局文件建立联系
		setContentView(R.layout.reg_webview);
		//与UI界面有关的初始化工作
		bindViews();

		//接受传送过来的intent
		intent = this.getIntent();

		//说明有网络
		if(intent!=null && this.isNetworkAvailable(this.getApplicationContext())) {
			url = intent.getStringExtra("url");//获得url
			webView.loadUrl(url);//加载网页
			System.out.println(url);
		}
		else {
			Toast.makeText(this.getApplicationContext(),"呵呵",2).show();
		}
	}
	//点按返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history; only when there is no page to go back to does it
		// finish, and it still passes the key to the default handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {//如果按下返回键，并且能后退网页
			webView.goBack();
			return true;
		}
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (!webView.canGoBack())) {//按下返回键，且不能后退网页
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
