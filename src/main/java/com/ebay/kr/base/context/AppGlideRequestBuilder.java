/*
 * Wraps Glide's RequestBuilder so that apply, transition, listener, load and copy return
 * AppGlideRequestBuilder and a chain keeps this type. Each override calls the base method and
 * casts the result back. The cast holds because the base returns this builder or a clone of it,
 * and a clone keeps the runtime class. Builders are made by AppGlideRequestManager.as through the
 * package-private constructor.
 */
package com.ebay.kr.base.context;

import android.content.Context;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

/**
 * Request builder whose chained calls keep returning this type.
 * @param <TranscodeType> The type of resource that will be decoded
 */
public class AppGlideRequestBuilder<TranscodeType>
        extends RequestBuilder<TranscodeType> implements Cloneable {

    @Override
    public AppGlideRequestBuilder<TranscodeType> clone() {
        // Routes to copy, which calls the base clone; the copy keeps this runtime class, so the
        // cast in copy holds.
        return copy();
    }

    /**
     * Package-private, so only code in this package can create builders.
     */
    AppGlideRequestBuilder(
            com.bumptech.glide.Glide glide,
            RequestManager requestManager,
            Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public AppGlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.RequestOptions options) {
        return (AppGlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    public AppGlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (AppGlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    public AppGlideRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        return (AppGlideRequestBuilder<TranscodeType>) super.listener(listener);
    }

    public AppGlideRequestBuilder<TranscodeType> load(Object model) {
        return (AppGlideRequestBuilder<TranscodeType>) super.load(model);
    }

    public AppGlideRequestBuilder<TranscodeType> load(String string) {
        return (AppGlideRequestBuilder<TranscodeType>) super.load(string);
    }

    public AppGlideRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (AppGlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    public AppGlideRequestBuilder<TranscodeType> copy() {
        return (AppGlideRequestBuilder<TranscodeType>) super.clone();
    }
}
