/*
 * Shows server inspection pages in a WebView. onCreate checks connectivity and accepts the
 * intent's url only if it is http or https on the inspection host. It then appends the stored
 * member id and loads the page. RecordWebViewClient and RecordChromeClient handle the loading
 * dialog, titles and JavaScript dialogs. Both the top back button and the back key step back
 * through WebView history and close the screen once none is left.
 */
package com.norvefen.standard.xd.xundian;

import android.annotation.SuppressLint;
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
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.PreferenceHelper;

public class XunDian_RecordActivity extends Activity implements View.OnClickListener {
	Intent intent;
	XunDian_RecordActivity self = this;
	static boolean pageLoaded = false;
	String url = "";
	WebView webView;
	TextView titleView;
	/**
	 * Set by link clicks and by the back key, and read by the top back button to choose a title.
	 */
	String currentUrl = "";
    int memberId;
	private ImageButton imgBtnBack;
	
	/**
	 * Static, so the WebView client can dismiss and replace it across page loads; it is nulled
	 * after each finished page.
	 */
	static LoadingDialog progressDialog;
    private long exitTime = 0;

    private void registerActivity(){
		AppActivityStack.getInstance().push(this);
	}

	/**
	 * Matches by substring in order. A URL containing none of the six paths leaves the title
	 * unchanged, and a null url changes nothing. Both record-list paths map to the same title.
	 */
	void updateTitle(String url) {
		    if(url!=null&&url.contains("http://inspect.storecheck.example/admin.php?r=mobile/Inspect/inspectListB"))
		    {titleView.setText("巡店记录");}
		    else if(url!=null&&url.contains("http://inspect.storecheck.example/admin.php?r=mobile/Inspect/newInspect")){titleView.setText("新增巡店");}
		    else if(url!=null&&url.contains("http://inspect.storecheck.example/admin.php?r=mobile/Inspect/applyList")){titleView.setText("申请记录");}
		    else if(url!=null&&url.contains("http://inspect.storecheck.example/admin.php?r=mobile/Inspect/waitRemark")){titleView.setText("巡店评价");}
		    else if(url!=null&&url.contains("http://inspect.storecheck.example/admin.php?r=mobile/Inspect/inspectListA")){titleView.setText("巡店记录");}
		   else if(url!=null&&url.contains("http://inspect.storecheck.example/admin.php?r=mobile/Inspect/checkList")){titleView.setText("巡店审核");}		
	}

	private void initViews() {
		titleView = (TextView) this.findViewById(R.id.top_title);
		imgBtnBack = (ImageButton) this.findViewById(R.id.top_back);
		imgBtnBack.setOnClickListener(this);

		
		webView = (WebView) this.findViewById(R.id.common_web);

		// webView must be found first, since initWebView configures it.
		initWebView();
	}

	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 可用JS
		webSettings.setAllowFileAccess(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(true);
		
		webSettings.setBuiltInZoomControls(true);

		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓冲的模式
		webView.setWebViewClient(new RecordWebViewClient(this));
		webView.setWebChromeClient(new RecordChromeClient(this));

	}

	/**
	 * Returns true only for an http or https URL whose host equals the inspection host, ignoring
	 * case. Null, a file URL or any other host gives false.
	 */
	private boolean isServerUrl(String target) {
		if (target == null) {
			return false;
		}
		Uri uri = Uri.parse(target);
		String scheme = uri.getScheme();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& "inspect.storecheck.example".equalsIgnoreCase(uri.getHost());
	}

	// 判断网络的状态
	public boolean isNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager mgr = (ConnectivityManager) context
					.getSystemService(Activity.CONNECTIVITY_SERVICE);
			NetworkInfo ni = mgr.getActiveNetworkInfo();
			if (ni != null) {
				return ni.isAvailable();
			}
		}
		return false;

	}

	@Override
	public void onClick(View v) {
		if (v == imgBtnBack) {
			if (webView.canGoBack()) {
				webView.goBack();// 返回前一个页面
				updateTitle(currentUrl);
			}else if(!webView.canGoBack()){
				finish();
				return;
			}
		} 
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_webview);

		initViews();
		registerActivity();

		intent = this.getIntent();
		
		// With no network the screen stays open with an empty WebView and only a toast.
		if (intent != null && isNetworkAvailable(this.getApplicationContext())) {
			url = intent.getStringExtra("url");
			// The url is checked before member_id is appended, so a rejected url never receives
			// the id and the screen closes.
			if (!isServerUrl(url)) {
				finish();
				return;
			}
			memberId = PreferenceHelper.getMemberId(self);
			// member_id is joined with "&", so the incoming url must already have a query, e.g.
			// ...?r=x becomes ...?r=x&member_id=7.
			String params = "&member_id=" + memberId;
			url += params;
			updateTitle(url);
			webView.loadUrl(url);
			System.out.println(url);
		} else
			Toast.makeText(getApplicationContext(), "网络已断开，请联网", Toast.LENGTH_SHORT).show();
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike the top button, the back key reads the URL back from the WebView after goBack to
		// choose the title.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& webView.canGoBack()) {
			webView.goBack();// 返回前一个页面
			currentUrl = webView.getUrl();
			System.out.println("currentUrl =" + currentUrl);
			updateTitle(currentUrl);
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()){

			// Back with no history closes the screen and consumes the key.
			finish();

			return true;

			}

		
		return super.onKeyDown(keyCode, event);
	}

	
}
