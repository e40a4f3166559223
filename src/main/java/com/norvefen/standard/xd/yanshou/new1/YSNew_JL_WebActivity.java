/*
 * Opens the acceptance form for one check in a WebView. The page is the intent's "url" extra with
 * the member id and the "check_id" extra appended. onCreate sets up views and WebView settings
 * with JlWebViewClient and JlWebChromeClient, then loads only when the network reports available;
 * otherwise it shows a toast. The back button and back key step through the WebView history before
 * closing, and updateTitle sets the title from the URL after going back.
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

public class YSNew_JL_WebActivity  extends Activity implements View.OnClickListener{
	WebView webView;
	TextView titleView;
	private ImageButton backButton;
	Intent intent;
	YSNew_JL_WebActivity activity=this;
	int memberId;
	String url="";
	/**
	 * Set only in onKeyDown; onClick reads whatever value the last back key left here.
	 */
	String currentUrl="";
	static LoadingDialog progressDialog;
	static boolean isLoaded=false;
	private void initViews() {
		titleView = (TextView) findViewById(R.id.top_title);
		backButton = (ImageButton) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.common_web);
		initWebView();
	}
	void updateTitle(String currentUrl){
		// The appended parameters make the form URL contain "CheckForm/index&", so this test
		// matches the pages this screen loads.
		if (currentUrl != null&& currentUrl.contains("/admin.php?r=mobile/CheckForm/index&")) {
			titleView.setText("验收审批表");
		} else if (currentUrl != null&& currentUrl.contains("/admin.php?r=mobile/NormalCheck/reform&")) {
		}
	}
	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 设置允许JS弹窗  
		webSettings.setAllowFileAccess(true);
		webSettings. setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(true);
		/*
		 * 用WebView显示图片，可使用这个属性以缩放页面，以至于它会适应屏幕(default:false)
		 */
		 webSettings.setBuiltInZoomControls(true);   
		//先obtain数据
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Both clients receive this activity so they can act on it during page loads.
		webView.setWebViewClient(new JlWebViewClient(this));
		webView.setWebChromeClient(new JlWebChromeClient(this));
	}
	public boolean isNetworkAvailable(Context mcontext) {
		// Returns false for a null context or when there is no active network; otherwise it
		// returns that network's isAvailable().
		boolean available = false;
		if (mcontext != null) {
			ConnectivityManager manager = (ConnectivityManager) mcontext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null) {
				available = info.isAvailable();
			}

		}
		return available;
	}
	
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			// With history, the button goes back and then passes the stored currentUrl; this path
			// does not refresh that field from the WebView.
			if (webView.canGoBack()) {
				webView.goBack();
				this.updateTitle(currentUrl);
			} else if (!webView.canGoBack()) {
				this.finish();
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_webview);
		initViews();
		intent = this.getIntent();
		// Without network nothing loads, and the title keeps the layout's text.
		if(intent != null&&this.isNetworkAvailable(this.getApplicationContext())){
			url = intent.getStringExtra("url");
			memberId=PreferenceHelper.getMemberId(activity);
			// Example: the CheckForm index URL with member 42 and check 7 becomes
			// "…/CheckForm/index&member_id=42&check_id=7".
			url=url+"&member_id="+memberId;
			// A missing check_id extra gives -1, so the URL ends in "&check_id=-1".
			int checkId=intent.getIntExtra("check_id",-1);
			url=url+"&check_id="+checkId;
			webView.loadUrl(url);
			System.out.println(url);
			titleView.setText("验收审批表");
		}else{
			Toast.makeText(this.getApplicationContext(), "网络已断开，请联网", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history, the key goes back, saves the WebView's URL for updateTitle and onClick,
		// and is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
		    currentUrl = webView.getUrl();
			System.out.println("currentUrl ="+ currentUrl);
			this.updateTitle(currentUrl);
			return true;
		} else {
			// With no history the activity finishes, and the key still passes to the default
			// handler below.
			if(keyCode == KeyEvent.KEYCODE_BACK&&!webView.canGoBack()){
				this.finish();
			}
			
		}
		return super.onKeyDown(keyCode, event);
	}
}
