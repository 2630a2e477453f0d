/*
 * Lets the user pick up to a maximum number of images from the device's media store, grouped by
 * folder, and hands the chosen file paths to the image transform screen. onCreate reads the limit
 * and calls getImageDirectoryList, which checks permissions, groups existing image paths by parent
 * folder and starts LoadImageDirectoryTask. That task builds the folder list and then calls
 * getGalleryItemList, whose LoadGalleryImageTask fills the grid with a camera cell followed by
 * image cells. Selection state lives in each GalleryImageItem's number (-1 means unselected)
 * together with mSelectedItemCount, and the two must stay in step. A result from the camera or
 * transform screen is passed back to the caller and the activity finishes.
 */
package com.ebay.kr.premiumfeedback.editor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.common.Helper.PermissionHelper;
import com.ebay.kr.g9.common.listener.OnPermissionCallback;
import com.ebay.kr.g9.models.common.G9PermissionConstant;
import com.ebay.kr.g9.popup.PopupViewContainer;
import com.ebay.kr.premiumfeedback.editor.adapter.GalleryGridAdapter;
import com.ebay.kr.premiumfeedback.editor.adapter.ImageDirectoryListAdapter;
import com.ebay.kr.premiumfeedback.editor.model.GalleryBaseItem;
import com.ebay.kr.premiumfeedback.editor.model.GalleryCameraItem;
import com.ebay.kr.premiumfeedback.editor.model.GalleryImageItem;
import com.ebay.kr.premiumfeedback.editor.model.GalleryThumbnailItem;
import com.ebay.kr.premiumfeedback.editor.model.ImageDirectoryItem;
import com.ebay.kr.premiumfeedback.editor.util.EditorUtil;
import com.ebay.kr.premiumfeedback.view.SimpleProgressDialog;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 *	이미지 파일 탐색 액티비티 이다.
 *	이미지 폴더 리스트 다이얼로그를 화면에 보여준다.
 */

public class GalleryActivity extends BaseActivity implements View.OnClickListener {

	//폴더 리스트를 저장한다.
	private ArrayList<ImageDirectoryItem> mImageDirectoryList = new ArrayList<ImageDirectoryItem>();
	//폴더 리스트 보여주는 리스트뷰 어댑터 이다.
	private ImageDirectoryListAdapter mImageDirectoryListAdapter;
	//이미지 리스트를 보여주는 그리드 뷰 이다.
	private GridView mGridView;
	//이미지 리스트 그리드 뷰 어댑터 이다.
	private GalleryGridAdapter mGridAdapter;
	//이미지 그리드 아이템들을 저장한다.
	private ArrayList<GalleryBaseItem> mGridItemList = new ArrayList<GalleryBaseItem>();
	//이미지 폴더 리스트를 보여주는 리스트 뷰 이다.
	private ListView mImageDirectoryListView;
	/**
	 * Created anew each time the folder list is opened, so it is null until the title is first
	 * tapped.
	 */
	private PopupWindow mImageDirectoryListDialog;
	//프로그레스 다이얼로그 이다.
	private SimpleProgressDialog mProgressDialog;
	//콘텍스트 이다.
	private Context mContext;
	//갤러리화면 제목표시 텍스트뷰 이다.
	private TextView mGalleryTitleView;
	//선택한 이미지갯수 텍스트뷰 이다.
	private TextView mSelectionImageCountView;
	//선택완료 텍스트뷰 이다.
	private TextView mSelectionDoneTextView;

	//선택된 이미지 최대갯수 값 이다.
	private int mMaxCount = 0;
	//선택된 이미지갯수 이다.
	private int mSelectedItemCount = 0;
	//현재 선택된 폴더 인덱스 이다.
	private int mSelectedDirectoryIndex = 0;

	@Override
	protected void configure() {
	}

	@Override
	protected void processIntent(Intent intent) {

	}

	@Override
	protected void onLogout() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_activity);

		// The caller can lower or raise the limit through the MAX_COUNT extra; without it the
		// EditorUtil default applies.
		mMaxCount = getIntent().getIntExtra("MAX_COUNT", EditorUtil.GALLERY_ATTACHMENT_COUNT_LIMIT);

		mContext = this;

		// Shared by the folder scan and the grid load: each shows it and each task's onPostExecute
		// dismisses it.
		mProgressDialog = new SimpleProgressDialog(mContext, R.style.ProgressDialog);

		mGalleryTitleView = (TextView)findViewById(R.id.gallery_title);
		mSelectionImageCountView = (TextView)findViewById(R.id.selection_image_count);
		mSelectionDoneTextView = (TextView)findViewById(R.id.selection_done_text);
		mGalleryTitleView.setOnClickListener(this);
		findViewById(R.id.gallery_exit).setOnClickListener(this);
		findViewById(R.id.selection_done_layout).setOnClickListener(this);

		mGridAdapter = new GalleryGridAdapter(this);
		mGridView = (GridView)findViewById(R.id.gallery_gridview);
		mGridView.setAdapter(mGridAdapter);
		mGridView.setOnItemClickListener(mGridItemClickListener);

		mImageDirectoryListAdapter = new ImageDirectoryListAdapter(mContext);
		// The list view is built in code and reused as the content of every popup created in
		// showImageDirectoryListDialog.
		mImageDirectoryListView = new ListView(this);
		mImageDirectoryListView.setBackgroundColor(getResources().getColor(R.color.black));
		mImageDirectoryListView.setCacheColorHint(getResources().getColor(R.color.black));
		mImageDirectoryListView.setFadingEdgeLength(EditorUtil.getDP2PXValue(mContext, 16));
		mImageDirectoryListView.setVerticalFadingEdgeEnabled(true);
		mImageDirectoryListView.setDivider(null);
		mImageDirectoryListView.setDividerHeight(0);
		mImageDirectoryListView.setSelector(R.color.transparent);
		mImageDirectoryListView.setAdapter(mImageDirectoryListAdapter);
		mImageDirectoryListView.setOnItemClickListener(mDirectoryItemClickListener);
		
		//toast 메시지로 몇장까지 선택할수 있는지 알려준다.
		Toast.makeText(mContext, String.format(getResources().getString(R.string.gallery_upto_n_pictures),
				mMaxCount), Toast.LENGTH_SHORT).show();

		//이미지 파일 저장 폴더 리스트를 구한다.
		getImageDirectoryList();
	}

	@Override
	protected void onResume() {
		// Rebuilding the count from item numbers keeps the header badge in step with the grid even
		// if the field and the items drifted while another screen was in front.
		super.onResume();

		// The selected count is recomputed from the selected items each time the screen resumes.
		mSelectedItemCount = 0;
		for(int i=0; i<mGridItemList.size(); i++) {
			if(mGridItemList.get(i) instanceof GalleryImageItem
					&& ((GalleryImageItem)mGridItemList.get(i)).number != -1) {
				mSelectedItemCount++;
			}
		}
		setSelectedItemCountText();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK) {
			// The camera and transform results are handled the same way: the CROP_FILE_PATH string
			// array is copied onto this activity's own launching intent and returned as RESULT_OK,
			// which ends the gallery as well.
			if(requestCode == EditorUtil.REQUEST_CODE_CAMERA && data != null) {
				Intent resultIntent = getIntent();
				resultIntent.putExtra("CROP_FILE_PATH",
						data.getStringArrayExtra("CROP_FILE_PATH"));
				setResult(RESULT_OK, resultIntent);
				finish();
			}else if(requestCode == EditorUtil.REQUEST_CODE_IMAGE_TRANSFORM && data != null) {
				Intent resultIntent = getIntent();
				resultIntent.putExtra("CROP_FILE_PATH",
						data.getStringArrayExtra("CROP_FILE_PATH"));
				setResult(RESULT_OK, resultIntent);
				finish();
			}
		}

		// Non-OK results and requests with null data fall through here without finishing, so the
		// user stays in the gallery.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		Drawable drawable = null;

		switch(v.getId()) {
		case R.id.gallery_exit : {
			finish();
			break;
		}
		case R.id.gallery_title : {
			//사진 폴더리스트를 화면에 다이얼로그 형태로 보여준다.
			if(mImageDirectoryListDialog != null && mImageDirectoryListDialog.isShowing()) {
				mImageDirectoryListDialog.dismiss();
            }else {
            	drawable = getResources().getDrawable(R.drawable.photoapp_ic_folder_close);
                mGalleryTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        drawable, null);
                showImageDirectoryListDialog();
            }
			break;
		}
		case R.id.selection_done_layout : {
			// Selection is allowed to be empty; selectFinish then does nothing.
			selectFinish();
			break;
		}
		}
	}

	//현재 상단 제목 있는 위치에 폴더 리스트 다이얼로그가 드랍다운되는 형식으로 나타난다.
	private void showImageDirectoryListDialog() {
		//다이얼로그 가로 사이즈 이다.
		int windowWidth = EditorUtil.getDP2PXValue(mContext, ImageDirectoryListAdapter.POPUP_WINDOW_WIDTH);
		//리스트 아이템 갯수가 9개를 넘어서면 높이 값을 고정값으로 고정시켜 준다.
		int dialogHeight = mImageDirectoryList.size() > 9 ?
				EditorUtil.getDP2PXValue(mContext, 468) : ViewGroup.LayoutParams.WRAP_CONTENT;
		mImageDirectoryListDialog = new PopupWindow(mContext);
		mImageDirectoryListDialog.setWidth(windowWidth);
		mImageDirectoryListDialog.setHeight(dialogHeight);
		// A background drawable is set so that PopupWindow dismisses on an outside touch, which
		// setOutsideTouchable relies on.
		mImageDirectoryListDialog.setBackgroundDrawable(new BitmapDrawable());
		mImageDirectoryListDialog.setContentView(mImageDirectoryListView);
		mImageDirectoryListDialog.setFocusable(true);
		mImageDirectoryListDialog.setOutsideTouchable(true);
		mImageDirectoryListDialog.setTouchable(true);
		mImageDirectoryListDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Drawable drawable = getResources().getDrawable(R.drawable.photoapp_ic_folder_open);
				mGalleryTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,
						null);
			}
		});

		// Centres the popup under the title, for example a 600px title and a 400px popup give an
		// offset of (600 - 400) / 2 = 100px; a popup wider than the title gives a negative offset.
		int offsetX = (mGalleryTitleView.getMeasuredWidth() - windowWidth) / 2;
		mImageDirectoryListDialog.showAsDropDown(mGalleryTitleView, offsetX, 0);

	}

	private AdapterView.OnItemClickListener mDirectoryItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(mImageDirectoryListDialog != null && mImageDirectoryListDialog.isShowing()) {
				mImageDirectoryListDialog.dismiss();
			}
			
			//다른 폴더를 선택하면 선택 상태를 초기화하고 해당 폴더의 이미지를 다시 불러온다.
			if(mSelectedDirectoryIndex != position) {
				mSelectedItemCount = 0;
				setSelectedItemCountText();

				mSelectedDirectoryIndex = position;
				for(int i=0; i<mImageDirectoryList.size(); i++) {
					// Exactly one folder entry is marked selected so the list adapter can
					// highlight it.
					mImageDirectoryList.get(i).isSelected = position == i ? true : false;
				}
				mGalleryTitleView.setText(mImageDirectoryList.get(position).directoryName);
				getGalleryItemList();
			}
		}
	};

	//이미지 그리드를 클릭했을때 호출된다. 아이템이 선택되었음을 표시해준다.
	private AdapterView.OnItemClickListener mGridItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Grid position 0 is always the camera cell, because LoadGalleryImageTask adds it
			// before any image.
			if(position == 0) {
				//처음의 셀 (카메라 버튼) 을 눌렀을 경우 카메라 화면을 실행시켜 준다.
				if(mSelectedItemCount >= mMaxCount) {
					Toast.makeText(mContext, String.format(
							mContext.getResources().getString(R.string.gallery_upto_n_pictures),
							mMaxCount), Toast.LENGTH_SHORT).show();
				}else {
					Intent intent = new Intent(mContext, TakePictureActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
							Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivityForResult(intent, EditorUtil.REQUEST_CODE_CAMERA);
				}
			}else if(position> 0 && position< mGridItemList.size()) {
				//선택이미지가 가이드 라인 사이즈보다 작으면 다음과 같은 메시지를 표시해준다.
				//이미지 가로나 세로가 480픽셀보다 작을때 표시해준다.

				GalleryImageItem gridItem = (GalleryImageItem)mGridItemList.get(position);
				//선택되지 않은 아이템이면 선택하고 번호를 매긴다.
				if(gridItem.number == -1) {
					//선택된 이미지 파일의 크기값을 얻어온다.
					Point uploadImageSize = EditorUtil.getBitmapSizeFromPath(gridItem.thumbData);

					// Both sides must be at least 480px, so 640x480 passes while 1000x470 is
					// rejected with the minimum size message.
					if(uploadImageSize.x>= 480 && uploadImageSize.y >= 480) {
						//화면 가로 길이에 맞췄을때의 이미지 세로 길이를 구한다.
						int imageHeight = EditorUtil.calcHeightFromWidth(EditorUtil.
								getDisplayWidth(mContext), uploadImageSize.x,
								uploadImageSize.y, mContext);
						//이미지 세로 길이가 디스플레이 세로 길이의 2배보다 크거나 같으면 선택 할 수 없게 막는다.
						int ratioMax = (int)(EditorUtil.getDisplayHeight(mContext)/0.5F);
						if(imageHeight >= ratioMax) {
							Toast.makeText(mContext, mContext.getResources().getString(
									R.string.gallery_check_very_long_height_size),
									Toast.LENGTH_SHORT).show();
						}else {
							if(mSelectedItemCount >= mMaxCount) {
								Toast.makeText(mContext, String.format(mContext.getResources().getString(
										R.string.gallery_upto_n_pictures), mMaxCount),
										Toast.LENGTH_SHORT).show();
							}else {
								// New selections take the next number, so numbers run 1..count in
								// the order the user tapped.
								mSelectedItemCount++;
								gridItem.number = mSelectedItemCount;
								mGridAdapter.notifyDataSetChanged();
							}
						}
					}else {
						Toast.makeText(mContext, mContext.getResources().getString(
								R.string.gallery_select_image_minimum_size),
								Toast.LENGTH_SHORT).show();
					}
				}else {
					// The count is lowered first and then restartNumbering closes the gap, keeping
					// numbers contiguous from 1 to the new count.
					mSelectedItemCount--;
					int selectedNumber = gridItem.number;
					restartNumbering(selectedNumber);
					mGridAdapter.notifyDataSetChanged();
				}

				setSelectedItemCountText();
			}
		}
	};

	//이미지 파일 폴더 경로를 가져온다.
	private void getImageDirectoryList() {
		// The dialog is dismissed either by the denial callback or by LoadImageDirectoryTask when
		// it finishes.
		mProgressDialog.show();

		// TreeMap keeps folder paths sorted, so the folder order handed to the task is stable.
		Map<String, List<String>> allImages = new TreeMap<String, List<String>>();
		String[] projection = new String[]{ MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
		PermissionHelper permissionHelper = getPermissionHelper();
		permissionHelper.setCallback(new OnPermissionCallback() {
			@Override
			public void onAllowPermission() {
				// Once permission is granted the whole scan is re-run from the start, which
				// registers the callback again.
				getImageDirectoryList();
			}

			@Override
			public void onDeniedPermission() {
				if(mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}

			}
		});

		// Storage and camera permissions are requested together; only when all are already granted
		// does the scan run now, otherwise the callback above drives it.
		if(permissionHelper.checkPermission(G9PermissionConstant.REQUEST_IF_REJECT_FINISH_ACTIVITY, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})){
			CursorLoader cursorLoader = new CursorLoader(mContext,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projection,
					null, null,
					MediaStore.Images.Media.DATE_TAKEN + " DESC");
			// loadInBackground is called directly, so this query runs on the calling thread.
			Cursor cursor = cursorLoader.loadInBackground();

			if(cursor != null && cursor.moveToFirst()) {
				String file = "";
				File checkFile = null;
				int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

				do {
					file = cursor.getString(dataColumn);
					checkFile = new File(file);
					//존재하는 파일만 상위 폴더 경로별로 묶는다. mini_ 로 시작하는 파일은 제외한다.
					if(checkFile.exists() && !checkFile.getName().startsWith("mini_")) {
						// Strips the last path segment, for example /sdcard/DCIM/Camera/a.jpg
						// becomes /sdcard/DCIM/Camera, which is the map key.
						String parentName = file.replaceFirst("/.[^/]+$", "");
						List<String> imageNames = allImages.get(parentName);

						if(imageNames == null) {
							imageNames = new ArrayList<String>();
							allImages.put(parentName, imageNames);
						}

						// Paths arrive newest first because of the DATE_TAKEN DESC order, so each
						// folder's list keeps that order.
						imageNames.add(file);
					}
				}while(cursor.moveToNext());
			}

			if(cursor != null) {
				cursor.close();
			}

			new LoadImageDirectoryTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, allImages);
		}
	}

	//지정된 폴더안의 이미지파일 갯수를 구해서 리턴한다.
	private int getFileCountInDirectory(String directoryPath) {
		int count = 0;

		File checkDirectory = new File(directoryPath);
		File [] files = null;

		if(checkDirectory.isDirectory()) {
			// The count comes from listing the folder on disk, not from the media store rows
			// grouped above, so the two can differ.
			files = checkDirectory.listFiles(new FilenameFilter() {

				public boolean accept(File dir, String filename) {
					//숨김 파일이 아닌 일반 파일이고 찾아야 하는 파일 확장자명이 포함되어 있는지 여부를 통해서 검색될 파일수를 계산한다.
					File filePath = new File(dir, filename);
					// Matches jpg, jpeg, png, bmp or gif in any letter case at the end of the
					// name, for example photo.JPG, and skips hidden files and subfolders.
					return filePath.isFile() && !filePath.isHidden() && filename.matches(
							"^.*\\.(?i)(jpg|jpeg|png|bmp|gif)$");
				}
			});

			// A path that is not a directory returns 0.
			count = files.length;
		}

		return count;
	}

	//선택된 이미지 갯수 텍스트 값을 설정해주거나 보이지 않게 한다.
	private void setSelectedItemCountText() {
		//상단 제목 우측에 선택된 이미지갯수를 보여 준다.
		//선택된 이미지가 없다면 그 숫자는 보여지지 않는다.
		if(mSelectedItemCount > 0) {
			mSelectionImageCountView.setText(String.valueOf(mSelectedItemCount));
			mSelectionImageCountView.setVisibility(View.VISIBLE);
			//선택완료 텍스트도 색을 바꾸어 줌
			mSelectionDoneTextView.setTextColor(getResources().getColor(R.color.white));
		}else {
			mSelectionImageCountView.setText("");
			mSelectionImageCountView.setVisibility(View.GONE);
			//선택완료 텍스트도 색을 바꾸어 줌
			mSelectionDoneTextView.setTextColor(getResources().getColor(R.color.tertiary_text));
		}
	}

	//디렉토리 리스트를 만들어준다.
	private class LoadImageDirectoryTask extends AsyncTask<Map<String, List<String>>,
			Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Map<String, List<String>>... params) {
			Object [] folderList = params[0].keySet().toArray();
			// The list is rebuilt from scratch, so index 0 is always the all-images entry and
			// mSelectedDirectoryIndex keeps pointing at the same slot after a rescan.
			mImageDirectoryList.clear();

			ImageDirectoryItem directoryItem = new ImageDirectoryItem();
			directoryItem.directoryName = "전체 사진";
			// The empty path marks the all-images entry; getGalleryItemList recognises it by index
			// 0, not by this path.
			directoryItem.directoryPath = "";
			directoryItem.fileCount = 0;
			directoryItem.isSelected = false;
			mImageDirectoryList.add(directoryItem);

			ArrayList<ImageDirectoryItem> folderItemList = new ArrayList<>();
			int totalFileCount = 0;
			String cameraPath = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DCIM).getPath() + "/Camera";

			for(int i=0; i<folderList.length; i++) {
				String folderPath = (String)folderList[i];
				int count = getFileCountInDirectory((String) folderList[i]);

				ImageDirectoryItem imageDirectoryItem = new ImageDirectoryItem();
				imageDirectoryItem.directoryName =
						folderPath.substring(folderPath.lastIndexOf("/") + 1);
				imageDirectoryItem.directoryPath = folderPath;
				imageDirectoryItem.fileCount = count;
				imageDirectoryItem.isSelected = false;

				// The DCIM/Camera folder goes straight after the all-images entry; every other
				// folder is collected and sorted by name.
				if(folderPath.equals(cameraPath)) {
					imageDirectoryItem.directoryName = "카메라";
					mImageDirectoryList.add(imageDirectoryItem);
				}else {
					folderItemList.add(imageDirectoryItem);
				}

				// Each folder's count is added, so the all-images entry shows the sum of all
				// listed folders.
				totalFileCount += count;
			}
			
			Collections.sort(folderItemList, new Comparator<ImageDirectoryItem>() {
				public int compare(ImageDirectoryItem lhs, ImageDirectoryItem rhs) {
					return lhs.directoryName.compareTo(rhs.directoryName);
				}
			});

			mImageDirectoryList.addAll(folderItemList);
			mImageDirectoryList.get(0).fileCount = totalFileCount;
			// Restores the highlight on the current folder after the rebuild.
			mImageDirectoryList.get(mSelectedDirectoryIndex).isSelected = true;

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			mImageDirectoryListAdapter.setItem(mImageDirectoryList);

			//프로그레스 다이얼로그를 종료시켜준다.
			if(mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}

			// The grid is loaded only after the folder list exists, because a folder other than 0
			// needs its path from mImageDirectoryList.
			getGalleryItemList();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	//디렉토리의 파일리스트를 구한다.
	private void getGalleryItemList() {
		mProgressDialog.show();
		// Clearing here drops every selection; callers must reset mSelectedItemCount to keep the
		// two in step.
		mGridItemList.clear();

		ArrayList<GalleryThumbnailItem> thumbnailItem = new ArrayList<GalleryThumbnailItem>();
		// Index 0, the all-images entry, loads thumbnails without a path filter; any other index
		// uses that folder's path.
		if(mSelectedDirectoryIndex == 0) {
			EditorUtil.getThumbInfo(thumbnailItem, mContext);
		}else {
			EditorUtil.getThumbInfoFromPath(thumbnailItem, mContext, mImageDirectoryList.get(
					mSelectedDirectoryIndex).directoryPath);
		}
		new LoadGalleryImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, thumbnailItem);
	}

	//선택된 디렉토리에 있는 이미지 파일 리스트를 가져온다.
	private class LoadGalleryImageTask extends AsyncTask<ArrayList<GalleryThumbnailItem>, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(ArrayList<GalleryThumbnailItem>... params) {
			GalleryCameraItem cameraItem = new GalleryCameraItem();
			cameraItem.type = GalleryGridAdapter.GRID_ITEM_TYPE_CAMERA;
			// The camera cell goes in first so that image cells start at grid position 1, which
			// the grid click listener depends on.
			mGridItemList.add(cameraItem);

			GalleryImageItem imageItem = null;

			for(int i=0; i<params[0].size(); i++) {
				imageItem = new GalleryImageItem();
				imageItem.type = GalleryGridAdapter.GRID_ITEM_TYPE_GALLERY;
				// Each image item starts unselected and keeps the thumbnail's data path, which
				// size checks and selectFinish later use.
				imageItem.thumbData = params[0].get(i).data;

				mGridItemList.add(imageItem);
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			mGridAdapter.setItem(mGridItemList);
			// The adapter is set again so the grid rebinds to the new list and scrolls back to the
			// top.
			mGridView.setAdapter(mGridAdapter);

			//프로그레스 다이얼로그를 종료시켜준다.
			if(mProgressDialog != null && mProgressDialog.isShowing()) {
				Handler handler = new Handler();
				// The dialog is closed 250ms after the grid is bound instead of at once.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mProgressDialog.dismiss();
					}
				}, 250L);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	//이미지 번호 리스트의 번호를하나씩 땡겨준다.
	private void restartNumbering(int number) {
		for(int i=0; i<mGridItemList.size(); i++) {
			if(mGridItemList.get(i) instanceof GalleryImageItem) {
				GalleryImageItem item = (GalleryImageItem)mGridItemList.get(i);
				// Deselecting one number shifts every higher number down by one, for example
				// numbers 1, 2, 3 with 2 removed become 1, unselected, 2.
				if(item.number == number) {
					item.number = -1;
				}else if(item.number > number) {
					item.number = item.number - 1;
				}
			}
		}
	}

	//선택완료 버튼 클릭후 선택된 이미지를 정렬해서 먼저 선택된 사진 순서대로 정렬한다. 효과화면으로 넘어가서 편집이 진행된다.
	//선택된 이미지 리스트 패스값을 가지고 효과화면으로 넘어간다.
	private void selectFinish() {
		ArrayList<GalleryImageItem> selectionItemList = new ArrayList<>();

		// Only GalleryImageItem entries with a number other than -1 count as selected; the camera
		// cell is skipped by the type check.
		if(mGridItemList != null && mGridItemList.size() > 0) {
			for(int i=0; i<mGridItemList.size(); i++) {
				if(mGridItemList.get(i) instanceof GalleryImageItem) {
					GalleryImageItem item = (GalleryImageItem)mGridItemList.get(i);
					if(item.number != -1) {
						selectionItemList.add(item);
					}
				}
			}

			// The selected items are passed to EditorUtil.sortSelectedGalleryItem before their
			// paths are collected, so the paths follow the order it leaves the list in.
			EditorUtil.sortSelectedGalleryItem(selectionItemList, true);
		}

		if(selectionItemList.size() > 0) {
			ArrayList<String> uriList = new ArrayList<>();

			for(int i=0; i<selectionItemList.size(); i++) {
				uriList.add(selectionItemList.get(i).thumbData);
			}

			Intent intent = new Intent(mContext, ImageTransformActivity.class);
			intent.putExtra("REQUEST_FROM", EditorUtil.REQUEST_CODE_GALLERY);
			intent.putStringArrayListExtra("URI_DATA", uriList);
			// The transform screen's result comes back through onActivityResult with
			// REQUEST_CODE_IMAGE_TRANSFORM and is passed on to this activity's caller.
			startActivityForResult(intent, EditorUtil.REQUEST_CODE_IMAGE_TRANSFORM);
		}
	}

	@Override
	public PopupViewContainer getPopupViewContainer() {
		return null;
	}
}
