package com.ebay.kr.base.context;

import android.content.Context;

public final class GlideAccess {

    /**
     * Passes the context straight through to the base entry point.
     */
    public static com.bumptech.glide.Glide with(Context context) {
        return com.bumptech.glide.Glide.get(context);
    }

    /**
     * Returns the request manager for the given context as {@link AppGlideRequestManager}.
     */
    public static AppGlideRequestManager getRequestManager(Context context) {
        // Throws ClassCastException if the returned manager is not an AppGlideRequestManager.
        return (AppGlideRequestManager) com.bumptech.glide.Glide.with(context);
    }
}
