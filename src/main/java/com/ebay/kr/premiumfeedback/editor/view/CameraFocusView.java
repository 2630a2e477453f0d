/*
 * Draws an autofocus marker inside a given rectangle. The owner passes the touched area with
 * setHaveTouch and reports focus with setFindFocus. While the touch flag is set, onDraw paints the
 * on or off drawable in that area.
 */
package com.ebay.kr.premiumfeedback.editor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ebay.kr.g9.R;

public class CameraFocusView extends View{
	private boolean findFocus = false;
	private boolean haveTouch = false;
	private Rect touchArea; 
	
	private Drawable focusOn = getResources().getDrawable(R.drawable.icon_camera_autofocus_on);
	private Drawable focusOff = getResources().getDrawable(R.drawable.icon_camera_autofocus_off);
	
	public CameraFocusView(Context context) {
		super(context);
	}
	
	public CameraFocusView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setHaveTouch(boolean touch, Rect touchArea){
		this.haveTouch = touch;
		this.touchArea = touchArea;
	}
	
	public void setFindFocus(boolean focus){
		this.findFocus = focus;
	}
	
	public void clear(){
		haveTouch = false;
	}
	
	public void show(){
		haveTouch = true;
	}
	
	@Override 
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn while haveTouch is false; none of the setters call invalidate, so the
		// caller must do that to repaint.
		if(haveTouch){
			if(findFocus){
			    focusOn.setBounds(touchArea);
			    focusOn.draw(canvas);				
			}else{
			    focusOff.setBounds(touchArea);
			    focusOff.draw(canvas);								
			}
		}
    }	
}
