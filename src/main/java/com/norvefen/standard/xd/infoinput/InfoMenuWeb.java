/*
 * Full-screen activity that shows the discover-item index page in a WebView beside a sliding menu.
 * onCreate builds the views, pushes itself onto AppActivityStack and, when an intent exists and a
 * network is available, loads the index page with the stored member id appended. InfoMenuWebClient
 * shows loading progress through the static progressDialog and pageLoaded fields. The top menu
 * button and the Back key both step back in the WebView first; only without history does the
 * button toggle the menu and Back start a two-press exit that clears the login status and ends the
 * process.
 */
package com.norvefen.standard.xd.infoinput;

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
import com.norvefen.util.PreferenceHelper;
import com.norvefen.util.view.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class InfoMenuWeb extends Activity implements View.OnClickListener {
	
	/**
	 * Alias of this, passed where an Activity or Context is needed, e.g. to AppActivityStack and
	 * PreferenceHelper.
	 */
	InfoMenuWeb activity = InfoMenuWeb.this;
	private SlidingMenu slidingMenu;
	private ImageButton menuButton;
	WebView webView;
	TextView titleView;
	 String currentUrl = ""; 
	int memberId;
	/**
	 * Raw list of page titles; onKeyDown pops the last entry while more than one remains and shows
	 * the new last entry in titleView.
	 */
	List history = new ArrayList();
	Intent intent;
	
	/**
	 * Static so InfoMenuWebClient, holding only the activity, can set them; progressDialog is
	 * replaced on each page start and set to null on finish.
	 */
	static boolean pageLoaded = false;
	static LoadingDialog progressDialog = null;

	/**
	 * Time of the last warned Back press in milliseconds; starting at 0 makes the first press
	 * always warn.
	 */
	private long lastBackTime = 0;
	
	private void initViews() {
		slidingMenu = (SlidingMenu) findViewById(R.id.menu_slid);
		titleView = (TextView) findViewById(R.id.topthree_title);
		titleView.setText("信息填报");
		menuButton = (ImageButton) findViewById(R.id.top_menu);
		menuButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.info_menu_web);
		this.initWebView();
	}
	
	private void initWebView() {
		// JavaScript on with automatic window opening, file access off, zoom with built-in
		// controls, and no cache so every load goes to the network.
		WebSettings settings = webView.getSettings();

		// 允许加载Js交本
		settings.setJavaScriptEnabled(true);

		settings.setAllowFileAccess(false);
		// 允许自动开启窗口
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		// 支持缩放
		settings.setSupportZoom(true);
		// 显示缩放按钮
		 settings.setBuiltInZoomControls(true);

		 //设置缓存模式
		 settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setWebViewClient(new InfoMenuWebClient(this));
        webView.setWebChromeClient(new InfoMenuWebChromeClient(this));
	}
	
	 /**
	  * Returns false for a null context or when there is no active network; otherwise reports
	  * whether the active network is available.
	  */
	 public boolean isNetworkAvailable(Context context) {   
          if (context != null) {    
               ConnectivityManager mConnectivityManager = (ConnectivityManager) context    
                         .getSystemService(Context.CONNECTIVITY_SERVICE);  
               NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();    
               if (mNetworkInfo != null) {    
                    return mNetworkInfo.isAvailable();    
               }    
          }    
          return false;    
     }
	 
	 private void updateMenuIcon(String currentUrl) {
			// Only a URL containing the index page address switches the icon to three_60; any
			// other URL leaves the current icon as it is.
			if (currentUrl != null && currentUrl.contains("http://app.example/admin.php?r=mobile/DiscoverItem/index")) {
				menuButton.setImageDrawable(getResources().getDrawable(
						R.drawable.three_60));
			} 
		}

	@Override
	public void onClick(View v) {
				if(v == menuButton){
					// Going back in the WebView takes priority over the menu; the icon is set for
					// the index page whichever page goBack reaches.
					if(this.webView.canGoBack()){
						webView.goBack();
						updateMenuIcon("http://app.example/admin.php?r=mobile/DiscoverItem/index");
					}else if(!this.webView.canGoBack()){
						slidingMenu.toggle();
					}
				}
	}

	private void registerActivity() {
		AppActivityStack.getInstance().push(activity);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.info_web_menu);
		initViews();
		registerActivity();

		intent = this.getIntent();
		// Without an intent or a network nothing is loaded and only a toast is shown.
		if (intent != null && isNetworkAvailable(getApplicationContext())) {
			memberId = PreferenceHelper.getMemberId(activity);
			currentUrl = "http://app.example/admin.php?r=mobile/DiscoverItem/index";
			// member_id is joined with & because the index address already carries a query string.
			this.currentUrl += "&member_id="+memberId;
				 webView.loadUrl(this.currentUrl);
		 		System.out.println(this.currentUrl);
		
		} else {
			Toast.makeText(getApplicationContext(), "呵呵", 2)
					.show();
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// WebView history first: Back returns to the previous page and shows the previous title.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			if (history.size() > 1) {
				history.remove(history.size() - 1);
			}
			titleView.setText((CharSequence) history.get(history.size() - 1));
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.canGoBack()) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				// Two-press exit: a press more than 2000 ms after the last warning warns again and
				// records the time, e.g. presses at 0 and 1500 ms exit on the second; exiting
				// clears login status, finishes all stacked activities and ends the process.
				if (System.currentTimeMillis() - lastBackTime > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
							.show();
					lastBackTime = System.currentTimeMillis();
				} else {
					PreferenceHelper.setLoginStatus(activity, false);
					AppActivityStack.getInstance().finishAll();
					System.exit(0);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
				// Consumes the key so the default Back handling does not also finish the activity.
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
