/*
 * Extends Glide's RequestOptions so that every chained setter returns AppRequestOptions: each
 * public method calls the base method through super and casts the result back. The casts hold
 * because the base setters return this object or a clone of it, and a clone keeps the runtime
 * class. AppGlideRequestManager wraps any plain options in this type through apply before it uses
 * them.
 */
package com.ebay.kr.base.context;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Transformation;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class AppRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    /**
     * Each override of a base method named otherwise forwards to the named method below. That method
     * calls the base through super and casts back, so every step of a chain keeps this type.
     * Calling through super is not virtual, so the round trip cannot recurse.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions transforms(Transformation[] transformations) {
        // The raw array is passed whole to the varargs transform below, which calls the base
        // transforms.
        return transform(transformations);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions decode(Class aClass) {
        // Forwards to resourceClass, which calls the base decode.
        return resourceClass(aClass);
    }

    @Override
    public AppRequestOptions clone() {
        return copy();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions dontTransform() {
        // Forwards to dontTransition, which calls the base dontTransform; as named here,
        // dontTransition removes transformations, not transitions.
        return dontTransition();
    }

    public final AppRequestOptions sizeMultiplier(float multiplier) {
        return (AppRequestOptions)super.sizeMultiplier(multiplier);
    }

    public final AppRequestOptions skipMemoryCache(boolean skip) {
        return (AppRequestOptions)super.skipMemoryCache(skip);
    }

    public final AppRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (AppRequestOptions)super.diskCacheStrategy(strategy);
    }

    public final AppRequestOptions priority(com.bumptech.glide.Priority priority) {
        return (AppRequestOptions)super.priority(priority);
    }

    public final AppRequestOptions placeholder(int resourceId) {
        return (AppRequestOptions)super.placeholder(resourceId);
    }

    public final AppRequestOptions error(int resourceId) {
        return (AppRequestOptions)super.error(resourceId);
    }

    public final AppRequestOptions onlyRetrieveFromCache(boolean onlyCache) {
        return (AppRequestOptions)super.onlyRetrieveFromCache(onlyCache);
    }

    /**
     * Target width and height in pixels for the decoded image.
     */
    public final AppRequestOptions override(int width, int height) {
        return (AppRequestOptions)super.override(width, height);
    }

    public final AppRequestOptions signature(com.bumptech.glide.load.Key key) {
        return (AppRequestOptions)super.signature(key);
    }

    public final AppRequestOptions copy() {
        // Relies on the base clone keeping the runtime class, so the cast holds.
        return (AppRequestOptions)super.clone();
    }

    /**
     * Generic, so the value must match the option's type.
     */
    public final <T> AppRequestOptions set(com.bumptech.glide.load.Option<T> option, T value) {
        // The option is Glide's typed key; the value is stored under it.
        return (AppRequestOptions)super.set(option, value);
    }

    public final AppRequestOptions resourceClass(Class<?> aClass) {
        return (AppRequestOptions)super.decode(aClass);
    }

    public final AppRequestOptions format(com.bumptech.glide.load.DecodeFormat decodeFormat) {
        return (AppRequestOptions) super.format(decodeFormat);
    }

    public final AppRequestOptions downsample(DownsampleStrategy strategy) {
        return (AppRequestOptions)super.downsample(strategy);
    }

    public final AppRequestOptions dontTransition() {
        return (AppRequestOptions)super.dontTransform();
    }

    public final AppRequestOptions dontAnimate() {
        return (AppRequestOptions)super.dontAnimate();
    }

    public final AppRequestOptions fitCenter() {
        return (AppRequestOptions)super.fitCenter();
    }

    public final AppRequestOptions centerCrop() {
        return (AppRequestOptions)super.centerCrop();
    }

    /**
     * Typed to Bitmap transformations.
     */
    public final AppRequestOptions transform(Transformation<Bitmap> transformation) {
        // Takes a single transformation; the varargs form below goes through the base transforms
        // instead.
        return (AppRequestOptions)super.transform(transformation);
    }

    @SafeVarargs
    public final AppRequestOptions transform(Transformation<Bitmap>... transformations) {
        return (AppRequestOptions)super.transforms(transformations);
    }

    public final AppRequestOptions circleCrop() {
        return (AppRequestOptions)super.circleCrop();
    }

    /**
     * Merges the other options into this one and returns this type, which is how plain options are
     * converted.
     */
    public final AppRequestOptions apply(com.bumptech.glide.request.RequestOptions any) {
        return (AppRequestOptions)super.apply(any);
    }

    public final AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions)super.optionalFitCenter();
    }

    public final AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions)super.optionalCenterCrop();
    }
}
