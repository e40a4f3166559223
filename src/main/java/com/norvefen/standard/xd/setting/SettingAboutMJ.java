/*
 * Shows a web page whose address comes from the launching intent's "url" extra, in a WebView with
 * JavaScript and zoom enabled and caching turned off. AboutPageClient and AboutChromeClient drive
 * the loading dialog and the title through the static fields and titleView here. The page is
 * loaded only when a network is active and the address uses http or https. Back moves through
 * WebView history before it leaves the screen.
 */
package com.norvefen.standard.xd.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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

public class SettingAboutMJ extends Activity implements View.OnClickListener {
	SettingAboutMJ activity = SettingAboutMJ.this;

	ImageButton backButton;
	TextView titleView;
	WebView webView;

	Intent intent;
	String url = "";

	/**
	 * These are static so the page client can reach them through the class; loadingDialog holds
	 * the dialog from onPageStarted to onPageFinished.
	 */
	static boolean pageLoaded = false;
	static LoadingDialog loadingDialog;

	private void initViews() {
		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText("关于手淘巡店");
		backButton = (ImageButton) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.about_web);
		initWebView();
	}

	private void initWebView() {
		WebSettings websets = webView.getSettings();
		websets.setJavaScriptEnabled(true);// 支持JS
		websets.setAllowFileAccess(true);// 设置允许访问文件数据
		websets.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
		websets.setSupportZoom(true);
		websets.setBuiltInZoomControls(true);
		websets.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
		webView.setWebViewClient(new AboutPageClient(this));
		webView.setWebChromeClient(new AboutChromeClient(this));
	}

	/**
	 * 检查手机网络
	 */
	public boolean isNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A null context or a null active network both count as offline.
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * Only http or https pass, compared case-insensitively, so an uppercase scheme passes too.
	 * Null, relative addresses and schemes such as file return false.
	 */
	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme)
				|| "https".equalsIgnoreCase(scheme);
	}

	@Override
	public void onClick(View view) {
		if (view == backButton) {
			Intent intent = new Intent(activity, SettingMenuActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_aboutmj);
		initViews();

		intent = getIntent();
		// Without a network, the WebView stays empty and a toast is shown instead.
		if (intent != null && isNetworkAvailable(getApplicationContext())) {// 判断网络可用
			url = intent.getStringExtra("url");
			if (isWebUrl(url)) {
				webView.loadUrl(url);
			}
			System.out.println(url);
		} else {
			Toast.makeText(getApplicationContext(), "呵呵", 2)
					.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history, back goes to the previous page. Without history, the activity finishes and
		// the key also reaches the default handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.canGoBack()) {
			activity.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
