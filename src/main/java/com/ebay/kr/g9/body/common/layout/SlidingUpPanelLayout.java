package com.ebay.kr.g9.body.common.layout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout whose second child is a panel that slides up over the first child, the main
 * content. Closed, the panel waits hidden below the bottom edge; open, it sits where the
 * FrameLayout places it. Further children are laid out as in a FrameLayout and never move.
 */
public class SlidingUpPanelLayout extends FrameLayout {

	public interface OnChangePanelListener {
		void onPanelBeforeOpen();
		void onPanelBeforeClosed();
		void onPanelAfterOpened();
		void onPanelAfterClosed();
		void onPanelDragging(float slideOffset);
	}

	private ViewDragHelper dragHelper;
	private View panelView;
	private OnChangePanelListener onChangePanelListener;

	// 0.0 is closed, 1.0 is open.
	private float slideOffset = 0.0f;
	private int openedTop = 0;
	// Set when an open or close is asked for; isPanelOpened follows the settled position.
	private boolean panelOpen = false;
	private boolean isPanelOpened = false;

	private final Runnable settleRunnable = new Runnable() {
		@Override
		public void run() {
			if (dragHelper.continueSettling(false)) {
				ViewCompat.postOnAnimation(SlidingUpPanelLayout.this, this);
			}
		}
	};

	public SlidingUpPanelLayout(Context context) {
		super(context);
		init();
	}

	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
			@Override
			public boolean tryCaptureView(View child, int pointerId) {
				// The panel moves only through openPanel, closePanel and slideTo.
				return false;
			}

			@Override
			public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
				onPanelMoved(top);
			}

			@Override
			public void onViewDragStateChanged(int state) {
				if (state == ViewDragHelper.STATE_IDLE) {
					onPanelSettled();
				}
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		panelView = getChildAt(1);
		if (panelView != null) {
			panelView.setVisibility(INVISIBLE);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (panelView != null) {
			openedTop = panelView.getTop();
			panelView.offsetTopAndBottom(getPanelTop(slideOffset) - openedTop);
		}
	}

	public OnChangePanelListener getOnChangePanelListener() {
		return onChangePanelListener;
	}

	public void setOnChangePanelListener(OnChangePanelListener onChangePanelListener) {
		this.onChangePanelListener = onChangePanelListener;
	}

	public boolean isPanelOpen() {
		return panelOpen;
	}

	public void openPanel() {
		if (!panelOpen) {
			panelOpen = true;
			if (onChangePanelListener != null) {
				onChangePanelListener.onPanelBeforeOpen();
			}
		}
		smoothSlideTo(1.0f);
	}

	public void closePanel() {
		if (!panelOpen) {
			return;
		}
		panelOpen = false;
		if (onChangePanelListener != null) {
			onChangePanelListener.onPanelBeforeClosed();
		}
		smoothSlideTo(0.0f);
	}

	/**
	 * Animates the panel to slideOffset, 0.0 closed and 1.0 open.
	 */
	public void smoothSlideTo(float slideOffset) {
		if (panelView == null) {
			return;
		}
		panelView.setVisibility(VISIBLE);
		if (dragHelper.smoothSlideViewTo(panelView, panelView.getLeft(), getPanelTop(slideOffset))) {
			removeCallbacks(settleRunnable);
			ViewCompat.postOnAnimation(this, settleRunnable);
		} else {
			// Already there, or not laid out yet: onLayout places the panel from the offset.
			this.slideOffset = slideOffset;
			requestLayout();
			onPanelSettled();
		}
	}

	/**
	 * Moves the panel dy pixels down (up when negative), kept between open and closed.
	 */
	public void slideTo(int dy) {
		if (panelView == null) {
			return;
		}
		int top = Math.max(openedTop, Math.min(getHeight(), panelView.getTop() + dy));
		panelView.offsetTopAndBottom(top - panelView.getTop());
		onPanelMoved(top);
	}

	private int getPanelTop(float slideOffset) {
		return openedTop + (int) ((1.0f - slideOffset) * (getHeight() - openedTop));
	}

	private void onPanelMoved(int top) {
		int range = getHeight() - openedTop;
		slideOffset = range > 0 ? (float) (getHeight() - top) / range : (panelOpen ? 1.0f : 0.0f);
		if (onChangePanelListener != null) {
			onChangePanelListener.onPanelDragging(slideOffset);
		}
	}

	private void onPanelSettled() {
		if (slideOffset >= 1.0f) {
			if (!isPanelOpened) {
				isPanelOpened = true;
				if (onChangePanelListener != null) {
					onChangePanelListener.onPanelAfterOpened();
				}
			}
		} else if (slideOffset <= 0.0f) {
			panelView.setVisibility(INVISIBLE);
			if (isPanelOpened) {
				isPanelOpened = false;
				if (onChangePanelListener != null) {
					onChangePanelListener.onPanelAfterClosed();
				}
			}
		}
	}
}
