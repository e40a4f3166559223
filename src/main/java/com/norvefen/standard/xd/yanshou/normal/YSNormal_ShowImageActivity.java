/*
 * Screen that shows a server page in a WebView with JavaScript, zoom and no cache. onCreate builds
 * the views and web clients. If an intent exists and the network is up, it appends member_id, type
 * and item_id to the given url and loads it; otherwise it only shows a toast.
 * ShowImageWebViewClient and ShowImageChromeClient write back currentUrl, pageLoaded,
 * loadingDialog and the title. onUrlChanged is the hook they and the back handlers call when the
 * address changes.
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

public class YSNormal_ShowImageActivity extends Activity implements
		View.OnClickListener {
	YSNormal_ShowImageActivity self = this;
	TextView titleView;
	private ImageButton backButton;
	WebView webView;
	String url = "";
	String type;
	String itemId;
	Intent intent;
	int memberId;
	String currentUrl = "";
	/**
	 * Static, so every instance of this activity shares one dialog reference and one loaded flag.
	 */
	static LoadingDialog loadingDialog;
	static boolean pageLoaded = false;

	private void initViews() {
		titleView = (TextView) findViewById(R.id.top_title);
		backButton = (ImageButton) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
		
		webView = (WebView) findViewById(R.id.common_web);
		configureWebView();
	}

	/**
	 * Hook called with the new address by the web client on each navigation and by both back
	 * handlers.
	 */
	void onUrlChanged(String url) {
	
	}
	
	private void configureWebView() {
		WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new ShowImageWebViewClient(self));
		webView.setWebChromeClient(new ShowImageChromeClient(self));
	}
	
	
	/**
	 * Returns true only when a context is given and the active network reports itself available. A
	 * null context or no active network gives false.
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
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			// The title-bar back button walks the WebView history first and leaves the screen only
			// when there is nothing to go back to.
			if (webView.canGoBack()) {
				webView.goBack();
				onUrlChanged(this.currentUrl);
			} else if (!webView.canGoBack()) {
				this.finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_webview);
		
		this.initViews();
		this.intent = this.getIntent();
		if (intent == null || !isNetworkAvailable(this.getApplicationContext())) {
			Toast.makeText(this.getApplicationContext(), "网络已断开，请联网", Toast.LENGTH_SHORT).show();
		} else {
			url = intent.getStringExtra("url");
			type = intent.getStringExtra("type");
			itemId = intent.getStringExtra("itemId");
			this.memberId = PreferenceHelper.getMemberId(this.self);
			// For example, a url ending in "?a=1" with member id 12, type "x" and itemId "ab3"
			// becomes "?a=1&member_id=12&type=x&item_id=3". Only the last character of itemId is
			// sent, so the itemId extra must be present and non-empty.
			url += "&member_id=" + this.memberId;
			url += "&type=" + type;
			url += "&item_id=" + itemId.substring(itemId.length()-1);
			this.webView.loadUrl(url);
			System.out.println(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history, the back key goes back and is consumed. Without history, the activity
		// finishes and the key still goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
			this.webView.goBack();
			currentUrl = this.webView.getUrl();
			System.out.println("currentUrl =" + currentUrl);
			onUrlChanged(currentUrl);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && !this.webView.canGoBack()) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
