/*
 * Activity where the user submits reform photos for one shop-visit check. onCreate reads the
 * QueuedMessage and check id from the intent, starts a CommitItemMarkTask thread with a
 * CommitHandler, and wires the back and commit buttons. Each photo arrives through
 * onActivityResult. It is recompressed in place, counted and recorded in preferences under its
 * request code and check id, and its path is stored in summaries at that index. Commit sends only
 * after at least one photo was saved: it posts the check id, the check type and the encoded photo
 * paths on a PostMapRunnable thread.
 */
package com.norvefen.standard.xd.xundian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norvefen.checklist.BdDetailAdapter;
import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.QueuedMessage;
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.BitmapUtil;
import com.norvefen.util.PreferenceHelper;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XunDianCommit extends Activity implements View.OnClickListener{
	QueuedMessage detail;
	BdDetailAdapter adapter;
	List items;
	ListView listView;
	TextView titleView;
	Button commitButton;
	ImageButton backButton;
	/**
	 * Defaults to 0 when the intent has no check_id.
	 */
	int checkId;
	String itemMark;
	/**
	 * Last request code received; it is also the summaries index for that photo.
	 */
	int requestCode;
	/**
	 * Indexed by request code; on commit, an empty string means no photo for that row.
	 */
	String[] summaries;
	XunDianCommit activity = this;
	CommitHandler uploadHelper;
	/**
	 * Set only after a photo is saved; until then the commit button does nothing.
	 */
	boolean canSubmit;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		this.requestCode = requestCode;
		saveImageResult(requestCode, resultCode,data);
	}

	/**
	 * 拍照后返回图片地址，把地址和对应的表ID保存
	 */
	private void saveImageResult(int requestCode, int resultCode, Intent data) {
		// TestTakePhoto returns the picture's path with result code 1.
		if(resultCode == 1){
			// Without mounted external storage the photo is dropped: nothing is saved, counted or
			// marked submittable.
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Log.i("TestFile",
						"SD card is not avaiable/writeable right now.");
				return;
			}
			String saveFileName = data.getStringExtra("path");
			// The picture is loaded from its path and then overwritten at the same path as a
			// quality-100 JPEG.
			Bitmap bm = BitmapUtil.loadBitmap(saveFileName);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(saveFileName);
				bm.compress(Bitmap.CompressFormat.JPEG, 100,fos);
				//保存的图片个数递增
				PreferenceHelper.incrementPathCount(activity,requestCode,checkId);
				//把地址保存
				PreferenceHelper.savePicPath(activity,saveFileName,requestCode,checkId);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally{
				if(fos != null){
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			PreferenceHelper.setSaved(getApplicationContext(), true,requestCode,checkId);
			// The row's latest photo is what commit sends for it.
			summaries[requestCode] = saveFileName;
			canSubmit = true;
			int num = PreferenceHelper.getPathCount(activity,requestCode,checkId);
			System.out.println("保存的路径个数——"+num);
		}
	}
	
	/**
	 * 开启后台线程
	 */
	private void startUploadThread() {
		// The CommitHandler is created here, on the main thread, before the task thread starts.
		uploadHelper = new CommitHandler(activity);
		new Thread(new CommitItemMarkTask(activity)).start();
	}

	/**
	 * 接收传过来的详情对象
	 */
	private void loadDetailFromIntent(){
		// Requires the "bd" extra; its item mark is kept as itemMark.
		detail = (QueuedMessage) (getIntent().getSerializableExtra("bd"));
		// If the bd extra is missing, detail is null and this call throws.
		itemMark = detail.getItemMark();
		checkId = getIntent().getIntExtra("check_id", 0);
	}
	
	/**
	 * 注册Activity
	 */
	private void registerActivity() {
		AppActivityStack.getInstance().push(activity);
	}

	/**
	 * 初始化布局
	 */
	private void initViews() {
		backButton = (ImageButton)findViewById(R.id.top_back);
		titleView = (TextView)findViewById(R.id.top_title);
		commitButton = (Button)findViewById(R.id.xd_cmmt_commit);
		listView = (ListView) findViewById(android.R.id.list);
		//给Title栏设置标题
		titleView.setText("提交验收资料");
	}

	/**
	 * 监听事件
	 */
	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == backButton){
			 finish();
		 }else if(v == commitButton){
				if(canSubmit){
					// A new handler replaces the one created in onCreate for this post.
					uploadHelper = new CommitHandler(activity);
				 Map<String, String> params = new HashMap<String,String>();
				 params.put("check_id", checkId+"");
				 params.put("check_type", "reform");
				 // Per-row entries are sent only when the first summary is set: summary[i] for
				 // each non-empty path, plus summary repeating row 0. Otherwise summary is the
				 // text null. Example: paths at rows 0 and 2 give summary[0], summary[2] and
				 // summary.
				 if(summaries != null && !"".equals(summaries[0])){
					 for(int i=0; i<summaries.length; i++){
						 if(!"".equals(summaries[i])){
							 params.put("summary["+i+"]", BitmapUtil.encode(summaries[i]));
						 }
					 }
					 params.put("summary", BitmapUtil.encode(summaries[0]));
				 }else{
					 params.put("summary", "null");
				 }
				 new Thread(new PostMapRunnable(activity, params)).start();
			}
		 }else if(v == backButton){
			 finish();
		 }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before bindClickListeners, which uses the buttons it finds.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xundian_commit);
		registerActivity();
		//获取Intent中传过来的数据
		loadDetailFromIntent();
		//开启后台线程
		startUploadThread();
		//初始化控件
		initViews();
		//监听按钮点击事件
		bindClickListeners();
		}
}
