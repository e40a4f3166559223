/*
 * Hosts the member's account pages in a WebView inside a sliding-menu screen. onCreate inflates
 * the layout, attaches MyMenuPageClient and MyMenuChromeClient, pushes the activity onto the
 * shared activity stack and, when a network is up, loads the home page for the stored member. The
 * clients write back into currentUrl, titleView and the static loadingDialog, and updateTitleByUrl
 * keeps the title and top-button icon in step with the page shown. The top button and the back key
 * walk the WebView history first, and only then open the menu or start the exit sequence.
 */
package com.norvefen.standard.xd.my;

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
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.PreferenceHelper;
import com.norvefen.util.view.SlidingMenu;

public class MyMenu extends Activity implements OnClickListener {

	private SlidingMenu slidingMenu;
	WebView webView;
	TextView titleView;
	MyMenu menuActivity = this;
	String homeUrl = "";
	String currentUrl = "";
	/**
	 * Static and shared with MyMenuPageClient: it is replaced on every page start and set back to
	 * null when a page finishes, so at most one loading dialog is tracked at a time.
	 */
	static LoadingDialog loadingDialog;
	static boolean pageLoaded = false;
	ImageButton topMenuButton;

	private void registerActivity() {
		AppActivityStack stack = AppActivityStack.getInstance();
		stack.push(menuActivity);
	}

	/**
	 * Matches by substring and the first rule wins, so URLs with extra query parameters still
	 * match. Any other URL, or null, leaves the title and icon as they are, keeping whatever
	 * onReceivedTitle last set. The home page gets the three_60 icon and the two sub-pages get the
	 * back icon.
	 */
	void updateTitleByUrl(String url) {
		if (url != null && url.contains("http://portal.example/wap/my.html")) {
			titleView.setText("我的");
			topMenuButton.setImageDrawable(getResources().getDrawable(
					R.drawable.three_60));
		} else if (url != null
				&& url.contains("http://portal.example/wap/my_store.html")) {
			titleView.setText("我的店铺");
			topMenuButton.setImageDrawable(getResources().getDrawable(
					R.drawable.back));
		} else if (url != null
				&& url.contains("http://portal.example/wap/change_password.html")) {
			titleView.setText("修改密码");
			topMenuButton.setImageDrawable(getResources().getDrawable(
					R.drawable.back));
		}
	}

	private void initViews() {
		slidingMenu = (SlidingMenu) findViewById(R.id.menu_slid);
		titleView = (TextView) findViewById(R.id.topthree_title);
		titleView.setText("我的");
		topMenuButton = (ImageButton) findViewById(R.id.top_menu);
		topMenuButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.my_menu_web);
		initWebView();
	}

	/**
	 * JavaScript must stay on for alerts to reach MyMenuChromeClient.onJsAlert, and LOAD_NO_CACHE
	 * makes every load go to the network.
	 */
	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setWebViewClient(new MyMenuPageClient(this));
		webView.setWebChromeClient(new MyMenuChromeClient(this));
	}

	public boolean isNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		// While history exists the top button acts as back and refreshes the title from the URL
		// read after goBack; on the first page it toggles the sliding menu instead.
		if (view == topMenuButton) {
			if (webView.canGoBack()) {
				webView.goBack();
				currentUrl = webView.getUrl();
				updateTitleByUrl(currentUrl);
			} else {
				if (!webView.canGoBack()) {
					slidingMenu.toggle();
				}
			}
		}
	}

	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_menu);
		initViews();
		registerActivity();
		intent = getIntent();
		// Without an intent or a network only a toast is shown and the WebView stays empty. The
		// member id is the only query parameter, so id 42 gives my.html?member_id=42.
		if (intent != null && isNetworkAvailable(getApplicationContext())) {
			int memberId = PreferenceHelper.getMemberId(menuActivity);
			homeUrl = "http://portal.example/wap/my.html";
			homeUrl += "?member_id=" + memberId;
			webView.loadUrl(homeUrl);
			System.out.println(homeUrl);
		} else {
			Toast.makeText(getApplicationContext(), "呵呵", 2)
					.show();
		}
	}

	private long lastBackPressTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			currentUrl = webView.getUrl();
			System.out.println("currentUrl =" + currentUrl);
			updateTitleByUrl(currentUrl);
		} else if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.canGoBack()) {
			// Worked case with lastBackPressTime at 0: a press at 10000 ms is more than 2000 ms
			// later, so the toast shows and 10000 is stored; a press at 11500 ms is 1500 ms later,
			// so login status is cleared, every stacked activity is finished and the process ends.
			if ((keyCode == KeyEvent.KEYCODE_BACK)
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				// a second back press within two seconds exits the app
				if (System.currentTimeMillis() - lastBackPressTime > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次退出程序",
							Toast.LENGTH_SHORT).show();
					lastBackPressTime = System.currentTimeMillis();
				} else {
					PreferenceHelper.setLoginStatus(menuActivity, false);
					AppActivityStack.getInstance().finishAll();
					System.exit(0);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
				return true;
			}
			result = super.onKeyDown(keyCode, event);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
