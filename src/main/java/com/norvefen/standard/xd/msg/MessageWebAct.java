/*
 * Web view screen that loads the address from the intent extra "url" only when the device reports
 * an available network, with JavaScript and zoom on and the cache off. Its WebViewClient and
 * WebChromeClient work through this activity's fields. The loading dialog and the loaded flag are
 * static, so every instance shares them. Back, from the key or the title-bar button, walks the
 * page history first and finishes the activity once no history is left.
 */
package com.norvefen.standard.xd.msg;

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
import com.norvefen.util.AppActivityStack;

public class MessageWebAct  extends Activity implements View.OnClickListener{
	
	MessageWebAct activity = this;
	
	TextView               titleView;
	private ImageButton backButton;//返回处理
	
	WebView                webView;
	Intent                 intent;
	
	/**
	 * Address taken from the intent; it stays empty when there is no network, and then nothing
	 * loads.
	 */
	String                 url      ="";
	/**
	 * Last address recorded by shouldOverrideUrlLoading or by a back-key step.
	 */
	String 				   currentUrl="";
	
	/**
	 * Static so MessageWebViewClient reaches it through the class; it is set when a page starts
	 * and set to null when a page finishes.
	 */
	static LoadingDialog         progressDialog;
	static boolean               pageLoaded = false;
	
	private void registerActivity() {
		AppActivityStack.getInstance().push(activity);
	}

	/**
	 * Called on every address change by the clients and the back handling; its body is empty, so
	 * code added here runs for all of them.
	 */
	void onUrlChanged(String url){
		//页面地址变化时调用，目前不做处理
	}

	private void initViews(){
		titleView = (TextView)findViewById(R.id.top_title);
		titleView.setText("公司新闻");
		
		backButton=(ImageButton)findViewById(R.id.top_back);//返回按钮
		backButton.setOnClickListener(this);
		
		webView=(WebView)findViewById(R.id.questions_web);
		configureWebView();	
	} 
	private void configureWebView(){
		
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// Every load goes to the network instead of the WebView cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
	    webView.setWebViewClient(new MessageWebViewClient(activity));
	    webView.setWebChromeClient(new MessageChromeClient(activity));
	}
	
	/**
	 * True only for a non-null context whose active network info exists and reports available; a
	 * null context or no active network gives false.
	 */
	public boolean isNetworkAvailable(Context context){
		if(context!=null){
			ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			
			if(info!=null){
				return info.isAvailable();
			}
		}else{
			return false;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		if(v==backButton){//返回页面
			if(webView.canGoBack()){
				webView.goBack();
				onUrlChanged(currentUrl);
			}else if(!webView.canGoBack()){
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.questions_webview);
		
		initViews();
		registerActivity();
		
		intent = this.getIntent();
		// A null intent or no network shows the disconnected toast and leaves the page blank.
		if(intent!=null && isNetworkAvailable(getApplicationContext())){
			url = intent.getStringExtra("url");
			//加载网页
			webView.loadUrl(url);
			System.out.println(url);
		}else{
			Toast.makeText(getApplicationContext(), "网络已断开，请联网", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		//判断是网页类型是否可以后退
		if(keyCode==KeyEvent.KEYCODE_BACK&&webView.canGoBack()){
			webView.goBack();
			
			currentUrl = webView.getUrl();
			System.out.println("currentUrl ="+currentUrl);
			onUrlChanged(currentUrl);
			result = true;
		}else{
			if(keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack())
			{
				finish();
			}
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}

}
