/*
 * Hosts a web page given by the url extra. onCreate sets up the WebView with JavaScript, zoom and
 * no cache. Then, if a network is available, it appends the saved member id to the URL and loads
 * it; otherwise it shows a toast. The back button and back key step back through the WebView
 * history and close the page only when there is no history left.
 */
package com.norvefen.standard.xd.yanshou.normal;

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
import com.norvefen.util.PreferenceHelper;

/**
 * HTML页面
 */
public class YSNormalWebActivity extends Activity implements View.OnClickListener {

	YSNormalWebActivity activity = this;
	// 页面标题
	TextView titleView;
	// 返回按钮
	private ImageButton backButton;
	// web浏览控件
	WebView webView;
	// 页面数据传递Intent
	Intent intent;
    // 传递过来的网址
	String url = "";
	// 成员ID
	int memberId;
	// 加载中对话框的引用
	static LoadingDialog progressDialog;
	// 页面是否已加载完成
	static boolean pageFinished = false;

	/**
	 * 初始化页面控件
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.top_title);
		backButton = (ImageButton) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.common_web);
		// initWebView() uses webView, so it must run after the view lookup above.
		initWebView();
	}

	/**
	 * 配置webView。
	 */
	private void initWebView() {
		// 配置
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setAllowFileAccess(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);
		// LOAD_NO_CACHE makes every load go to the network instead of the cache.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new NormalWebViewClient(this));
		webView.setWebChromeClient(new AlertWebChromeClient(this));
	}

	/**
	 * 检查终端手机是否已经连接网络 return: boolean
	 */
	public boolean isNetworkAvailable(Context context) {
		// Returns false for a null context or when there is no active network.
		if (context != null) {
			// 获取网络状态管理器
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else if (!webView.canGoBack()) {
				finish();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_webview);
		initViews();
		if ((intent = getIntent()) != null && this.isNetworkAvailable(getApplicationContext())) {
			url = this.intent.getStringExtra("url");
			memberId = PreferenceHelper.getMemberId(activity);
			// Example: a URL ending in checkResult&page=1 with memberId 12 becomes
			// checkResult&page=1&member_id=12. A missing url extra gives null here, and the string
			// becomes null&member_id=12.
			url+="&member_id="+memberId;
			webView.loadUrl(url);
			System.out.println(url);
		} else {
			Toast.makeText(getApplicationContext(), "网络已断开，请联网", Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history, the key goes back and is consumed; without history, finish() is called and
		// the key still reaches the default handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView.canGoBack())) {
			webView.goBack();
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK) && (!webView.canGoBack())) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
