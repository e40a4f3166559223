/*
 * Presents check options with a selected score, a remark and up to 20 photos each, keeping
 * itemList and bitmapList aligned by position. onCreate reads the intent, restores any pending
 * capture state and sets up the views, and when a checkId was given it runs PictureInfoLoader on a
 * background thread. The camera flow goes from addPhoto to onActivityResult, which re-encodes the
 * photo and starts PictureUploadTask. Remark edits, photo removals and onCommitClicked save the
 * options through PictureCheckSubmitTask, while a click on the commit button runs
 * PictureCaptureTask. A single static LoadingDialog covers each task.
 */
package com.norvefen.standard.xd.yanshou.normal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norvefen.checklist.EditCallback;
import com.norvefen.checklist.ItemMoveCallback;
import com.norvefen.checklist.SpinnerPictureListAdapter;
import com.norvefen.dialog.LoadingDialog;
import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.OptionSet;
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.BitmapUtil;
import com.norvefen.util.MessageTypes;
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

public class YSNormal_PictureActivity
		extends Activity
		implements View.OnClickListener, EditCallback, ItemMoveCallback {
	/**
	 * Alias for this, passed as the activity to the dialog, the adapter and each background task.
	 */
	YSNormal_PictureActivity						self						=  this;

	/* <b>头部区域Widget</b> */
	TextView														titleView;
	ImageButton														backButton;
	//提交按钮与图片列表
	ImageButton														commitButton;
	MySimpleListView												pictureList;
	//加载对话框
	static LoadingDialog progressDialog;


	/* <b>业务逻辑相关成员</b> */
	//所有选项
	List<OptionSet>											itemList;
	//所有的Bitmaps，每个选项对应一个Bitmap数组
	List<Bitmap[]>											bitmapList;
	//检查id
	int																	checkId									=  -1;
	//检查项目ID
	String															itemMark								=  null;
	//适配器
	SpinnerPictureListAdapter	adapter;
	//图片业务助手
	PictureMessageHandler												pictureHelper;

	/* <b>业务逻辑临时成员</b> */
	int																	memberId;
	String															titleText								=  "";
	int                                         itemId;

	//文件处理
	String[]														imagePaths;
	//照片目录
	String															photoDir								=  "mnt/sdcard/DCIM/Camera";
	//操作类型：0 编辑文字，1 拍照添加图片，2 删除图片，5 保存选项
	int				actionType							=  0;

	//用户当前选择的条目索引
	int pendingIndex;

	/**
	 * Camera output name. It is kept across recreation through onSaveInstanceState and onCreate,
	 * because the camera may outlive this instance.
	 */
	String fileName;

	//暂存的临时信息
	String							response;
	String							errorMessage;
	String							uploadResult;
	Bitmap							tempBitmap;

	//用户删除的图片索引
	int																	deletedIndex						= -1;

	/**
	 * 将图片加入到一个条目的Bitmap数组中，或从中删除一张图片
	 * @param index 要操作Bitmap条目的索引项
	 * @param bitmaps 所有条目的Bitmap列表
	 * @param bitmap 要增加的图片
	 * @param type  1 增加一个图片
	 *              2 删除一个图片
	 * @param deletedIndex 要删除的图片索引
	 * @return 更新后的Bitmap列表
	 */
	final List<Bitmap[]> updateBitmaps(final int index, final List<Bitmap[]> bitmaps, final Bitmap bitmap,
	                                  final int type, final int deletedIndex) {
		// Always replaces the shared dialog with a new one; loadItems and commitPictures reuse an
		// existing one instead.
		progressDialog = LoadingDialog.show(self);
		if(progressDialog != null) {
			progressDialog.show();
		}

		// The list is modified in place with set and also returned, and index must be within it. A
		// type other than 1 or 2 changes nothing.
		Bitmap[] imageBitmaps = bitmaps.get(index);

		if(type == 1) {
			if(imageBitmaps == null
					|| imageBitmaps.length == 0) {
				bitmaps.set(index, new Bitmap[]{ bitmap });
			} else {
				// Grows the array by one and puts the new bitmap last. For example, {A, B} plus X
				// becomes {A, B, X}.
				Bitmap[] tempImageBitmaps = new Bitmap[imageBitmaps.length + 1];
				for (int i=0; i<tempImageBitmaps.length; i ++) {
					if(i == tempImageBitmaps.length - 1) {
						tempImageBitmaps[i] = bitmap;
					} else {
						tempImageBitmaps[i] = imageBitmaps[i];
					}
				}

				bitmaps.set(index, tempImageBitmaps);
			}
		} else if(type == 2) {

			if(imageBitmaps != null
					&& imageBitmaps.length != 0) {
				// k counts the skipped entry, so {A, B, C} with deletedIndex 0 becomes {B, C}.
				// deletedIndex has to be inside the array so that one entry is dropped. Null or
				// empty arrays stay as they are.
				Bitmap[] tempImageBitmaps = new Bitmap[imageBitmaps.length - 1];
				for (int i=0, k=0; i<imageBitmaps.length; i ++) {
					if (i == deletedIndex) {
						k ++;
					} else {
						tempImageBitmaps[i - k] = imageBitmaps[i];
					}
				}

				bitmaps.set(index, tempImageBitmaps);
			}
		}

		progressDialog.dismiss();
		return bitmaps;
	}

	/**
	 * 处理拍照结果：将拍下的照片重新压缩保存，再交给后台线程处理
	 */
	private void saveCapturedPhoto(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed captures do nothing. Neither requestCode nor data is used, because
		// the path is rebuilt from fileName.
		if( Activity.RESULT_OK == resultCode) {
			File dirFile = new File(photoDir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}

			String tempImagePath = photoDir + "/" + fileName;
			System.out.println("fileName=" + tempImagePath);
			// The full-size shot is on disk because addPhoto passed this path as EXTRA_OUTPUT.
			Bitmap roughBitmap = BitmapUtil.loadBitmap(tempImagePath);
			if (roughBitmap == null) return;//相机没有留下可读的照片，不改写也不上传

			FileOutputStream fos = null;
			try {
				// Rewrites the file in place as JPEG at quality 100. If opening the stream throws,
				// the exception is printed and the upload still goes ahead with the unchanged
				// file.
				fos = new FileOutputStream(tempImagePath);
				roughBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			uploadImage(tempImagePath);
		}
	}
	/**
	 * Reuses the dialog if present and runs PictureCaptureTask with the clicked view on a new
	 * thread.
	 */
	private void commitPictures(final View view) {
		if(progressDialog == null) {
			progressDialog    =  LoadingDialog.show(self);
		}

		if(progressDialog != null) {
			progressDialog.show();
		}

		new Thread(new PictureCaptureTask(self, view)).start();
	}

	/**
	 * Creates a new dialog each time, then decodes the file on a PictureDecodeTask thread.
	 */
	void processPicture(final String filePath) {
		progressDialog    =  LoadingDialog.show(self);
		if(progressDialog != null) {
			progressDialog.show();
		}

		new Thread(new PictureDecodeTask(self, filePath)).start();
	}

	/**
	 * 点击提交按钮时保存所有选项
	 * @return 始终为null
	 */
	String onCommitClicked(final View view) {
		// actionType 5 is set before the save thread starts, so it is in place when that thread
		// runs.
		if(view == commitButton) {
			actionType = 5;
			saveItems(itemList);
		}
		return null;
	}

	private void registerActivity() {
		//记录打开的Activity
		AppActivityStack.getInstance().push(self);
	}

	/**
	 * The dialog is shown only if it already exists.
	 */
	private void uploadImage(final String filePath) {
		if(progressDialog != null) {
			progressDialog.show();
		}

		//创建线程，处理保存的图片
		new Thread(new PictureUploadTask(self, filePath)).start();
	}

	/**
	 * Runs before initTitleBar so that titleText is ready. Absent extras leave checkId and itemId
	 * at -1, itemMark null and titleText empty.
	 */
	private void readIntentExtras() {
		Intent i = getIntent();
		//如果没有指定checkId，则不做加载
		checkId     =  i.getIntExtra("checkId", -1);

		itemMark    =  i.getStringExtra("itemMark");
		if(i.hasExtra("tv_title")) {
			titleText = i.getStringExtra("tv_title");
		}

        itemId      =  i.getIntExtra("itemId", -1);
	}

	/**
	 * The views come from the layout set in onCreate, so this must follow setContentView.
	 */
	private void initListView() {
		//初始化图片助手
		pictureHelper    =  new PictureMessageHandler(self);

		//<b>获取成员ID</b>
		memberId = PreferenceHelper.getMemberId(self);

		//获取控件引用，注册监听器
		commitButton     =  (ImageButton)
				findViewById(R.id.ysnormal_picture_commit);
		commitButton.setOnClickListener(this);
		pictureList   =  (MySimpleListView)
				findViewById(R.id.ysnormal_picture_list);
	}

	private void initTitleBar() {
		titleView    =  (TextView) findViewById(R.id.top_title);
		titleView.setText(titleText);

		backButton    =  (ImageButton) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
	}

	/**
	 * Reuses any existing dialog, and creates one only when the field is null.
	 */
	private void loadItems() {
		if(progressDialog == null) {
			progressDialog    =  LoadingDialog.show(self);
		}

		if(progressDialog != null) {
			progressDialog.show();
		}

		//只有在指定了检查ID时才加载项目信息
		if(checkId != -1) {
			new Thread(new PictureInfoLoader(self)).start();
		} else {
			progressDialog.dismiss();//不加载时不留进度条
		}
	}

	/**
	 * The first call creates the adapter, registers this activity as both listeners and shows the
	 * list even if it is empty. Later calls update the data and hide the list and the commit
	 * button when itemList is null or empty. The dialog is dismissed either way.
	 */
	final void refreshList() {
		if(adapter == null) {
			//完成初始化，注册回调
			adapter     =  new SpinnerPictureListAdapter(self,
					itemList, bitmapList);
			adapter.setListeners(self, self);
			pictureList.setAdapter(adapter);
			pictureList.setVisibility(View.VISIBLE);
		} else {
			//更新数据
			adapter.updateData(itemList, bitmapList);
			if(itemList == null
					|| itemList.size() == 0) {
				pictureList.setVisibility(View.GONE);
				commitButton.setVisibility(View.GONE);
			} else {
				pictureList.setVisibility(View.VISIBLE);
			}
		}

		progressDialog.dismiss();
	}


	/**
	 * Opens the camera when the option has no image URLs or fewer than 20, and otherwise shows a
	 * toast. The return value is -1 in both cases. actionType 1 and pendingIndex tell later code
	 * which option the photo belongs to.
	 */
	@Override
	public int addPhoto(int index) {
		actionType      =  1;
		this.pendingIndex    =  index;

		int widthIndex;
		if(itemList == null
				|| itemList.get(index).getImageUrls() == null
				|| itemList.get(index).getImageUrls().length < 20) {
			//生成照片文件名
			// fileName has to survive until the camera returns, because saveCapturedPhoto builds
			// the path from it.
			fileName = DateFormat.format("yyyyMMdd_hhmmss",
					Calendar.getInstance(Locale.CHINA)) + ".jpeg";

			//调用相机拍照
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// Makes the camera write the full image to photoDir/fileName, which saveCapturedPhoto
			// reads back.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(photoDir, fileName)));

			this.pendingIndex = index;
			startActivityForResult(intent, 1);
			widthIndex   =  -1;
		} else {
			Toast.makeText(self, "已存满20张图片，请删除后再添加",
					Toast.LENGTH_SHORT).show();
			widthIndex   =  -1;
		}
		return widthIndex;
	}

	/**
	 * For a non-empty itemList it resets bitmapList to an empty list and starts
	 * PictureBitmapLoader. Otherwise it calls refreshList directly with the current bitmapList.
	 */
	public void prepareBitmaps() {
		if(itemList != null
				&& itemList.size() > 0) {
			bitmapList     =   new ArrayList<Bitmap[]>();

			progressDialog      =   LoadingDialog.show(self);
			if(progressDialog != null) {
				progressDialog.show();
			}
			new Thread(new PictureBitmapLoader(self)).start();
		} else {
			refreshList();
		}
	}

	/**
	 * Stores the score that MessageTypes.toCheckValue gives for the selected position. No save is
	 * started, unlike remark edits.
	 */
	@Override
	public void onIndexChanged(int index, int selectedIndex) {
		int checkValue = MessageTypes.toCheckValue(selectedIndex);
		itemList.get(index).setItemScore(checkValue);
	}

	/**
	 * Saves the full option list after every remark change, with actionType 0 and pendingIndex set
	 * first.
	 */
	@Override
	public void onTextChanged(int index, String value) {
		this.pendingIndex = index;
		itemList.get(index).setItemRemark(value);
		actionType = 0;
		saveItems(itemList);
	}

	/**
	 * The parameter shadows the itemList field, and the list passed in is what
	 * PictureCheckSubmitTask receives.
	 */
	public void saveItems(List<OptionSet> itemList) {
		if(progressDialog != null) {
			progressDialog.show();
		}

		new Thread(new PictureCheckSubmitTask(self, itemList)).start();
	}

	@Override
	public void showExample(int index) {
		// The URL and type extras are constant; only the item id, a string, depends on the option.
		Intent intent = new Intent(self, YSNormal_ShowImageActivity.class);
		intent.putExtra("url", "http://app.example/admin.php?r=mobile/Other/demo_page");
		intent.putExtra("type","normal");
		intent.putExtra("itemId",itemList.get(index).getItemId());
		Log.d("itemId",itemList.get(index).getItemId());
		startActivity(intent);
	}

	/**
	 * Always returns false. When one URL or fewer is left, the field is set to null instead of an
	 * empty array.
	 */
	@Override
	public boolean removePhoto(int index, int itemIndex) {
		this.pendingIndex     =  index;
		actionType       =  2;

		String[] oldValues  =  itemList.get(this.pendingIndex).getImageUrls();
		if(oldValues.length > 1) {
			String[] newValues   =  new String[oldValues.length - 1];
			// Copies every value except the one at itemIndex; {a, b, c} with itemIndex 1 becomes
			// {a, c}. getImageUrls must not be null here.
			for (int i=0, k=0; i<oldValues.length; i ++) {
				if(i == itemIndex) {
					k ++;
					continue;
				}

				newValues[i - k]  =  oldValues[i];
			}

			itemList.get(this.pendingIndex).setImageUrls(newValues);
		} else {
			itemList.get(this.pendingIndex).setImageUrls((String[]) null);
		}

		// Set before the save thread starts, so the value is available when that thread runs.
		deletedIndex     =  itemIndex;
		saveItems(itemList);
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded for any request code.
		saveCapturedPhoto(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if(v == backButton) {
			finish();
		} else if(v == commitButton) {
			// This path does not set actionType, so it keeps whatever the last edit, add or
			// removal left there.
			commitPictures(v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The layout has to be inflated before the title bar and list views are looked up below.
		setContentView(R.layout.ysnormal_picture);

		//读取传参
		readIntentExtras();
		if (savedInstanceState != null) {//拍照时界面被回收重建，取回照片文件名、所选条目和操作类型
			fileName = savedInstanceState.getString("fileName");
			pendingIndex = savedInstanceState.getInt("pendingIndex");
			actionType = savedInstanceState.getInt("actionType");
		}

		//初始化<b>标题栏</b>
		initTitleBar();

		//记录当前Activity
		registerActivity();
		//初始化Listview，添加监听器
		initListView();
		//加载检查项目及图片
		loadItems();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("fileName", fileName);//相机返回时要用
		// The option index and operation type are kept with fileName so a capture that returns
		// after recreation still has them.
		outState.putInt("pendingIndex", pendingIndex);
		outState.putInt("actionType", actionType);
	}

	@Override
	protected void onDestroy() {
		adapter     =   null;
		// progressDialog is static; clearing it here makes the next instance build its own.
		if (progressDialog != null) progressDialog.dismiss();//关闭前先收起还在显示的进度条
		progressDialog   =   null;

		// Recycles only bitmaps that are non-null and not yet recycled, and skips null arrays, so
		// a list that was only partly loaded is handled.
		if(bitmapList != null) {
			for (int i = 0; i < bitmapList.size(); i++) {
				Bitmap[] imageBitmaps = bitmapList.get(i);
				if (bitmapList.get(i) != null) {
					for (int k = 0; k < imageBitmaps.length; k++) {
						if (imageBitmaps[k] != null
								&& !imageBitmaps[k].isRecycled()) {
							imageBitmaps[k].recycle();
						}
					}
				}
			}
		}

		System.gc();
		super.onDestroy();
	}
}
