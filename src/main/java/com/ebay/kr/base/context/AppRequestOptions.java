package com.ebay.kr.base.context;

import android.graphics.Bitmap;

import com.bumptech.glide.load.d.a.k;
import com.bumptech.glide.load.m;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class AppRequestOptions extends com.bumptech.glide.f.g implements Cloneable {

    /**
     * Each override of a short-named base method forwards to the named method below. That method
     * calls the base through super and casts back, so every step of a chain keeps this type.
     * Calling through super is not virtual, so the round trip cannot recurse.
     */
    @Override
    public com.bumptech.glide.f.g a() {
        return copy();
    }

    @Override
    public com.bumptech.glide.f.g a(float multiplier) {
        return sizeMultiplier(multiplier);
    }

    @Override
    public com.bumptech.glide.f.g a(int resourceId) {
        return placeholder(resourceId);
    }

    @Override
    public com.bumptech.glide.f.g a(int width, int height) {
        return override(width, height);
    }

    @Override
    public com.bumptech.glide.f.g a(com.bumptech.glide.f.g options) {
        return apply(options);
    }

    @Override
    public com.bumptech.glide.f.g a(com.bumptech.glide.i priority) {
        return priority(priority);
    }

    @Override
    public com.bumptech.glide.f.g a(com.bumptech.glide.load.b_2 decodeFormat) {
        return format(decodeFormat);
    }

    @Override
    public com.bumptech.glide.f.g a(k strategy) {
        return downsample(strategy);
    }

    @Override
    public com.bumptech.glide.f.g a(com.bumptech.glide.load.i option, Object value) {
        return set(option, value);
    }

    @Override
    public com.bumptech.glide.f.g a(m transformation) {
        return transform(transformation);
    }

    @Override
    public com.bumptech.glide.f.g a(boolean skip) {
        return skipMemoryCache(skip);
    }

    @Override
    public com.bumptech.glide.f.g a(m[] transformations) {
        return transform(transformations);
    }

    @Override
    public com.bumptech.glide.f.g b(int resourceId) {
        return error(resourceId);
    }

    @Override
    public com.bumptech.glide.f.g b(com.bumptech.glide.load.b.i strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    public com.bumptech.glide.f.g b(com.bumptech.glide.load.g key) {
        return signature(key);
    }

    @Override
    public com.bumptech.glide.f.g b(Class aClass) {
        return resourceClass(aClass);
    }

    @Override
    public com.bumptech.glide.f.g b(boolean onlyCache) {
        return onlyRetrieveFromCache(onlyCache);
    }

    /**
     * Cloning goes through copy, so a clone is also cast to this type.
     */
    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public com.bumptech.glide.f.g d() {
        return dontTransition();
    }

    @Override
    public com.bumptech.glide.f.g e() {
        return dontAnimate();
    }

    @Override
    public com.bumptech.glide.f.g f() {
        return fitCenter();
    }

    @Override
    public com.bumptech.glide.f.g g() {
        return centerCrop();
    }

    @Override
    public com.bumptech.glide.f.g h() {
        return circleCrop();
    }

    @Override
    public com.bumptech.glide.f.g i() {
        return optionalFitCenter();
    }

    @Override
    public com.bumptech.glide.f.g j() {
        return optionalCenterCrop();
    }

    /**
     * Every cast below throws ClassCastException if the base call returns an object of another
     * class.
     */
    public final AppRequestOptions sizeMultiplier(float multiplier) {
        return (AppRequestOptions)super.a(multiplier);
    }

    public final AppRequestOptions skipMemoryCache(boolean skip) {
        return (AppRequestOptions)super.a(skip);
    }

    public final AppRequestOptions diskCacheStrategy(com.bumptech.glide.load.b.i strategy) {
        return (AppRequestOptions)super.b(strategy);
    }

    public final AppRequestOptions priority(com.bumptech.glide.i priority) {
        return (AppRequestOptions)super.a(priority);
    }

    public final AppRequestOptions placeholder(int resourceId) {
        return (AppRequestOptions)super.a(resourceId);
    }

    public final AppRequestOptions error(int resourceId) {
        return (AppRequestOptions)super.b(resourceId);
    }

    public final AppRequestOptions onlyRetrieveFromCache(boolean onlyCache) {
        return (AppRequestOptions)super.b(onlyCache);
    }

    public final AppRequestOptions override(int width, int height) {
        return (AppRequestOptions)super.a(width, height);
    }

    public final AppRequestOptions signature(com.bumptech.glide.load.g key) {
        return (AppRequestOptions)super.b(key);
    }

    public final AppRequestOptions copy() {
        return (AppRequestOptions)super.a();
    }

    /**
     * Generic here, unlike the raw override above, so the value must match the option's type.
     */
    public final <T> AppRequestOptions set(com.bumptech.glide.load.i<T> option, T value) {
        return (AppRequestOptions)super.a(option, value);
    }

    public final AppRequestOptions resourceClass(Class<?> aClass) {
        return (AppRequestOptions)super.b(aClass);
    }

    public final AppRequestOptions format(com.bumptech.glide.load.b_2 decodeFormat) {
        return (AppRequestOptions) super.a(decodeFormat);
    }

    public final AppRequestOptions downsample(k strategy) {
        return (AppRequestOptions)super.a(strategy);
    }

    public final AppRequestOptions dontTransition() {
        return (AppRequestOptions)super.d();
    }

    public final AppRequestOptions dontAnimate() {
        return (AppRequestOptions)super.e();
    }

    public final AppRequestOptions fitCenter() {
        return (AppRequestOptions)super.f();
    }

    public final AppRequestOptions centerCrop() {
        return (AppRequestOptions)super.g();
    }

    /**
     * Typed to Bitmap transformations, while the overrides above accept any m.
     */
    public final AppRequestOptions transform(m<Bitmap> transformation) {
        return (AppRequestOptions)super.a(transformation);
    }

    /**
     * Safe as varargs because the array is only passed on to the base call.
     */
    @SafeVarargs
    public final AppRequestOptions transform(m<Bitmap>... transformations) {
        return (AppRequestOptions)super.a(transformations);
    }

    public final AppRequestOptions circleCrop() {
        return (AppRequestOptions)super.h();
    }

    public final AppRequestOptions apply(com.bumptech.glide.f.g any) {
        return (AppRequestOptions)super.a(any);
    }

    public final AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions)super.i();
    }

    public final AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions)super.j();
    }
}
