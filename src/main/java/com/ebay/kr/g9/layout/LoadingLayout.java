/*
 * Full-white overlay showing a centred frame animation. start makes it visible and runs the
 * animation, while stopAndHide posts a task that stops it and sets the view GONE. Both use one
 * Handler, created on the first stopAndHide, which is how start can cancel a hide that has not run
 * yet.
 */
package com.ebay.kr.g9.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;

public class LoadingLayout extends LinearLayout {
    private AnimationDrawable animation;
    private Handler hideHandler;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both other constructors chain here, so every instance gets the centred vertical layout
        // and the animated image.
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(Color.WHITE);
        ImageView imageView = new ImageView(this.getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ScreenUtils.getDP2PXValue(this.getContext(), 10.0F);
        this.addView(imageView, layoutParams);
        imageView.setBackgroundResource(R.drawable.anim_web_loading);
        // The background resource must be an animation list, or this cast fails when the view is
        // created.
        this.animation = (AnimationDrawable) imageView.getBackground();
    }

    public void start() {
        if (this.hideHandler != null) {
            // Passing null removes every pending callback and message, that is any queued hide.
            this.hideHandler.removeCallbacksAndMessages(null);
        }
        this.animation.start();
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding is posted, not run directly: it happens on a later loop turn, and a start() before
     * then cancels it. Must be called on a thread with a Looper.
     */
    public void stopAndHide() {
        if (this.hideHandler == null) {
            // Bound to the Looper of the thread that first calls stopAndHide; later hides are
            // posted to that same thread.
            this.hideHandler = new Handler();
        }
        this.hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingLayout.this.animation.stop();
                LoadingLayout.this.setVisibility(View.GONE);
            }
        }, 0L);
    }
}
