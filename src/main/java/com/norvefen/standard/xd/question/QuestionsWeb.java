/*
 * Shows one survey page, chosen by QuestionsMenu, in a WebView. onCreate accepts the "url" extra
 * only when a network is up and the URL is an http link to portal.example, then appends the member
 * id and loads it. QuestionsPageClient and QuestionsChromeClient handle links, the loading dialog
 * and the title. The back button and back key step through WebView history; once none is left,
 * they start a new QuestionsMenu and finish this activity.
 */
package com.norvefen.standard.xd.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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

public class QuestionsWeb extends Activity implements OnClickListener {

	WebView webView;
	Intent intent;
	QuestionsWeb activity = this;
	TextView titleView;
	String pageUrl = "";
	String currentUrl = "";
	static boolean pageLoaded = false;
	static LoadingDialog loadingDialog;
	private ImageButton backButton;
	int memberId;

	private void registerActivity() {
		AppActivityStack stack = AppActivityStack.getInstance();
		stack.push(activity);
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.top_title);
		backButton = (ImageButton) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.questions_web);
		initWebView();
	}

	/**
	 * The clients receive this activity so they can write currentUrl and titleView and read the
	 * static loadingDialog.
	 */
	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setWebViewClient(new QuestionsPageClient(this));
		webView.setWebChromeClient(new QuestionsChromeClient(this));
	}

	public boolean isNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}
		return false;
	}

	private boolean isPortalUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri uri = Uri.parse(url);
		return "http".equalsIgnoreCase(uri.getScheme())
				&& "portal.example".equalsIgnoreCase(uri.getHost());
	}

	@Override
	public void onClick(View view) {
		if (view == backButton) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else if (!webView.canGoBack()) {
				Intent intent = new Intent(QuestionsWeb.this,
						QuestionsMenu.class);
				startActivity(intent);
				QuestionsWeb.this.finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.questions_webview);
		initViews();
		registerActivity();
		intent = getIntent();
		// The member id is joined with &, so the extra must already hold a query string: the
		// receive URL with id 42 ends in Survey/receive&member_id=42. If any check fails, only a
		// toast is shown and nothing loads.
		if (intent != null && isNetworkAvailable(getApplicationContext())
				&& isPortalUrl(intent.getStringExtra("url"))) {
			memberId = PreferenceHelper.getMemberId(this);
			pageUrl = intent.getStringExtra("url");
			pageUrl += "&member_id=" + memberId;
			webView.loadUrl(pageUrl);
			System.out.println(pageUrl);
		} else {
			Toast.makeText(getApplicationContext(), "没有取到上级数据!请重试",
					2).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// With history left, back steps back inside the page and returns the initial true. With
		// none left, a fresh QuestionsMenu is started and this activity finished, and the default
		// key handling's result is returned.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			currentUrl = webView.getUrl();
			System.out.println("currentUrl =" + currentUrl);
		} else {
			if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.canGoBack()) {
				Intent intent = new Intent(QuestionsWeb.this, QuestionsMenu.class);
				startActivity(intent);
				QuestionsWeb.this.finish();
			}
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
