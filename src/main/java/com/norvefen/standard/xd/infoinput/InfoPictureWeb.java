/*
 * Full-screen activity that shows the template picture pages in a WebView beside a sliding menu.
 * onCreate reads the target address from the intent's "url" extra, appends the member id and loads
 * it when a network is available. Back navigation takes the destination from a copy of the
 * back/forward list made before goBack, since goBack is asynchronous, and uses it to choose the
 * menu button icon: a back arrow on detail pages, the menu icon on the demo index.
 * InfoPictureWebViewClient shows loading progress through the static progressDialog field.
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
import com.norvefen.util.view.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class InfoPictureWeb extends Activity implements View.OnClickListener {
	
	InfoPictureWeb activity = InfoPictureWeb.this;
	private SlidingMenu slidingMenu;
	private ImageButton menuButton;
	WebView webView;
	
	/**
	 * Address from the intent, with member_id appended in onCreate.
	 */
	String url = "";
	TextView titleView;
	 /**
	  * Address of the page Back returned to, last set in onKeyDown.
	  */
	 String currentUrl = ""; 
	List history = new ArrayList();
	Intent intent;
	
	static boolean pageLoaded = false;
	// 等待框
	static LoadingDialog progressDialog = null;
	
	private void initViews() {
		slidingMenu = (SlidingMenu) findViewById(R.id.menu_slid_templete);
		titleView = (TextView) findViewById(R.id.topthree_title);
		titleView.setText("样板图库");
		menuButton = (ImageButton) findViewById(R.id.top_menu);
		menuButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.templete_web);
		this.initWebView();
	}
	
	private void initWebView() {
		// JavaScript on with automatic window opening, file access off, zoom with built-in
		// controls, and no cache so each load goes to the network.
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

		webView.setWebViewClient(new InfoPictureWebViewClient(this));
        webView.setWebChromeClient(new InfoPictureWebChromeClient(this));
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
	 
	 void updateMenuIcon(String currentUrl) {
			// Detail pages get the back arrow, the demo index the menu icon; any other URL keeps
			// the current icon.
			if (currentUrl != null && currentUrl.contains("admin.php?r=mobile/Template/detail")) {
				menuButton.setImageDrawable(getResources().getDrawable(
						R.drawable.fanhui_2x));
			} else if (currentUrl != null && currentUrl.contains("http://app.example/admin.php?r=mobile/demo/index")) {
				menuButton.setImageDrawable(getResources().getDrawable(
						R.drawable.three_60));
			}
		}

	@Override
	public void onClick(View v) {
				if(v == menuButton){
					if(this.webView.canGoBack()){
						// The list is copied before goBack so getCurrentIndex still points at the
						// page being left; canGoBack ensures it is at least 1, and index minus one
						// is the destination, e.g. current 3 gives entry 2.
						WebBackForwardList history = webView.copyBackForwardList();
						webView.goBack();
						updateMenuIcon(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());//按返回到的页面换icon
						
					}else if(!this.webView.canGoBack()){
						// With no WebView history the button opens or closes the sliding menu
						// instead.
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
		setContentView(R.layout.templete_picture);
		initViews();
		registerActivity();

		intent = this.getIntent();
		if (intent != null && isNetworkAvailable(getApplicationContext())) {
			url = intent.getStringExtra("url");
			// member_id is joined with &, so the passed address is expected to carry a query
			// string already.
			this.url += "&member_id=" + PreferenceHelper.getMemberId(activity);
			 webView.loadUrl(url);
		 		System.out.println(url);
		
		} else {
			Toast.makeText(getApplicationContext(), "呵呵", 2)
					.show();
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			// Copied before goBack so the current index still refers to the page being left.
			WebBackForwardList history = webView.copyBackForwardList();
			webView.goBack();
			currentUrl = history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl();//goBack是异步的，从历史取返回到的地址
			System.out.println("currentUrl ="+currentUrl);
			updateMenuIcon(currentUrl);
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.canGoBack()) {
			// With no history Back closes this activity, and the key still goes on to
			// super.onKeyDown.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
