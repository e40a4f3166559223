/*
 * Form for an unplanned store visit, shown as five title/value rows in an OutOfPlanAdapter.
 * onCreate reads the chosen store and the work content from the intent, with storeId -1 meaning no
 * store, and loads the current user from the local database. onResume rebuilds the values every
 * time, from placeholders when no store is set and otherwise from the extras. The adapter's item
 * callback opens XunDian_NearBy, and its value callback opens an EditTextDialog handled by
 * OutPlanTitleHolder. The start button checks the store and the work content before it runs
 * OutPlanSubmitTask on a background thread.
 */
package com.norvefen.standard.xd.xundian;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvefen.checklist.OutOfPlanAdapter;
import com.norvefen.checklist.OutOfPlanListener;
import com.norvefen.database.UserDbHelper;
import com.norvefen.dialog.EditTextDialog;
import com.norvefen.dialog.LoadingDialog;
import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.BookRecord;
import com.norvefen.standard.res.model.FileEntry;
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.PreferenceHelper;
import com.norvefen.util.TimeFormatter;

import java.util.List;

public class XunDian_OutPlanActivity extends Activity implements
		OnClickListener, OutOfPlanListener {
	TextView topTitle;
	ImageButton backButton;
	BookRecord currentUser;

	OutPlanHandler helper = new OutPlanHandler(this);
	protected String remark;
	ListView listView = null;
	OutOfPlanAdapter adapter = null;
	FileEntry planData = null;
	Button startButton;
	String message;

	XunDian_OutPlanActivity activity = this;
	String[] columnTitles = null;
	String[] values = null;
	int memberId;
	/**
	 * Both userId and memberId are read from PreferenceHelper.getMemberId.
	 */
	int userId;
	int planId;
	LoadingDialog loadingDialog;
	/**
	 * -1, the getIntExtra default in onCreate, means no store has been chosen; onResume and
	 * submitOutOfPlan both branch on it.
	 */
	int storeId;
	private String storeName;
	private String storeCode;

	UserDbHelper dbHelper = new UserDbHelper(activity);
	SQLiteDatabase database;

	private void registerActivity() {
		AppActivityStack.getInstance().push(activity);
	}

	/**
	 * currentUser supplies the first column value; it stays null when no record list is returned.
	 */
	private void loadCurrentUser() {
		userId = PreferenceHelper.getMemberId(activity);
		database = dbHelper.getReadableDatabase();
		List bookRecords = dbHelper.getUsersByMemberId(userId);
		if (bookRecords != null) {
			// Takes the first record, so a returned list must be non-empty when it is not null.
			currentUser = (BookRecord) bookRecords.get(0);
		}
		database.close();//用完即关闭数据库
	}

	private void initViews() {
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("计划外巡店");

		backButton = (ImageButton) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);

		startButton = (Button) findViewById(R.id.xundian_outofplan_planstart);
		startButton.setOnClickListener(this);
		memberId = PreferenceHelper.getMemberId(activity);
	}

	/**
	 * The current time string is cut to its first ten characters, and a shorter string throws
	 * StringIndexOutOfBoundsException. The last three entries are placeholder labels.
	 */
	private void fillDefaultValues() {
		values = new String[] {
				currentUser.getTruename(),
				TimeFormatter.getCurrentTime().substring(0, 10),
				"工作内容",
				"选择店铺",
				"店铺编码" };

		initList();
	}

	/**
	 * On the first call this creates the adapter and registers this activity as its
	 * OutOfPlanListener. Later calls only refresh the values, so titles rebuilt in later onResume
	 * calls do not reach the adapter.
	 */
	private void initList() {
		if (adapter == null) {
			listView = (ListView) findViewById(android.R.id.list);
			adapter = new OutOfPlanAdapter(activity, columnTitles, values);
			adapter.setListener(this);
			listView.setAdapter(adapter);
		} else {
			adapter.refresh(values);
		}

	}

	private void submitOutOfPlan() {
		// The store is checked first, so when both fields are missing only the store toast
		// appears.
		if (storeId == -1) {
			Toast.makeText(activity, "请先选择店铺", Toast.LENGTH_SHORT).show();
		} else if (workContent == null || "".equals(workContent)) {
			Toast.makeText(activity, "请填写工作内容", Toast.LENGTH_SHORT).show();
		} else {
			// The dialog is created once and reused on later submits.
			if (loadingDialog == null) {
				loadingDialog = LoadingDialog.show(activity);
			}
			loadingDialog.show();
			new Thread(new OutPlanSubmitTask(this)).start();
		}
	}

	@Override
	public void onItemClick() {
		Intent intent = new Intent(activity, XunDian_NearBy.class);
		// XunDian_NearBy stores this extra in its own workContent field.
		intent.putExtra("workContent", workContent);
		startActivity(intent);
	}

	@Override
	public void onValueClick(TextView title) {
		// OutPlanTitleHolder receives this activity and the tapped value view.
		new EditTextDialog(activity, "填写工作内容", new OutPlanTitleHolder(this, title))
				.show();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == startButton) {
			submitOutOfPlan();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xundian_outofplan);

		registerActivity();
		// Every extra is read before onResume builds the rows, and a missing string extra gives
		// null.
		storeId = getIntent().getIntExtra("storeId", -1);
		workContent = getIntent().getStringExtra("workContent");
		storeCode = getIntent().getStringExtra("storeCode");
		storeName = getIntent().getStringExtra("storeName");
		// Must run before onResume, which reads currentUser to fill the first column.
		loadCurrentUser();
		initViews();
	}

	/**
	 * The "" initialiser is replaced in onCreate by getStringExtra, which may be null.
	 */
	String workContent = "";

	@Override
	protected void onResume() {
		// Runs after onCreate and again on every return to this screen, so the rows always reflect
		// the current fields.
		columnTitles = new String[] { "巡店人", "巡店时间", "工作内容", "所巡店铺",
				"店铺编码" };

		if (storeId == -1) {
			fillDefaultValues();
		} else {
			// Needs currentUser to be non-null, which depends on the lookup in loadCurrentUser.
			values = new String[] { currentUser.getTruename(),
					TimeFormatter.getCurrentTime().substring(0, 10), workContent, storeName,
					storeCode };
			initList();
		}

		super.onResume();
	}
}
