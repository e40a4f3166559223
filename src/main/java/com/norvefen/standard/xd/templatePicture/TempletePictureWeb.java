/*
 * Activity that shows a picture gallery page in a WebView inside a sliding menu. onCreate finds
 * the views, attaches TempleteWebViewClient, TempleteChromeClient and the two touch listeners,
 * then loads the intent's url with the member id appended. Those helpers read or write the
 * package-private fields slidingMenu, titleView, webView and currentUrl directly, and the page
 * client manages the static loading dialog. The top button and the back key both step back through
 * page history and set the icon for the page returned to. With no history the button toggles the
 * menu, and the back key needs a second press to exit.
 */
package com.norvefen.standard.xd.templatePicture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norvefen.dialog.LoadingDialog;
import com.norvefen.standard.res.R;
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.PreferenceHelper;
import com.norvefen.util.view.SlidingMenuNoTouch;

public class TempletePictureWeb extends Activity implements View.OnClickListener{
	SlidingMenuNoTouch slidingMenu;
	TextView titleView;
	private ImageButton backButton;
	WebView webView;
	Intent intent;
	/**
	 * Static so the page client can reach it. It holds only the dialog of the page still loading,
	 * and null once that page finishes.
	 */
	static LoadingDialog loadingDialog;
	//是否完成加载
	static boolean pageFinished = false;
	TempletePictureWeb activity = this;
	String url = "";
	String currentUrl = "";
	/**
	 * Time of the last back press that showed the exit hint. It starts at zero, so the first press
	 * always shows the hint.
	 */
	private long lastBackTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.templete_picture);
		initViews();
		registerActivity();

		intent = this.getIntent(); 
		// Without a network, nothing is loaded and only a toast is shown.
		if(intent != null && isNetworkAvailable(getApplicationContext())){
			url = intent.getStringExtra("url");
			// Appends with "&", so the incoming url is expected to already carry a query string.
			// Example: "...?r=x" becomes "...?r=x&member_id=<member id>".
			url += "&member_id="+PreferenceHelper.getMemberId(activity);
			webView.loadUrl(url);
			System.out.println(url);
		}else{
			Toast.makeText(getApplicationContext(), "呵呵", 2).show();
		}
	}

	/**
	 * Pushes this activity on the shared stack, so finishAll on exit also closes it.
	 */
	private void registerActivity() {
		AppActivityStack.getInstance().push(activity);
	}

	
	//动态给返回按钮换icon
	void updateBackIcon(String url){
		// Matches by substring. A null url, or a url that matches neither pattern, leaves the
		// current icon unchanged.
		if(url != null && url.contains("admin.php?r=mobile/Template/detail")){
			backButton.setImageDrawable(getResources().getDrawable(R.drawable.fanhui_2x));
		}else if(url != null && url.contains("http://app.storecheck.example/admin.php?r=mobile/demo/index")){
			backButton.setImageDrawable(getResources().getDrawable(R.drawable.three_60));
		}
	}
	
	private void initViews() {
		slidingMenu = (SlidingMenuNoTouch)findViewById(R.id.menu_slid_templete);
		titleView = (TextView)findViewById(R.id.topthree_title);
		titleView.setText("样板图库");
		backButton = (ImageButton) findViewById(R.id.top_menu);
		backButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.templete_web);
		// The menu forwards its touches to the web view, and the web view's listener stops
		// ancestors from intercepting, so page gestures aren't taken over by the menu.
		slidingMenu.setOnTouchListener(new SlidingMenuTouchListener(this));
		//webview touch事件
		webView.setOnTouchListener(new WebViewTouchListener(this));
		initWebView();
	}

	private void initWebView() {
		WebSettings settings = webView.getSettings();
		// JavaScript must be on for the page's scripts to run; their alerts are routed through
		// TempleteChromeClient.
		settings.setJavaScriptEnabled(true);  
		settings.setAllowFileAccess(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		//载入页面是否缩放
		settings.setUseWideViewPort(true);
		//浏览器缩放
		settings.setSupportZoom(true);
		//内置缩放控件
		settings.setBuiltInZoomControls(true);
		// Every load goes to the network and skips the cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new TempleteWebViewClient(this));
		webView.setWebChromeClient(new TempleteChromeClient(this));
	}

	//判断网络是否可用
	public boolean isNetworkAvailable(Context context){
		ConnectivityManager connectivityManager = null;
		// A null context, or no active network, gives false; otherwise the active network's
		// availability flag decides.
		if(context != null){
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			if(activeNetInfo != null){
				return activeNetInfo.isAvailable();
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		if(v == backButton){
			// Stepping back sets the icon of the page returned to, read from the history as goBack
			// is asynchronous. With no history the button opens the menu instead.
			if(webView.canGoBack()){
				WebBackForwardList history = webView.copyBackForwardList();
				webView.goBack();
				// Example: if the current index is 3, the entry at index 2 is the page being
				// returned to, and its url picks the icon.
				updateBackIcon(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
			}else if(!webView.canGoBack()){
				slidingMenu.toggle();
			}
		}
	}

	//返回事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with history steps back and reaches the final return true. Back with no history
		// goes to the exit check. Other keys get the default handling.
		if((keyCode == KeyEvent.KEYCODE_BACK)&&webView.canGoBack()){
			WebBackForwardList history = webView.copyBackForwardList();
			webView.goBack();
			// goBack is asynchronous, so the url is read from the history entry returned to.
			currentUrl = history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl();
			System.out.println("currentUrl ="+currentUrl);
			updateBackIcon(currentUrl);
		}else if((keyCode == KeyEvent.KEYCODE_BACK)&&!webView.canGoBack()){
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				// Example: with the hint shown at time T, a press at T+1500 exits, while a press
				// at T+2500 shows the hint again and makes T+2500 the new start.
				if ((System.currentTimeMillis() - lastBackTime) > 2000) {
					// 大于2000ms则认为是误操作，使用Toast进行提示
					Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
					// 并记录下本次点击“返回键”的时刻，以便下次进行判断
					lastBackTime = System.currentTimeMillis();
				} else {
					// 小于2000ms则认为是用户确实希望退出程序
					PreferenceHelper.setLoginStatus(activity, false);
					// 调用System.exit()方法进行退出
					AppActivityStack.getInstance().finishAll();
					System.exit(0);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
				return true;
			}
			// Reached for a back key event that is not a key-down when there is no history.
			return super.onKeyDown(keyCode, event);
		}else{
			return super.onKeyDown(keyCode, event);		
		}
		return true;
	}

}
