/*
 * Universal Image Loader listener that logs each load event with its URI. On completion it fades
 * the image in over 500 ms, but only while isScrollDown is true. Callers switch that flag through
 * setIsScrollDown, so images that finish while it is false appear without the fade. The start,
 * cancel and fail callbacks log and then defer to SimpleImageLoadingListener.
 */
package com.ebay.kr.g9.display.common;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ebay.kr.common.EbayLog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

    private final static String LOG_TAG = "AnimateFirstDisplayListener";

    private final static int ANIMATION_DURATION_MILLIS = 500;

    /**
     * Defaults to true, so fades happen until a caller turns them off.
     */
    protected boolean isScrollDown = true;

    public void setIsScrollDown(boolean isScrollDown)
    {
        this.isScrollDown = isScrollDown;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        EbayLog.d(LOG_TAG, "onLoadingStarted() => " + imageUri);
        super.onLoadingStarted(imageUri, view);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        EbayLog.d(LOG_TAG, "onLoadingCancelled() => " + imageUri);
        super.onLoadingCancelled(imageUri, view);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        EbayLog.d(LOG_TAG, "onLoadingFailed() => " + imageUri);
        super.onLoadingFailed(imageUri, view, failReason);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        EbayLog.d(LOG_TAG, "onLoadingComplete() => " + imageUri);
        // The view is cast to ImageView, so this listener must be attached to ImageView targets.
        // The base onLoadingComplete is not called here.
        if(isScrollDown)
            FadeInBitmapDisplayer.animate((ImageView) view, ANIMATION_DURATION_MILLIS);
    }
}
