package com.norvefen.standard.xd.xundian;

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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norvefen.checklist.ItemActionListener;
import com.norvefen.checklist.PictureListAdapter;
import com.norvefen.dialog.LoadingDialog;
import com.norvefen.network.ApiClient;
import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.result.ResponseChecker;
import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.Playlist;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class XunDian_PlanStartActivity extends Activity implements View.OnClickListener, ItemActionListener {
	/**
	 * Static, so every instance shares one dialog. onDestroy sets it to null.
	 */
	static LoadingDialog loadingDialog;
	public LocationClient locationClient = null;
	public BDLocationListener locationListener = null;

	Bitmap photoBitmap;
	/**
	 * The camera writes photoFileName into this folder, and saveCapturedPhoto reads it back from
	 * here.
	 */
	String photoDir = "mnt/sdcard/DCIM/Camera";

	String photoFileName;
	String[] photoPath;
	String uploadText;

	String response;
	String errorInfo;
	// data
	List<Playlist> items;
	List photoLists;

	// header components
	TextView titleView;
	ImageButton backButton;

	// content components
	EditText noteEdit;
	ImageButton onButton;
	ImageButton offButton;
	MySimpleListView photoList;

	// components
	PictureListAdapter photoAdapter; // only one image adapter

	// parameters
	int memberId;
	int inspectId;

	int itemIndex;
	int photoAction = 0;
	/**
	 * -1 until removePhoto records the index of the photo to remove.
	 */
	int lastIndex = -1;

	PlanStartHandler handler;
	String reportText = "";
	XunDian_PlanStartActivity self = this;

	/**
	 * 
	 * @param tempIndex
	 * @param sourceList
	 * @param btmap
	 * @param flag
	 *            : flag==1 表示 addClicked,=2 表示 deleteClicked
	 * @param position
	 * @return
	 */
	final List updatePhotos(int tempIndex, List sourceList, Bitmap btmap, int flag, int position) {
		// flag 1 appends btmap to the end of item tempIndex's array, and flag 2 removes the entry
		// at position. Any other flag changes nothing. The same list is changed in place and
		// returned.
		loadingDialog = LoadingDialog.show(self);
		if (loadingDialog != null) {
			loadingDialog.show();
		}

		Bitmap[] btmArray = (Bitmap[]) sourceList.get(tempIndex);
		if (flag == 1) {
			if (btmArray != null && btmArray.length != 0) {
				Bitmap[] gnewArray = new Bitmap[btmArray.length + 1];
				for (int i = 0; i < gnewArray.length; i++) {
					if (i == gnewArray.length - 1) {
						gnewArray[i] = btmap;
					} else {
						gnewArray[i] = btmArray[i];
					}
				}
				sourceList.set(tempIndex, gnewArray);
			} else {
				// A null or empty array becomes a one-element array holding btmap.
				btmArray = new Bitmap[] { btmap };
				sourceList.set(tempIndex, btmArray);
			}
		} else if (flag == 2) {
			if (btmArray != null && btmArray.length != 0) {
				Bitmap[] dnewArray = new Bitmap[btmArray.length - 1];

				// delta shifts later entries down past the removed one. For example, [a,b,c] with
				// position 1 becomes [a,c].
				int delta = 0;
				for (int j = 0; j < btmArray.length; j++) {
					if (j == position) {
						delta = delta + 1;
						continue;
					} else {
						dnewArray[j - delta] = btmArray[j];
					}
				}
				sourceList.set(tempIndex, dnewArray);
			}
		}
		loadingDialog.dismiss();
		return sourceList;
	}

	/**
	 * save image to local dir
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	private void saveCapturedPhoto(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. A cancelled capture writes and uploads nothing.
		if (Activity.RESULT_OK == resultCode) {
			File photoFileDir = new File(photoDir);

			// create photo folder
			if (!photoFileDir.exists()) {
				photoFileDir.mkdirs();
			}

			// get permanent path of image
			String photoPathName = photoDir + "/" + photoFileName;
			System.out.println("fileName=" + photoPathName);

			Bitmap btmap = null;

			// The full-size image the camera wrote is reloaded, then saved over the same file as
			// JPEG at quality 30 before the upload.
			btmap = BitmapUtil.loadBitmap(photoPathName);
			if (btmap == null) {
				return;// 相机没有写入照片或无法解码，不保存也不上传
			}

			FileOutputStream foutStream = null;// 将图片保存在本地sd卡上
			try {
				foutStream = new FileOutputStream(photoPathName);
				btmap.compress(Bitmap.CompressFormat.JPEG, 30, foutStream);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (foutStream != null) {
					try {
						// Flush and close run in finally, so the stream is released however the
						// try ends.
						foutStream.flush();
						foutStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// The upload starts only after the file has been rewritten.
			uploadImage(photoPathName);

		}
	}

	/**
	 * Starts the request for the clicked sign-in or sign-out button on a
	 * background thread.
	 * 
	 * @param view
	 */
	private void submitCheck(View view) {
		// An existing dialog is reused rather than replaced.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(self);
		}
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		new Thread(new SignInOutRunnable(self, view)).start();
	}

	/**
	 * Loads the uploaded photo at the given URL on a background thread.
	 */
	void loadUploadedPhoto(String url) {
		loadingDialog = LoadingDialog.show(self);
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		new Thread(new LoadBitmapRunnable(this, url)).start();

	}

	/**
	 * @Evt 用户签单
	 * @param view
	 */
	String signInOrOut(View view) {
		// Results are reported to handler as codes. 31 and 32 mean sign-in succeeded or failed, 33
		// and 34 mean sign-out succeeded or failed, 201 means an item without photos, and 202 means
		// an empty note.
		String address = PreferenceHelper.getLocation(self);
		String type = "";
		String result = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("member_id", memberId + "");
		params.put("inspect_id", inspectId + "");
		Log.v("memberId-onAddress-inspectId", memberId + " - " + address + " - " + inspectId);
		if (view == onButton) {
			type = "in";
			params.put("type", type);
			params.put("address", address);
			result = ApiClient.signInspect(params, "UTF-8");
			if (ResponseChecker.isStatusTrue(result)) {
				handler.sendEmptyMessage(31);
			} else {
				String str = InspectJsonParser.parseInfoOrEmpty(result);
				// The failure text is stored before the message is sent.
				this.errorInfo = str;
				handler.sendEmptyMessage(32);
			}
		} else if (view == offButton) {
			// Sign-out needs every item to have photos and a non-blank note. If items is
			// null, no request or message is sent and null is returned.
			if (this.items != null) {
				boolean flag = true;
				for (int i = 0; i < items.size(); i++) {
					if (this.items.get(i).getImageUrls() == null) {
						flag = false;
					}
				}
				if (flag) {
					if (this.noteEdit.getText() != null && !"".equals(this.noteEdit.getText().toString().trim())) {
						type = "out";
						params.put("type", type);
						params.put("address", address);
						result = ApiClient.signInspect(params, "UTF-8");
						if (ResponseChecker.isStatusTrue(result)) {
							handler.sendEmptyMessage(33);
						} else {
							String str = InspectJsonParser.parseInfoOrEmpty(result);
							this.errorInfo = str;
							handler.sendEmptyMessage(34);
						}
					} else {
						handler.sendEmptyMessage(202);// 未填写备注信息
					}
				} else {
					handler.sendEmptyMessage(201);// 无法正常签出、不足一幅图文
				}
			}

		}
		return result;
	}

	private void registerActivity() {
		AppActivityStack.getInstance().push(self);
	}

	/**
	 * Here entry upload Image operation
	 * 
	 * @param ipath
	 */
	private void uploadImage(String ipath) {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		new Thread(new UploadPhotoRunnable(self, ipath)).start();

	}

	/**
	 * read passed inspectId
	 */
	private void readInspectId() {
		Intent intent = getIntent();
		// Falls back to -1 when no "id" extra is passed.
		inspectId = intent.getIntExtra("id", -1);
	}

	/**
	 * initialize all views on pages
	 */
	private void initViews() {
		handler = new PlanStartHandler(self);
		// initialize content area
		memberId = PreferenceHelper.getMemberId(self);

		noteEdit = (EditText) findViewById(R.id.xundian_planstart_note);

		onButton = (ImageButton) findViewById(R.id.xundian_planstart_btnOn);
		onButton.setOnClickListener(this);
		offButton = (ImageButton) findViewById(R.id.xundian_planstart_btnOff);
		offButton.setOnClickListener(this);
		photoList = (MySimpleListView) findViewById(R.id.xundian_planstart_list);
	}

	/**
	 * Initialize header and create listener
	 */
	private void initTitle() {
		titleView = (TextView) this.findViewById(R.id.top_title);
		titleView.setText("开始巡店");
		backButton = (ImageButton) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
	}

	/**
	 * Loads the inspection items on a background thread.
	 */
	private void loadItems() {

		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(self);
		}

		if (loadingDialog != null) {
			loadingDialog.show();
		}

		// With inspectId -1 the dialog is shown but no fetch thread is started.
		if (inspectId != -1) {
			// 启动线程加载
			new Thread(new FetchInspectRunnable(self)).start();

		}
	}

	/**
	 * refresh photoList text photo count
	 */
	final void refreshPhotoList() {
		// The first call always shows the list. Later calls hide it when items is null or empty.
		if (photoAdapter == null) {
			photoAdapter = new PictureListAdapter(this, items, photoLists);
			photoAdapter.setListeners(self, null);// 设置监听器的目的就是为了photoAdapter调用本类里面的方法
			photoList.setAdapter(photoAdapter);
			photoList.setVisibility(View.VISIBLE);
		} else {
			photoAdapter.updateData(items, photoLists);
			if (items != null && items.size() != 0) {
				photoList.setVisibility(View.VISIBLE);
			} else {
				photoList.setVisibility(View.GONE);
			}
		}
		loadingDialog.dismiss();
	}

	/**
	 * 百度定位
	 */
	private void startLocation() {
		// The listener is created before the client so that it can be registered before start.
		locationListener = new AddressLocationListener(this);
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02
		option.setScanSpan(10000);// 设置发起定位请求的间隔时间为10000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setOpenGps(true);// 打开gps
		option.setLocationNotify(false);// 可选，默认false,设置是否当gps有效时按照1S1次频率输出GPS结果
		option.setIsNeedLocationDescribe(true);// 可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
		option.setIsNeedLocationPoiList(true);// 可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
		option.setIgnoreKillProcess(false);// 可选，默认false，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认杀死
		option.SetIgnoreCacheException(false);// 可选，默认false，设置是否收集CRASH信息，默认收集
		option.setEnableSimulateGps(false);// 可选，默认false，设置是否需要过滤gps仿真结果，默认需要
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * Opens the camera for the item unless it already holds 20 photos.
	 */
	@Override
	public int addPhoto(int position) {
		// The limit is 20 photos per item. position is returned whether or not the camera opened.
		photoAction = 1;
		if (items != null && items.get(position).getImageCount() >= 20) {
			Toast.makeText(self, "已存满20张图片，请删除后再添加", Toast.LENGTH_SHORT).show();
		} else {
			// call camera
			DateFormat simple = new DateFormat();
			photoFileName = simple.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpeg";
			Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoDir, photoFileName)));// 将获取到的照相图片保存到指定的文件夹下
			// itemIndex remembers which item opened the camera.
			itemIndex = position;
			Log.v("addClick-tempId", String.valueOf(itemIndex));
			startActivityForResult(intent, 1); // 调用相机
		}
		return position;
	}

	/**
	 * refresh when there are no items, otherwise load the photos on a new
	 * thread first
	 */
	public void loadPhotosThenRefresh() {
		if (items != null && items.size() > 0) {
			// A fresh photoLists replaces any earlier one before loading on the new thread.
			photoLists = new ArrayList();
			loadingDialog = LoadingDialog.show(self);
			if (loadingDialog != null) {
				loadingDialog.show();
			}

			// 在新线程中加载照片
			new Thread(new LoadBitmapsRunnable(this)).start();
		} else {
			refreshPhotoList();
		}
	}

	/**
	 * upload the items on a background thread
	 * 
	 * @param items
	 */
	public void uploadPhotoList(List items) {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		new Thread(new SubmitPlanRunnable(self, items)).start();
	}

	/**
	 * Opens the demo page for the item.
	 */
	@Override
	public void showExample(int position) {
		Intent intent = new Intent();
		intent.setClass(self, YSNormal_ShowImageActivity.class);
		intent.putExtra("url", "http://portal.example/admin.php?r=mobile/Other/demo_page");
		intent.putExtra("type", "inspect");
		// 在intent对象中添加itemId 将传入一个String类型的对象
		intent.putExtra("itemId", this.items.get(position).getItemId() + "");
		Log.d("itemId", "itemId=" + position);
		this.startActivity(intent);
	}

	/**
	 * Removes a photo from the item and uploads the updated items.
	 */
	@Override
	public boolean removePhoto(int position, int photoIndex) {
		// Drops one photo from the item. An item with one photo gets null photos. The whole items list
		// is then uploaded, and the method always returns false.
		itemIndex = position;
		lastIndex = photoIndex;
		photoAction = 2;

		String[] photos = this.items.get(position).getImageUrls();
		if (photos.length > 1) {
			String[] newPhotos = new String[photos.length - 1];
			int delta = 0;
			for (int j = 0; j < photos.length; j++) {
				if (j == photoIndex) {
					delta = delta + 1;
					continue;
				} else {
					newPhotos[j - delta] = photos[j];
				}
			}
			this.items.get(position).setImageUrls(newPhotos);
		} else {
			this.items.get(position).setImageUrls(null);
		}
		// 更新到服务器

		uploadPhotoList(items);
		return false;
	}

	// ===========================================================================
	// onCreate initialize the header and key-actions, page components
	// initialize all views and key-actions
	// ===========================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xundian_planstart);
		readInspectId();
		registerActivity();
		initTitle();
		// findViews...
		initViews();
		loadItems();// 启动线程加载
		startLocation();

	}

	/**
	 * Stops the location, releases the adapter, the dialog and the photo bitmaps
	 */
	@Override
	protected void onDestroy() {
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.stop();
		// Recycles every bitmap in photoLists, skipping null arrays, null bitmaps and bitmaps that
		// are already recycled.
		this.photoAdapter = null;
		this.loadingDialog = null;
		if (photoLists != null) {
			for (int i = 0; i < photoLists.size(); i++) {
				Bitmap[] btmArray = (Bitmap[]) photoLists.get(i);
				if (photoLists.get(i) != null) {
					for (int j = 0; j < btmArray.length; j++) {
						Bitmap btmap = btmArray[j];
						if (btmap != null && !btmap.isRecycled()) {
							btmap.recycle();
						}
					}
				}
			}
		}
		System.gc();
		super.onDestroy();
	}

	// ===========================================================================
	// Events

	/**
	 * Handles the back, sign-in and sign-out buttons.
	 */
	@Override
	public void onClick(View view) {
		if (view == backButton) {
			finish();
		} else if (view == onButton) {
			this.submitCheck(onButton);
		} else if (view == offButton) {
			this.submitCheck(offButton);
		}
	}

	/**
	 * 拍照返回
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is passed on.
		saveCapturedPhoto(requestCode, resultCode, data);
	}
}
