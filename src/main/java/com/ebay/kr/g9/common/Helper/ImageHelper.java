package com.ebay.kr.g9.common.Helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ebay.kr.common.EbayLog;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * <strong>G9</strong>에서 사용되는 이미지 로딩 정책을 설정하는 Helper 클래스.
 * <p></p>
 * {@link ImageLoader}에 대한 설정을 정의하여
 * 앱 전역에서 사용될 {@link ImageLoader} 정책을 초기화한다.
 */
public class ImageHelper {

    /** {@link ImageLoader}에서 사용될 쓰레드 풀의 갯수를 나타내는 맴버필드 */
    private static final int IMAGE_LOADER_THREAD_SIZE = 3;
    /** {@link ImageLoader}에서 사용될 메모리 캐시 사이즈 최대 용량(바이트 단위)을 나타내는 맴버필드 */
    private static final int IMAGE_LOADER_MEMORY_CACHE_SIZE = 10485760;
    /** {@link ImageLoader}에서 사용될 디스크 캐시의 파일 저장 갯수 제한을 나타내는 맴버필드 */
    private static final int IMAGE_LOADER_DISK_CACHE_FILE_COUNT = 1500;
    /** {@link ImageLoader}에서 사용될 디스크 캐시의 용량을 제한하는 맴버필드 */
    private static final int IMAGE_LOADER_DISK_CACHE_SIZE = 209715200;
    /** {@link ImageLoader}가 로드하는 이미지를 디스크와 메모리에 캐시할지 여부를 결정하는 맴버필드 */
    private static boolean useImageCache = true;

    /**
     * <strong>G9</strong>에서 전역으로 사용될 {@link ImageLoader}를 초기화한다.
     * <p></p>
     * @param context 애플리케이션 컨텍스트를 설정
     */
    public static void initImageLoader(Context context) {

        EbayLog.i("ImageLoader", "####################### init imageloader #######################");

        // The preference is read and then written straight back, so the key is stored with its
        // default of true from the first run on.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        useImageCache = preferences.getBoolean("pref_use_image_cache", true);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("pref_use_image_cache", useImageCache);
        editor.commit();

        File cacheDir = StorageUtils.getCacheDirectory(context);

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        // These defaults read useImageCache, so they must be built after the preference is loaded
        // above.
        DisplayImageOptions defaultOptions = getDisplayImageOptionsBuilder().build();

        // Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2), below normal, so image
        // decoding yields to the UI thread. The memory cache holds 10485760 bytes (10 MB). The
        // disk cache is capped at 209715200 bytes (200 MB) and 1500 files; the loader builds it
        // from these sizes, in its own folder of the cache directory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(IMAGE_LOADER_THREAD_SIZE)
                .diskCacheSize(IMAGE_LOADER_DISK_CACHE_SIZE)
                .diskCacheFileCount(IMAGE_LOADER_DISK_CACHE_FILE_COUNT)
                .memoryCacheSizePercentage(13)
                .memoryCache(new LruMemoryCache(IMAGE_LOADER_MEMORY_CACHE_SIZE))
                .memoryCacheSize(IMAGE_LOADER_MEMORY_CACHE_SIZE)
                .denyCacheImageMultipleSizesInMemory()
                .build();

        ImageLoader.getInstance().init(config);
    }

    /**
     * <strong>G9</strong>의 모든 {@link ImageLoader}가 가질 기본 DisplayImageOptions값을 반환한다.
     * <p></p>
     * @return 기본적으로 사용될 Builder 객체를 반환한다.
     */
    public static DisplayImageOptions.Builder getDisplayImageOptionsBuilder() {
        // NONE decodes images at full size with no downscaling. resetViewBeforeLoading clears a
        // reused view so it does not show its old image while loading. The cache flags take
        // useImageCache as it is at the time of the call; before initImageLoader runs, that value
        // is true.
        return new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.NONE)
                .resetViewBeforeLoading(true)
                .cacheInMemory(useImageCache)
                .cacheOnDisk(useImageCache);
    }
}
