/*
 * Handles image files on the device. It caches bitmaps under a name derived from their URL,
 * creates time-stamped camera file names, resolves a picked image to a file path, decodes files
 * down to a requested size with EXIF rotation, and downloads URLs to files in the background.
 * generateFilePathFromUrl and convertMD5 give the cache path that saveToLocalImage and
 * isExistsGenerateFilePathFromUrl share. makeBitmapByPath chains getBitmapByPath, which relies on
 * getExifOrientation and calculateInSampleSize, with saveBitmap. downloadImage starts a
 * DownloadFileTask whose background step calls downloadUrlToStream.
 */
package com.ebay.kr.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public class ImageUtil {

    /**
     * This 8 KiB size is used for both buffered streams in downloadUrlToStream.
     */
    private static final int IO_BUFFER_SIZE = 8 * 1024;

    /**
     * Called on the UI thread once a download task ends, whether it succeeded or not; the result
     * is not passed on.
     */
    public interface ImageDownloadListener {
        public void onComplete();
    }

    public static boolean saveToLocalImage(Context context, String url, Bitmap bitmap) {
        // Uses quality 100; Bitmap.compress ignores the quality value for PNG, so both overloads
        // write the same lossless file.
        return saveToLocalImage(context, url, bitmap, 100);
    }

    /**
     * Writes a PNG to the cache path for url, truncating any file already there. Any exception
     * yields false, and the stream is closed whenever it was opened.
     */
    public static boolean saveToLocalImage(Context context, String url, Bitmap bitmap, int qulity) {
        String filename = ImageUtil.generateFilePathFromUrl(context, url);
        FileOutputStream out = null;
        boolean result = false;
        try {
            out = new FileOutputStream(filename);
            result = bitmap.compress(Bitmap.CompressFormat.PNG, qulity, out);
        } catch (Exception ex) {
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException ignore) {
            }
        }
        return result;
    }

    public static boolean isExistsGenerateFilePathFromUrl(Context context, String aUrl) {
        // Returns true once saveToLocalImage has written the same URL, because both hash the URL
        // to the same path.
        String filename = ImageUtil.generateFilePathFromUrl(context, aUrl);
        File file = new File(filename);
        return file.exists();
    }

    public static String generateFilePathFromUrl(Context context, String aUrl) {
        File directory = StorageUtil.getCacheDirectory(context, true);
        // The same URL always maps to the same file name, so the path works as a cache key inside
        // the cache directory.
        return directory.getAbsolutePath() + "/" + convertMD5(aUrl);
    }

    public static File getNewImageFileName(String folderName, String fileNamePrefix) {
        // Uses the public DCIM directory; the subfolder is created when it does not exist yet.
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        File imageDataDir = new File(String.format("%s/%s/", root, folderName));
        if (!imageDataDir.exists()) {
            imageDataDir.mkdirs();
        }

        // The name is prefix + epoch seconds + .jpg. For example, prefix "img" at 1700000000123 ms
        // gives img1700000000.jpg, so two calls in the same second return the same file.
        return new File(imageDataDir, String.format("%s%d.jpg", fileNamePrefix, (new Date().getTime() / 1000)));
    }

    public static String getPikerImagePath(Context context, Intent data) {
        Uri imageUri = data.getData();
        // Resolves the picker's content URI through the content resolver with no projection or
        // selection, so every column is available.
        Cursor c = context.getContentResolver().query(Uri.parse(imageUri.toString()), null, null, null, null);
        String outPath = null;
        // Takes the "_data" column of the first row. With no rows or no such column the result is null.
        if (c.moveToNext()) {
            int index = c.getColumnIndex("_data");
            if (index >= 0) {
                outPath = c.getString(index);
            }
        }
        c.close();
        return outPath;
    }

    /**
     * Returns the hex of the MD5 digest of val's platform-default bytes. Each byte is written
     * without zero padding (0x0a adds "a", 0xff adds "ff"), so the name is 16 to 32 characters
     * long.
     */
    private static String convertMD5(String val) {
        MessageDigest md = null;
        String result = "";
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(val.getBytes());
            byte[] hash = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < hash.length; i++) {
                String svhash = Integer.toHexString(0xff & hash[i]);
                hexString.append(svhash);
            }
            result = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes a JPEG at quality 90 and returns what compress reports; any exception is printed and
     * gives false.
     */
    public static boolean saveBitmap(File imageFile, Bitmap bitmap) {
        boolean result = false;
        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
            result = compressed;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Decodes path scaled near reqSize with EXIF rotation applied, then saves it as a JPEG to
     * imageFile; returns false when decoding fails.
     */
    public static boolean makeBitmapByPath(File imageFile, String path, int reqSize) {
        boolean result = false;
        Bitmap orgBitmap = getBitmapByPath(path, reqSize);
        if (orgBitmap != null) {
            result = saveBitmap(imageFile, orgBitmap);
        }
        return result;
    }

    public static Bitmap getBitmapByPath(String path, int reqSize) {
        Bitmap orgBitmap = null;
        if (path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only options.outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int degree = getExifOrientation(path);
            // The rotation is read before the real decode so that it can be applied to the decoded
            // bitmap afterwards.
            options.inSampleSize = calculateInSampleSize(options, reqSize, degree);
            options.inJustDecodeBounds = false;
            // The second pass decodes each side at 1/inSampleSize and returns null if the file
            // cannot be decoded.
            orgBitmap = BitmapFactory.decodeFile(path, options);

            if (degree != 0) {

                if (orgBitmap != null) {
                    Matrix m = new Matrix();
                    // Rotates about the centre; createBitmap then sizes the result to the rotated
                    // bounds, so 90 and 270 degrees swap width and height.
                    m.setRotate(degree, (float) orgBitmap.getWidth() / 2, (float) orgBitmap.getHeight() / 2);

                    try {
                        Bitmap converted = Bitmap.createBitmap(orgBitmap, 0, 0, orgBitmap.getWidth(), orgBitmap.getHeight(), m, true);
                        // createBitmap may return the same instance, which must not be recycled;
                        // otherwise the unrotated bitmap is freed at once.
                        if (orgBitmap != converted) {
                            orgBitmap.recycle();
                            orgBitmap = converted;
                        }

                    } catch (OutOfMemoryError ex) {
                        // 메모리가 부족하여 회전을 시키지 못할 경우 그냥 원본을 반환합니다.
                    }
                }
            }
        }

        return orgBitmap;
    }

    public static int getExifOrientation(String filepath) {
        int degree = 0;
        ExifInterface exif = null;

        try {
            // When the file cannot be read, exif stays null and the method returns 0.
            exif = new ExifInterface(filepath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (exif == null) {
            return degree;
        }

        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

        // A missing tag (-1) and the normal, flipped and transposed values all leave the degree at
        // 0.
        if (orientation != -1) {
            // We only recognize a subset of orientation tag values.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

        }

        return degree;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqSize, int degree) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image that already fits reqSize on both sides keeps a sample size of 1.
        if (height > reqSize || width > reqSize) {

            // Example: 4000x3000 with reqSize 1000 gives halves of 2000 and 1500. At 1, 2000 >
            // 1000, so the size becomes 2. At 2, 1000 and 750 both fit, so 2 is returned and the
            // decode is 2000x1500. Decoded sides can therefore be up to twice reqSize.
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Double inSampleSize until both halved dimensions fit within reqSize.
            while ((halfHeight / inSampleSize) > reqSize
                    || (halfWidth / inSampleSize) > reqSize) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static void downloadImage(String imageUrl, String destFilePath) {
        ImageUtil.downloadImage(imageUrl, destFilePath, null);
    }

    /**
     * Starts the task on the shared thread pool, so several downloads can run at once instead of
     * queuing on AsyncTask's serial executor.
     */
    public static void downloadImage(String imageUrl, String destFilePath, ImageUtil.ImageDownloadListener listener) {
        DownloadFileTask downloadTask = new DownloadFileTask(imageUrl, destFilePath, listener);
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * doInBackground does not read its String params; the URL, destination and listener come from
     * the constructor.
     */
    protected static class DownloadFileTask extends AsyncTask<String, Integer, Boolean> {
        String imageUrl = null;
        String destFilePath = null;
        ImageDownloadListener listener = null;

        public DownloadFileTask(String imageUrl, String destFilePath, ImageDownloadListener listener) {
            this.imageUrl = imageUrl;
            this.destFilePath = destFilePath;
            this.listener = listener;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            FileOutputStream fs = null;
            boolean downloadResult = false;
            try {
                // Opening the stream creates or truncates the destination first, so a failed
                // download leaves an empty or partial file behind.
                fs = new FileOutputStream(this.destFilePath);
                downloadResult = ImageUtil.downloadUrlToStream(this.imageUrl, fs);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException ignore) {
                    }
                }
            }

            // The result reaches onPostExecute, which does not forward it to the listener.
            return downloadResult;
        }

        @Override
        protected void onPostExecute(Boolean downloadResult) {
            super.onPostExecute(downloadResult);
            if (this.listener != null) {
                this.listener.onComplete();
            }
        }
    }

    public static boolean downloadUrlToStream(String urlString, OutputStream outputStream) {
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;

        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            in = new BufferedInputStream(urlConnection.getInputStream(), IO_BUFFER_SIZE);

            out = new BufferedOutputStream(outputStream, IO_BUFFER_SIZE);

            int b;
            // Copies one byte at a time; the buffered wrappers keep this from turning into one
            // read or write call per byte on the underlying streams.
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            out.flush();
            // The finally block still runs after this return, disconnecting and closing both
            // streams.
            return true;
        } catch (IOException e) {
            // Only IOException is logged and turned into false; other exceptions reach the caller
            // after the finally block.
            Log.e("[GIFLOADER]", "Error in downloadBitmap - " + e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (out != null) {
                    // Closing the buffered wrapper also closes the caller's outputStream.
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (final IOException ignore) {
            }
        }
        return false;
    }

}
