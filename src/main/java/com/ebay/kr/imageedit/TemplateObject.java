/*
 * Fills one template slot, given as a Region, with a photo, or with camera and album buttons while
 * the slot is empty. Two matrices are kept in step: matrix positions the photo and the inherited
 * transform positions the border, so each gesture override applies the same operation to matrix
 * and then calls the superclass. acceptBitmap must run first, since it records the region, sizes
 * bounds and creates transform; setBitmap later fits a new photo to the border size that
 * acceptBitmap recorded. Drawing clips the photo to the region's bounds, and hitButton reports
 * which button half of an empty slot was touched.
 */
package com.ebay.kr.imageedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;

public class TemplateObject extends LayoutObject {
	private final String tag = "TemplateObject";
	
	private Bitmap image = null;
	private Bitmap removeBitmap = null;
	
	private PointF position = null;
	private Region region = null;
	/**
	 * Draws the photo; the inherited transform draws only the border.
	 */
	private Matrix matrix = null;
	private Paint paint = null;
	
	private Context context = null;
	private ImageEditLayout layout = null;
	
	private float borderWidth = 0.0f;
	private float borderHeight = 0.0f;
	
	private int cameraWidth = 0, cameraHeight = 0;
	private int albumWidth = 0, albumHeight = 0;
	
	private final int buttonGap = 15;	// Camera, Album Buttons Gap
	
	/**
	 * Set by each drawWithOptions call and read by hitButton, so hits follow the last drawn
	 * layout.
	 */
	private int buttonType = -1;
	
	public TemplateObject(Context context, ImageEditLayout layout, Paint paint) {
		super(context, layout, paint);
		
		this.context   = context;
		this.layout	   = layout;
		
		this.mode = 1;
		this.index = 0;
		this.startScale = 0.0f;
		this.startRotation = 0.0f;
	
		// These replace the center and bounds built by super. transform stays null until acceptBitmap
		// or setBitmap calls updateBounds.
		this.center = new PointF(0.0f, 0.0f);
		this.bounds = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
		
		this.matrix = new Matrix();
		
		this.paint = paint;
	}

	@Override
	public boolean acceptBitmap(Bitmap image, float scale, PointF strPostiton, Region reg) {	
		// The previous photo is recycled before the new one is stored, so it must not be drawn
		// again.
		if (this.image != null && !this.image.isRecycled()) {
			this.image.recycle();
		}
		
		this.image = image;
		
		if (image != null) {
			// With a photo, bounds keeps its left and top and spans the photo's pixel size.
			this.bounds.right = this.bounds.left + image.getWidth();
			this.bounds.bottom = this.bounds.top + image.getHeight();
		} else {
			// Without a photo, bounds becomes the region's size at the origin and that size is
			// recorded as the border size: a 300 by 200 region gives bounds 0,0,300,200.
			this.bounds.left = 0;
			this.bounds.top = 0;
			this.bounds.right  = this.borderWidth  = reg.getBounds().width();
			this.bounds.bottom = this.borderHeight = reg.getBounds().height();
		}
		
		EbayLog.d(tag, "RECT REGION RIGHT[" + this.bounds.right + "] BOTTOM[" + this.bounds.bottom + "]");
		this.region = reg;
				
		matrix.set(null);
		
		super.resetCenter();
		// updateBounds gives transform a fresh identity, and matrix is reset above to match.
		super.updateBounds();
		
		applyScaleAndMove(scale, strPostiton);
		
		return true;
	}
	
	/**
	 * Fits the bitmap to the recorded border size, then moves it to the region's top-left.
	 * borderWidth and borderHeight are 0 unless acceptBitmap ran with a null image, which would make
	 * scale 0.
	 */
	public void setBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			if (this.image != null && !this.image.isRecycled()) {
				this.image.recycle();
			}
			this.image = bitmap;
			
			this.bounds.left = 0;
			this.bounds.top = 0;
			this.bounds.right = this.bounds.left + bitmap.getWidth();
			this.bounds.bottom = this.bounds.top + bitmap.getHeight();
		 }

		matrix.set(null);
		
		super.resetCenter();
		super.updateBounds();							
		
		EbayLog.d(tag, "getBorderWidth()[" + borderWidth + "] getBorderHeight()[" + borderHeight + "]");
		EbayLog.d(tag, "bitmap.getWidth()[" + bitmap.getWidth() + "] bitmap.getHeight()[" + bitmap.getHeight() + "]");
		float scale = 0.0f;
		boolean resizingFlag = true;
		// Fit width when the border is wider than tall and height when taller; a square border
		// fits width unless the bitmap is landscape. Example: border 300x200 and bitmap 600x800
		// fit width with scale 0.5, giving 300x400, whose extra height is clipped at draw time.
		if (borderWidth < borderHeight) {
			resizingFlag = false;
		} else if (borderWidth == borderHeight) {
			if (bitmap.getWidth() > bitmap.getHeight()) {
				resizingFlag = false;
			}
		}
		if (resizingFlag) {
			scale = borderWidth/(float)bitmap.getWidth();
		} else {
			scale = borderHeight/(float)bitmap.getHeight();
		}
		EbayLog.d(tag, "SCALE REGION[" + resizingFlag + "] RESIZE SCALE[" + scale + "]");
		// applyScaleAndMove scales about the origin and bounds start at 0, so the bitmap's
		// top-left pixel lands on the region's top-left corner.
		applyScaleAndMove(scale, new PointF(region.getBounds().left, region.getBounds().top)); 
	}
	
	public Bitmap getImage() {
		return this.image;
	}
	
	public PointF getPosition() {
		return this.position;
	}
	
	public Region getRegion() {
		return this.region;
	}

	@Override
	public void applyScaleAndMove(float scale, PointF position) {
		// The same PointF is stored, not a copy, and returned by getPosition.
		this.position = position;
		
		// Mirrors the steps super applies to transform, with the center mapped through matrix
		// instead; the net result is p*scale + position.
		float[] comp = new float[] { this.center.x, this.center.y };
		EbayLog.d(tag, "CENTER X[" + this.center.x + "] Y[" + this.center.y + "]");
		this.matrix.mapPoints(comp);
	  	float cx = comp[0];
		float cy = comp[1];
	  	matrix.postTranslate(-cx, -cy);
		matrix.postScale(scale, scale);
		matrix.postTranslate(cx*scale, cy*scale);
		matrix.postTranslate(position.x, position.y);

		EbayLog.d(tag, "POSITION X[" + position.x + "] Y[" + position.y + "]");
		super.applyScaleAndMove(scale, position);
	}

	@Override
	public void drawWithOptions(Canvas canvas, boolean focus, boolean sns, int buttonType) {		
		this.buttonType = buttonType;
		if (this.image != null) {
			// fill the region, then draw the image clipped to it
			this.removeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ie_remove_bt_default);
			// A default Paint fills the region with opaque black, so any part of the slot the
			// photo leaves uncovered shows black.
			canvas.drawRect(region.getBounds(), new Paint());
			canvas.save();	
			// The clip keeps the photo and the border inside the region; restore below removes it
			// so later draws are unclipped.
			canvas.clipRect(region.getBounds());
			canvas.drawBitmap(this.image, this.matrix, this.paint);
			// When sns is true the remove icon is left out.
			if (!sns)
				canvas.drawBitmap(this.removeBitmap, region.getBounds().left + removeBitmap.getWidth()/2, region.getBounds().top + removeBitmap.getHeight()/2, this.paint);
			super.drawWithOptions(canvas, focus, sns, buttonType);
			canvas.restore();
		} else {
			// draw camera and album buttons
			if (buttonType == 0) {
				Bitmap cb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ie_camera_bt_default_2);
				Bitmap ab = BitmapFactory.decodeResource(context.getResources(), R.drawable.ie_album_bt_default_2);
				cameraWidth = cb.getWidth();
				cameraHeight = cb.getHeight();
				albumWidth = ab.getWidth();
				albumHeight = ab.getHeight();				
				int originCenterWidth = (region.getBounds().left + region.getBounds().right)/2;
				int originCenterHeight = (region.getBounds().top + region.getBounds().bottom)/2;
				canvas.drawBitmap(cb, originCenterWidth - cameraWidth, originCenterHeight - cameraHeight/2, new Paint());
				canvas.drawBitmap(ab, originCenterWidth, originCenterHeight - albumHeight/2, new Paint());
			} else {
				Bitmap cb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ie_camera_lite_bt_default_2);
				Bitmap ab = BitmapFactory.decodeResource(context.getResources(), R.drawable.ie_album_lite_bt_default_2);
				cameraWidth = cb.getWidth();
				cameraHeight = cb.getHeight();
				albumWidth = ab.getWidth();
				albumHeight = ab.getHeight();				
				int originCenterWidth = (region.getBounds().left + region.getBounds().right)/2;
				int originCenterHeight = (region.getBounds().top + region.getBounds().bottom)/2;
				// Icons are stacked buttonGap away from the center line: center y 100 and a
				// 60-pixel camera put the camera's top at 25 and the album's at 115.
				canvas.drawBitmap(cb, originCenterWidth - cameraWidth/2, originCenterHeight - cameraHeight - buttonGap, new Paint());
				canvas.drawBitmap(ab, originCenterWidth - cameraWidth/2, originCenterHeight + buttonGap, new Paint());
			}
			super.drawWithOptions(canvas, focus, sns, buttonType);
		}
	}

	@Override
	public LayoutObject hitTest(float x, float y) {
		// The region is tested first, so parts of the outline outside the slot do not count;
		// Region takes the point truncated to ints.
		if (region.contains((int) x, (int) y)) {
			return super.hitTest(x, y);
		}
		return null;
	}
	
	@Override
	public LayoutObject hitResizeButton(float x, float y) {
		return super.hitResizeButton(x, y);
	}

	@Override
	public LayoutObject hitRemoveButton(float x, float y) {
		if (removeBitmap == null) {
			return null;
		}
		
		// This box matches where drawWithOptions draws the icon: offset by half its size from the
		// region's top-left.
		int buttonX = region.getBounds().left + removeBitmap.getWidth()/2;
		int buttonY = region.getBounds().top + removeBitmap.getHeight()/2;
		if (new RectF(buttonX, buttonY, buttonX + removeBitmap.getWidth(), buttonY + removeBitmap.getHeight()).contains(x, y)) {
			return this;
		}
		return (null);
	}

	@Override
	public void translate(float x, float y) {
		// When not movable the drag is ignored for both matrices.
		if (movable) {
			this.matrix.postTranslate(x, y);
			super.translate(x, y);
		}
	}

	@Override
	public void rotateAndScale(PointF strP, PointF endP) {
	 	EbayLog.d(tag, "ZOOM ROTATE OBJECT");
		if (movable) {
			
			if (strP.x != endP.x || strP.y != endP.y) {				
				// These are computed before super.rotateAndScale changes transform, so the border
				// receives the same angle and scale.
				float angle = calcRotation(strP, endP);
				// The pivot is the center mapped through matrix, while super maps it through
				// transform.
				float[] comp = new float[] { super.center.x, super.center.y };
			  	matrix.mapPoints(comp);
			  	float cx = comp[0];
				float cy = comp[1];
				
				float scale = calcScale(strP, endP);
				
				matrix.postTranslate(-cx, -cy);
				matrix.postRotate(angle, 0, 0);
				matrix.postScale(scale, scale);
				matrix.postTranslate(cx, cy);
			
				super.rotateAndScale(strP, endP);
			}
		}
	}

	@Override
	public void rotateAndScaleByPoints(PointF bors[], PointF mors[]) {
	 	EbayLog.d(tag, "ZOOM ROTATE OBJECT WITH TWO POINTS[" + (this.transformedCorners[1].x-this.transformedCorners[0].x) + "] [" + borderWidth + "]");
		if (movable) {
			float angle = calcRotationAngle(bors, mors);
			
			// Same pivot, the midpoint of the bors pair, that super uses for transform.
			PointF cp = new PointF((bors[0].x+bors[1].x)/2.0f, (bors[0].y+bors[1].y)/2.0f);
			float[] comp = new float[] { cp.x, cp.y };
			float cx = comp[0];
			float cy = comp[1];		
			
			float scale = calcScaleRatio(bors, mors);
			
			this.matrix.postTranslate(-cx, -cy);
			this.matrix.postRotate(angle, 0, 0);
			this.matrix.postScale(scale, scale);
			this.matrix.postTranslate(cx, cy);
		
			super.rotateAndScaleByPoints(bors, mors);		
		}
	}
	
	@Override
	public void setAlpha(int alpha) {
		// Only the photo paint changes, not the handle paints; the Paint passed to the constructor
		// is itself altered.
		this.paint.setAlpha(alpha);
	}
	
	public boolean hitButton(float x, float y) {
		// buttonType comes from the last drawWithOptions call; before any draw it is -1, which takes
		// the stacked branch. A point on the center line counts as camera because that branch is
		// tested first.
		if (buttonType == 0) {			
			// Type 0 splits the region left and right at centerX, with camera on the left.
			if (x >= region.getBounds().left && x <= region.getBounds().centerX() && y >=  region.getBounds().top && y <= region.getBounds().bottom) {
				EbayLog.d(tag, "CAMERA BUTTON TYPE 0");
				return true;
			} else if (x >= region.getBounds().centerX() && x <= region.getBounds().right && y >= region.getBounds().top && y <= region.getBounds().bottom) {
				EbayLog.d(tag, "GALLERY BUTTON TYPE 0");
				return false;
			}
		} else {
			// Other types split it top and bottom at centerY, with camera on top.
			if (x >= region.getBounds().left && x <= region.getBounds().right && y >=  region.getBounds().top && y <= region.getBounds().centerY()) {
				EbayLog.d(tag, "CAMERA BUTTON TYPE 1");
				return true;
			} else if (x >= region.getBounds().left && x <=  region.getBounds().right && y >=  region.getBounds().centerY() && y <=  region.getBounds().bottom) {
				EbayLog.d(tag, "GALLERY BUTTON TYPE 1");
				return false;
			}
		}
		// Points outside the region also return false, the same answer as the album half.
		return false;
	}
}
