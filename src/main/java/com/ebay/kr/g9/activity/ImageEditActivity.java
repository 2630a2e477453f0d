/*
 * Runs an image-edit screen where the user fills the selected template slot (a TemplateObject)
 * with a photo from the camera or the gallery, then saves the composed layout and returns its path
 * to the caller. The camera and gallery buttons go through a stored consent check, remember the
 * target slot, and launch an external activity. onActivityResult then decodes the returned image
 * with a power-of-two sample size, scales it to the slot or display, rotates it by its EXIF
 * orientation, writes it as JPEG, and reads it back into the slot. The back key and title back
 * button both need two presses within three seconds to close the screen.
 */
package com.ebay.kr.g9.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Constants;
import com.ebay.kr.g9.util.BannerPage;
import com.ebay.kr.g9.util.Util;
import com.ebay.kr.imageedit.ImageEditLayout;
import com.ebay.kr.imageedit.TemplateObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 이미지 편집 Activity
 */
@Deprecated
public class ImageEditActivity extends Activity implements OnClickListener {
	// 디버그 string
	private static final String TAG = "ImageEditActivity";

	/**
	 * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
	 */
	private final int GET_GALLERY_IMAGE = 1; // 앨범에서 사진 불러오는 event
												// 번호
	private final int GET_CAMERA_IMAGE = 2; // 카메라로 사진 찍는 event 번호
	
	// 카메라에서 가져온 이미지를 저장할 경로
	private static final String CACHE_PATH = "/Android/data/com.ebay.kr.g9/cache/";

	private Button btnCameraImage = null; // 카메라 Button
	private Button btnOpenImage = null; // 앨범Button
	private Button btnSaveScreen = null; // 이미지처리 Button
	private ImageEditLayout mImageEditLayout = null; // 편집화면
	private ArrayList<String> mSelectedImageFiles = new ArrayList<String>(); // 사진으로
																				// 삽입된
																				// 이미지들의
																				// path
	private int nSelImageButton = 1; // 사용자가 누른 버튼 기억
	/**
	 * File Uri the camera writes into; it must survive activity recreation while the camera app is
	 * in front, so it is saved in onSaveInstanceState.
	 */
	private Uri mSavedCameraImagePath = null; // 카메라로 찍은 사진의 경로 기억
	/**
	 * Set on the first back press and cleared by a Timer after 3000 ms; a second press while it is
	 * set closes the screen.
	 */
	private boolean mBackButtonPressed = false;

	private Button mTitleBackButton;
	private Button mTemplateButton;
	private Button mCompleteButton;

	/**
	 * Slot that the next camera or gallery result is loaded into; set by internalGetCameraImage
	 * and internalGetCameraGallery just before the external activity starts.
	 */
	private TemplateObject mSelectedObject = null;

	/**
	 * Static, so gallery copies get distinct file names across instances within the same process.
	 */
	private static int mImageIndex = 0;
	/**
	 * Static because the static getSamplingRatio methods read it; it is overwritten with the real
	 * screen width in onCreate.
	 */
	private static int mDisplayWidth = 720; // sampling ratio 계산 기준 폭

	/**
	 * Activity Lifecycle onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		EbayLog.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_edit);

		// Restores the camera output Uri so a result that arrives after recreation can still find
		// the photo.
		if (savedInstanceState != null) {
			mSavedCameraImagePath = savedInstanceState.getParcelable("savedCameraImagePath");
		}

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Sequence id from the caller, sent back unchanged as "uploadImageSeq" when the user
			// completes.
			seq = extras.getString("imageSeq");
		}

		// XML layout file 중의 View 를 얻기 위해서 ID 로 검색
		mImageEditLayout = (ImageEditLayout) findViewById(R.id.image_edit_layout);
		btnCameraImage = (Button) findViewById(R.id.btn_camera_image);
		btnOpenImage = (Button) findViewById(R.id.btn_open_image);
		btnSaveScreen = (Button) findViewById(R.id.btn_save_screen);
		
		
		mTitleBackButton = (Button) findViewById(R.id.title_back_button);
		mTemplateButton = (Button) findViewById(R.id.template_button);
		mCompleteButton = (Button) findViewById(R.id.complete_button);
		
		mTitleBackButton.setOnClickListener(this);
		mTemplateButton.setOnClickListener(this);
		mCompleteButton.setOnClickListener(this);

		// 카메라 버튼 on click event handler
		// 카메라를 실행후 사진을 찍으면 사진을 View 에 삽입함
		btnCameraImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getCameraImage(mSelectedObject);
			}
		});

		// 앨범 버튼 on click event handler
		// 앨범 View 를 실행후 사진을 선택하면 View 에 삽입함
		btnOpenImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getGalleryImage(mSelectedObject);

			}
		});

		// 이미지처리 버튼 on click event handler
		btnSaveScreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				String saveName;
				// Saves the current layout without leaving the screen, unlike the complete button.
				saveName = mImageEditLayout.saveToFile();

				// Asks the media scanner to index the saved file so gallery apps can see it.
				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.parse("file://" + saveName)));
				Toast.makeText(ImageEditActivity.this, "사진이 저장되었습니다.", Toast.LENGTH_SHORT).show();
			}
		});

		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		// Must be set before any sampling-ratio call, since getSamplingRatio divides image sizes
		// by this width.
		mDisplayWidth = dm.widthPixels;
		mImageEditLayout.setActivity(ImageEditActivity.this, dm.widthPixels,
				dm.heightPixels);
		
		// Starts with the template candidate list shown and animated; the template button toggles
		// both later.
		mImageEditLayout.initTemplateCandidates();
		mImageEditLayout.setTemplateCandidateAnimation(true);
		mImageEditLayout.setTemplateCandidateList(true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate.
		outState.putParcelable("savedCameraImagePath", mSavedCameraImagePath);
	}

	/**
	 * key 가 눌렸을때 callback event
	 * 
	 * @param keyCode
	 *            : 눌려진 key 의 code
	 * @param event
	 *            : 눌려진 key 의 event
	 * 
	 * @return : 상위 class 의 처리 결과
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * key 가 올라갔을때 callback event
	 *
	 * @param keyCode : 올라간 key 의 code
	 * @param event : 올라간 key 의 event
	 *
	 * @return : back key 는 false, 그 외에는 상위 class 의 처리 결과
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Stays false for the back key, so the key is reported as unhandled.
		boolean ret = false;

		// event 중에 back key 만 처리함
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Clears any selection and redraws before either showing the warning or finishing.
			mImageEditLayout.deselectAll();
			mImageEditLayout.invalidate();

			if (mBackButtonPressed == false) {
				Toast.makeText(getApplicationContext(),
						"한번 더 뒤로가기를 누르면 편집을 종료합니다.", Toast.LENGTH_SHORT)
						.show();
				mBackButtonPressed = true;
				// The task runs on the Timer's background thread, where it resets the flag after
				// three seconds.
				TimerTask clearFlagTask = new TimerTask() {
					@Override
					public void run() {
						mBackButtonPressed = false;
					}
				};

				Timer timer = new Timer();
				timer.schedule(clearFlagTask, 3000); // 3 sec delay
			} else {
				// Second press within the window.
				finish();
			}
		} else {
			// key 가 back key 가 아닌 경우는 처리 불필요, native 의 기능대로 동작하도록 super
			// 의 method 호출
			ret = super.onKeyUp(keyCode, event);
		}

		return ret;
	}
	
	/**
	 * Lets anonymous dialog listeners pass the activity, since this inside them is the listener.
	 */
	private Context getContext() {
		return this;
	}

	/**
	 * 카메라/앨범 가동후의 callback event
	 * 
	 * @param requestCode
	 *            : 호출한 activity 의 종류 구분용 code
	 * @param resultCode
	 *            : 결과 code
	 * @param data
	 *            : intent 들에서 전달하는 data
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Gallery results are processed whenever data is present; a cancelled pick normally
		// returns no data and exits here.
		if (requestCode == GET_GALLERY_IMAGE) {
			if (data == null)
				return;

			// 앨범에서 선택한 사진 등록시
			// resize 된 사진을 저장할 filename 생성
			String filename = getFilesDir() + "/FromGallery" + mImageIndex
					+ ".jpg";
			// Gives each gallery copy a new name, e.g. FromGallery0.jpg, then FromGallery1.jpg.
			mImageIndex++;

			// 크기 계산용과 decode 용으로 stream 을 두 번 연다
			Uri dataUri = data.getData();
			ContentResolver cr = getContentResolver();
			FileInputStream fis = null;
			try {
				// The stream is opened twice because measuring the image size reads it, and
				// decoding needs a fresh stream from the start.
				fis = (FileInputStream) cr.openInputStream(dataUri);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return;
			}
			// Sample size from the image's pixel size; e.g. 3264x2448 on a 720-pixel-wide display
			// gives 4.
			int sSize = ImageEditActivity.getSamplingRatio(fis);
			try {
				fis.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			try {
				fis = (FileInputStream) cr.openInputStream(dataUri);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}

			FileOutputStream out = null;
			try {
				// 파일을 쓰기위한 outputstream 생성
				out = new FileOutputStream(filename);

				// 이미지 resize option
				BitmapFactory.Options option = new BitmapFactory.Options();
				// Decodes at 1/sSize per side in RGB_565 to keep memory low before the exact
				// scaling below.
				option.inSampleSize = sSize;
				option.inPurgeable = true;
				option.inDither = true;
				option.inPreferredConfig = Bitmap.Config.RGB_565;

				// bitmap 생성
				Bitmap selectedImage = BitmapFactory.decodeStream(fis, null,
						option);

				EbayLog.d(TAG, "BITMAP[" + selectedImage.getWidth() + "] ["
						+ selectedImage.getHeight() + "]");

				// 이미지 resizing을 위한 matrix 객체 생성
				Matrix matrix = new Matrix();

				// 골라온 이미지를 resize 해서 bitmap객체 생성
				int selectedImageWidth = selectedImage.getWidth();
				int selectedImageHeight = selectedImage.getHeight();
				float newWidth = 0;
				float newHeight = 0;
				boolean isWidthOrientation = true;
				// Picks the fitting side: a slot taller than wide fits by height; a square slot
				// with a landscape image also fits by height; otherwise fit by width.
				if (mSelectedObject != null) {
					newWidth = mSelectedObject.getWidth();
					newHeight = mSelectedObject.getHeight();
					if (newWidth < newHeight) {
						isWidthOrientation = false;
					} else if ((newWidth == newHeight)
							&& (selectedImageWidth > selectedImageHeight)) {
						isWidthOrientation = false;
					} else {
						isWidthOrientation = true;
					}
				}

				// Both branches leave a single uniform factor in newWidth; e.g. slot 600x400 with
				// a 1200x900 bitmap fits by width with 600/1200 = 0.5, giving 600x450.
				if (isWidthOrientation == true) {
					newWidth = newWidth / selectedImageWidth;
				} else {
					newWidth = newHeight / selectedImageHeight;
				}

				matrix.postScale(newWidth, newWidth);

				ExifInterface exif = null;
				try {
					// file: Uris give a path directly; other Uris are resolved by
					// BannerPage.getRealPath, and any failure leaves exif null, so no rotation is
					// applied.
					String srcPath = "file".equals(dataUri.getScheme()) ? dataUri.getPath()
							: BannerPage.getRealPath(this, dataUri);
					if (srcPath != null) {
						exif = new ExifInterface(srcPath);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				int exifRot = 0;
				if (exif != null) {
					exifRot = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				}
				Matrix rot = new Matrix();
				rot.postRotate(exifOrientationToDegrees(exifRot));
				// Rotation is concatenated after scaling, so the slot-based factor applies to the
				// unrotated bitmap's sides.
				matrix.postConcat(rot);

				// The filter flag smooths the scaled and rotated result.
				Bitmap reSized = Bitmap.createBitmap(selectedImage, 0, 0,
						selectedImage.getWidth(), selectedImage.getHeight(),
						matrix, true);

				// 이미지를 파일로 write
				reSized.compress(Bitmap.CompressFormat.JPEG, 100, out);

				// JPEG at quality 100 so the copy loses as little as possible before it is read
				// back.
				out.flush();
				out.close();

				selectedImage.recycle();
				reSized.recycle();
			} catch (Exception e) {
				// Any decode, transform or write failure leaves the slot unchanged.
				System.err.print(e.toString());
				return;
			} finally {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// Uri.parse on a plain path round-trips through toString, so the file is decoded from
			// the same path it was written to.
			Uri picturePath = Uri.parse(filename);

			// 이미지 append
			Bitmap selectedImage = BitmapFactory.decodeFile(picturePath
					.toString());

			// With no selected slot, the image is written but not shown; the tooltip state is
			// refreshed either way.
			if (mSelectedObject != null) {
				mSelectedObject.setBitmap(selectedImage);
			}
			mImageEditLayout.updateTooltipVisibility();
		} else if ((resultCode == RESULT_OK) && (requestCode == GET_CAMERA_IMAGE)) {
			// 카메라로 사진 촬영시
			EbayLog.d(TAG, "SAMPLEING RATIO[" + getSamplingRatio(mSavedCameraImagePath.getPath()) + "]");
			// 이미지 resize option
			BitmapFactory.Options option = new BitmapFactory.Options();
			// Camera results are handled only on RESULT_OK; the photo is read from the path given
			// to the camera as EXTRA_OUTPUT.
			option.inSampleSize = getSamplingRatio(mSavedCameraImagePath.getPath());
			option.inPurgeable = true;
			option.inDither = true;
			option.inPreferredConfig = Bitmap.Config.RGB_565;

			Bitmap bgImage = BitmapFactory.decodeFile(mSavedCameraImagePath.getPath(), option);


			EbayLog.d(TAG, "BITMAP[" + bgImage.getWidth() + "] ["
					+ bgImage.getHeight() + "]");

			// 카메라로 찍은 사진 정보 취합
			ExifInterface exif = null;
			try {
				// An unreadable EXIF block leaves exif null and the rotation at 0.
				exif = new ExifInterface(mSavedCameraImagePath.getPath());
			} catch (IOException e) {
				e.printStackTrace();
			}

			int exifRot = 0;
			if (exif != null) {
				exifRot = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
			}

			// 카메라에서 가져온 이미지를 캐쉬에 저장 (Sdcard 가 있어야만 함!!)
			// Sdcard 가 없는 경우에는 null 이 되어서 NullPointerException 으로 죽을 수
			// 있음.
			File filePath = Environment.getExternalStorageDirectory();
			String fileName = null;
			// Copy name is GCM plus the current millisecond time, in the external cache folder.
			if (filePath != null) {
				File dirPath = new File(filePath + CACHE_PATH);
				dirPath.mkdirs();

				fileName = dirPath.getAbsolutePath();
				// GCM{현재 시간}.jpg 로 임시 파일 생성
				Time temp = new Time();
				temp.setToNow();
				String lastname = "GCM" + String.valueOf(temp.toMillis(true))
						+ ".jpg";
				fileName += "/" + lastname;
			} else {
				fileName = null;
			}

			// 가져온 사진을 회전시킨 비트맵을 생성
			int bmpWidth = bgImage.getWidth();
			int bmpHeight = bgImage.getHeight();
			Matrix matrix = new Matrix();
			// Scales only when the height exceeds the display width, and then scales by width;
			// e.g. a 1632x1224 decode on a 720-pixel display scales by 720/1632, about 0.44, to
			// about 720x540.
			if (bmpHeight > mDisplayWidth) {
				float scale = (float) mDisplayWidth / bmpWidth;
				matrix.postScale(scale, scale);
			}
			// Rotation is applied after scaling, so a portrait photo stored sideways ends up
			// upright.
			matrix.postRotate(exifOrientationToDegrees(exifRot));

			Bitmap newBgImage = Bitmap.createBitmap(bgImage, 0, 0,
					bgImage.getWidth(), bgImage.getHeight(), matrix, true);

			// 회전된 이미지를 파일로 write
			try {
				// Write failures are logged, and the read-back below then finds no file.
				FileOutputStream fos = new FileOutputStream(fileName);
				newBgImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();

				bgImage.recycle();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Reads the rotated copy back; the slot receives the same file that was written.
			Uri picturePath = Uri.parse(fileName);

			// 이미지 append
			Bitmap selectedImage = BitmapFactory.decodeFile(picturePath
					.toString());
			
			if (mSelectedObject != null) {
				mSelectedObject.setBitmap(selectedImage);
			}
			mImageEditLayout.updateTooltipVisibility();
		}
	}

	/**
	 * 카메라로 찍은 사진을 저장할 경로를 구하는 function
	 * 
	 * @return : 촬영한 사진의 경로
	 * 
	 */
	public Uri getImageUri() {
		// 촬영한 사진을 저장할 파일 생성
		File filePath = Environment.getExternalStorageDirectory();
		// Stays null when external storage is unavailable, and the caller then receives null.
		Uri imageUri = null;
		if (filePath != null) {
			// 카메라에서 사용할 이미지 저장 경로가 없다면 만들어줌
			File dirPath = new File(filePath + CACHE_PATH);
			if (dirPath.exists() == false) {
				dirPath.mkdirs();
			}

			Time temp = new Time();
			temp.setToNow();
			String fileName = "GMC" + String.valueOf(temp.toMillis(true))
					+ ".jpg";

			// The cache folder is created above, but the photo file itself is placed under DCIM as
			// GMC plus the current milliseconds.
			filePath = new File(Environment.getExternalStorageDirectory()
					+ "/DCIM", fileName);
			try {
				if (filePath.exists() == false) {
					filePath.getParentFile().mkdirs();
					// Creates the empty target file so the camera app has an existing file to
					// write into.
					filePath.createNewFile();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			imageUri = Uri.fromFile(filePath);
		}

		return imageUri;
	}

	/**
	 * Exif 의 회전값을 회전각도로 바꾸는 작업
	 * 
	 * @param exifOrientation
	 *            : 카메라에서 찍은 사진의 회전값
	 * 
	 * @return : 회전각도
	 * 
	 */
	public int exifOrientationToDegrees(int exifOrientation) {
		// Maps only the three rotation values to degrees; normal, flipped, transposed, undefined
		// and unknown values all give 0.
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
			return 90;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
			return 180;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
			return 270;
		}

		return 0;
	}

	// //////////////////////////////////////////////////
	// Util.getImageSize() 를 이용한 sampling ratio 추출

	public static int getSamplingRatio(String url) {
		// Sample size is the larger of width/mDisplayWidth and height/mDisplayWidth in integer
		// division, rounded down to a power of two; images narrower and shorter than the display
		// give 1.
		int sampling_ratio = 1;

		int[] size = Util.getImageSize(url);

		// 크기를 구하지 못한 경우 기본 sampling ratio 인 1 을 사용
		if (size[0] == 0 || size[1] == 0) {
			// A size of 0 in either dimension means it could not be read, so the image is decoded
			// at full size.
			sampling_ratio = 1;
			return getNearPowerOf2(sampling_ratio);
		}

		// e.g. 4000x3000 with width 720 gives ratios 5 and 4, so 5, which rounds down to 4.
		int width_ratio = size[0] / mDisplayWidth;
		int height_ratio = size[1] / mDisplayWidth;

		sampling_ratio = (width_ratio > height_ratio) ? width_ratio
				: height_ratio;

		return getNearPowerOf2(sampling_ratio);
	}
	
	/**
	 * Same rule as the path variant, but reads the size from a stream, which it consumes.
	 */
	public static int getSamplingRatio(InputStream is) {
		int sampling_ratio = 1;

		int[] size = Util.getImageSize(is);

		// 크기를 구하지 못한 경우 기본 sampling ratio 인 1 을 사용
		if (size[0] == 0 || size[1] == 0) {
			sampling_ratio = 1;
			return getNearPowerOf2(sampling_ratio);
		}

		int width_ratio = size[0] / mDisplayWidth;
		int height_ratio = size[1] / mDisplayWidth;

		sampling_ratio = (width_ratio > height_ratio) ? width_ratio
				: height_ratio;

		return getNearPowerOf2(sampling_ratio);
	}

	/**
	 * Returns the largest power of two not above value, capped at 1024; values below 2 give 1.
	 */
	private static int getNearPowerOf2(int value) {
		int result = 1;

		if (value < 2)
			return result;

		int loop = 0;

		// Counts halvings until value drops below 2; e.g. 5 becomes 2 then 1, so loop is 2 and the
		// result is 4.
		while (true) {
			value = value / 2;
			loop = loop + 1;
			if (value < 2) {
				break;
			}
			// After ten halvings the loop stops, so the result never exceeds 2^10.
			if (loop > 9) {
				break;
			}
		}

		result = (int) Math.pow(2, loop);

		return result;

	}

	// //////////////////////////////////////////////////////////////////////
	// 카메라에 접근하기.

	public void getCameraImage(final TemplateObject selectedObject) {
		// The consent is a stored setting; once granted, the camera opens without asking again.
		if(SettingsActivity.getPermissionUseCamera(this)){
			internalGetCameraImage(selectedObject);
		}
		else{
			// Without consent, a dialog asks each time; accepting stores consent and opens the
			// camera, declining stores a refusal and does nothing else.
			new AlertDialog.Builder(ImageEditActivity.this)
			.setMessage("카메라에 접근 권한을 허용하시겠습니까?")
			.setTitle(R.string.app_name)
			.setPositiveButton("승인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					SettingsActivity.setPermissionUseCamera(getContext(), true);
					internalGetCameraImage(selectedObject);
				}
			})
			.setNegativeButton("허용안함", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SettingsActivity.setPermissionUseCamera(getContext(), false);
					dialog.dismiss();
				}
			})
			.show();
		}
	}
	
	private void internalGetCameraImage(TemplateObject selectedObject){
		// The slot must be recorded before launching, since onActivityResult loads the photo into
		// whatever mSelectedObject holds then.
		mSelectedObject = selectedObject;
		// A null Uri here makes the following log line throw before the camera starts.
		mSavedCameraImagePath = getImageUri();
		EbayLog.d(TAG, "CAMERA IMAGE[" + mSavedCameraImagePath + "] ["+ mSavedCameraImagePath.getPath() + "]");
		
		// 카메라 가동
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera write full-size data to this file instead of returning a
		// thumbnail.
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mSavedCameraImagePath);
		startActivityForResult(cameraIntent, GET_CAMERA_IMAGE);
	}
	
	// //////////////////////////////////////////////////////////////////////
	// 갤러리에 접근하기.
		
	public void getGalleryImage(final TemplateObject selectedObject) {
		// Same consent flow as the camera, using the album setting.
		if(SettingsActivity.getPermissionUseAlbum(this)){
			internalGetCameraGallery(selectedObject);
		}
		else{
			new AlertDialog.Builder(ImageEditActivity.this)
			.setMessage("사진앨범에 접근 권한을 허용하시겠습니까?")
			.setTitle(R.string.app_name)
			.setPositiveButton("승인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					SettingsActivity.setPermissionUseAlbum(getContext(), true);
					internalGetCameraGallery(selectedObject);
				}
			})
			.setNegativeButton("허용안함", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SettingsActivity.setPermissionUseAlbum(getContext(), false);
					dialog.dismiss();
				}
			})
			.show();
		}
	}
	
	private void internalGetCameraGallery(TemplateObject selectedObject){
		// Remembers the target slot for onActivityResult, as with the camera.
		mSelectedObject = selectedObject;
		
		// 갤러리 가동
		Intent galleryIntent = new Intent(Intent.ACTION_PICK);
		// Picks any image; the result Uri is read through the ContentResolver.
		galleryIntent.setType(MediaStore.Images.Media.CONTENT_TYPE);
		startActivityForResult(galleryIntent, GET_GALLERY_IMAGE);
	}
	
	///////////////////////////////////////////////////////////////////////
	// Enable.
	public void setComplateEnable(boolean isEnable){
		// Enables or disables the complete button.
		mCompleteButton.setEnabled(isEnable);
	}

	@Override
	public void onClick(View v) {
		EbayLog.d(TAG, "" + (Button)v );
		
		// Buttons are told apart by identity; the title back button follows the same two-press
		// rule as the back key.
		if(v.equals(mTitleBackButton)){
			mImageEditLayout.deselectAll();
			mImageEditLayout.invalidate();

			if (mBackButtonPressed == false) {
				Toast.makeText(getApplicationContext(),
						"한번 더 뒤로가기를 누르면 편집을 종료합니다.", Toast.LENGTH_SHORT).show();
				mBackButtonPressed = true;
				TimerTask clearFlagTask = new TimerTask() {
					@Override
					public void run() {
						mBackButtonPressed = false;
					}
				};

				Timer timer = new Timer();
				timer.schedule(clearFlagTask, 3000); // 3 sec delay
			} else {
				finish();
			}
		}
		else if(v.equals(mTemplateButton)){
			// The animation flag is set to the negation of the current list state before the list
			// is toggled, so it matches the new visibility.
			mImageEditLayout.setTemplateCandidateAnimation(!mImageEditLayout.getTemplateCandidateList());
			mImageEditLayout.setTemplateCandidateList(mImageEditLayout.getTemplateCandidateList() ? false : true);
		}
		else if(v.equals(mCompleteButton)){
			// 완료
			if (mImageEditLayout.getTemplateBitmap() == true) {
				// Completion is only offered when the layout reports that a photo is present;
				// otherwise the user is asked to add one.
				new AlertDialog.Builder(ImageEditActivity.this)
				.setMessage("사진을 저장하고 상품평 작성화면으로 돌아갑니다.")
				.setPositiveButton("예", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 파일 저장 후 종료
						String saveName;
						// Saves the composed image and returns its path, which is scanned,
						// announced and handed back.
						saveName = mImageEditLayout.saveToFile();

						EbayLog.d(TAG, "SAVE FILE NAME");
						
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
										.parse("file://" + saveName)));
						Toast.makeText(ImageEditActivity.this, "사진이 저장되었습니다.", Toast.LENGTH_SHORT)
								.show();
						

						// Reuses the launching intent as the result, so the caller also gets its
						// own extras back.
						Intent intent = getIntent();
						intent.putExtra("uploadImagePath", saveName);
						intent.putExtra("uploadImageSeq", seq);
						
						// The same path goes out under both "uploadImagePath" and "file_name".
						intent.putExtra("file_name", saveName);
						
						// A custom result code, not RESULT_OK, signals an uploaded image to the
						// caller.
						setResult(Constants.RESULT_CODE_UPLOAD_IMAGE, intent);
						finish();
					}
				}).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			} else {
				
				new AlertDialog.Builder(ImageEditActivity.this)
				.setMessage("완료하시려면 사진을 추가해주세요.")
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						}
					}).show();
				

			}
		}
		
	}

	int i = 0;
	/**
	 * Filled from the "imageSeq" extra in onCreate; stays null if the caller sent none.
	 */
	String seq ;
}
