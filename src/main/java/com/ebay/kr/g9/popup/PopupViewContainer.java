/*
 * Stacks popups as children: child 0 is the front layer, and later children wait behind it. The
 * index-0 overloads put a popup in front and can hide the rest. The layout-params overload appends
 * a popup, which stays GONE unless the container was empty. Closing a layer first makes the next
 * one visible, then calls onAfterClosed on listener popups, then removes the view.
 */
package com.ebay.kr.g9.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class PopupViewContainer extends RelativeLayout {

	public PopupViewContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PopupViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PopupViewContainer(Context context) {
		super(context);
	}

	/**
	 * 팝업을 추가한다. index가 0이면 해당 팝업만 visible 설정되고 나머지 팝업은 visibility = gone이 된다
	 */
	public void addPopupView(PopupView layer, int index) {
		super.addView(layer, index);
		layer.setLayerContainer(this);
		
		if (index == 0) {
			layer.setVisibility(View.VISIBLE);
			// The loop starts at 1 because the new layer now occupies index 0, so every other
			// child is hidden.
			for (int i=1; i<getChildCount(); i++) {
				getChildAt(i).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 팝업을 보여준다. index가 0이고 onlyOneVisible이면
	 * 나머지 팝업은 visibility = gone이 된다
	 */
	public void addPopupView(PopupView layer, int index, boolean onlyOneVisible) {
		super.addView(layer, index);
		layer.setLayerContainer(this);
		
		if (index == 0 && onlyOneVisible) {
			for (int i=1; i<getChildCount(); i++) {
				getChildAt(i).setVisibility(View.GONE);
			}
		}
		
		layer.setVisibility(View.VISIBLE);
	}
	
	public void addPopupView(PopupView layer) {
		// Centers the popup with zero margins and lets it wrap its content.
		this.addPopupView(layer, RelativeLayout.CENTER_IN_PARENT, 0, 0, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}
	
	public void addPopupView(PopupView layer, int rule, int leftMargin, int topMargin, int width, int height) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.addRule(rule);
		params.topMargin = topMargin;
		params.leftMargin = leftMargin;
		super.addView(layer, params);
		layer.setLayerContainer(this);
		
		// Only the first popup is shown. For example, a third popup added while two are present
		// stays GONE until the two ahead of it are closed.
		if (getChildCount() > 1) {
			layer.setVisibility(View.GONE);
		} else {
			layer.setVisibility(View.VISIBLE);
		}
	}
	
	public void closeLayer() {
		// Child 1 becomes the front once child 0 is removed, so it is made visible first.
		if (getChildCount() > 1) {
			getChildAt(1).setVisibility(View.VISIBLE);
			this.callLayerCloseListener(getChildAt(0));
			removeViewAt(0);
		} else if (getChildCount() == 1) {
			this.callLayerCloseListener(getChildAt(0));
			removeViewAt(0);
		}
	}

	/**
	 * A popup's own close() lands here with itself as the argument.
	 */
	public void closeLayer(View layer) {
		int visibleIndex = -1;
		for (int i=0; i<getChildCount(); i++) {
			if (getChildAt(i) == layer) {
				// Only a layer that has a successor gets one shown. If the closed layer is last,
				// or is not a child, no other visibility changes.
				if (i < getChildCount() - 1) {
					visibleIndex = i + 1;
					continue;
				}
			}
		}
		
		if (visibleIndex >= 0 && visibleIndex < getChildCount()) {
			View view = getChildAt(visibleIndex);
			if (view.getVisibility() != View.VISIBLE) {
				view.setVisibility(View.VISIBLE);
			}
		}
		
		// The listener runs while the layer is still attached, before removeView.
		this.callLayerCloseListener(layer);
		removeView(layer);
	}
	
	private void callLayerCloseListener(View layer) {
		if (layer instanceof PopupView.OnPopupViewStateChangedListener) {
			((PopupView.OnPopupViewStateChangedListener)layer).onAfterClosed();
		}
	}
	
	public boolean hasLayer() {
		return getChildCount() > 0;
	}
}
