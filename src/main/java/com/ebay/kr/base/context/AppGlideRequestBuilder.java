package com.ebay.kr.base.context;

import android.content.Context;

import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.m;

/**
 * Request builder whose chained calls keep returning this type.
 * @param <TranscodeType> The type of resource that will be decoded
 */
public class AppGlideRequestBuilder<TranscodeType>
        extends k<TranscodeType> implements Cloneable {

    /**
     * Overrides forward to the typed methods below, which call the base through super and cast. A
     * chain started here keeps returning this builder type.
     */
    @Override
    public k a(com.bumptech.glide.f.f listener) {
        return listener(listener);
    }

    @Override
    public k a(com.bumptech.glide.f.g options) {
        return apply(options);
    }

    @Override
    public k a(m transitionOptions) {
        return transition(transitionOptions);
    }

    @Override
    public k a(Integer resourceId) {
        return load(resourceId);
    }

    @Override
    public k a(Object model) {
        return load(model);
    }

    @Override
    public k a(String string) {
        return load(string);
    }

    @Override
    public k b() {
        return copy();
    }

    /**
     * Clones go through copy and share its cast.
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Package-private, so only this package creates builders, for example
     * AppGlideRequestManager.as.
     */
    AppGlideRequestBuilder(
            com.bumptech.glide.e_2 glide,
            l requestManager,
            Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The casts below throw ClassCastException if the base returns another builder class.
     */
    public AppGlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.f.g options) {
        return (AppGlideRequestBuilder<TranscodeType>) super.a(options);
    }

    public AppGlideRequestBuilder<TranscodeType> transition(m<?, ? super TranscodeType> transitionOptions) {
        return (AppGlideRequestBuilder<TranscodeType>) super.a(transitionOptions);
    }

    public AppGlideRequestBuilder<TranscodeType> listener(com.bumptech.glide.f.f<TranscodeType> listener) {
        return (AppGlideRequestBuilder<TranscodeType>) super.a(listener);
    }

    public AppGlideRequestBuilder<TranscodeType> load(Object model) {
        return (AppGlideRequestBuilder<TranscodeType>) super.a(model);
    }

    public AppGlideRequestBuilder<TranscodeType> load(String string) {
        return (AppGlideRequestBuilder<TranscodeType>) super.a(string);
    }

    public AppGlideRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (AppGlideRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    public AppGlideRequestBuilder<TranscodeType> copy() {
        return (AppGlideRequestBuilder<TranscodeType>) super.b();
    }
}
