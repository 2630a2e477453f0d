/*
 * Picks the folder for app files or cache: the external app-specific one when the caller prefers
 * it and the external storage state is MEDIA_MOUNTED, otherwise the internal one from the Context.
 */
package com.ebay.kr.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's data and cache folders, on external storage when preferred and mounted, else internal.
 */
public class StorageUtil {

    public static File getDataDirectory(Context context, boolean preferExternal) {
        File directory = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            directory = context.getExternalFilesDir(null);
        }
        // getExternalFilesDir can return null even when storage is mounted, so a null result also
        // falls back to internal storage.
        return directory != null ? directory : context.getFilesDir();
    }

    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File directory = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            directory = context.getExternalCacheDir();
        }
        return directory != null ? directory : context.getCacheDir();
    }
}
