/*
 * Screen that lists check items with their photo groups and lets the user take, remove and
 * annotate photos, saving every change to the server. Work that touches the network or decodes
 * images runs in task classes on new threads. Those tasks write results into this activity's
 * fields and report back through handler message codes. bitmapGroups is kept index-aligned with
 * itemList, and the static loadingDialog is shown and dismissed around each of these steps. A
 * camera photo is written under picturePath, recompressed in savePhotoResult and uploaded. Note
 * edits, photo removals and the commit button all resubmit the whole list through submitItems.
 */
package com.norvefen.standard.xd.yanshou.new1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norvefen.checklist.ItemActionListener;
import com.norvefen.checklist.NoteSaveListener;
import com.norvefen.checklist.PictureListAdapter;
import com.norvefen.dialog.LoadingDialog;
import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.OptionSet;
import com.norvefen.standard.xd.yanshou.normal.YSNormal_ShowImageActivity;
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.BitmapUtil;
import com.norvefen.util.PreferenceHelper;
import com.norvefen.util.ui.MySimpleListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class YSNew_PictureActivity extends Activity implements View.OnClickListener,
		NoteSaveListener, ItemActionListener {

	/**
	 * TopBar控件
	 */

	TextView titleView; // 标题
	ImageButton backButton; // 返回按钮

	/**
	 * 图片列表
	 */
	ImageButton commitButton; // 提交按钮
	MySimpleListView pictureList; // 图片列表控件
	/**
	 * Replaced on each list load by PictureListLoadTask; its order defines the indexes used by
	 * bitmapGroups, adapter positions and itemPosition.
	 */
	List<OptionSet> itemList; // 图片列表数据
	PictureListAdapter adapter; // 图片列表适配器
	/**
	 * One Bitmap array per itemList entry at the same index, null for an item without pictures. It
	 * is created fresh by loadPictureGroups and its bitmaps are recycled in onDestroy.
	 */
	List<Bitmap[]> bitmapGroups; // 图片组
	/**
	 * Written by BitmapLoadTask on a worker thread and tested there to choose between messages 113
	 * and 114.
	 */
	Bitmap loadedBitmap; // 新加载的图片

	/**
	 * Shared by addPhoto, which tells the camera to write here, and savePhotoResult, which reads
	 * the file back from the same directory.
	 */
	String picturePath = "mnt/sdcard/DCIM/Camera"; // 图片文件路径
	/**
	 * Records which action started the current request: 0 from saveNote, 1 from addPhoto, 2 from
	 * removePhoto and 5 from the commit button. It is kept in the saved state.
	 */
	int actionMode = 0; // 上传图片任务类型 (删除图片/提交笔记...)
	/**
	 * Index into itemList of the item the current action targets. It is kept in the saved state so
	 * a camera result after recreation still refers to the right item.
	 */
	int itemPosition; // 列表中条目位置
	/**
	 * Index, within the item's picture URLs, of the one the last removePhoto took out; -1 until a
	 * removal happens.
	 */
	int removedPosition = -1; // 删除图片位置

	/**
	 * 上传图片参数
	 */

	int checkId = -1; // 检查项ID
	int itemMark = -1; // 子模块编号
	/**
	 * Timestamp name set by addPhoto before the camera starts. It is saved with the instance state
	 * because it is needed when the camera result arrives.
	 */
	String photoFileName; // 图片上传保存的路径名称
	/**
	 * Holds the raw upload reply, which PhotoUploadTask then replaces with the parsed image URL on
	 * success.
	 */
	String uploadResult; // 上传图片请求返回字符串
	int memberId; // 用户编号
	/**
	 * Overwritten by BitmapDecodeTask with each item's URL array in turn, so after decoding it
	 * holds the last item's array.
	 */
	String[] imageUrls; // 图片地址

	String titleText = ""; // 模块名称

	/**
	 * 网络请求消息处理
	 */
	YSNewPictureHandler handler; // 消息处理
	YSNew_PictureActivity activity = this;
	String response; // 请求返回字符串
	String errorMessage; // 错误异常信息
	/**
	 * Static, so every instance shares one dialog. onDestroy dismisses and clears it so no dialog
	 * stays tied to a closed screen.
	 */
	static LoadingDialog loadingDialog = null; // 加载对话框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which the framework requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ysnormal_picture);
		readIntentExtras(); // 获取数据提交ID
		if (savedInstanceState != null) {//拍照时界面被回收重建，取回照片文件名、所选条目和操作类型
			photoFileName = savedInstanceState.getString("photoFileName");
			itemPosition = savedInstanceState.getInt("itemPosition");
			actionMode = savedInstanceState.getInt("actionMode");
		}
		// initTitleBar reads titleText and loadPictureList reads checkId, so both must follow
		// readIntentExtras. initCommitAndList must run before loadPictureList because it creates
		// the handler the load task posts to.
		initTitleBar();
		initCommitAndList();
		registerActivity();
		loadPictureList();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoFileName", photoFileName);//相机返回时要用
		outState.putInt("itemPosition", itemPosition);
		outState.putInt("actionMode", actionMode);
	}

	@Override
	protected void onDestroy() {
		adapter = null;
		if (loadingDialog != null) loadingDialog.dismiss();//关闭前先收起还在显示的进度条
		loadingDialog = null;
		// Recycles each still-live bitmap in each group, skipping null groups and the null slots
		// left for empty URLs, so decoded pictures release their memory when the screen closes.
		if (bitmapGroups != null && bitmapGroups.size() > 0) {
			Bitmap bitmaps[];
			for (int i = 0; i < bitmapGroups.size(); i++) {
				bitmaps = bitmapGroups.get(i);
				if (null != bitmapGroups.get(i)) {
					for (int j = 0; j < bitmaps.length; j++) {
						if (null != bitmaps[j] && !bitmaps[j].isRecycled()) {
							bitmaps[j].recycle();
						}
					}
				}
			}
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		savePhotoResult(requestCode, resultCode, data);
	}

	/**
	 * 描述：拍完照后返回保存照片（压缩图进行保存）
	 * 
	 * @param intent
	 * @param resultCode
	 * @param requestCode
	 */
	private void savePhotoResult(int requestCode, int resultCode, Intent intent) {
		if (Activity.RESULT_OK == resultCode) {
			File file = new File(picturePath);
			if (!file.exists()) {
				file.mkdirs();
			}
			// photoFileName was set in addPhoto before the camera started; the camera wrote to
			// this same path through EXTRA_OUTPUT.
			String fileName = picturePath + "/" + photoFileName;
			System.out.println("fileName=" + fileName);
			// The bitmap returned by decodeScaledBitmap replaces the camera's file at JPEG quality
			// 100 before the upload reads that file.
			Bitmap bitmap = BitmapUtil.decodeScaledBitmap(fileName);
			if (bitmap == null) return;//相机没有留下可读的照片，不改写也不上传
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(fileName);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.flush();
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			uploadImage(fileName); // 上传图片
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == commitButton) {
			commit(commitButton);
		}
	}

	private void commit(View view) {
		// Creates the shared dialog only when none exists, then shows it before handing the work
		// to CommitClickTask.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(activity);
		}
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		new Thread(new CommitClickTask(this, view)).start();
	}

	/**
	 * 描述：加载图片(子线程)
	 * 
	 * @param filePath
	 */
	void loadPicture(String filePath) {
		// Unlike commit, this always replaces the static dialog with a new one before starting
		// BitmapLoadTask.
		loadingDialog = LoadingDialog.show(activity);
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		new Thread(new BitmapLoadTask(this, filePath)).start();
	}

	/**
	 * Called from CommitClickTask on its worker thread. For the commit button it sets actionMode 5
	 * and starts submitItems, which runs on another new thread. It always returns null, which
	 * CommitClickTask stores in response.
	 */
	String handleCommitClick(View view) {
		if (view == commitButton) {
			actionMode = 5;
			submitItems(itemList);
		}
		return null;
	}

	/**
	 * 描述：获取Activity栈并将当前Activity入栈
	 */

	private void registerActivity() {
		AppActivityStack activityStack = AppActivityStack.getInstance();
		activityStack.push(activity);
	}

	private void uploadImage(String filePath) {
		// Only shows a dialog that already exists; none is created here.
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		new Thread(new PhotoUploadTask(this, filePath)).start();
	}

	/**
	 * 描述：读入检测项父ID
	 */

	private void readIntentExtras() {
		Intent intent = getIntent();
		checkId = intent.getIntExtra("checkId", -1);
		itemMark = intent.getIntExtra("itemMark", -1);
		if (intent.hasExtra("tv_title")) {
			titleText = intent.getStringExtra("tv_title");
		}
	}

	/**
	 * 描述：初始化提交和列表
	 */
	private void initCommitAndList() {
		handler = new YSNewPictureHandler(this);
		memberId = PreferenceHelper.getMemberId(activity);
		commitButton = (ImageButton) findViewById(R.id.ysnormal_picture_commit);
		commitButton.setOnClickListener(this);
		pictureList = (MySimpleListView) findViewById(R.id.ysnormal_picture_list);
	}

	/**
	 * 描述：初始化顶部标题栏
	 */
	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText(titleText);
		backButton = (ImageButton) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
	}

	/**
	 * 描述：加载图片列表
	 */
	private void loadPictureList() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(activity);
		}
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		if (checkId != -1) { // 检查项有效
			PictureListLoadTask pictureListLoadTask = new PictureListLoadTask(
					this);
			Thread thread = new Thread(pictureListLoadTask);
			thread.start();
		} else {
			loadingDialog.dismiss();//不加载时不留进度条
		}
	}

	/**
	 * 描述：更新指定条目的图片组（mode 为 1 时追加图片，为 2 时删除 removeIndex 处的图片）
	 */
	final List updateBitmapGroup(int position, List groups, Bitmap bitmap,
			int mode, int removeIndex) {
		int i = 0;
		// Replaces the static dialog with a new one for the duration of this update and dismisses
		// it before returning.
		loadingDialog = LoadingDialog.show(activity);
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		Bitmap[] oldBitmaps = (Bitmap[]) groups.get(position);
		// Mode 1 appends: a group of length 2 becomes a new array of length 3 with the bitmap in
		// the last slot, and a null or empty group becomes a one-element array.
		if (mode == 1) {
			if (oldBitmaps != null && oldBitmaps.length != 0) {
				Bitmap[] newBitmaps = new Bitmap[oldBitmaps.length + 1];
				for (; i < newBitmaps.length; i++) {
					if (i == newBitmaps.length - 1) {
						newBitmaps[i] = bitmap;
					} else {
						newBitmaps[i] = oldBitmaps[i];
					}
				}
				groups.set(position, newBitmaps);
			} else {
				groups.set(position, new Bitmap[] { bitmap });
			}
		} else if (mode == 2 && oldBitmaps != null && oldBitmaps.length != 0) {
			// Mode 2 copies every element except removeIndex, shifting later ones left by count,
			// so removing index 1 from [a, b, c] gives [a, c]. A null or empty group, or any other
			// mode, leaves the list unchanged.
			Bitmap[] newBitmaps = new Bitmap[oldBitmaps.length - 1];
			int count = 0;
			for (; i < oldBitmaps.length; i++) {
				if (i == removeIndex) {
					count++;
				} else {
					newBitmaps[i - count] = oldBitmaps[i];
				}
			}
			groups.set(position, newBitmaps);
		}
		loadingDialog.dismiss();
		// The list passed in is modified in place and returned as the same object.
		return groups;
	}

	/**
	 * 描述：显示图片列表
	 */
	final void showPictureList() {
		// The first call creates the adapter and always makes the list visible. Later calls push
		// the new data and hide both the list and the commit button when there are no items.
		if (adapter == null) {
			adapter = new PictureListAdapter(activity, itemList, bitmapGroups);
			adapter.setListeners(this, this);
			pictureList.setAdapter(adapter);
			pictureList.setVisibility(View.VISIBLE);
		} else {
			adapter.updateData(itemList, bitmapGroups);
			if (itemList == null || itemList.size() == 0) {
				pictureList.setVisibility(View.GONE);
				commitButton.setVisibility(View.GONE);
			} else {
				pictureList.setVisibility(View.VISIBLE);
			}
		}
		loadingDialog.dismiss();
	}

	@Override
	public int addPhoto(int position) {
		actionMode = 1;
		itemPosition = position;
		// An item already holding 20 or more picture URLs gets a toast instead of the camera.
		if (itemList != null
				&& itemList.get(position).getImageUrls() != null
				&& itemList.get(position).getImageUrls().length >= 20) {
			Toast.makeText(activity, "已存满20张图片，请删除后再添加",
					Toast.LENGTH_SHORT).show();
		} else {
			DateFormat formatter = new DateFormat(); // 格式化时间
			// The name is the local time as yyyyMMdd_hhmmss plus .jpeg. hh is a 12-hour field, so
			// 14:05:09 gives a time part of 020509.
			photoFileName = formatter.format("yyyyMMdd_hhmmss",
					Calendar.getInstance(Locale.CHINA)) + ".jpeg";
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File file = new File(picturePath, photoFileName);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			itemPosition = position;
			// Request code 1 is not checked on return; savePhotoResult acts on any OK result.
			startActivityForResult(intent, 1);
		}
		return -1;
	}

	public void loadPictureGroups() {
		// With items, this creates an empty bitmapGroups that BitmapDecodeTask then appends to,
		// one entry per item. With no items it goes straight to showPictureList, which also
		// dismisses the dialog.
		if (itemList != null && itemList.size() > 0) {
			bitmapGroups = new ArrayList<Bitmap[]>();
			loadingDialog = LoadingDialog.show(activity);
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			new Thread(new BitmapDecodeTask(this)).start();
		} else {
			showPictureList();
		}
	}

	@Override
	public void saveNote(int position, String enterNote) {
		itemPosition = position;
		// The remark is set on the item in place, and then the whole list is resubmitted, not just
		// the changed item.
		itemList.get(position).setItemRemark(enterNote);
		actionMode = 0; // 参数强制为0
		submitItems(itemList);
	}

	/**
	 * 描述：提交条目列表(子线程)
	 */
	public void submitItems(List<OptionSet> resultItems) {
		// Shows the dialog only if one exists. SubmitItemsTask serializes the whole list and posts
		// 43 or 44.
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		new Thread(new SubmitItemsTask(this, resultItems)).start();
	}

	@Override
	public boolean removePhoto(int which, int position) {
		itemPosition = which;
		actionMode = 2;
		// Builds a copy of the URL array without index position, so removing 1 from [a, b, c]
		// leaves [a, c]. Removing the only URL sets the array to null, which SubmitItemsTask sends
		// as an empty item_list.
		String[] oldPictures = itemList.get(itemPosition).getImageUrls();
		if (oldPictures.length > 1) {
			String[] newPictures = new String[oldPictures.length - 1];
			int count = 0;
			for (int i = 0; i < oldPictures.length; i++) {
				if (i == position) {
					count++;
				} else {
					newPictures[i - count] = oldPictures[i];
				}
			}
			itemList.get(itemPosition).setImageUrls(newPictures);
		} else {
			itemList.get(itemPosition).setImageUrls((String[]) null);
		}
		removedPosition = position;
		submitItems(itemList); // 提交列表
		return false;
	}

	@Override
	public void showExample(int position) {
		// 打开web页面进行处理 传递参数 item_id
		Intent intent = new Intent(activity, YSNormal_ShowImageActivity.class);
		intent.putExtra("url",
				"http://inspect.service.example/admin.php?r=mobile/Other/demo_page");
		intent.putExtra("type", "new");
		// The item's id is passed with the fixed example page URL so the shown page can refer to
		// this item.
		String item_id = itemList.get(position).getItemId();
		intent.putExtra("itemId", item_id);
		startActivity(intent);
	}

}
