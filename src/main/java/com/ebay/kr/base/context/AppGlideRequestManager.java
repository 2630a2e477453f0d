package com.ebay.kr.base.context;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c.m;
import com.bumptech.glide.k;
import com.bumptech.glide.l;

/**
 * Request manager that creates {@link AppGlideRequestBuilder} instances
 * and applies {@link AppRequestOptions}.
 */
public class AppGlideRequestManager extends l {

    @Override
    public k a(Class resourceClass) {
        return as(resourceClass);
    }

    @Override
    public k a(Integer resourceId) {
        return load(resourceId);
    }

    @Override
    public k a(String string) {
        return load(string);
    }

    @Override
    public k c() {
        return asBitmap();
    }

    @Override
    public k d() {
        return asDrawable();
    }

    /**
     * Short-named base methods are forwarded to the typed methods below, which return
     * AppGlideRequestBuilder.
     */
    public AppGlideRequestManager(
            com.bumptech.glide.e_2 glide,
            com.bumptech.glide.c.h lifecycle,
            m treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public <ResourceType> AppGlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Passes the inherited fields a and b, together with this manager, to the builder.
        return new AppGlideRequestBuilder<>(this.a, this, resourceClass, this.b);
    }

    /**
     * Throws ClassCastException unless the base call returns an AppGlideRequestBuilder.
     */
    public AppGlideRequestBuilder<Bitmap> asBitmap() {
        return (AppGlideRequestBuilder) super.c();
    }

    public AppGlideRequestBuilder<Drawable> asDrawable() {
        return (AppGlideRequestBuilder) super.d();
    }

    public AppGlideRequestBuilder<Drawable> load(String string) {
        return (AppGlideRequestBuilder<Drawable>) super.a(string);
    }

    public AppGlideRequestBuilder<Drawable> load(Integer resourceId) {
        return (AppGlideRequestBuilder<Drawable>) super.a(resourceId);
    }

    /**
     * Options reaching the base here are always an AppRequestOptions. Any other instance is copied
     * into a fresh one first, so typed chaining keeps working on the stored options.
     */
    @Override
    protected void a(com.bumptech.glide.f.g options) {
        if (options instanceof AppRequestOptions) {
            super.a(options);
        } else {
            super.a(new AppRequestOptions().apply(options));
        }
    }
}
