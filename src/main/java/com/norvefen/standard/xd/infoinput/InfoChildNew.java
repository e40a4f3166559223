/*
 * Collects a title, a note and camera photos on one form, with the decoding, fetching and posting
 * work run on new threads behind one shared LoadingDialog. Each resume starts ListFetchTask, and
 * loadThumbnails and refreshPictures rebuild the horizontal photo strip from pictureStore's image
 * URLs and the thumbnails array. A capture goes through addPhoto, the camera app, onActivityResult
 * and saveCapturedPhoto, which recompresses the file and passes its path to PhotoUploadTask.
 * Deleting trims pictureStore's URL list and then posts through PagePostTask, as does the commit
 * button once both fields are filled.
 */
package com.norvefen.standard.xd.infoinput;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norvefen.checklist.PhotoListAdapter;
import com.norvefen.checklist.PhotoListCallback;
import com.norvefen.dialog.LoadingDialog;
import com.norvefen.standard.res.R;
import com.norvefen.standard.res.model.ItemList;
import com.norvefen.util.AppActivityStack;
import com.norvefen.util.BitmapUtil;
import com.norvefen.util.PreferenceHelper;
import com.norvefen.util.ui.HorizontalListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

/**
 * Screen for adding an entry with a title, a note and up to 20 photos. PhotoListAdapter calls back
 * into addPhoto to add a photo and removePhoto to delete one.
 */
public class InfoChildNew extends Activity implements OnClickListener,
		PhotoListCallback {

	/**
	 * Shared by every background step: loadImages, loadThumbnails and submit create it only when
	 * null, while upload and updateBitmaps replace it with a new one on each call.
	 */
	LoadingDialog loadingDialog = null;
	InfoChildNew activity = this;

	// 头部控件
	TextView titleView;
	ImageButton backButton;

	/**
	 * Folder the camera writes into and saveCapturedPhoto reads back from; it is created on demand
	 * after a capture.
	 */
	String photoDir = "mnt/sdcard/DCIM/Camera";

	EditText titleInput;
	EditText noteInput;
	Button commitButton;
	HorizontalListView pictureList;
	PhotoListAdapter pictureAdapter;
	/**
	 * Set by addPhoto just before the camera launches and read again in saveCapturedPhoto, so it
	 * must hold until the result returns.
	 */
	String photoFileName;

	InfoChildHandler pictureHelper = null;

	/**
	 * Records which flow ran last: 1 from addPhoto, 2 from removePhoto, 5 from a valid commit, 0
	 * before any of them. The values 1 and 2 match the action codes updateBitmaps accepts.
	 */
	int actionMode = 0;

	/**
	 * Source of the current image URLs for the strip, the 20-photo cap and removals; null until it
	 * is set by code outside the methods here.
	 */
	ItemList pictureStore;
	String[] picturePaths;
	/**
	 * One slot per URL in picturePaths; loadThumbnails allocates it empty, sized to the URL count,
	 * and refreshPictures hands it to the adapter with the paths.
	 */
	Bitmap[] thumbnails;
	Bitmap pendingBitmap;

	/**
	 * Stays -1 until removePhoto records the position it deleted.
	 */
	int removedIndex = -1;
	/**
	 * Read from stored preferences in initData.
	 */
	int memberId;
	String responseText;
	String photoUrl;

	/**
	 * 拍完照后保存图片。
	 */
	private void saveCapturedPhoto(int requestCode, int resultCode, Intent data) {
		// 如果照相成功
		if (Activity.RESULT_OK == resultCode) {
			File vFile = new File(photoDir);
			if (!vFile.exists()) {
				vFile.mkdirs();
			}
			// Must name the same file addPhoto passed to the camera as EXTRA_OUTPUT, since both
			// join photoDir and photoFileName.
			String fileName = photoDir + "/" + photoFileName;
			System.out.println("fileName=" + fileName);
			// 对原始图片进行压缩处理
			Bitmap bitmap = BitmapUtil.compressImage(fileName);
			FileOutputStream fos = null;
			try {
				// Overwrites the camera's original file in place with the compressed bitmap at
				// JPEG quality 100.
				fos = new FileOutputStream(fileName);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} catch (FileNotFoundException e) {
				// Only an unopenable file is caught here; the finally block still flushes and
				// closes any stream that did open.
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
			// Runs even when the rewrite failed, handing the path to PhotoUploadTask on a new
			// thread.
			scanPhoto(fileName);
		}
	}

	/**
	 * Replaces loadingDialog with a new instance on every call, then decodes the given path on
	 * BitmapDecodeTask's thread.
	 */
	void upload(String path) {
		loadingDialog = LoadingDialog.show(activity);
		loadingDialog.show();
		new Thread(new BitmapDecodeTask(this, path)).start();
	}

	/**
	 * callback is false when called from removePhoto and true from the commit button. An existing
	 * dialog is reused.
	 */
	void submit(boolean callback) {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(activity);
		}
		loadingDialog.show();
		// The callback flag is passed to PagePostTask unchanged, and the post runs off the main
		// thread.
		new Thread(new PagePostTask(this, callback)).start();
	}

	/**
	 * Returns a new array: action 1 appends newBitmap at the end, action 2 drops the entry at
	 * removedIndex, and any other action returns null. For example, action 2 on [a,b,c] with
	 * removedIndex 1 skips b, raises base to 1, and copies c from slot 2 to slot 1, giving [a,c].
	 * With a null or empty origin, action 1 gives a one-element array and action 2 returns null.
	 */
	final Bitmap[] updateBitmaps(Bitmap[] origin, Bitmap newBitmap,
			int action, int removedIndex) {
		loadingDialog = LoadingDialog.show(activity);
		loadingDialog.show();
		Bitmap[] updatedBitmaps = null;
		if (action == 1) {
			if (origin == null || origin.length == 0) {
				updatedBitmaps = new Bitmap[] { newBitmap };
			} else {
				updatedBitmaps = new Bitmap[origin.length + 1];
				for (int i = 0; i < updatedBitmaps.length; i++) {
					if (i == updatedBitmaps.length - 1) {
						updatedBitmaps[i] = newBitmap;
					} else {
						updatedBitmaps[i] = origin[i];
					}
				}
			}
		} else if (action == 2) {
			if (origin != null && origin.length != 0) {
				updatedBitmaps = new Bitmap[origin.length - 1];
				// base counts the slots skipped so far, so every later entry shifts left by one.
				int base = 0;
				for (int i = 0; i < origin.length; i++) {
					if (i == removedIndex) {
						base++;
					} else {
						updatedBitmaps[i - base] = origin[i];
					}
				}
			}
		}
		loadingDialog.dismiss();
		return updatedBitmaps;
	}

	private void scanPhoto(String fileName) {
		// Reuses the dialog only when one already exists; this method never creates one.
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		new Thread(new PhotoUploadTask(this, fileName)).start();
	}

	private void registerActivity() {
		// Pushes this screen onto the shared stack so that AppActivityStack.finishAll, as called
		// on the menu's exit path, also closes it.
		AppActivityStack.getInstance().push(activity);
	}

	private void initTopBar() {
		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText("新增竞品");
		backButton = (ImageButton) findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
	}

	private void initViews() {
		titleInput = (EditText) findViewById(R.id.info_child_add_title);
		noteInput = (EditText) findViewById(R.id.info_child_add_note);
		commitButton = (Button) findViewById(R.id.info_child_add_commit);
		commitButton.setOnClickListener(this);
		pictureList = (HorizontalListView) findViewById(R.id.info_child_add_pictures);
	}

	private void initData() {
		// The handler is created once and kept for the activity's life.
		if (pictureHelper == null) {
			pictureHelper = new InfoChildHandler(this);
		}
		memberId = PreferenceHelper.getMemberId(activity);
	}

	/**
	 * 在后台线程中加载缩略图。
	 */
	public void loadThumbnails() {
		// With no pictureStore there is nothing to decode, so the strip is refreshed at once with
		// whatever paths and thumbnails are held.
		if (pictureStore != null) {
			// A null URL array gives a zero-length thumbnails array rather than null.
			int length = pictureStore.getImageUrls() != null ? pictureStore
					.getImageUrls().length : 0;
			picturePaths = pictureStore.getImageUrls();
			thumbnails = new Bitmap[length];
			if (loadingDialog == null) {
				loadingDialog = LoadingDialog.show(activity);
			}
			loadingDialog.show();
			new Thread(new PictureDecodeTask(this)).start();
		} else {
			refreshPictures();
		}
	}

	private void loadImages() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(activity);
		}
		loadingDialog.show();
		// Called from onResume, so each return to this screen, including from the camera, starts a
		// new fetch.
		new Thread(new ListFetchTask(this)).start();
	}

	/**
	 * Builds the adapter on first use and registers this activity as its callback; later calls
	 * only pass it new data. picturePaths is re-read from pictureStore whenever one exists, so URL
	 * removals made there appear. The final dismiss expects loadingDialog to have been created
	 * already.
	 */
	final void refreshPictures() {
		if (pictureAdapter == null) {
			if (pictureStore != null) {
				picturePaths = pictureStore.getImageUrls();
			}
			pictureAdapter = new PhotoListAdapter(activity, picturePaths,
					thumbnails);
			pictureAdapter.setCallback(this);
			pictureList.setAdapter(pictureAdapter);
			pictureList.setVisibility(View.VISIBLE);
		} else {
			if (pictureStore != null) {
				picturePaths = pictureStore.getImageUrls();
			}
			pictureAdapter.setData(picturePaths, thumbnails);
			pictureList.setVisibility(View.VISIBLE);
		}
		loadingDialog.dismiss();
	}

	@Override
	public int addPhoto() {
		actionMode = 1;
		// A missing store or URL array counts as zero photos. With 19 URLs stored the camera
		// opens; with 20 the toast shows instead.
		if (pictureStore == null || pictureStore.getImageUrls() == null
				|| pictureStore.getImageUrls().length < 20) {
			DateFormat sdf = new DateFormat();
			// The file name comes from the current time as yyyyMMdd_hhmmss plus .jpeg, so it
			// changes at most once per second.
			photoFileName = sdf.format("yyyyMMdd_hhmmss",
					Calendar.getInstance(Locale.CHINA))
					+ ".jpeg";
			Intent mIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
					photoDir, photoFileName)));
			// saveCapturedPhoto ignores this request code and the returned intent, and acts on
			// resultCode alone.
			startActivityForResult(mIntent, 1);
		} else {
			Toast.makeText(activity, "已存满20张图片，请删除后再添加", Toast.LENGTH_SHORT)
					.show();
		}
		// Always returns -1, whether or not the camera opened.
		return -1;
	}

	@Override
	public boolean removePhoto(int position) {
		actionMode = 2;
		// Relies on pictureStore already holding a URL array.
		String[] paths = pictureStore.getImageUrls();
		// For example, [a,b,c] at position 0 becomes [b,c]; a list of one becomes null rather than
		// an empty array.
		if (paths.length > 1) {
			int base = 0;
			String[] temp = new String[paths.length - 1];
			for (int i = 0; i < paths.length; i++) {
				if (i == position) {
					base++;
				} else {
					temp[i - base] = paths[i];
				}
			}
			pictureStore.setImageUrls(temp);
		} else {
			pictureStore.setImageUrls((String[]) null);
		}
		// Recorded before submit starts its thread, so the position is already set when that
		// thread runs.
		removedIndex = position;
		submit(false);
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On return from the camera this runs before onResume, so the upload thread starts ahead
		// of the next ListFetchTask.
		saveCapturedPhoto(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == commitButton) {
			// The title is checked first, so when both fields are empty only the title toast
			// shows. Text made only of spaces passes, because only an exact empty string is
			// rejected.
			if("".equals(titleInput.getText().toString())){
				Toast.makeText(activity, "请填写品牌名称", Toast.LENGTH_SHORT).show();
			}else if("".equals(noteInput.getText().toString())){
				Toast.makeText(activity, "请填写备注", Toast.LENGTH_SHORT).show();
			}else{
				actionMode = 5;
				submit(true);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.info_child_add);
		initViews();
		initTopBar();
		registerActivity();
		// Runs before onResume, so memberId is set before the first fetch starts.
		initData();
	}

	@Override
	protected void onResume() {
		// Starts the fetch before calling super.onResume.
		loadImages();
		super.onResume();
	}
}
