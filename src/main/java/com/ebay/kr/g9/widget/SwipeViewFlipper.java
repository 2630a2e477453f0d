/*
 * A ViewFlipper that handles its own touches. A horizontal drag longer than the threshold flips to
 * the next or previous child with slide animations. A shorter touch reports the displayed child's
 * index as a click. Both listeners are optional and may be null. While a horizontal drag is under
 * way the view asks its parent not to intercept. It gives the gesture back when the finger moves
 * mostly vertically, lifts or is cancelled.
 */
package com.ebay.kr.g9.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;

@Deprecated
public class SwipeViewFlipper extends ViewFlipper {
	
    private float touchStartX=0;
    /**
     * Pixel distance a touch must travel: in X to count as a swipe, or in Y to hand the gesture
     * back to the parent. A move of exactly 20 does not count.
     */
    private final float swipeThreshold=20;
    private ClickListener itemClickListener = null;
    private ChangeListener itemChangedListener = null;
    private float touchStartY=0;
    private Context context;

    public SwipeViewFlipper(Context context) {
        super(context);
        this.context = context;
    }
    
    public SwipeViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setOnItemClickedListener (ClickListener listener) {
    	itemClickListener = listener;
    }

    public void setOnItemChangedListener (ChangeListener listener) {
    	itemChangedListener = listener;
    }
    
    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
    	return true;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        EbayLog.d ("SwipeViewFlipper", "event.getAction => " + event.getAction() + "initialX => " + touchStartX + ", finalX => " + event.getX());
        
        float finalY, finalX;

        finalY = event.getY();
        finalX = event.getX();

    	switch(event.getAction()) {
        	case MotionEvent.ACTION_DOWN:
        		EbayLog.d("SwipeViewFlipper", "ACTION_DOWN event.getAction => " + event.getAction() + "initialX => " + touchStartX + ", finalX => " + event.getX());

        		// The parent is blocked at once so the move events that follow reach this view.
        		getParent().requestDisallowInterceptTouchEvent(true);
                this.touchStartX = event.getX();
                this.touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            	getParent().requestDisallowInterceptTouchEvent(false);
                // Only the X distance decides. A touch that moves 25px vertically and 5px
                // horizontally still counts as a click.
                if (Math.abs (touchStartX-finalX) > swipeThreshold){
                    EbayLog.d ("SwipeViewFlipper", "ACTION_UP :  initiaX => " + this.touchStartX + ", finalX => " + finalX);
                    // A finger moving left, where the start X is greater than the end X, shows the
                    // next child; moving right shows the previous one.
                    if (touchStartX > finalX) {
                        this.swipeLeft();
                    } else {
                        this.swipeRight();
                    }
                } else {
                	EbayLog.d ("SwipeViewFlipper", "ACTION_UP :  getChildCount() => " + this.getChildCount());
                	 // An empty flipper reports no click.
                	 if (this.getChildCount() > 0) {
                     	EbayLog.d ("SwipeViewFlipper", "getDisplayedChild() => " + this.getDisplayedChild() + ", getChildCount() => " + this.getChildCount());
                         if (itemClickListener != null) {
                        	 itemClickListener.onClick(this.getDisplayedChild());
                         }
                     }
                }
                
                break;

            case MotionEvent.ACTION_MOVE:
            	// X is checked first. Once horizontal travel passes the threshold the parent stays
            	// blocked; only a vertical drag with X travel still under the threshold releases
            	// it.
            	if (Math.abs (touchStartX-finalX) > swipeThreshold) {
            		getParent().requestDisallowInterceptTouchEvent(true);
            	} else if (Math.abs (touchStartY-finalY) > swipeThreshold) {
            		getParent().requestDisallowInterceptTouchEvent(false);
            	}
            	break;
            case MotionEvent.ACTION_CANCEL:
            	getParent().requestDisallowInterceptTouchEvent(false);
            	EbayLog.d ("SwipeViewFlipper", "ACTION_CANCEL event.getAction => " + event.getAction() + "initialX => " + touchStartX + ", finalX => " + event.getX());
            	break;
            default: 
            	break;
        }

	    // Every event is consumed, even those with no case, so this view keeps receiving the whole
	    // gesture.
	    return true;
    }


    /**
     * Animations are set before showNext so the new child slides in from the right. The listener
     * then gets the new index, which ViewFlipper wraps to 0 after the last child.
     */
    public void swipeLeft() {
    	EbayLog.d ("SwipeViewFlipper", "swipeLeft()");
        this.setInAnimation(this.getContext(), R.anim.flipper_in_from_right);
        this.setOutAnimation(this.getContext(), R.anim.flipper_out_to_left);
        this.showNext();
        if (itemChangedListener != null) {
    		itemChangedListener.onChanged(this.getDisplayedChild());
    	}
    }

    /**
     * Mirror of swipeLeft: slides in from the left, and the index wraps from 0 to the last child.
     */
    public void swipeRight() {
    	EbayLog.d ("SwipeViewFlipper", "swipeRight()");
    	this.setInAnimation(this.getContext(), R.anim.flipper_in_from_left);
        this.setOutAnimation(this.getContext(), R.anim.flipper_out_to_right);
        this.showPrevious();
        if (itemChangedListener != null) {
    		itemChangedListener.onChanged(this.getDisplayedChild());
    	}
    }
}
