package com.ebay.kr.base.context;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.RequestManager;

/**
 * Request manager that creates {@link AppGlideRequestBuilder} instances
 * and applies {@link AppRequestOptions}.
 */
public class AppGlideRequestManager extends RequestManager {

    /**
     * The typed methods below override the base ones and return
     * AppGlideRequestBuilder.
     */
    public AppGlideRequestManager(
            com.bumptech.glide.Glide glide,
            com.bumptech.glide.manager.Lifecycle lifecycle,
            RequestManagerTreeNode treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public <ResourceType> AppGlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Passes the inherited fields glide and context, together with this manager, to the builder.
        return new AppGlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    /**
     * Throws ClassCastException unless the base call returns an AppGlideRequestBuilder.
     */
    public AppGlideRequestBuilder<Bitmap> asBitmap() {
        return (AppGlideRequestBuilder) super.asBitmap();
    }

    public AppGlideRequestBuilder<Drawable> asDrawable() {
        return (AppGlideRequestBuilder) super.asDrawable();
    }

    public AppGlideRequestBuilder<Drawable> load(String string) {
        return (AppGlideRequestBuilder<Drawable>) super.load(string);
    }

    public AppGlideRequestBuilder<Drawable> load(Integer resourceId) {
        return (AppGlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    /**
     * Options reaching the base here are always an AppRequestOptions. Any other instance is copied
     * into a fresh one first, so typed chaining keeps working on the stored options.
     */
    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions options) {
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(options));
        }
    }
}
