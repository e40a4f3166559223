/*
 * Shows a list of check options, each with a selected score, a remark and up to 20 photos, and
 * keeps the option data (itemList) and decoded pictures (bitmapList) matched by position. onCreate
 * reads the intent extras, restores pending camera state and sets up the views; loadItems then
 * runs DzgPictureLoader on a background thread when a checkId was passed. Adding a photo opens the
 * camera, and onActivityResult re-encodes the shot and hands its path to DzgPhotoUploadTask.
 * Remark edits and photo removals save through DzgItemsSubmitTask, and the commit button runs
 * DzgPhotoCaptureTask. actionType and pendingIndex record the latest operation and the option it
 * touched.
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

public class YSNormal_DZGPictureActivity
		extends Activity
		implements View.OnClickListener, EditCallback, ItemMoveCallback {
	/**
	 * Alias for this, handed to the LoadingDialog, the adapter and every background task started
	 * here as the activity they act on.
	 */
	YSNormal_DZGPictureActivity						self						=  this;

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
	DzgPictureMessageHandler													pictureHelper;

	/* <b>业务逻辑临时成员</b> */
	int																	memberId;
	String															titleText								=  "";
	int                                         itemId;

	//文件处理
	String[]														imagePaths;
	//照片目录
	String															photoDir								=  "mnt/sdcard/DCIM/Camera";
	//操作类型：0 编辑文字，1 拍照添加图片，2 删除图片，3 提交
	int				actionType							=  0;

	//用户当前选择的条目索引
	int pendingIndex;

	/**
	 * Name of the file the camera was asked to write. It is saved in onSaveInstanceState and
	 * restored in onCreate, because the activity may be recreated while the camera is open.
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
		// Creates a new shared dialog on every call, unlike loadItems and commitPictures, which
		// only create one when none exists.
		progressDialog = LoadingDialog.show(self);
		if(progressDialog != null) {
			progressDialog.show();
		}

		// bitmaps is changed in place through set and is also returned. index must be a valid
		// position in it. Any type other than 1 or 2 leaves the list unchanged.
		Bitmap[] imageBitmaps = bitmaps.get(index);

		if(type == 1) {
			if(imageBitmaps == null
					|| imageBitmaps.length == 0) {
				bitmaps.set(index, new Bitmap[]{ bitmap });
			} else {
				// Appends by copying into an array one longer. With {A, B}, positions 0 and 1 get
				// A and B and position 2 gets the new bitmap, giving {A, B, X}.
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
				// Copies every entry except the one at deletedIndex, with k counting the skips.
				// For example, {A, B, C} with deletedIndex 1 gives {A, C}. deletedIndex must lie
				// inside the array so that exactly one entry is skipped. A null or empty array is
				// left as it is.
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
		// Any other result, such as a cancelled capture, leaves the file and the list untouched.
		// requestCode and data are not read, because the path comes from the stored fileName.
		if( Activity.RESULT_OK == resultCode) {
			File dirFile = new File(photoDir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}

			String tempImagePath = photoDir + "/" + fileName;
			System.out.println("fileName=" + tempImagePath);
			// The camera wrote the full image to this path through EXTRA_OUTPUT in addPhoto, so
			// the picture is read back from disk rather than from data.
			Bitmap roughBitmap = BitmapUtil.loadBitmap(tempImagePath);
			if (roughBitmap == null) return;//相机没有留下可读的照片，不改写也不上传

			FileOutputStream fos = null;
			try {
				// Overwrites the same file with the bitmap re-encoded as JPEG at quality 100. If
				// the stream cannot be opened, the error is only printed and the upload below
				// still runs on the file as the camera left it.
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
	 * Reached from onClick after actionType is set to 3. It reuses any existing dialog and runs
	 * DzgPhotoCaptureTask with the clicked view off the UI thread.
	 */
	private void commitPictures(final View view) {
		if(progressDialog == null) {
			progressDialog    =  LoadingDialog.show(self);
		}

		if(progressDialog != null) {
			progressDialog.show();
		}

		new Thread(new DzgPhotoCaptureTask(self, view)).start();
	}

	/**
	 * Always creates a fresh dialog before starting DzgBitmapDecodeTask for the given file.
	 */
	void processPicture(final String filePath) {
		progressDialog    =  LoadingDialog.show(self);
		if(progressDialog != null) {
			progressDialog.show();
		}

		new Thread(new DzgBitmapDecodeTask(self, filePath)).start();
	}

	/**
	 * 点击提交按钮时保存所有选项
	 * @return 始终为null
	 */
	String onCommitClicked(final View view) {
		// Any other view does nothing. Unlike the onClick path for this button, actionType is not
		// changed here.
		if(view == commitButton) {
			saveItems(itemList);
		}
		return null;
	}

	private void registerActivity() {
		//记录打开的Activity
		AppActivityStack.getInstance().push(self);
	}

	/**
	 * Shows the dialog only if one already exists; it never creates one.
	 */
	private void uploadImage(final String filePath) {
		if(progressDialog != null) {
			progressDialog.show();
		}

		//创建线程，处理保存的图片
		new Thread(new DzgPhotoUploadTask(self, filePath)).start();
	}

	/**
	 * Must run before initTitleBar, which displays titleText. When extras are missing, checkId and
	 * itemId stay -1, itemMark is null and titleText stays empty.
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
	 * Needs setContentView to have run, since both views are looked up in the inflated layout.
	 */
	private void initListView() {
		//初始化图片助手
		pictureHelper    =  new DzgPictureMessageHandler(self);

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

	private void loadItems() {
		if(progressDialog == null) {
			progressDialog    =  LoadingDialog.show(self);
		}

		if(progressDialog != null) {
			progressDialog.show();
		}

		//只有在指定了检查ID时才加载项目信息
		if(checkId != -1) {
			new Thread(new DzgPictureLoader(self)).start();
		} else {
			progressDialog.dismiss();//不加载时不留进度条
		}
	}

	/**
	 * On the first call it builds the adapter and shows the list even when itemList is empty.
	 * Later calls pass the lists to updateData and hide both the list and the commit button when
	 * there are no options. The dialog is dismissed in every case.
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
	 * Starts DzgReformSubmitTask on a new thread without showing the dialog.
	 */
	final void endReformCheck() {
		//在后台线程执行，不阻塞UI线程
		new Thread(new DzgReformSubmitTask(self)).start();
	}

	/**
	 * Opens the camera only while the option has no image URLs or fewer than 20; at 20 or more it
	 * shows a toast instead. Both branches return -1. The result comes back through
	 * onActivityResult with request code 1, with actionType 1 and pendingIndex marking the option.
	 */
	@Override
	public int addPhoto(int index) {
		actionType      =  1;
		pendingIndex    =  index;

		int widthIndex;
		if(itemList == null
				|| itemList.get(index).getImageUrls() == null
				|| itemList.get(index).getImageUrls().length < 20) {
			//生成照片文件名
			// The name is kept in a field because saveCapturedPhoto rebuilds the path from it when
			// the camera result arrives.
			fileName = DateFormat.format("yyyyMMdd_hhmmss",
					Calendar.getInstance(Locale.CHINA)) + ".jpeg";

			//调用相机拍照
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// Makes the camera write to photoDir/fileName, the same path that saveCapturedPhoto
			// later rebuilds.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(photoDir, fileName)));

			pendingIndex = index;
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
	 * With options present, it starts a new empty bitmapList and a DzgBitmapLoader thread. With
	 * none, it goes straight to refreshList, which uses whatever bitmapList already holds.
	 */
	public void prepareBitmaps() {
		if(itemList != null
				&& itemList.size() > 0) {
			bitmapList     =   new ArrayList<Bitmap[]>();

			progressDialog      =   LoadingDialog.show(self);
			if(progressDialog != null) {
				progressDialog.show();
			}
			new Thread(new DzgBitmapLoader(self)).start();
		} else {
			refreshList();
		}
	}

	/**
	 * Maps the selected position to a score with MessageTypes.toCheckValue and stores it on the
	 * option. Unlike onTextChanged, nothing is saved here.
	 */
	@Override
	public void onIndexChanged(int index, int selectedIndex) {
		int checkValue = MessageTypes.toCheckValue(selectedIndex);
		itemList.get(index).setItemScore(checkValue);
	}

	/**
	 * Every remark change saves the whole list. actionType 0 and pendingIndex are set before the
	 * save thread starts.
	 */
	@Override
	public void onTextChanged(int index, String value) {
		pendingIndex = index;
		itemList.get(index).setItemRemark(value);
		actionType = 0;
		saveItems(itemList);
	}

	/**
	 * The parameter hides the field of the same name, and whichever list is passed goes to
	 * DzgItemsSubmitTask.
	 */
	public void saveItems(List<OptionSet> itemList) {
		if(progressDialog != null) {
			progressDialog.show();
		}

		new Thread(new DzgItemsSubmitTask(self, itemList)).start();
	}

	@Override
	public void showExample(int index) {
		// The page URL and type are fixed; the item id goes in as a string extra.
		Intent intent = new Intent(self, YSNormal_ShowImageActivity.class);
		intent.putExtra("url", "http://app.example/admin.php?r=mobile/Other/demo_page");
		intent.putExtra("type","normal");
		intent.putExtra("itemId",itemList.get(index).getItemId());
		Log.d("itemId",itemList.get(index).getItemId());
		startActivity(intent);
	}

	/**
	 * Removes one image URL from the option at index and then saves. getImageUrls must not be
	 * null, because its length is read first. The method always returns false.
	 */
	@Override
	public boolean removePhoto(int index, int itemIndex) {
		actionType       =  2;
		pendingIndex     =  index;

		String[] oldValues  =  itemList.get(pendingIndex).getImageUrls();
		if(oldValues.length > 1) {
			String[] newValues   =  new String[oldValues.length - 1];
			// k counts skipped values, so {a, b, c} with itemIndex 2 becomes {a, b}.
			for (int i=0, k=0; i<oldValues.length; i ++) {
				if(i == itemIndex) {
					k ++;
					continue;
				}

				newValues[i - k]  =  oldValues[i];
			}

			itemList.get(pendingIndex).setImageUrls(newValues);
		} else {
			// Removing the only remaining value stores null rather than an empty array, and
			// addPhoto treats null as room for more photos.
			itemList.get(pendingIndex).setImageUrls((String[]) null);
		}

		// Set before saveItems starts its thread, so the value is in place by the time that thread
		// runs.
		deletedIndex     =  itemIndex;
		saveItems(itemList);
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded, whatever its request code.
		saveCapturedPhoto(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if(v == backButton) {
			finish();
		} else if(v == commitButton) {
			// This path does not call saveItems; it marks actionType 3 and starts the capture
			// task.
			actionType   =  3;
			commitPictures(commitButton);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The layout must be inflated before initTitleBar and initListView look up their views.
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
		// These go along with fileName so that the option and operation of a pending capture
		// survive recreation.
		outState.putInt("pendingIndex", pendingIndex);
		outState.putInt("actionType", actionType);
	}

	@Override
	protected void onDestroy() {
		adapter     =   null;
		// progressDialog is static, so clearing it lets the next instance create its own dialog.
		if (progressDialog != null) progressDialog.dismiss();//关闭前先收起还在显示的进度条
		progressDialog   =   null;

		// Recycles each bitmap that is neither null nor already recycled, and skips null arrays,
		// so a partly loaded list is handled.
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
