/*
 * Lets the user manage the rectification photos of one check: load the photo groups and their
 * bitmaps, take new photos with the camera, delete photos, edit a group's note, and commit. Every
 * slow step runs on its own thread through a YSNewDZG…Task that gets this activity. The static
 * progressDialog is shown at the start of each step and dismissed where results are displayed.
 * pendingAction (0 note, 1 add, 2 delete, 5 commit), currentPosition and deleteIndex record which
 * group and which operation is in progress, for the work that follows. The camera file name,
 * position and action are saved in the instance state, so a screen rebuilt during capture still
 * knows them.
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

public class YSNewDZGPictureActivity extends Activity implements View.OnClickListener ,NoteSaveListener,ItemActionListener{
	/** 标题 **/
	TextView titleView ;
	/** 后退按钮 **/
	ImageButton backButton ;
	/** 提交按钮 **/
	ImageButton commitButton ;
	
	/** 列表 **/
	MySimpleListView pictureList ;
	YSNewDZGPictureActivity context = this ;
	
	/** check id **/
	int checkId = -1 ;
	
	/** 检查项目id **/
	int itemMark = -1 ;
	String titleText = "";
	String response ;
	String errorMessage ;
	String[] imageUrls ;
	Bitmap loadedBitmap ;
	/** 图片数据 **/
	List bitmapGroups ;
	/** 图片数据列表 **/
	List<OptionSet> pictureGroups ;
	/** 图片适配器 **/
	PictureListAdapter pictureAdapter ;
	String uploadResult ;
	/** 图片保存文件夹 **/
	String photoDir = "mnt/sdcard/DCIM/Camera" ;
	
	/** 图片保存文件名 **/
	String photoFileName ;
	
	/** 当前数据坐标**/
	int currentPosition ;
	
	/** 后续操作：0 保存备注，1 添加，2 删除，5 提交 **/
	
	int pendingAction = 0 ;
	/** 删除图片索引 **/
	int deleteIndex = -1 ;
	
	/**
	 * 保存截图
	 */
	
	private void saveCapturedPhoto(final int requestCode, final int resultCode, final Intent data) {
		// A cancelled capture changes nothing. The camera wrote its
		// image to photoDir/photoFileName, which addPhoto set.
		if (Activity.RESULT_OK == resultCode) {
			
			File file = new File(photoDir);    
			if (!file.exists()) {  
				// Creates the folder when it is missing.
				file.mkdirs();// 创建文件夹   
			}
			String fileName = photoDir + "/" + photoFileName;
			System.out.println("fileName="+fileName);
			Bitmap bitmap = BitmapUtil.decodeFile(fileName);
			// Re-encodes the decoded image as JPEG at quality 100 over the same file, then uploads
			// that path.
			if (bitmap == null) return;//相机没有留下可读的照片，不改写也不上传
			FileOutputStream fout = null;
			try {
				fout = new FileOutputStream(fileName);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
			} catch (FileNotFoundException e) {
				 
				e.printStackTrace();
			} finally {
				if (null != fout) {
					try {
						fout.flush();
						fout.close();
					} catch (IOException e) {
						
						e.printStackTrace();
					}
				}
			}
			// Runs after the finally block, even if the file could not be opened for writing.
			this.uploadFile(fileName);
		}

	}
	/**
	 * Replaces the Bitmap[] at position with a new array and returns the same groups list. Action
	 * 1 appends bitmap; for example, a 2-element array becomes 3 with the new image at index 2.
	 * Action 2 drops the entry at index, which must be a valid position in that array. Any other
	 * action leaves the group unchanged.
	 */
	final List updateBitmaps(final int position,final List groups,Bitmap bitmap,final int action,final int index){
		
		List result = null ;
		this.progressDialog = LoadingDialog.show(context);
		if(progressDialog != null )
			progressDialog.show();
		Bitmap[] bitmaps = groups.get(position)==null ? null : (Bitmap [])groups.get(position);
		
		if(action == 1 ){//添加
			// A missing or empty group becomes a one-element array holding the new bitmap.
			if(bitmaps == null || bitmaps.length == 0){
				Bitmap [] newBitmaps = new Bitmap[]{bitmap} ;
				groups.set(position,newBitmaps);
			}else{
				Bitmap [] newBitmaps = new Bitmap[bitmaps.length + 1] ;
				for(int i = 0 ; i < newBitmaps.length ; i ++ ){
					if(i == newBitmaps.length -1)
						newBitmaps[i] = bitmap ;
					else
						newBitmaps[i] = bitmaps[i];
				}
				groups.set(position,newBitmaps);
			}
		}else if (action == 2){//删除
			if(bitmaps != null && bitmaps.length != 0){
				Bitmap [] newBitmaps = new Bitmap[bitmaps.length -1] ;
				// offset counts the entries skipped so far. Entries before index keep their slot
				// and later ones shift down by one: deleting index 1 from [a,b,c] gives [a,c].
				int offset = 0 ;
				for(int i = 0 ; i <bitmaps.length ; i ++){
					if(i == index){
						offset ++ ;
						continue ;
					}else
						newBitmaps[i - offset] = bitmaps[i];
				}
				groups.set(position,newBitmaps);
			}
		}
		result = groups ; 
		progressDialog.dismiss();
		return result ; 
	}
	
	/**
	 * 后台处理提交
	 */
	 
	private void submitPictures(View view){
		// Reuses an existing dialog and creates one only when none exists, then hands the clicked
		// view to YSNewDZGLoadViewTask.
		if(progressDialog == null )
			progressDialog = LoadingDialog.show(context);
		if(progressDialog != null )
			progressDialog.show();
		Thread thread = new Thread(new YSNewDZGLoadViewTask(this,view));
        thread.start();
	}
	
	 
	void uploadPhoto(String fileName){
		// Always replaces the shared dialog before starting YSNewDZGDownloadBitmapTask for the
		// file.
		progressDialog = LoadingDialog.show(context);
		if(progressDialog != null )
			progressDialog.show();
		Thread thread = new Thread(new YSNewDZGDownloadBitmapTask(this,fileName));
        thread.start();
	}
	/** 处理提交按钮 **/
	String handleCommitClick(View view) {
		// Only the commit button sets action 5 and starts the commit. The method returns null in
		// every case.
		if(view == commitButton){
			this.pendingAction = 5 ;
			startCommit();
		}
		return null;
	}
	YSNewDZGPictureHandler pictureHelper ;
//	注册Activity
	private void registerActivity(){
		AppActivityStack.getInstance().push(context);
	}
	int userId ;
	/**
	 * 上传文件
	 * @param filePath 文件路径
	 */
	private void uploadFile(String filePath){
		// Shows the dialog only if one already exists; none is created here.
		if(progressDialog != null)
			progressDialog.show();
		Thread thread = new Thread(new YSNewDZGUploadPhotoTask(this,filePath));
        thread.start();
	}
	/** 
	 * 获取Intent参数
	 */
	private void readIntent() {
		Intent intent = this.getIntent();
		// Missing ids default to -1. titleText stays "" without "tv_title", which makes initTitle
		// use its default title.
		checkId = intent.getIntExtra("checkId",-1);
		itemMark = intent.getIntExtra("itemMark",-1);
		if(intent.hasExtra("tv_title")){
			titleText =  intent.getStringExtra("tv_title");
		}
		
	}

	
	/** 初始化控件 **/
	private void initViews() {	
		pictureHelper = new YSNewDZGPictureHandler(this);
		userId = PreferenceHelper.getMemberId(context);
		commitButton = (ImageButton)findViewById(R.id.ysnormal_picture_commit);
		commitButton.setOnClickListener(this);
		pictureList = (MySimpleListView)this.findViewById(R.id.ysnormal_picture_list);
	}
	
	/**
	 * 初始化Title
	 */
	private void initTitle(){
		titleView = (TextView)findViewById(R.id.top_title);
		if("".equals(titleText))
			titleView.setText("开始整改");
		else
			titleView.setText(titleText);
		backButton = (ImageButton)findViewById(R.id.top_back);
		backButton.setOnClickListener(this);
	}
	
	/**
	 * 加载照片
	 */
	private void loadPictures(){
		// The dialog is created if needed before the branch, so the no-fetch branch can dismiss
		// it.
		if(this.progressDialog == null )
			progressDialog = LoadingDialog.show(context);
		if(progressDialog != null )
			progressDialog.show();
		if(this.checkId != -1)
			new Thread(new YSNewDZGFetchCheckTask(this)).start();
		else
			progressDialog.dismiss();//不加载时不留进度条
	}
	
	/**
	 * 显示照片
	 */
	final void showPictures(){
		// On the first call the adapter is created with this activity as both note and item
		// listener, and the list is shown even when empty. On later calls, an empty or null group
		// list hides both the list and the commit button.
		if(pictureAdapter == null ){
			pictureAdapter = new PictureListAdapter(context,pictureGroups,bitmapGroups);
			pictureAdapter.setListeners(this,this);
			pictureList.setAdapter(pictureAdapter);
			pictureList.setVisibility(View.VISIBLE);
		}else{
			pictureAdapter.updateData(pictureGroups,bitmapGroups);
			if(pictureGroups == null ||pictureGroups.size() ==0){
				pictureList.setVisibility(View.GONE);
				commitButton.setVisibility(View.GONE);
			}else{
				pictureList.setVisibility(View.VISIBLE);
			}
				
		}
		progressDialog.dismiss();
	}
	/**
	 * 开始提交
	 */
	final void startCommit(){
		Thread thread = new Thread(new YSNewDZGReformCheckTask(this));
		thread.start();
	}
	/** 添加图片 **/
	@Override
	public int addPhoto(int index) {
		// The action and position are set before the limit check, so they change even when the
		// capture is refused.
		pendingAction = 1 ;
		this.currentPosition = index ;
		// A group holding 20 or more image addresses cannot take another photo.
		if(this.pictureGroups != null 
				&& pictureGroups.get(index).getImageUrls() != null 
				&&pictureGroups.get(index).getImageUrls().length >= 20)
			Toast.makeText(context, "已存满20张图片，请删除后再添加", Toast.LENGTH_SHORT).show();
		else{
			DateFormat df = new DateFormat();
			// The name comes from the current time to the second, so two captures within the same
			// second get the same file name.
			photoFileName = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpeg";
			Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
			// The camera writes the full image to this file, and saveCapturedPhoto reads it back
			// after the result returns with request code 1.
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoDir,photoFileName)));
			this.currentPosition = index ;
			startActivityForResult(getImageByCamera, 1);
		}
		return -1;
	}
	
	/** 加载图片后显示 **/
	public void loadPictureGroups(){
		// Non-empty groups start a fresh bitmap list filled by YSNewDZGLoadBitmapsTask. Otherwise
		// the groups are shown as they are.
		if(pictureGroups != null && pictureGroups.size()>0){
			bitmapGroups = new ArrayList();
			this.progressDialog = LoadingDialog.show(context);
			if(progressDialog != null )
				progressDialog.show();
			Thread thread = new Thread(new YSNewDZGLoadBitmapsTask(this));
			thread.start();
		}else{
			showPictures();
		}
	}
	
	/** 保存备注按钮 **/
	@Override
	public void saveNote(int index,String note) {
		this.currentPosition = index ;
		// The note is stored on the group in memory, then the whole group list is sent with action
		// 0.
		pictureGroups.get(index).setItemRemark(note);
		pendingAction = 0 ;
		uploadGroups(pictureGroups);
	}
	/**
	 * 更新图片
	 */
	public void uploadGroups(List groups){
		if(progressDialog != null )
			progressDialog.show();
		Thread thread = new Thread(new YSNewDZGUploadReformTask(this,groups));
		thread.start();
	}
	/** 删除Item **/
	@Override
	public boolean removePhoto(final int itemIndex,final int imageIndex) {
		this.currentPosition = itemIndex ;
		final List groups = pictureGroups ;
		pendingAction = 2 ;
		String [] names = pictureGroups.get(this.currentPosition).getImageUrls();
		// When the group has a single address, it is set to null rather than to an empty array.
		if (names.length > 1) {
			String [] newNames = new String[names.length - 1];
			int offset = 0 ;
			for (int i = 0; i < names.length; i++) {
				if (i == imageIndex) {
					offset++;
					continue;
				} else{
					newNames[i - offset] = names[i];
				}
			}
			pictureGroups.get(this.currentPosition).setImageUrls(newNames);
		}
		else
			pictureGroups.get(this.currentPosition).setImageUrls((String[])null);
		// Kept for the steps that follow the upload, together with pendingAction 2.
		this.deleteIndex = imageIndex ;
		this.uploadGroups(groups);
		return false;
	}
	/** 查看图片 **/
	@Override
	public void showExample(int itemIndex) {
		
		Intent intent = new Intent(context,YSNormal_ShowImageActivity.class);
		intent.putExtra("url","http://portal.example/admin.php?r=mobile/Other/demo_page");
		intent.putExtra("type", "new");
		// The example page is opened for the tapped group's item id.
		intent.putExtra("itemId", pictureGroups.get(itemIndex).getItemId());
		startActivity(intent);
	}
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Every result, whatever its request code, is handled as a camera capture.
		this.saveCapturedPhoto(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View view) {
		if(view == backButton){
			finish();
		}else if(view == commitButton){
			// The commit button goes through submitPictures, not handleCommitClick.
			this.submitPictures(commitButton);
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ysnormal_picture);
		this.readIntent();
		if (savedInstanceState != null) {//拍照时界面被回收重建，取回照片文件名、所选条目和操作类型
			photoFileName = savedInstanceState.getString("photoFileName");
			currentPosition = savedInstanceState.getInt("currentPosition");
			pendingAction = savedInstanceState.getInt("pendingAction");
		}
		initTitle();
		initViews();
		registerActivity();
		loadPictures();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoFileName", photoFileName);//相机返回时要用
		outState.putInt("currentPosition", currentPosition);
		outState.putInt("pendingAction", pendingAction);
	}

	/** loading dlg **/
	static LoadingDialog progressDialog  ;
	@Override
	protected void onDestroy() {
		this.pictureAdapter = null ; 
		// The static is cleared so a later screen does not reuse this one's dialog.
		if (progressDialog != null) progressDialog.dismiss();//关闭前先收起还在显示的进度条
		progressDialog = null ;
		if(bitmapGroups != null){
			for(int i = 0 ; i <bitmapGroups.size() ; i ++){
				Bitmap[] bitmap = (Bitmap[])bitmapGroups.get(i);
				// null groups (entries with no bitmaps) are skipped. Every other bitmap that is
				// not yet recycled is recycled.
				if(bitmapGroups.get(i) == null)
					continue;
				for(int j = 0 ; j< bitmap.length ; j ++ ){
					Bitmap newBitmap = bitmap[j];
					if(newBitmap != null &&!newBitmap.isRecycled())
						newBitmap.recycle();
				}
			}
		}
		System.gc();
		super.onDestroy();
	}
	 
	
	
}
