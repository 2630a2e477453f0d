package com.ebay.kr.base.context;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.f_2;

public class AppImageGlideModule extends com.bumptech.glide.d.a_2 {

    @Override
    public void applyOptions(final Context context, final f_2 builder) {
        // The parent's options are applied first, so the settings below replace any it set.
        super.applyOptions(context, builder);

        // set disk cache size (300 MB)
        final int cacheSize = 314572800;
        builder.a(new com.bumptech.glide.load.b.b.g(context, cacheSize));
        Log.d("GLIDE", String.format("disk size = %d", cacheSize));

        // default decode format
        builder.a(new com.bumptech.glide.f.g().a(com.bumptech.glide.load.b_2.PREFER_ARGB_8888));
    }
}
