/*
 * Plays a one-shot heart animation, either ON or OFF as chosen before showing. Once the container
 * makes the popup visible, it starts the matching frame animation and posts a delayed close, so it
 * removes itself without user input.
 */
package com.ebay.kr.g9.popup.favorite;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.popup.PopupView;

public class FavoriteHeartPopupView extends PopupView implements PopupView.OnPopupViewStateChangedListener {
	
	public static enum HeartState {
		ON, OFF
	};
	
	@ViewId(resId=R.id.iv_heart)
	private ImageView ivHeart;
	
	/**
	 * The popup plays the OFF animation unless setHeartState is called before it is shown.
	 */
	private HeartState state = HeartState.OFF;
	
	public FavoriteHeartPopupView(Context c) {
		super(c);
		
		setContentView(R.layout.popup_favorite_heart);
		ViewBinder.bind(this);
	}
	
	public void setHeartState(HeartState state) {
		this.state = state;
	}
	
	/**
	 * The same runnable is posted for both states and simply closes the popup.
	 */
	private Runnable clossAnimation = new Runnable() {
		
		@Override
		public void run() {
			FavoriteHeartPopupView.this.close();
		}
	};
	
	@Override
	public void onAfterShowed() {
		// ON plays anim_favorite_heart_on and closes 1050 ms later. OFF plays
		// anim_favorite_heart_off and closes 1110 ms later.
		if (state == HeartState.ON) {
			ivHeart.clearAnimation();
			ivHeart.setBackgroundResource(R.drawable.anim_favorite_heart_on);
			// The cast requires the background resource to be an AnimationDrawable.
			AnimationDrawable heartOnAnim = (AnimationDrawable) ivHeart.getBackground();
				heartOnAnim.start();
				// The Handler uses the looper of the thread that called setVisibility.
				new Handler().postDelayed(clossAnimation, 1050); 
		} else {
			ivHeart.clearAnimation();
			ivHeart.setBackgroundResource(R.drawable.anim_favorite_heart_off);
			AnimationDrawable heartOnAnim = (AnimationDrawable) ivHeart.getBackground();
				heartOnAnim.start();
				new Handler().postDelayed(clossAnimation, 1110); 
		}
	}

	@Override
	public void onAfterClosed() {
		
	}

	
}
