/*
 * Extends LottieAnimationView with URL loading. loadFromUrl asks LottieCompositionFactory for the
 * composition and, through its success and failure listeners, sets it on the view and notifies an
 * OnLoadListener. setAnimationFromUrl adapts that to the AnimationCallback interface, and the
 * remaining methods are short names for playing, looping and querying the animation.
 */
package com.ebay.kr.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;

/**
 * LottieAnimationView that loads its animation from a URL and reports the result to a listener.
 */
public class LottieAnimationViewEx extends LottieAnimationView {

    public interface OnLoadListener {
        void onLoaded();

        void onFailed();
    }

    public interface AnimationCallback {
        void onSuccess();

        void onFailure();
    }

    public LottieAnimationViewEx(Context context) {
        super(context);
    }

    public LottieAnimationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieAnimationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The composition is set on this view once loaded; the listener may be null.
     */
    public void loadFromUrl(String url, final OnLoadListener listener) {
        // The load runs asynchronously and the method returns before either listener fires, so
        // callers must wait for the callback rather than the return.
        LottieCompositionFactory.fromUrl(getContext(), url).addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                // The composition is set only on success; a failed load leaves whatever animation
                // the view already had.
                setComposition(composition);
                if (listener != null) {
                    listener.onLoaded();
                }
            }
        }).addFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable throwable) {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * Loads animationPath as it is; subclasses that version their files put the version into the URL.
     */
    public void setAnimationFromUrl(String animationPath, int version, final AnimationCallback callback) {
        // Each load result maps one to one, onLoaded to onSuccess and onFailed to onFailure, and a
        // null callback drops the result.
        loadFromUrl(animationPath, new OnLoadListener() {
            @Override
            public void onLoaded() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    public boolean isPlaying() {
        return isAnimating();
    }

    public void setLooping(boolean looping) {
        // INFINITE repeats without end; 0 plays once with no repeats.
        setRepeatCount(looping ? LottieDrawable.INFINITE : 0);
    }

    public void play() {
        playAnimation();
    }
}
