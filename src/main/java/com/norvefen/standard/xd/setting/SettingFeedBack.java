/*
 * Feedback screen. It rejects empty text; otherwise it shows a loading dialog and starts
 * FeedBackSubmitTask on a new thread. FeedBackResultHandler later closes the dialog and reacts to
 * the server reply. Touching the background hides the keyboard, and the back button returns to the
 * settings menu.
 */
package com.norvefen.standard.xd.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvefen.dialog.LoadingDialog;
import com.norvefen.standard.res.R;
import com.norvefen.util.AppActivityStack;

public class SettingFeedBack extends Activity implements View.OnClickListener {
	SettingFeedBack activity = this;

	TextView titleView;
	ImageButton backButton;
	EditText feedbackInput;
	RelativeLayout parentLayout;
	Button commitButton;

	String responseText;
	/**
	 * Static and shared with FeedBackResultHandler, which dismisses it; only the commit path
	 * assigns it.
	 */
	static LoadingDialog loadingDialog;
	/**
	 * A new handler is made on the main thread at each commit tap, so results are delivered to the
	 * main thread.
	 */
	FeedBackResultHandler handler;

	private void registerActivity() {
		AppActivityStack.getInstance().push(activity);
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText("意见反馈");
		backButton = (ImageButton) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);

		feedbackInput = (EditText) findViewById(R.id.setting_fb_et);
		commitButton = (Button) findViewById(R.id.setting_fb_commit);
		commitButton.setOnClickListener(this);
		
		parentLayout = (RelativeLayout) findViewById(R.id.setting_fb_parent);
		parentLayout.setOnTouchListener(new HideKeyboardTouchListener(this));
	}

	@Override
	public void onClick(View view) {
		if (view == backButton) {
			Intent intent = new Intent(activity, SettingMenuActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else if (view == commitButton) {
			String suggest = feedbackInput.getText().toString();
			// The handler has to exist before the task starts because the task posts its result
			// through activity.handler.
			handler = new FeedBackResultHandler(activity);
			// Only the exact empty string is rejected; text made only of spaces is still
			// submitted.
			if("".equals(suggest)){
				Toast.makeText(activity, "请填写反馈意见", Toast.LENGTH_SHORT).show();
			}else{
				loadingDialog = LoadingDialog.show(activity);
				loadingDialog.show();
				new Thread(new FeedBackSubmitTask(activity, suggest)).start();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_feedback);
		initViews();
		registerActivity();
	}
}
