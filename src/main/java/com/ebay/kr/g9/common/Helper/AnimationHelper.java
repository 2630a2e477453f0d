package com.ebay.kr.g9.common.Helper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ebay.kr.g9.R;

public class AnimationHelper {
	/**
	 * View를 받아 애니메이션 적용 후 ImageResId를 바꿔줌
	 * 
	 * @param view
	 * @param isClicked
	 *            love버튼의 눌림 상태
	 * @param imgOnResId
	 *            눌린상태 이미지 Resource
	 * @param imgOffResId
	 *            눌리지 않은 상태 이미지 Resource
	 */
	public static void flipLoveIt(final View view, final boolean isClicked, final int imgOnResId, final int imgOffResId) {
		// view must be an ImageView, because the cast throws ClassCastException for any other
		// View.
		final ImageView button = ((ImageView) view);

		Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.flip_shrink_to_middle);
		// Keeps the collapsed end state of the first half so the button does not snap back to full
		// size before the image is swapped.
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The image changes at the midpoint, while the view is collapsed, and the second
				// half then grows it back.
				if (isClicked)
					button.setImageResource(imgOnResId);
				else
					button.setImageResource(imgOffResId);
				Animation anim2 = AnimationUtils.loadAnimation(view.getContext(), R.anim.flip_grow_from_middle);

				button.startAnimation(anim2);
			}
		});
		button.startAnimation(anim);
	}
}
