/*
 * Static helpers for an image editor: they list gallery images from MediaStore or a folder,
 * resize, rotate and save bitmaps under the external DCIM/AUCTION folder, copy files and compute
 * fit-centred display rectangles. makeMiddlePath and makeMiniPath chain the pieces: they read the
 * image bounds, scale with calcHeightFromWidth or calcWidthFromHeight, get a target via
 * getCacheImageFile and encode with writeImgFileFromBitmap. The cache folder they fill is emptied
 * by removeAllImageCacheFile. All state lives in public static fields, with no synchronisation.
 */
package com.ebay.kr.premiumfeedback.editor.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.ebay.kr.premiumfeedback.editor.model.GalleryImageItem;
import com.ebay.kr.premiumfeedback.editor.model.GalleryThumbnailItem;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

@SuppressLint("SimpleDateFormat")
public class EditorUtil {

	/**
	 * Mutable and shared by every caller; nothing in this class assigns or reads it.
	 */
	public static String authorizationCode;

	public static final int GALLERY_ATTACHMENT_COUNT_LIMIT = 10;

	//크롭 이미지 사이즈
	public static final int CROP_LIMIT_SIZE				= 480;

	public static final int RESIZE_MINI_RESTRICT		= 480;
	public static final int RESIZE_MIDDLE_RESTRICT_H	= 1440;
	public static final int RESIZE_MIDDLE_RESTRICT_W	= 1440;

	/**
	 * 1024*1024*60 = 62,914,560 bytes, which is 60 MiB.
	 */
	public static final int UPLOAD_LIMIT_IMAGE_LENGTH = 1024*1024*60;
	public static final int UPLOAD_LIMIT_TEXT_LENGTH = 3072000;

	public static final int REQUEST_CODE_CAMERA								= 19;
	public static final int REQUEST_CODE_CAMERA_IMAGE_TRANSFORM				= 30;
	public static final int REQUEST_CODE_IMAGE_TRANSFORM					= 21;
	public static final int REQUEST_CODE_GALLERY							= 22;

	/**
	 * Returns the original unchanged when it is null or either target size is below 1. Otherwise
	 * it assumes a BitmapDrawable, since any other Drawable subclass fails the cast, and wraps a
	 * filtered scaled copy.
	 */
	public static Drawable getResizedDrawable(Drawable original, int width, int height, Context context){
		Drawable resizeDrawable;
		Bitmap resizeBitmap;

		if(original != null){
			if(width>=1 && height>=1){
				Bitmap bitmap =((BitmapDrawable)original).getBitmap();
				resizeBitmap =Bitmap.createScaledBitmap(bitmap, width, height, true);
				resizeDrawable = new BitmapDrawable(context.getResources(), resizeBitmap);
				return resizeDrawable;
			}
		}

		return original;
	}

	/**
	 * Scales height by reWidth/width and truncates to int. For example, reWidth 480 with a
	 * 1200x900 source gives aspect 0.4 and a height of 360. It returns 0 when any size is zero or
	 * negative.
	 */
	public static int calcHeightFromWidth(int reWidth,int width, int height, Context context){
		float aspect;
		int calcHeight=0;

		if(width > 0 && height > 0 && reWidth > 0) {
			aspect = (float)reWidth/width;
			calcHeight = (int) (aspect * height);
		}
		return calcHeight;
	}

	/**
	 * Mirror of calcHeightFromWidth, scaling width by reHeight/height. For example, reHeight 1440
	 * with a 1000x3000 source gives a width of 480.
	 */
	public static int calcWidthFromHeight(int reHeight,int width, int height, Context context){
		float aspect;
		int calcWidth=0;

		if(width > 0 && height > 0 && reHeight > 0) {
			aspect = (float)reHeight/height;
			calcWidth = (int) (aspect * width);
		}
		return calcWidth;
	}



	public static int getDisplayWidth(Context context){
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHeight(Context context){
		return context.getResources().getDisplayMetrics().heightPixels;
	}


	// 이 기기의 screen width 얻어오기
	public static int getScreenWidth(Context context) {
		// Unlike getDisplayWidth, the context must be an Activity, because it is cast to reach the
		// WindowManager.
		Point size = new Point();
		((Activity)context).getWindowManager().getDefaultDisplay().getSize(size);

		return size.x;
	}

	// dp단위를 픽셀 단위로 변경하는경우!
	public static int getDP2PXValue(Context context, float dpValue) {
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// densityDpi/160 is the dp-to-pixel factor. For example, 480 dpi and 18 dp give 3 * 18 =
		// 54; fractional results are truncated.
		return (int) ((metrics.densityDpi / 160f) * dpValue);
	}

	// 갤러리의 썸네일 정보 가져오기
	public static void getThumbInfo(ArrayList<GalleryThumbnailItem> outputArr, Context context) {

		if(outputArr == null || context == null){
			return;
		}

		// The caller's list is reused and emptied first, so the result holds only this query's
		// images.
		outputArr.clear();

		// Uri 기타 설정
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection = {MediaStore.Images.Media._ID , MediaStore.Images.Media.DATA};

		// Order-by clause (descending order by date taken)

		String orderBy = MediaStore.Images.Media.DATE_TAKEN+" DESC";
		// loadInBackground runs the query synchronously on the calling thread, so this blocks
		// until MediaStore answers.
		Cursor imageCursor = new CursorLoader(context, uri, projection, null, null, orderBy).loadInBackground();

		// Retrieve the data
		if (imageCursor != null && imageCursor.moveToFirst()) {

			final int dataColumn = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
			String thumbData;

			do {
				// Store the image path
				thumbData = imageCursor.getString(dataColumn);
				File checkFile = new File(thumbData);

				// Skips rows whose file is gone and files named with the "mini_" prefix, so the
				// list holds existing originals only, newest DATE_TAKEN first.
				if(checkFile.exists() && !checkFile.getName().startsWith("mini_")){
					GalleryThumbnailItem item = new GalleryThumbnailItem();
					item.data = thumbData;
					outputArr.add(item);
				}

			} while (imageCursor.moveToNext());
		}

		//커서 닫기
		if(imageCursor != null){
			// Closed on both the populated and the empty-cursor path.
			imageCursor.close();
		}

		return;
	}

	// 특정 경로의 썸네일 정보 가져오기
	public static void getThumbInfoFromPath(ArrayList<GalleryThumbnailItem> outputArr, Context context, String imagePath){

		// 특정한 경로에서 이미지만 가져오도록 설정 한다.
		if(imagePath != null){
			File dirPath = new File(imagePath);

			if(dirPath.isDirectory()){
				// The filter itself fills outputArr as a side effect and the returned array is
				// ignored, so items follow listFiles order. This branch appends without clearing
				// the list, unlike getThumbInfo.
				dirPath.listFiles(new FilenameFilter() {
					//파일 필터
					@Override
					public boolean accept(File dir, String filename) {
						boolean result = false;
						File checkFile= new File(dir, filename);

						// Accepts visible regular files whose extension is jpg, jpeg, png, bmp or
						// gif in any case, excluding "mini_" files.
						if(checkFile.isFile() && !checkFile.isHidden() && filename.matches("^.*\\.(?i)(jpg|jpeg|png|bmp|gif)$") && !checkFile.getName().startsWith("mini_")){
							GalleryThumbnailItem item = new GalleryThumbnailItem();
							item.data = checkFile.getPath();
							outputArr.add(item);
							result = true;
						}

						return result;
					}
				});
			}

		// 경로가 없으면 기본 갤러리 정보를 가져온다.
		}else{
			// A null path falls back to the whole MediaStore gallery, which clears the list first.
			getThumbInfo(outputArr, context);
		}
	}


	// 썸네일의 선택 여부를 체크한다.
	public static int checkSelectedThumbnail(ArrayList<GalleryImageItem> inputArr, String fullPath){
		// Returns a 1-based position, or -1 when absent or when either argument is null. The loop
		// does not stop early, so with duplicates the last match wins.
		int number = -1;

		// 전체를 돌아가면서 여기에 없는 경우 -1, 있는 경우 해당 번호를 리턴한다!
		if((inputArr != null) && (fullPath != null)){
			for(int j = 0; j < inputArr.size(); j++){
				if(inputArr.get(j).thumbData.equalsIgnoreCase(fullPath)){
					number = j+1;
				}
			}
		}

		return number;

	}

	public static void sortSelectedGalleryItem(ArrayList<GalleryImageItem> list, final boolean isDesc){
		Collections.sort(list, new Comparator<GalleryImageItem>() {
			@Override
			public int compare(GalleryImageItem item, GalleryImageItem item2) {

				// With isDesc true the comparator orders by ascending number; with false it orders
				// by descending number.
				if(isDesc){
					return item.number - item2.number;
				}else{
					return item2.number - item.number;
				}

			}
		});
	}

	/** Create a File for saving an image or video */
	public static File getOutputMediaFile(final String format) {
		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.
		File mediaFile = null;

		// Files go under DCIM/AUCTION on external storage. Creation failure of the folder returns
		// null, so callers must handle a null File.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath();
		File mediaStorageDir = new File(path, "/DCIM/AUCTION/");
		// This location works best if you want the created images to be shared
		// between applications and persist after your app has been uninstalled.

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}

		try {
			// A short pause so that back-to-back calls are less likely to share the same
			// second-resolution timestamp; the random suffix further separates names.
			Thread.sleep(2);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

		// A value from 0 to 254 is appended directly after the timestamp. The format argument is
		// appended verbatim, so it must include the dot, as in ".jpg".
		int random = new Random().nextInt(0xff);

		mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + random + format);

		return mediaFile;
	}


	/**
	 * Only builds the path inside the cache subfolder; the file itself is not created here. It
	 * returns null if the folder cannot be made.
	 */
	public static File getCacheImageFile(final String fileName) {
		File mediaFile = null;


		String path = Environment.getExternalStorageDirectory().getAbsolutePath();
		File cacheDir = new File(path, "/DCIM/AUCTION/cache");

		// Create the storage directory if it does not exist
		if (!cacheDir.exists()) {
			if (!cacheDir.mkdirs()) {
				return null;
			}
		}

		mediaFile = new File(cacheDir.getPath()+File.separator+fileName);

		return mediaFile;
	}

	public static void removeAllImageCacheFile(){
		String path = Environment.getExternalStorageDirectory().getAbsolutePath();
		File cacheDir = new File(path, "/DCIM/AUCTION/cache");

		if(cacheDir.exists() && cacheDir.isDirectory()){
			// Only direct children are deleted; File.delete removes a subfolder only when it is
			// empty.
			File[] files = cacheDir.listFiles();

			for (int i = 0; i < files.length; i++) {
				files[i].delete();
			}
		}
	}



	// Bitmap 정보에서 이미지 파일을 생성한다.
	public static String writeImgFileFromBitmap(Bitmap bitmap, File outputFile, boolean isThumb){

		String createPath = null;
		FileOutputStream fos = null;

		try {
			// Creates the file if absent; an existing file is overwritten by the stream.
			outputFile.createNewFile();
			fos = new FileOutputStream(outputFile);
			BufferedOutputStream bos = new BufferedOutputStream(fos, 8 * 1024);


			// Names ending in .png are compressed as PNG; any other extension is compressed as
			// JPEG.
			if(outputFile.getAbsolutePath().toLowerCase(Locale.KOREAN).endsWith(".png")){
				// Quality 100 is ignored for PNG and is the highest setting for JPEG.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			}else{
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			}

			bos.flush();
			bos.close();
			fos.close();
			// The path is only set after a successful flush and close, so any exception or
			// OutOfMemoryError leaves the result null.
			createPath = outputFile.getAbsolutePath();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch(OutOfMemoryError e){
		} catch(Exception e){

		} finally {
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return createPath;
	}

	/**
	 * inJustDecodeBounds reads only the header, so no pixel memory is allocated for large images.
	 */
	public static Point getBitmapSizeFromPath(String imagePath){
		BitmapFactory.Options options = new BitmapFactory.Options();
		Point size = new Point();

		//이미지를 가지고 오지않고, 가져오는 값은 이미지의 크기.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);

		size.x = options.outWidth;
		size.y = options.outHeight;

		return size;
	}

	public static int getPixelFromDp(final float dp, Context context) {
		return (int) TypedValue.applyDimension(
		    TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
	/**
	 * Returns "" for a null path, the original path when no downscale is needed or writing fails,
	 * or else a cached "Image_" copy. The result fits within 1440x1440 with aspect kept.
	 */
	public static String makeMiddlePath(String path, Context context) {
		String result = path;
		int middleWidth;
		int middleHeight;
		
		if(path == null) {
			result = "";
		} else {
			int FromURI_Orientation = 0;
			Uri uri;
			uri = Uri.fromFile(new File(path));
			try {
				ExifInterface exif = new ExifInterface(uri.getPath());
				// EXIF orientation is read up front so the scaled copy can be rotated upright; an
				// unreadable EXIF leaves the rotation at 0.
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
					FromURI_Orientation = 90;
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
					FromURI_Orientation = 180;
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
					FromURI_Orientation = 270;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			Point size = getBitmapSizeFromPath(path);

			// Width is fitted first, then height is re-checked. For example, 4000x3000 gives
			// 1440x1080. For 1000x3000 the width is in range, and the later height step gives 1440
			// high and 1440/3000*1000 = 480 wide.
			if(size.x > RESIZE_MIDDLE_RESTRICT_W || size.y > RESIZE_MIDDLE_RESTRICT_H){
				if(size.x > RESIZE_MIDDLE_RESTRICT_W) {
					middleWidth = RESIZE_MIDDLE_RESTRICT_W;
					middleHeight = calcHeightFromWidth(middleWidth, size.x, size.y, context);
					if(middleHeight > RESIZE_MIDDLE_RESTRICT_H) {
						middleHeight = RESIZE_MIDDLE_RESTRICT_H;
						middleWidth = calcWidthFromHeight(middleHeight, size.x, size.y, context);
					}
				} else {
					middleWidth = size.x;
					middleHeight=size.y;
				}

				if(middleHeight > RESIZE_MIDDLE_RESTRICT_H) {
					middleHeight = RESIZE_MIDDLE_RESTRICT_H;
					middleWidth = calcWidthFromHeight(middleHeight, size.x, size.y, context);
					if(middleWidth > RESIZE_MIDDLE_RESTRICT_W) {
						middleWidth = RESIZE_MIDDLE_RESTRICT_W;
						middleHeight = calcHeightFromWidth(middleWidth, size.x, size.y, context);
					}
				}
			}else{
				middleWidth=size.x;
				middleHeight=size.y;
			}
			
			// Decode, rotation and writing happen only when the size changed. An image already
			// within limits is returned as its original path and is not rotated.
			if(size.x != middleWidth || size.y != middleHeight) {
				Bitmap originBitmap = BitmapFactory.decodeFile(path);
				Bitmap middleBitmap = Bitmap.createScaledBitmap(originBitmap, middleWidth, middleHeight, true);
				// The full-size bitmap is freed right after scaling to lower peak memory.
				originBitmap.recycle();
				
				if(FromURI_Orientation !=0) {
					Matrix matrix = new Matrix();
					matrix.postRotate(FromURI_Orientation);
					// Rotation runs after scaling, so for 90 or 270 degrees the saved width and
					// height swap.
					middleBitmap = Bitmap.createBitmap(middleBitmap, 0, 0, middleBitmap.getWidth(), middleBitmap.getHeight(), matrix, true);
				}
				
				
				File file = EditorUtil.getCacheImageFile("Image_" + new File(path).getName());
				String written = EditorUtil.writeImgFileFromBitmap(middleBitmap, file, false);
				middleBitmap.recycle();
				result = written != null ? written : path;
			}
		}
		return result;
	}

	/**
	 * Always scales to a width of 480 with height kept in proportion, so smaller images are
	 * enlarged. For example, 1200x900 gives 480x360. The result is a cached "Thumbnail_" file, or
	 * "" when decoding or writing fails.
	 */
	public static String makeMiniPath(String path, Context context) {
		String result;
		
		if(path==null){
			result="";
		} else {
			Bitmap originBitmap = BitmapFactory.decodeFile(path);
			if(originBitmap == null){
				result="";
			} else {
				Bitmap miniBitmap = Bitmap.createScaledBitmap(
						originBitmap, 
						RESIZE_MINI_RESTRICT, 
						calcHeightFromWidth(RESIZE_MINI_RESTRICT, originBitmap.getWidth(), originBitmap.getHeight(), context), 
						true);
	
				File file = EditorUtil.getCacheImageFile("Thumbnail_" + new File(path).getName());
				String written = EditorUtil.writeImgFileFromBitmap(miniBitmap, file, false);
				result = written != null ? written : "";
				originBitmap.recycle();
				miniBitmap.recycle();
			}
		}
		
		return result;
	}

	
	public static void copyFile(String source, String dest) {
		FileInputStream ins = null;
		FileOutputStream ous = null;
		try {
			ins = new FileInputStream(source);
			ous = new FileOutputStream(dest);
			
			FileChannel ifc = ins.getChannel();
			FileChannel ofc = ous.getChannel();
			
			// transferTo may move fewer bytes than requested; moving the position to the count
			// lets the buffer loop below copy the remainder.
			long transferred = ifc.transferTo(0, ifc.size(), ofc);
			ifc.position(transferred);

			ByteBuffer buffer = ByteBuffer.allocateDirect(1024);
			// Each chunk is flipped for writing and then cleared for the next read, until end of
			// file returns -1.
			while (ifc.read(buffer) != -1)
			  {
			    buffer.flip();
			    ofc.write(buffer);
			    buffer.clear();
			  }
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if(ins != null){
				try {
					ins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(ous != null){
				try {
					ous.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * A plain stream copy in 1 KB chunks; errors are printed and leave a partial or missing
	 * destination.
	 */
	static public void copyFileUsingFileStreams(String source, String dest) {
		InputStream input = null;
		FileOutputStream output = null;
		File inputFile = new File(source);
		File outputFile = new File(dest);
		try {
			input = new FileInputStream(inputFile);
			output = new FileOutputStream(outputFile);
			byte[] buf = new byte[1024];
			int bytesRead;
			while ((bytesRead = input.read(buf)) > 0) { 
				output.write(buf, 0, bytesRead);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(input != null){
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(output != null){
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * Fits the bitmap's size into the view's current size; a view not yet laid out reports 0x0.
	 */
	public static Rect getBitmapRect(Bitmap bitmap, View targetView, Context context) {
		return getBitmapRectFitCenterHelper(bitmap.getWidth(), bitmap.getHeight(), targetView.getWidth(), targetView.getHeight(), context);
	}
	
	public static Rect getBitmapRect(int w, int h, int width, int height, Context context) {
		return getBitmapRectFitCenterHelper(w, h, width, height, context);
	}
	
	
	// 이미지를 18dp 여백을 포함해 영역 중앙에 맞췄을 때 표시되는 Rect 를 구한다.
	private static Rect getBitmapRectFitCenterHelper(int w, int h, int width, int height, Context context){
		Rect r = null;

		int leftEdge = 0,topEdge = 0,rightEdge = 0,bottomEdge = 0,displayedImageWidth = width,displayedImageHeight = height;
		int padding = getPixelFromDp(18, context);
		
		if ((double)(displayedImageWidth-padding) / (double)w <= (double)(displayedImageHeight-padding) / (double)h) {
			displayedImageWidth = displayedImageWidth;
			// The padding is added back, so the returned rectangle includes the margin; integer
			// division truncates the scaled side.
			displayedImageHeight = padding + ((displayedImageWidth-padding) * h / w);
		} else { 
			displayedImageHeight = displayedImageHeight;
			displayedImageWidth = padding + ((displayedImageHeight-padding) * w / h);
		}
		
		// Width-limited images are centred only vertically.
		if (displayedImageWidth == width) { 
			topEdge = (int)Math.round((height - displayedImageHeight) / 2f);
		}
		else { 
			if (displayedImageHeight != height){

				leftEdge = (int)Math.round((width - displayedImageWidth) / 2f);
				topEdge = (int)Math.round((height - displayedImageHeight) / 2f);
			} else {
				// In the example above the height equals 800, so only leftEdge is set: (1000 -
				// 800) / 2 = 100, giving Rect(100, 0, 900, 800).
				leftEdge =(int)Math.round((width - displayedImageWidth) / 2f);
			}
		}

		rightEdge = leftEdge + (int)Math.ceil(displayedImageWidth);
		bottomEdge = topEdge + (int)Math.ceil(displayedImageHeight);
		
		r = new Rect(leftEdge, topEdge, rightEdge, bottomEdge);
		return r;
	}
}
