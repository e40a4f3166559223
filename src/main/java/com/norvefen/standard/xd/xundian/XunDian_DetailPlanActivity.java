/*
 * Shows one inspection plan's details as a list and lets the user start that plan. onCreate
 * registers the activity on a shared stack, binds the header and start button, reads the plan id
 * from the intent, sets the column titles, and then starts DetailPlanFetchTask on a background
 * thread behind a loading dialog. refreshList reads columnTitles and values, so both must be set
 * before it runs. The start button passes the same plan id on to XunDian_PlanStartActivity.
 */
package com.norvefen.standard.xd.xundian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norvefen.checklist.PlanDetailAdapter;
import com.norvefen.dialog.LoadingDialog;
import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.FileEntry;
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.PreferenceHelper;

public class XunDian_DetailPlanActivity extends Activity implements
		OnClickListener {
	TextView topTitle;
	ImageButton backButton;
	
	DetailPlanHandler helper = new DetailPlanHandler(this);
	/**
	 * Stays at the int default 0 when the intent has no "id" extra, because readIntentId only
	 * writes it when the extra is present; -1 only comes from getIntExtra's default.
	 */
	int planId;
	
	ListView listView = null;
	PlanDetailAdapter detailAdapter = null;
	FileEntry planData = null;
	Button planStartButton;
	String message;
	
	XunDian_DetailPlanActivity activity = this;
	String[] columnTitles = null;
	String[] values = null;
	int memberId;
	LoadingDialog loadingDialog;
	
	private void registerActivity() {
		AppActivityStack.getInstance().push(activity);
	}
	
	private void initViews() {
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("具体计划");
		
		backButton = (ImageButton) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
		
		planStartButton = (Button) findViewById(R.id.xundian_plandetail_planstart);
		planStartButton.setOnClickListener(this);
		memberId = PreferenceHelper.getMemberId(activity);
	}
	
	private void loadPlanDetail() {
		// A plan id of -1 means there is nothing to fetch, so neither the dialog nor the thread is
		// started.
		if (planId != -1) {
			loadingDialog = LoadingDialog.show(activity);
			loadingDialog.show();
			// The fetch runs off the UI thread and is given this activity as its only link back.
			new Thread(new DetailPlanFetchTask(this)).start();
		}
	}
	
	private void readIntentId() {
		if (getIntent().hasExtra("id")) {
			planId = getIntent().getIntExtra("id", -1);
		}
	}
	
	/**
	 * The first call creates the adapter from both columnTitles and values; later calls pass only
	 * the new values, so the titles are fixed by the first call.
	 */
	final void refreshList() {
		if (detailAdapter == null) {
			listView = (ListView) findViewById(android.R.id.list);
			detailAdapter = new PlanDetailAdapter(activity, columnTitles, values);
			listView.setAdapter(detailAdapter);
		} else {
			detailAdapter.refresh(values);
		}
		
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == planStartButton) {
			Intent intent = new Intent(activity, XunDian_PlanStartActivity.class);
			intent.putExtra("id", planId);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xundian_plandetail);
		registerActivity();
		initViews();
		// Must run before loadPlanDetail, whose -1 guard reads planId.
		readIntentId();
		
		columnTitles = new String[] { "巡店人", "巡店时间", "工作内容", "所巡店铺",
				"店铺编码" };
		loadPlanDetail();
	}
}
