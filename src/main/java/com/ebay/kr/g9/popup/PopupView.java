/*
 * A base layer view that a PopupViewContainer stacks and removes. setContentView swaps its
 * children for one inflated layout, close asks the owning container to remove it, and
 * setVisibility calls onAfterShowed when a subclass implements OnPopupViewStateChangedListener.
 */
package com.ebay.kr.g9.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

public class PopupView extends RelativeLayout {
	private PopupViewContainer container;

	public PopupView(Context context) {
		super(context);
	}
	
	protected void close() {
		// Without a container, close does nothing. Every addPopupView overload calls
		// setLayerContainer right after adding the view, so close works once the popup has been
		// added.
		if (container != null) {
			container.closeLayer(this);
		}
	}
	
	public void setLayerContainer(PopupViewContainer layerContainer) {
		this.container = layerContainer;
	}
	
	protected void setContentView(int layoutResId) {
		this.removeAllViews();
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot false, the layout's own params are kept and attaching is left to
		// addView. Because removeAllViews runs first, the inflated view ends up as the only child.
		final View view = inflater.inflate(layoutResId, this, false);
		this.addView(view);
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		
		// This fires on every call with VISIBLE, even if the view was already visible, so
		// onAfterShowed can run more than once for one popup.
		if (visibility == View.VISIBLE && this instanceof OnPopupViewStateChangedListener) {
			((OnPopupViewStateChangedListener)this).onAfterShowed();
		}
	}
	
	public static interface OnPopupViewStateChangedListener {
		public void onAfterClosed();
		public void onAfterShowed();
		
	}
	
}
