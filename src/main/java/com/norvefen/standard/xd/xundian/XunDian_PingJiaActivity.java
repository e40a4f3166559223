/*
 * Loads the web page named by the intent's "url" extra in a WebView, with the member id appended.
 * onCreate binds the views and configures the WebView with JavaScript, file access, zoom, no
 * caching and the PingJiaWebViewClient and PingJiaChromeClient. If the network is up it builds the
 * URL and loads it; otherwise it only shows a toast. The header back button and the hardware back
 * key both step back through the WebView history and close the screen once there is no history
 * left.
 */
package com.norvefen.standard.xd.xundian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norvefen.dialog.LoadingDialog;
import com.norvefen.standard.res.R;
import com.norvefen.util.PreferenceHelper;

public class XunDian_PingJiaActivity extends Activity implements
		OnClickListener {
	TextView topTitle;

	/**
	 * Static, so a single value is shared by every instance of this activity and outlives it.
	 */
	static LoadingDialog loadingDialog;
	static boolean pageLoaded = false;
	int memberId;

	WebView webView;
	Intent intent;
	private ImageButton backButton;
	XunDian_PingJiaActivity activity = this;

	String url = "";
	/**
	 * Updated only in onKeyDown after goBack, so the header back button passes whatever value it
	 * last held.
	 */
	String currentUrl = "";

	private void initViews() {
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("巡店评价");

		backButton = (ImageButton) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.common_web);
		configureWebView();
	}

	void handleUrl(String url) {
	}

	private void configureWebView() {
		WebSettings wSet = webView.getSettings();
		wSet.setJavaScriptEnabled(true);
		wSet.setAllowFileAccess(true);
		wSet.setJavaScriptCanOpenWindowsAutomatically(true);
		wSet.setSupportZoom(true);
		wSet.setBuiltInZoomControls(true);
		// LOAD_NO_CACHE makes every load come from the network.
		wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new PingJiaWebViewClient(this));
		webView.setWebChromeClient(new PingJiaChromeClient(this));
	}

	/**
	 * Returns false for a null context or when there is no active network; otherwise returns the
	 * active network's isAvailable result.
	 */
	public boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		} else {
			ConnectivityManager mgr = (ConnectivityManager) context
					.getSystemService(context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = mgr.getActiveNetworkInfo();
			if (activeNetInfo != null) {
				return activeNetInfo.isAvailable();
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			if (webView.canGoBack()) {
				webView.goBack();
				handleUrl(currentUrl);
			} else if (!webView.canGoBack()) {
				finish();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_webview);
		initViews();

		intent = getIntent();
		// The && short-circuits, so with a null intent the network is never checked and the toast
		// is shown.
		if (intent != null &&isNetworkAvailable(getApplicationContext())) {
			url = intent.getStringExtra("url");
			memberId = PreferenceHelper.getMemberId(this);
			// Assumes the url already has a query string; for example "...?a=1" with member id 42
			// becomes "...?a=1&member_id=42".
			url += "&member_id=" + memberId;
			webView.loadUrl(url);
			System.out.println(url);
		} else {
			// With no network only this toast is shown and nothing is loaded.
			Toast.makeText(getApplicationContext(), "网络已断开，请联网",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			currentUrl = webView.getUrl();
			System.out.println("currentUrl =" + currentUrl);
			handleUrl(currentUrl);
			flag = true;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (!webView.canGoBack())) {
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;

	}
	
	private long lastClickTime=0;
}
