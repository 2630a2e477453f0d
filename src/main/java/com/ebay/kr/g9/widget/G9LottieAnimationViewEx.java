/*
 * Loads a Lottie animation from a URL with a version query parameter appended, applies it to this
 * view, and reports the outcome to an optional callback. Loading and failure go through
 * LottieCompositionFactory's listeners, so the callback fires later rather than during the call.
 */
package com.ebay.kr.g9.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.ebay.kr.widget.LottieAnimationViewEx;

public class G9LottieAnimationViewEx extends LottieAnimationViewEx {

	public G9LottieAnimationViewEx(Context context) {
		super(context);
	}

	public G9LottieAnimationViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public G9LottieAnimationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setAnimationFromUrl(final String animationPath, final int version, final AnimationCallback callback ) {
		// The version is appended as a query parameter so a new version bypasses the cached file
		StringBuilder sb=new StringBuilder();
		sb.append(animationPath);
		// Uses & when the path already has a query string, otherwise starts one with ?. Example:
		// version 3 turns anim.json into anim.json?v=3, and anim.json?x=1 into anim.json?x=1&v=3.
		sb.append(animationPath.contains("?") ? "&" : "?");
		sb.append("v=");
		sb.append(version);
		LottieCompositionFactory.fromUrl(getContext(), sb.toString()).addListener(new LottieListener<LottieComposition>() {
			@Override
			public void onResult(LottieComposition composition) {
				// An exception thrown while applying the loaded composition is reported as a
				// failure instead of a success.
				try {
					setComposition(composition);
					if (callback != null) {
						callback.onSuccess();
					}
				} catch (Exception e) {
					if (callback != null) {
						callback.onFailure();
					}
				}
			}
		}).addFailureListener(new LottieListener<Throwable>() {
			// Load errors reach the callback as onFailure. With a null callback, both results are
			// ignored.
			@Override
			public void onResult(Throwable throwable) {
				if (callback != null) {
					callback.onFailure();
				}
			}
		});
	}
}
