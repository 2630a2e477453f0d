/*
 * Lets a WebView's file input upload an image. One of the three entry methods stores the WebView's
 * callback and starts a picker; onActivityResult later answers that stored callback. The picked
 * image is decoded, turned upright from its EXIF orientation, shrunk to the display width and
 * saved again as a JPEG in an external cache folder, and the callback gets the new file's Uri. The
 * pending callbacks and the camera target stay in fields between launch and result, so the same
 * instance must handle both. The display width is static, so the last constructor call sets it for
 * every instance and for the static sampling helpers.
 */
package com.ebay.kr.g9.common.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.Time;
import android.webkit.ValueCallback;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.common.Constants;
import com.ebay.kr.g9.util.BannerPage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WebViewImageHelper {
    /**
     * Callback for the multi-Uri file chooser; it stays pending until onActivityResult answers it
     * or a newer request replaces it.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Single-Uri callback used by the openFileChooser entry points; onActivityResult answers it
     * below API 21 or on failure.
     */
    private ValueCallback<Uri> mUploadMessage;
    private final static String TYPE_IMAGE = "image/*";
    /**
     * Uri the camera app is told to write to; getResultUri falls back to it when the result
     * carries no data.
     */
    private Uri mSavedCameraImagePath;
    /**
     * File behind the camera Uri, kept so an empty, unused capture file can be deleted after the
     * result.
     */
    private File mSavedCameraImageFile;
    /**
     * Target width in pixels for both the sampling ratio and the final scaling, 720 until a
     * constructor sets it.
     */
    private static int mDisplayWidth = 720;
    private final String CACHE_PATH = "/Android/data/com.ebay.kr.g9/cache/";

    public WebViewImageHelper(int width){
        mDisplayWidth = width;
    }

    /**
     * Opens only the gallery picker, with no permission check and no camera option.
     */
    public void openFileChooser23(Context context, ValueCallback<Uri> uploadMsg){
        mUploadMessage = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        ((Activity)context).startActivityForResult(intent, Constants.REQUEST_CODE_INPUT_FILE_REQUEST_CODE);
    }

    public void openFileChooser30(Context context, ValueCallback<Uri> uploadMsg){
        mUploadMessage = uploadMsg;
        // Without camera and storage permission, the callback is answered with null right away so
        // the page is not left waiting.
        if(hasPermissions(context)){
            imageChooser(context);
        }else{
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * Any earlier pending callback is first answered with null, so it is not dropped when the
     * field is overwritten. Returns true in every case, which tells the WebView the request is
     * handled.
     */
    public boolean onShowFileChooser(Context context, ValueCallback<Uri[]> filePathCallback){
        if (mFilePathCallback != null){
           mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;

        if(hasPermissions(context)){
            imageChooser(context);
        }else{
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
        return true;
    }

    private boolean hasPermissions(Context context) {
        String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // The context must be a BaseActivity, or the cast throws.
        return ((BaseActivity) context).getPermissionHelper().checkPermission(permissions);
    }

    private void imageChooser(Context context) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera intent gets an output Uri only when some activity can take pictures; that
        // call also creates the target file.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            mSavedCameraImagePath = this.getImageUri(context);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mSavedCameraImagePath);
        }

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType(TYPE_IMAGE);

        // The camera capture is offered as an extra choice beside the gallery picker, which is the
        // chooser's main intent.
        Intent[] intentArray = new Intent[]{takePictureIntent};

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        ((Activity)context).startActivityForResult(chooserIntent, Constants.REQUEST_CODE_INPUT_FILE_REQUEST_CODE);
    }

    private Uri getResultUri(Context context, Intent data){
        Uri results = null;
        // No data string means the camera app wrote to the Uri given in EXTRA_OUTPUT, so the saved
        // camera Uri is used.
        if(data == null || TextUtils.isEmpty(data.getDataString())){
            if(mSavedCameraImagePath != null){
                results = mSavedCameraImagePath;
            }
        }else{
            if (Build.VERSION.SDK_INT < 21) {
                // Below API 21 the content Uri is turned into a file path, so a path such as
                // /sdcard/a.jpg becomes file:/sdcard/a.jpg and takes the file branch of
                // getModifiedImage.
                results = Uri.parse("file:" + BannerPage.getRealPath(context, data.getData()));
            }else{
                results = Uri.parse(data.getDataString());
            }
        }

        return getModifiedImage(context, results);
    }

    // Decodes the picked image, applies EXIF rotation and scaling, and saves it as a JPEG in the cache folder.
    private Uri getModifiedImage(Context context, Uri imagePath){
        String newPath = null;
        if(imagePath != null){
            BitmapFactory.Options bfOptions = new BitmapFactory.Options();
            // Sampling only affects the file: branch below; the content: branch decodes through
            // MediaStore at full size.
            bfOptions.inSampleSize = getSamplingRatio(imagePath.getPath());
            bfOptions.inPurgeable = true;
            bfOptions.inDither = true;
            // RGB_565 takes two bytes per pixel and drops alpha, which JPEG output does not keep
            // anyway.
            bfOptions.inPreferredConfig = Bitmap.Config.RGB_565;

            Bitmap bitmap = null;
            ExifInterface exif = null;
            if(imagePath.toString().contains("content:")){
                InputStream in = null;
                try {
                    in = context.getContentResolver().openInputStream(imagePath);
                    bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imagePath);
                    // ExifInterface can read a stream only from API 24, so on older systems
                    // content: images are not rotated.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        exif = new ExifInterface(in);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    if(in != null){
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }else if(imagePath.toString().contains("file:")){
                bitmap = BitmapFactory.decodeFile(imagePath.getPath(), bfOptions);
                try {
                    exif = new ExifInterface(imagePath.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(bitmap != null) {
                int exifOrientation = 0;
                int exifDegree = 0;
                if(exif != null) {
                    exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    exifDegree = exifOrientationToDegrees(exifOrientation);
                }
                newPath = getTempFileName();
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                Matrix m = new Matrix();
                // Only images wider than the target are scaled. For example, with a width of 1440
                // and a target of 720, the factor is 0.5, and the height is scaled by the same
                // factor.
                if (w > mDisplayWidth) {
                    float resize = ((float) mDisplayWidth / w);
                    m.postScale(resize, resize);
                }
                // Rotation comes after scaling, so the width test above uses the image as decoded,
                // before it is turned.
                m.postRotate(exifDegree);
                Bitmap resized = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                try {
                    FileOutputStream fos = new FileOutputStream(newPath);
                    // Quality 100; a false result from compress makes the method return null
                    // instead of a Uri.
                    boolean saved = resized.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    bitmap.recycle();
                    if (!saved) {
                        return null;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }

                return Uri.fromFile(new File(newPath));
            }
        }
        return null;
    }

    /**
     * Builds a path in the external cache folder named GCM plus the current time in milliseconds
     * plus .jpg, creating the folder if needed. Returns null when no external storage directory is
     * available.
     */
    private String getTempFileName(){
        String dirPath = null;
        File dir = Environment.getExternalStorageDirectory();
        String prefix = "GCM";
        String suffix = ".jpg";
        if (dir != null) {
            dir = new File(dir + CACHE_PATH);
            dir.mkdirs();
            dirPath = dir.getAbsolutePath();
            Time now = new Time();
            now.setToNow();
            return dirPath + "/" + prefix + now.toMillis(true) + suffix ;
        }
        return dirPath;
    }

    /**
     * Divides each side by the display width using integer division and takes the larger ratio.
     * For example, 3000x4000 with 720 gives 4 and 5, so 5, which rounds down to 4. When either
     * side reads as 0, the ratio is 1.
     */
    public static int getSamplingRatio(String p_path) {
        int[] originalWH = getBitmapWidthHeight(p_path);
        int samplingRatio = 1;

        if (originalWH[0] == 0 || originalWH[1] == 0) {
            samplingRatio = 1;
        } else {
            int widthRatio = originalWH[0] / mDisplayWidth;
            int heightRatio = originalWH[1] / mDisplayWidth;
            samplingRatio = (widthRatio > heightRatio) ? widthRatio : heightRatio;
        }
        return getNearPowerOf2(samplingRatio);
    }

    public static int[] getBitmapWidthHeight(String p_path) {
        if (p_path == null) {
            return new int[]{0, 0};
        } else if (p_path.equals("")) {
            return new int[]{0, 0};
        } else if (p_path.contains("http://")) {
            return new int[]{0, 0};
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(p_path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    // Largest power of two not above the value, capped at 2^10.
    private static int getNearPowerOf2(int param) {
        int returnValue = 1;
        int roopCount = 1;
        if (param < 2) {
            return returnValue;
        }

        for (; roopCount < 10; roopCount++) {
            param = param / 2;

            if (param < 2) {
                break;
            }
        }

        returnValue = (int) Math.pow(2, roopCount);
        return returnValue;
    }

    /**
     * Only the three pure rotation tags map to degrees; normal, undefined and the mirrored
     * orientations all give 0.
     */
    public int exifOrientationToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    public boolean onActivityResult(Context context, int requestCode, int resultCode, Intent data){
        boolean results = true;
        // The image is processed before the request and result codes are checked, so the camera
        // fallback is tried even on a cancelled result.
        Uri image = getResultUri(context, data);
        // A camera target that stayed empty (cancelled or gallery pick) is removed.
        if (mSavedCameraImageFile != null && mSavedCameraImageFile.length() == 0) {
            mSavedCameraImageFile.delete();
        }
        mSavedCameraImageFile = null;
        // On a wrong request code, a cancelled result or no usable image, every pending callback
        // is answered with null and cleared, and true is returned.
        if(requestCode != Constants.REQUEST_CODE_INPUT_FILE_REQUEST_CODE || resultCode != Activity.RESULT_OK || image == null){
            if(mFilePathCallback != null){
                mFilePathCallback.onReceiveValue(null);
            }
            if(mUploadMessage != null){
                mUploadMessage.onReceiveValue(null);
            }
            mFilePathCallback = null;
            mUploadMessage = null;
            return results;
        }else if (Build.VERSION.SDK_INT >= 21) {
            if (mFilePathCallback != null) {
                Uri[] file = new Uri[1];
                file[0] = image;
                mFilePathCallback.onReceiveValue(file);
                mFilePathCallback = null;
            } else {
                return results;
            }
        } else {
            if (mUploadMessage != null) {
                EbayLog.d(getClass().getName(), "openFileChooser : "+image);
                mUploadMessage.onReceiveValue(image);
                mUploadMessage = null;
            } else {
                return results;
            }
        }
        return false;
    }

    public Uri getImageUri(Context context) {
        String prefix = "GMC";
        String suffix = ".jpg";
        File directoryPath = Environment.getExternalStorageDirectory();
        Uri imageUri = null;
        if (directoryPath != null) {
            // Makes sure the cache folder exists, although the capture file itself goes under
            // DCIM.
            File cacheFile = new File(directoryPath + CACHE_PATH);
            if(!cacheFile.exists()){
                cacheFile.mkdirs();
            }
            Time now = new Time();
            now.setToNow();

            String fileFullname = prefix + now.toMillis(true) + suffix;
            File myMediaFile = new File(Environment.getExternalStorageDirectory() + "/DCIM", fileFullname);
            mSavedCameraImageFile = myMediaFile;

            try {
                if (!myMediaFile.exists()) {
                    myMediaFile.getParentFile().mkdirs();
                    // The empty file is created up front for the camera app to fill;
                    // onActivityResult deletes it if it is still empty.
                    myMediaFile.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", myMediaFile);
            }else{
                imageUri = Uri.fromFile(myMediaFile);
            }
        }
        return imageUri;
    }
}
