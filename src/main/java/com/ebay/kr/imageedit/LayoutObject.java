/*
 * Holds one editable rectangle on an image-editing canvas and the Matrix that maps it to the
 * screen. updateBounds pads bounds by 5 pixels, records the four corners and starts transform as
 * identity; translate, applyScaleAndMove, rotateAndScale and rotateAndScaleByPoints then compose
 * changes onto transform. drawBorder maps the corners through transform, strokes the outline and
 * caches the mapped corners in transformedCorners. The hit tests, calcScale and calcRotation read
 * those cached corners, so a draw must happen before they give results. The resize and remove
 * handle bitmaps sit on the mapped bottom-right and top-left corners.
 */
package com.ebay.kr.imageedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;

public class LayoutObject {
	/**
	 * In the code shown, mode 3 drops rotation in both rotate methods, and modes 4 and 6 make
	 * drawObject draw only the border.
	 */
	protected int mode;
	protected int index;
	protected PointF center;
	protected float startScale;
	protected float startRotation;
	protected RectF bounds;
	protected RectF borderRect = null;
	protected Paint borderPaint = null;
	/**
	 * Corners of the padded rectangle before transformation, in the order top-left, top-right,
	 * bottom-right, bottom-left; filled by updateBounds.
	 */
	protected PointF[] cornerPoints = new PointF[4];
	/**
	 * The same four corners after transform, written only by drawBorder; they stay null until the
	 * first draw, which the hit tests check through index 0.
	 */
	protected PointF[] transformedCorners = new PointF[4];
	protected Path outlinePath = new Path();
	/**
	 * Null until updateBounds runs; every gesture, calc and draw method dereferences it, so
	 * updateBounds must come first.
	 */
	protected Matrix transform = null;
	private Paint resizePaint = null;
	private Paint removePaint = null;
	protected Bitmap resizeButton = null;
	protected Bitmap removeButton = null;
	protected boolean movable = true;
	protected boolean locked = false;
	/**
	 * When false, drawObject's normal branch draws neither border nor handles.
	 */
	private boolean visible = true;
	private final int handleCount = 5;
	private Context context = null;
	private ImageEditLayout layout = null;
	private final double piValue = 3.141592;
	
	/**
	 * Leaves context, center, bounds, transform and every Paint and Bitmap null; the bounds,
	 * drawing and gesture methods dereference these.
	 */
	public LayoutObject() {
		this.movable   = true;
		this.locked    = false;
	}
	
	public LayoutObject(Context context, ImageEditLayout layout, Paint paint) {	
		this.context   = context;
		this.layout	   = layout;
		
		this.mode = 0;
		this.index = 0;
		this.startScale = 0.0f;
		this.startRotation = 0.0f;

		// drawObject and the hit tests use these icons' sizes to place and test the handles.
		this.resizeButton = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ie_resize_bt_default);
		this.removeButton = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ie_remove_bt_default);
		
		this.center = new PointF(0.0f, 0.0f);
		this.bounds = new RectF(0.0f, 0.0f, 0.0f, 0.0f);

		borderPaint = new Paint();
		borderPaint.setDither(true);
		borderPaint.setAntiAlias(true);
		borderPaint.setFilterBitmap(false);
	    borderPaint.setColor(0xFFFFFFFF);	    
	    borderPaint.setStrokeWidth(3.0f);	    
	    borderPaint.setStyle(Paint.Style.STROKE);
	    borderPaint.setStrokeJoin(Paint.Join.ROUND);
	    borderPaint.setStrokeCap(Paint.Cap.ROUND);
	    // A 1-pixel normal blur softens the 3-pixel white stroke of the outline.
	    borderPaint.setMaskFilter(new BlurMaskFilter(1.0f, BlurMaskFilter.Blur.NORMAL));
	    
	    resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	    removePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	    
	    this.borderRect = this.bounds;
 	}
	
	public void updateBounds() {
		// A new identity matrix discards any earlier scale, rotation or move.
		this.transform = new Matrix();
		// borderRect becomes the same RectF as bounds, not a copy, so the set below enlarges
		// bounds itself by 5 on each side, and each call pads it again.
		this.borderRect = this.bounds;
		this.borderRect.set(new RectF(this.bounds.left-5, this.bounds.top-5, this.bounds.right+5, this.bounds.bottom+5));
		EbayLog.d("LayoutObject", "RECT BORDER LEFT[" + this.borderRect.left + "] TOP[" + this.borderRect.top + "] RIGHT[" + this.borderRect.right + "] BOTTOM[" + this.borderRect.bottom + "]");
		
		this.cornerPoints[0] = new PointF(this.borderRect.left, this.borderRect.top);
		this.cornerPoints[1] = new PointF(this.borderRect.right, this.borderRect.top);
		this.cornerPoints[2] = new PointF(this.borderRect.right, this.borderRect.bottom);
		this.cornerPoints[3] = new PointF(this.borderRect.left, this.borderRect.bottom);
		
		// The midpoint is truncated to whole pixels; equal padding on both sides leaves it
		// unchanged, so bounds 0..101 gives x 50 either way.
		this.center.set((int)(((this.bounds.left + this.bounds.right)/2.0f)), (int)(((this.bounds.top + this.bounds.bottom)/2.0f)));
	}
	
	/**
	 * The center is mapped through transform, but the move to -c and back to c*scale cancel, so
	 * the net effect is p*scale + position: scaling about the origin, then an offset. Example:
	 * scale 2 and position (10,20) send (0,0) to (10,20) and (50,50) to (110,120).
	 */
	public void applyScaleAndMove(float scale, PointF position) {		
		float[] comp = new float[] { this.center.x, this.center.y };
	  	this.transform.mapPoints(comp);
	  	float cx = comp[0];
		float cy = comp[1];
	  	this.transform.postTranslate(-cx, -cy);
		this.transform.postScale(scale, scale);
		this.transform.postTranslate(cx*scale, cy*scale);
		this.transform.postTranslate(position.x, position.y);
	}
	
	/**
	 * setTranslate replaces the whole matrix, discarding any scale or rotation already applied.
	 */
	public void moveTo(PointF position) {
		this.transform.setTranslate(position.x, position.y);
	}
	
	/**
	 * Ignores its arguments and reports acceptance; TemplateObject overrides it to load content.
	 */
	public boolean acceptBitmap(Bitmap image, float scale, PointF strPostiton, Region reg) {
		return (true);
	}
	
	public void drawObject(Canvas canvas, boolean focus) {		
		EbayLog.d("LayoutObject", "DRAW OBJECT CANVAS[" + canvas + "] SHOW BORDER[" + focus + "]");
		// In modes 4 and 6 the border is drawn even without focus or visibility, and no handles
		// are drawn.
		if (mode == 4 || mode == 6) {
			drawBorder(canvas);
		} else {
			if (focus && this.visible) {
				drawBorder(canvas);								
				// drawBorder runs first because it refreshes transformedCorners, which place the
				// handles: resize centered on the bottom-right corner, remove on the top-left.
				canvas.drawBitmap(this.resizeButton, this.transformedCorners[2].x-this.resizeButton.getWidth()/2, this.transformedCorners[2].y-this.resizeButton.getHeight()/2, resizePaint);
				canvas.drawBitmap(this.removeButton, this.transformedCorners[0].x-this.removeButton.getWidth()/2, this.transformedCorners[0].y-this.removeButton.getHeight()/2, removePaint);				
			}
		}
	}
	
	/**
	 * Ignores the extra flags and draws only the border, which also refreshes transformedCorners.
	 */
	public void drawWithOptions(Canvas canvas, boolean focus, boolean sns, int buttonType) {
		drawBorder(canvas);
	}
	
	/**
	 * Returns null before any draw, since contains needs the cached corners.
	 */
	public LayoutObject hitTest(float x, float y) {
		PointF xy = new PointF(x, y);
		if (contains(xy)) {			
			return this;
		}
		return null;
	}
	
	public LayoutObject hitResizeButton(float x, float y) {
		if (this.transformedCorners[0] == null) {
			return null;
		}
		// The box is the resize icon's size centered on the mapped bottom-right corner, where
		// drawObject draws it; the touch point is truncated to ints first.
		if (new RectF(this.transformedCorners[2].x-this.resizeButton.getWidth()/2, this.transformedCorners[2].y-this.resizeButton.getHeight()/2, this.transformedCorners[2].x+this.resizeButton.getWidth()/2, this.transformedCorners[2].y+this.resizeButton.getHeight()/2).contains((int)x, (int)y)) {			
			return this;
		}
		return (null);
	}
	
	public LayoutObject hitRemoveButton(float x, float y) {
	 	if (this.transformedCorners[0] == null) {
			return null;
		}
		
		// Same test for the remove icon, centered on the mapped top-left corner.
		if (new RectF(this.transformedCorners[0].x-this.removeButton.getWidth()/2, this.transformedCorners[0].y-this.removeButton.getHeight()/2, this.transformedCorners[0].x+this.removeButton.getWidth()/2, this.transformedCorners[0].y+this.removeButton.getHeight()/2).contains((int)x, (int)y)) {
			return this;
		}
		return (null);
	}
	
	/**
	 * cornerPoints are not changed, so the drawn outline follows the drag through transform alone.
	 */
	public void translate(float x, float y) {
		this.bounds.offset((int)x, (int)y);
		this.transform.postTranslate(x, y);
	}
	
	/**
	 * strP serves only as a zero-length check; both measures use the cached bottom-right corner in
	 * its place and endP. Mode 3 keeps the scale but sets the angle to 0.
	 */
	public void rotateAndScale(PointF strP, PointF endP) {
		if (strP.x != endP.x || strP.y != endP.y) {
			float angle = calcRotation(strP, endP);
			
			angle = (this.mode == 3) ? (0) : (angle);
			
			float[] comp = new float[] { this.center.x, this.center.y };
			this.transform.mapPoints(comp);
			float cx = comp[0];
			float cy = comp[1];
			float scale = calcScale(strP, endP);			
						
			// Moving the pivot to the origin before rotating and scaling, then back, keeps the
			// pivot fixed on screen.
			this.transform.postTranslate(-cx, -cy);
			this.transform.postRotate(angle, 0, 0);
			this.transform.postScale(scale, scale);
			this.transform.postTranslate(cx, cy);
		}
	}
	
	public void rotateAndScaleByPoints(PointF bors[], PointF mors[]) {	
		float angle = calcRotationAngle(bors, mors);
		
		angle = (this.mode == 3) ? (0) : (angle);
		
		// The pivot is the midpoint of the bors pair, used as is, not mapped through transform.
		PointF cp = new PointF((bors[0].x+bors[1].x)/2.0f, (bors[0].y+bors[1].y)/2.0f);
		float[] comp = new float[] { cp.x, cp.y };
		float cx = comp[0];
		float cy = comp[1];		
		
		float scale = calcScaleRatio(bors, mors);
		
		this.transform.postTranslate(-cx, -cy);
		this.transform.postRotate(angle, 0, 0);
		this.transform.postScale(scale, scale);
		this.transform.postTranslate(cx, cy);
	}
	
	/**
	 * Divides the distance from endP to the mapped center by the distance from the cached
	 * bottom-right corner to that center, so dragging the handle outward grows the object.
	 * Example: center (100,100), corner (200,100), endP (250,100) give 150/100 = 1.5. A corner
	 * lying on the center makes the divisor 0.
	 */
	public float calcScale(PointF strP, PointF endP) {
		float[] comp = new float[] { this.center.x, this.center.y };
	  	this.transform.mapPoints(comp);
	  	float cx = comp[0];
	  	float cy = comp[1];
	  	
	  	PointF cp = new PointF(cx, cy);		
		PointF p12 = new PointF(this.transformedCorners[2].x, this.transformedCorners[2].y);
		double e1 = Math.sqrt(Math.pow(p12.x-endP.x, 2)+Math.pow(p12.y-endP.y, 2));
		double e2 = Math.sqrt(Math.pow(p12.x-cp.x, 2)+Math.pow(p12.y-cp.y, 2));
	
		return (float)(Math.sqrt(Math.pow(endP.x-cp.x, 2)+Math.pow(endP.y-cp.y, 2)) / e2);
	}
	
	/**
	 * Distance between the bors points over distance between the mors points: bors 200 apart and
	 * mors 100 apart give 2. Coincident mors points divide by 0.
	 */
	public float calcScaleRatio(PointF bors[], PointF mors[]) {		
		double e1 = Math.sqrt(Math.pow(bors[0].x-bors[1].x, 2)+Math.pow(bors[0].y-bors[1].y, 2));
		double e2 = Math.sqrt(Math.pow(mors[0].x-mors[1].x, 2)+Math.pow(mors[0].y-mors[1].y, 2));
		return (float)(e1 / e2);
	}
	
	public float calcRotation(PointF strP, PointF endP) {
		float[] comp = new float[] { this.center.x, this.center.y };
	  	this.transform.mapPoints(comp);
	  	float cx = comp[0];
	  	float cy = comp[1];
	  	
		PointF cp = new PointF(cx, cy);
		PointF p12 = new PointF(this.transformedCorners[2].x, this.transformedCorners[2].y);
		double e1 = Math.sqrt(Math.pow(p12.x-endP.x, 2) + Math.pow(p12.y-endP.y, 2));
		double e2 = Math.sqrt(Math.pow(p12.x-cp.x, 2) + Math.pow(p12.y-cp.y, 2));
		double f2 = Math.sqrt(Math.pow(endP.x-cp.x, 2) + Math.pow(endP.y-cp.y, 2));
		// Law of cosines for the angle at the center between the corner and endP.
		double cosAngle = (Math.pow(e2, 2) + Math.pow(f2, 2) - Math.pow(e1, 2)) / (e2 * 2 * f2);
		// A zero-length side, with endP or the corner on the center, gives 0/0 here and is
		// reported as no rotation.
		if (Double.isNaN(cosAngle)) {
			return 0;
		}
		// Clamping keeps rounding error from pushing the cosine outside acos's domain.
		cosAngle = Math.max(-1.0, Math.min(1.0, cosAngle));
		
		EbayLog.d("TTT", "" + orientation(cp, p12, endP));
		// Example: center (0,0), corner (100,0), endP (0,100) give cosine 0, so 90 degrees, and
		// orientation 1, so +90.
		return (float)((orientation(cp, p12, endP) * Math.toDegrees(Math.acos(cosAngle))));
	}
	
	public float calcRotationAngle(PointF bors[], PointF mors[]) {
		// v is the offset from mors[0] to bors[0]; w is bors[1] shifted back by it, so both pairs
		// share mors[0] as origin and the angle at mors[0] between mors[1] and w is the turn
		// between the pairs.
		PointF v = new PointF(bors[0].x - mors[0].x, bors[0].y - mors[0].y);
		PointF w = new PointF(bors[1].x - v.x, bors[1].y - v.y);
		
		PointF v1 = new PointF(mors[0].x, mors[0].y);
		PointF v2 = new PointF(mors[1].x, mors[1].y);
		PointF v3 = new PointF(w.x, w.y);
		double e1 = Math.sqrt(Math.pow(v2.x-v3.x, 2) + Math.pow(v2.y-v3.y, 2));
		double e2 = Math.sqrt(Math.pow(v2.x-v1.x, 2) + Math.pow(v2.y-v1.y, 2));
		double e3 = Math.sqrt(Math.pow(v3.x-v1.x, 2) + Math.pow(v3.y-v1.y, 2));
		// Same law-of-cosines step as calcRotation; degenerate sides give NaN and a 0 angle.
		double c0 = (Math.pow(e2, 2) + Math.pow(e3, 2) - Math.pow(e1, 2)) / (e2 * 2 * e3);
		if (Double.isNaN(c0)) {
			return 0;
		}
		c0 = Math.max(-1.0, Math.min(1.0, c0));
		return (float) (orientation(v1, v2, v3) * Math.toDegrees(Math.acos(c0)));
	}
	
	// Sign of the rotation from p2 to p3 around p1: 1, -1 or 0
	private int orientation(PointF p1, PointF p2, PointF p3) {
		int orientation = 0;
	    // Cases split on whether p3 has a smaller, larger or equal y than p1; equal y always gives
	    // 0, so both rotation calculators then return 0 whatever the cosine.
	    if (p3.y < p1.y) {
	        if (p2.y > p1.y && p3.x < p1.x) {
	            orientation = 1;
	        }
	        else if (p2.y > p1.y && p3.x > p1.x) {
	            orientation = -1;
	        }
	        else if (p2.y == p1.y && p3.x < p1.x) {
	            orientation = 0;
	        }
	        else {
	        	// Fallback when the quadrant tests do not decide: compare x of p2 and p3, then y;
	        	// identical points give 0.
	        	if (p2.x < p3.x) {
	        		orientation = 1;
	        	} else if (p2.x > p3.x) {
	        		orientation = -1;
	        	} else if (p2.x == p3.x) {
	        		if (p2.y < p3.y) {
	        			orientation = 1;
	        		} else if (p2.y > p3.y) {
	        			orientation = -1;
	        		} else if (p2.y == p3.y) {
	        			orientation = 0;
	        		}
	        	}
	        }
	    }
	    else if (p3.y > p1.y) {
	        if (p2.y < p1.y && p3.x < p1.x) {
	            orientation = -1;
	        }
	        else if (p2.y < p1.y && p3.x > p1.x) 
	            orientation = 1;
	        else if (p2.y == p1.y && p3.x > p1.x) {
	            orientation = 0;
	        }
	        else {
	        	if (p2.x < p3.x) {
	        		orientation = -1;
	        	} else if (p2.x > p3.x) {
	        		orientation = 1;
	        	} else if (p2.x == p3.x) {
	        		if (p2.y < p3.y) {
	        			orientation = -1;
	        		} else if (p2.y > p3.y) {
	        			orientation = 1;
	        		} else if (p2.y == p3.y) {
	        			orientation = 0;
	        		}
	        	}
	        }
	    }
	    else if (p3.y == p1.y) {
	        orientation = 0;
	    }
		return orientation;
	}
	
	public void drawBorder(Canvas canvas) {
		float[] comp = new float[] { this.cornerPoints[0].x, this.cornerPoints[0].y,
				      				 this.cornerPoints[1].x, this.cornerPoints[1].y,
									 this.cornerPoints[2].x, this.cornerPoints[2].y,
									 this.cornerPoints[3].x, this.cornerPoints[3].y };
		// Requires updateBounds to have run, since both cornerPoints and transform come from it.
		this.transform.mapPoints(comp);	
		this.outlinePath.reset();
		this.outlinePath.moveTo(comp[0], comp[1]);
		this.outlinePath.lineTo(comp[2], comp[3]);
		this.outlinePath.lineTo(comp[4], comp[5]);
		this.outlinePath.lineTo(comp[6], comp[7]);
		this.outlinePath.lineTo(comp[0], comp[1]);
		
		canvas.drawPath(this.outlinePath, this.borderPaint);
				
		// These are the only writes to transformedCorners.
		this.transformedCorners[0] = new PointF(comp[0], comp[1]);
		this.transformedCorners[1] = new PointF(comp[2], comp[3]);
		this.transformedCorners[2] = new PointF(comp[4], comp[5]);
		this.transformedCorners[3] = new PointF(comp[6], comp[7]);
	}

	/**
	 * Truncates like updateBounds; bounds 0..101 gives center x 50.
	 */
	public void resetCenter() {
		center.set((int)(((this.bounds.left + this.bounds.right)/2.0f)), (int)(((this.bounds.top + this.bounds.bottom)/2.0f)));
	}
	
	public float getWidth() {
		// Measured on the untransformed padded corners, so it includes 10 pixels of padding and
		// ignores scale: bounds 0..100 give 110 after updateBounds.
		PointF p1 = this.cornerPoints[0];
		PointF p2 = this.cornerPoints[1];
		return (float) Math.sqrt(Math.pow(p1.x-p2.x, 2) + Math.pow(p1.y-p2.y, 2));
	}
	
	public float getHeight() {
		PointF p1 = this.cornerPoints[0];
		PointF p2 = this.cornerPoints[3];
		return (float) Math.sqrt(Math.pow(p1.x-p2.x, 2) + Math.pow(p1.y-p2.y, 2));	
	}
	
	// Ray casting test against the transformed outline
	public boolean contains(PointF p) {
		boolean 	flag  = false;
		PointF p1;
		PointF p2;
	
		if (this.transformedCorners[0] != null) {
			// j trails i, so the edges tested are 3-0, 0-1, 1-2 and 2-3.
			int j = 3;
			for (int i = 0; i < 4; i++) {
		    	p1 = this.transformedCorners[i];
		    	p2 = this.transformedCorners[j];
		    	// An edge counts only if one end is strictly below p.y and the other at or above
		    	// it, so p2.y - p1.y below is never zero.
		    	if ((p1.y < p.y && p2.y >= p.y) || (p2.y < p.y && p1.y >= p.y)) {
		    		// Each crossing left of p toggles flag; an odd count means inside.
		    		if (p1.x + (p.y -p1.y) / (p2.y - p1.y) * (p2.x - p1.x) < p.x ) {
		    			if (!flag) {
		    				flag=true;
		    			} else {
		    				flag=false;
		    			}
		    		}
		    	}
		    	j = i;
		    }
		}
		return flag;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public boolean getVisible() {
		return this.visible;
	}
	
	public void setMovable(boolean movable) {
		this.movable = movable;
	}

	
	public void setAlpha(int alpha) {		
		// Only the handle paints change; the border paint keeps its full opacity.
		resizePaint.setAlpha(alpha);
		removePaint.setAlpha(alpha);
	}
}
