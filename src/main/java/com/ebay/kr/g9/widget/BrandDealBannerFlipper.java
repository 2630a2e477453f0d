/*
 * Turns a ViewFlipper of banner pages into a strip that can be both swiped and tapped, by taking
 * every touch away from its children. onTouchEvent reads each gesture itself. A horizontal move of
 * more than 20 pixels flips the page. Anything shorter is a tap, which is hit-tested against the
 * current page's buttons. The parent is told when it may take the gesture, and each flip reports
 * the new index to the listener.
 */
package com.ebay.kr.g9.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;

public class BrandDealBannerFlipper extends ViewFlipper {
	private final float swipeThreshold = 20;
	private float downX = 0;
	private float downY = 0;

	private ChangeListener listener = null;

	public BrandDealBannerFlipper(Context context) { super(context); }
	public BrandDealBannerFlipper(Context context, AttributeSet attrs) { super(context, attrs); }

	public void setOnItemChangedListener(ChangeListener listener) { this.listener = listener; }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Children never receive touches, so buttons are reached only through the tap hit test in
		// onTouchEvent.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		EbayLog.d("BrandDealSummaryFlipper", "event.getAction => " + ev.getAction()
				+ "initialX => " + downX + ", finalX => " + ev.getX());

		float finalX = ev.getX();
		float finalY = ev.getY();

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				getParent().requestDisallowInterceptTouchEvent(true);
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				getParent().requestDisallowInterceptTouchEvent(false);
				// Example: down at x=100 and up at x=70 gives 30 > 20 with a leftward move, so the
				// next page shows; up at x=115 gives only 15, which counts as a tap.
				if(Math.abs(downX - finalX)> swipeThreshold) {
					EbayLog.d("BrandDealSummaryFlipper", "swipe");
					if(downX > finalX)
						slideToNext();
					else
						slideToPrevious();
				}
				else {
					// Each page must be a BrandDealBannerLayout or a ViewGroup whose first child
					// is one, or the casts fail.
					ViewGroup flipperCurrView = (ViewGroup) getChildAt(getDisplayedChild());
					BrandDealBannerLayout flipperCurrentLayout;
					if(flipperCurrView instanceof BrandDealBannerLayout)
						flipperCurrentLayout = (BrandDealBannerLayout) flipperCurrView;
					else
						flipperCurrentLayout = (BrandDealBannerLayout) flipperCurrView.getChildAt(0);

					for (int i = 0; i < flipperCurrentLayout.bannerButtons.size(); i++) {
						View btn = flipperCurrentLayout.bannerButtons.get(i);

						Rect vR = new Rect( btn.getLeft(),btn.getTop(),
								btn.getRight(),btn.getBottom());
						if( vR.contains( (int)ev.getX() , (int)ev.getY() ) ) {
							EbayLog.d("BrandDealSummaryFlipper", "touched => " + btn.getId());

							// Each entry must be an ImageButton; the pressed look is set by hand
							// for 300 ms because the button itself got no touch.
							final View button = (ImageButton) btn;
							button.performClick();
							button.setPressed(true);
							button.invalidate();
							button.postDelayed(new Runnable() {
								@Override
								public void run() {
									button.setPressed(false);
									button.invalidate();
								}
							}, 300);
						}
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
			case MotionEvent.ACTION_MOVE:
				// A sideways move keeps the gesture in the flipper, while a vertical one hands it
				// back so the parent can scroll.
				if(Math.abs(downX - finalX)> swipeThreshold)
					getParent().requestDisallowInterceptTouchEvent(true);
				else if(Math.abs(downY - finalY)> swipeThreshold)
					getParent().requestDisallowInterceptTouchEvent(false);
				break;
		}

		return true;
	}

	public void slideToNext() {
		setInAnimation(getContext(), R.anim.flipper_in_from_right);
		setOutAnimation(getContext(), R.anim.flipper_out_to_left);
		showNext();
		if(listener != null)
			listener.onChanged(getDisplayedChild());
	}
	public void slideToPrevious() {
		setInAnimation(getContext(), R.anim.flipper_in_from_left);
		setOutAnimation(getContext(), R.anim.flipper_out_to_right);
		showPrevious();
		if(listener != null)
			listener.onChanged(getDisplayedChild());
	}
}
