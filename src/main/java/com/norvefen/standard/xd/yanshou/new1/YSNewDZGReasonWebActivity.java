/*
 * Shows a web page about the reasons for rectification, for one check. onCreate adds the check id
 * from the intent to the "url" extra and loads it, but only when a network connection is
 * available; otherwise it shows a toast. The back button and the back key step back through the
 * page history and close the screen when there is none left. YSNewDZGReasonWebViewClient and
 * YSNewDZGReasonChromeClient receive this activity.
 */
package com.norvefen.standard.xd.yanshou.new1;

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

public class YSNewDZGReasonWebActivity extends Activity implements View.OnClickListener{
	 
	/** 标题 **/
	TextView titleView ;
	WebView webView ;
	 
	/** 后退按钮 **/
	private ImageButton backButton ;
	YSNewDZGReasonWebActivity context = this ;
	/** url **/
	String url = "";
	static LoadingDialog progressDialog ;
	 
	static boolean isLoaded = false ;
	Intent intent ;
	int memberId ;
	/** 
	 * 初始化控件 
	 * **/
	private void initViews() {
		titleView = (TextView)findViewById(R.id.top_title);
		this.backButton = (ImageButton)this.findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
		webView = (WebView)findViewById(R.id.common_web);
		
		this.initWebSettings();
	}
	/**
	 * Only a form-page address changes the title. A reform-page address and null both leave it as
	 * it is.
	 */
	void updateTitle(String currentUrl){
		if(currentUrl != null && currentUrl.contains("/admin.php?r=mobile/CheckForm/index&"))
			titleView.setText("验收审批表");
		else if(currentUrl != null && currentUrl.contains("/admin.php?r=mobile/NormalCheck/reform&")){
		}
	}
	
	
	private void initWebSettings() {
		// JavaScript, file access and pop-up windows are allowed, and caching is turned off so
		// every load comes from the network.
		WebSettings webSettings=webView.getSettings();
        //设置jsEnabled
        webSettings.setJavaScriptEnabled(true);
        //设置是否去访问file 类型文件
        webSettings.setAllowFileAccess(true);
        //设置是否可以在当中新开一个窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); 
        //设置是否支持任意缩放
        webSettings.setSupportZoom(true);
        //是否支持内置缩放
        webSettings.setBuiltInZoomControls(true);
        //设置缓存LOAD_NO_CACHE
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new YSNewDZGReasonWebViewClient(this));
        webView.setWebChromeClient(new YSNewDZGReasonChromeClient(this));
        

	}
	
	/**
	 * 判断网络状况
	 * @param context
	 * @return 网络是否可用
	 */
	public boolean isNetworkAvailable(Context context) { 
		// Returns false for a null context or when there is no active network. Otherwise it
		// reports whether the active network is available.
		if (context != null) { 
			ConnectivityManager cm = (ConnectivityManager) context 
					.getSystemService(Context.CONNECTIVITY_SERVICE); 
			NetworkInfo info = cm.getActiveNetworkInfo(); 
			if (info != null) { 
				return info.isAvailable(); 
			}
		} 
		return false; 
	}
	
	/**
	 * Assigned only in onKeyDown. The on-screen back button passes the value stored there, which
	 * is empty until the back key has been used.
	 */
	String currentUrl = "";
	@Override
	public void onClick(View view) {
		if(view == backButton){
			// With history it goes back one page and stays open; without history the screen
			// closes.
			if(webView.canGoBack()){
				webView.goBack();
				updateTitle(currentUrl);
			}
			else if(!webView.canGoBack())
				finish();
		}
		
	} 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_webview);
		initViews();
		intent = this.getIntent();
		if(intent != null && this.isNetworkAvailable(this.getApplicationContext())){
			url = intent.getStringExtra("url");
			int checkId = intent.getIntExtra("checkId",-1);
			memberId = PreferenceHelper.getMemberId(context);
			// The id defaults to -1 when absent. For example, check id 42 adds "&check_id=42" to
			// the address.
			url += "&check_id="+checkId;
			webView.loadUrl(url);
			System.out.println(url);
			
			// The title is set right after the load call, whatever page was requested.
			titleView.setText("整改原因");
			
		}else{
			Toast.makeText(this.getApplicationContext(),"网络已断开，请联网", Toast.LENGTH_SHORT).show();
		}
	}
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// With history, the back key is consumed and the title follows the address. Without
		// history, the screen finishes and the key still goes to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) &&
				webView.canGoBack()) {
			webView.goBack(); 
			currentUrl = webView.getUrl();
			System.out.println("currentUrl ="+currentUrl);
			updateTitle(currentUrl);
			return true; 
		} else if((keyCode == KeyEvent.KEYCODE_BACK) &&
				!webView.canGoBack())
			finish();
		return super.onKeyDown(keyCode, event);
	}
	 
	
	
}
