/*
 * Screen that shows the page given by the intent's url extra in a WebView with JavaScript, zoom
 * and no cache. onCreate builds the title bar and WebView and attaches RulesWebViewClient and
 * RulesChromeClient. It loads the url only when an intent exists and a network is available;
 * otherwise it shows a toast. The clients update currentUrl, pageLoaded, the static loadingDialog
 * and the title text, which replaces the fixed heading once a page title arrives.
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

public class YSRulesWebActivity extends Activity implements View.OnClickListener {
	YSRulesWebActivity self = this;
	TextView titleView;
	private ImageButton backButton;
	WebView webView;
	String url = "";
	String currentUrl = "";
	/**
	 * Static, so one dialog reference and one loaded flag are shared by every instance of this
	 * activity.
	 */
	static LoadingDialog loadingDialog;
	static boolean pageLoaded = false;
	Intent intent;

	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText("验收制度");
		backButton = (ImageButton) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.common_web);
		configureWebView();
	}

	
	private void configureWebView() {
		WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new RulesWebViewClient(self));
		webView.setWebChromeClient(new RulesChromeClient(self));
	}

	/**
	 * A null context or no active network gives false; otherwise the result is the active
	 * network's availability.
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
		// The title-bar back button walks the WebView history first and finishes the activity only
		// when no history is left.
		if (v == backButton) {
			if (webView.canGoBack()) {
				webView.goBack();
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

			this.webView.loadUrl(url);
			System.out.println(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history, the back key goes back and is consumed. Without history, the activity
		// finishes and the key is also passed on to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
			this.webView.goBack();
			currentUrl = this.webView.getUrl();
			System.out.println("currentUrl =" + currentUrl);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && !this.webView.canGoBack()) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
