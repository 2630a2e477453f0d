/*
 * Sets app-wide Glide options when Glide is built: a 300 MB disk cache in the app's internal cache
 * directory, and ARGB_8888 as the default decode format.
 */
package com.ebay.kr.base.context;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.GlideBuilder;

public class AppImageGlideModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public void applyOptions(final Context context, final GlideBuilder builder) {
        super.applyOptions(context, builder);

        // set disk cache size (300 MB)
        final int cacheSize = 314572800;
        // 314572800 bytes = 300 × 1024 × 1024.
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, cacheSize));
        Log.d("GLIDE", String.format("disk size = %d", cacheSize));

        // default decode format
        builder.setDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions().format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888));
    }
}
