/*
 * Represents one photo slot of an image-edit template: a clip region on the canvas into which a
 * bitmap is fitted, moved, zoomed and rotated. Each transform is post-concatenated onto
 * mBitmapObjectMatrix and the same arguments are then passed on to the matching LayoutObject
 * method. setBitmap has to run first, since it stores the clip region that drawing, hit tests and
 * replaceBitmap all read. While no bitmap is set, DrawObject paints camera and gallery buttons
 * inside the region, and isCameraButton splits the region into two halves that follow the same
 * layout chosen by the draw type.
 */
package com.ebay.kr.g9.imageedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.imageedit.ImageEditLayout;

public class TemplateObject extends LayoutObject {

	private final String TAG = "TemplateObject";

	/**
	 * Pixel gap between the stacked camera and gallery buttons for non-zero types, measured from
	 * the region's vertical center.
	 */
	private final int IMAGE_BUTTON_SPACING = 15;

	private Bitmap mBitmap = null;
	/**
	 * Remove-button image, decoded on each draw that has a bitmap and cleared by setBitmap with a
	 * null bitmap, so isRemover only matches after such a draw.
	 */
	private Bitmap mRemoveBitmap = null;
	/**
	 * Offset passed to the last initObjectSize call.
	 */
	private PointF mFirstPoint = null;
	private Region mRegionClip = null;

	/**
	 * Maps bitmap pixels to canvas coordinates; later operations are post-concatenated, so they
	 * act in canvas space after the earlier ones.
	 */
	private Matrix mBitmapObjectMatrix = null;

	private Paint	mPaint = null;
	private Context mContext = null;
	private ImageEditLayout mParentLayout = null;

	/**
	 * Region bounds size, stored only when setBitmap receives a null bitmap; replaceBitmap
	 * compares these to pick the axis to fit.
	 */
	private float mSetWidth = 0;
	private float mSetHeight = 0;

	private int mCameraImageWidth = 0;
	private int mCameraImageHeight = 0;
	private int mGalleryImageWidth = 0;
	private int mGalleryImageHeight = 0;

	/**
	 * Last type given to DrawObject; it stays -1 until the first draw, so isCameraButton uses the
	 * stacked layout until then.
	 */
	private int mType = -1;

	/**
	 * Constructor Function
	 */
	public TemplateObject(Context context, int width, int height, int max) {
		// The width, height and max arguments are not read, and mPaint and mParentLayout stay null
		// with this constructor.
		mContext = context;
		mObjectType = 1;
		mObjectType = 1;
		zOrder = 0;
		left = 0;
		top = 0;
		mCenterXY = new PointF(0, 0);
		mBitmapObjectMatrix = new Matrix();
	}

	public TemplateObject(Context context, ImageEditLayout layout, Paint paint) {
		super(context, layout, paint);
		mContext = context;
		mParentLayout = layout;
		mObjectType = 1;
		zOrder = 0;
		left = 0;
		top = 0;
		mCenterXY = new PointF(0, 0);
		// Starts as a zero-size rectangle at the origin; setBitmap or replaceBitmap later size it
		// to the bitmap or the region.
		mRectRegion = new RectF(0, 0, 0, 0);
		mBitmapObjectMatrix = new Matrix();
		mPaint = paint;
	}

	public boolean setBitmap(Bitmap bm, float scale, PointF fistPoint, Region region) {
		// Recycles the old bitmap only when it is a different, live object, so passing the same
		// bitmap again does not free what is about to be drawn.
		if(mBitmap != null && mBitmap != bm && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
		
		mBitmap = bm;
		if(mBitmap != null) {
			// Keeps left/top and takes the bitmap's pixel size, e.g. an 800x600 bitmap at left 0,
			// top 0 gives right 800, bottom 600.
			mRectRegion.right = mRectRegion.left + mBitmap.getWidth();
			mRectRegion.bottom = mRectRegion.top + mBitmap.getHeight();
		} else {
			// With no bitmap the rectangle takes the region's size, e.g. bounds (100,50)-(400,250)
			// give 300x200; region must be non-null here.
			mRemoveBitmap = null;
			mRectRegion.left = 0;
			mRectRegion.top = 0;
			mRectRegion.right = mSetWidth = (float)region.getBounds().width();
			mRectRegion.bottom = mSetHeight = (float)region.getBounds().height();
		}
		EbayLog.d(TAG, "RECT REGION RIGHT[" + mRectRegion.right +"] BOTTOM[" + mRectRegion.bottom + "]");
		mRegionClip = region;

		// Runs after the rectangle is resized and before initObjectSize, which scales around
		// mCenterXY.
		recalculateCenter();
		initBorderResizer();

		initObjectSize(scale, fistPoint);
		
		return true;
	}
	
	public void replaceBitmap(Bitmap bmBg){
		boolean scaleRegion = false;
		float fScale = 0;
		if (bmBg != null) {
			if(mBitmap != null && mBitmap != bmBg && !mBitmap.isRecycled()) {
				mBitmap.recycle();
			}
			mBitmap = bmBg;
			// Unlike setBitmap, the origin is reset to 0,0 before sizing to the new bitmap.
			mRectRegion.left = 0;
			mRectRegion.top = 0;
			mRectRegion.right = mRectRegion.left + mBitmap.getWidth();
			mRectRegion.bottom = mRectRegion.top + mBitmap.getHeight();
		}
		if (mBitmap == null) {
			return;
		}
		bmBg = mBitmap;
		// Setting null resets the matrix to identity, so the new fit does not compound earlier
		// moves, zooms or rotations.
		mBitmapObjectMatrix.set(null);
		
		recalculateCenter();
		initBorderResizer();
		
		EbayLog.d(TAG, "getBorderWidth()[" + mSetWidth +"] getBorderHeight()[" + mSetHeight + "]");
		EbayLog.d(TAG, "bitmap.getWidth()[" + bmBg.getWidth() +"] bitmap.getHeight()[" + bmBg.getHeight() + "]");
		// A slot taller than wide fits the height, a wider one fits the width, and a square slot
		// fits the height for a landscape bitmap and the width otherwise; e.g. a 300x200 slot with
		// a 600x300 bitmap gives 300/600 = 0.5, so the result is 300x150.
		if(mSetWidth < mSetHeight) {
			scaleRegion = false;
		} else if(mSetWidth == mSetHeight) {
			if(bmBg.getWidth() > bmBg.getHeight()) {
				scaleRegion = false;
			} else {
				scaleRegion = true;
			}
		} else {
			scaleRegion = true;
		}
		
		if(scaleRegion == true) {
			fScale = mSetWidth / bmBg.getWidth();
		} else {
			fScale = mSetHeight / bmBg.getHeight();
		}
		EbayLog.d(TAG, "SCALE REGION[" + scaleRegion + "] RESIZE SCALE[" + fScale + "]");
		// Anchors the fitted bitmap at the region's top-left; mRegionClip must already have been
		// set by setBitmap.
		initObjectSize(fScale, new PointF(mRegionClip.getBounds().left, mRegionClip.getBounds().top));
	}

	public Bitmap getBitmap() { return mBitmap; }

	public PointF getFistPointF() { return mFirstPoint; }
	public Region getRegionClip() { return mRegionClip; }

	/**
	 * Initialize object with zooming ratio and position
	 * @param scale	ratio for zooming
	 * @param fistPoint PointF for initial position
	 */
	public void initObjectSize(float scale, PointF fistPoint) {
		mFirstPoint = fistPoint;
		// Maps the object's center through the current matrix to get its canvas position.
		float[] pt = {mCenterXY.x, mCenterXY.y};

		EbayLog.d(TAG, "CENTER X[" + mCenterXY.x + "] Y[" + mCenterXY.y + "]");

		mBitmapObjectMatrix.mapPoints(pt);
		float new_x = pt[0], new_y = pt[1];

		// These three steps equal a plain scale about the canvas origin, e.g. a center at
		// (400,300) with scale 0.5 ends at (200,150).
		mBitmapObjectMatrix.postTranslate(-new_x, -new_y);
		mBitmapObjectMatrix.postScale(scale, scale);
		mBitmapObjectMatrix.postTranslate(new_x * scale, new_y * scale);
		// The offset is applied after scaling and is not scaled, e.g. (200,150) plus (50,80) gives
		// (250,230).
		mBitmapObjectMatrix.postTranslate(fistPoint.x, fistPoint.y);

		EbayLog.d(TAG, "POSITION X[" + fistPoint.x + "] Y[" + fistPoint.y + "]");

		super.initObjectSize(scale, fistPoint);
	}

	/**
	 * Draw object with its bitmap, or the camera and gallery buttons when no bitmap is set
	 * @param canvas canvas for overlap
	 * @param bShowBorder if true than draw border and resizer
	 * @param bShowResizer if true than not draw the remove button
	 */
	public void DrawObject(Canvas canvas, boolean bShowBorder, boolean bShowResizer, int type) {
		mType = type;
		if(mBitmap != null) {
			// Decoded on every draw; once set, isRemover can start matching.
			mRemoveBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ie_remove_bt_default);
			// A default Paint fills the region's bounds in opaque black behind the bitmap.
			canvas.drawRect(mRegionClip.getBounds(), new Paint());
			// Saving before the clip lets the restore after the base draw remove it, so the base
			// border is drawn inside the clip.
			canvas.save();
			canvas.clipRect(mRegionClip.getBounds());
			canvas.drawBitmap(mBitmap, mBitmapObjectMatrix, mPaint);
			if(bShowResizer == false) {
				// Drawn half its own size in from the region's top-left, e.g. a 40x40 image with
				// bounds at (100,50) lands at (120,70); isRemover tests the same rectangle.
				canvas.drawBitmap(mRemoveBitmap, mRegionClip.getBounds().left+mRemoveBitmap.getWidth()/2, mRegionClip.getBounds().top+mRemoveBitmap.getHeight()/2, mPaint);
			}
			super.DrawObject(canvas, bShowBorder, bShowResizer, type);
			canvas.restore();
		} else {
			Bitmap cameraBt = null;
			Bitmap galleryBt = null;
			// Type 0 puts the buttons side by side, with the camera's right edge and the gallery's
			// left edge on the center; e.g. bounds (0,0)-(600,400) and a 100x80 camera image put
			// the camera at (200,160).
			if(type == 0) {
				cameraBt = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ie_camera_bt_default_2);
				galleryBt = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ie_album_bt_default_2);
				mCameraImageWidth = cameraBt.getWidth();
				mCameraImageHeight = cameraBt.getHeight();
				mGalleryImageWidth = galleryBt.getWidth();
				mGalleryImageHeight = galleryBt.getHeight();
				int centerX = (mRegionClip.getBounds().left + mRegionClip.getBounds().right) / 2;
				int centerY = (mRegionClip.getBounds().top + mRegionClip.getBounds().bottom) / 2;
				canvas.drawBitmap(cameraBt, centerX - mCameraImageWidth, centerY - mCameraImageHeight/2, new Paint());
				canvas.drawBitmap(galleryBt, centerX, centerY - mGalleryImageHeight/2, new Paint());
			} else {
				cameraBt = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ie_camera_lite_bt_default_2);
				galleryBt = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ie_album_lite_bt_default_2);
				mCameraImageWidth = cameraBt.getWidth();
				mCameraImageHeight = cameraBt.getHeight();
				mGalleryImageWidth = galleryBt.getWidth();
				mGalleryImageHeight = galleryBt.getHeight();
				int centerX = (mRegionClip.getBounds().left + mRegionClip.getBounds().right) / 2;
				int centerY = (mRegionClip.getBounds().top + mRegionClip.getBounds().bottom) / 2;
				// Other types stack the buttons, horizontally centered, with the camera ending 15
				// px above the center and the gallery starting 15 px below it.
				canvas.drawBitmap(cameraBt, centerX - mCameraImageWidth/2, centerY - mCameraImageHeight - IMAGE_BUTTON_SPACING, new Paint());
				canvas.drawBitmap(galleryBt, centerX - mGalleryImageWidth/2, centerY + IMAGE_BUTTON_SPACING, new Paint());
			}
			super.DrawObject(canvas, bShowBorder, bShowResizer, type);
		}
	}

	/**
	 * find selected object in this layout
	 * @param x screen touched x position
	 * @param y screen touched y position
	 * @return the selected object
	 */
	public LayoutObject findObject(float x, float y) {
		// find selected object in page

		if(mRegionClip.contains((int)x, (int)y)) {
			// Coordinates are truncated to int for the region test, and a point outside the region
			// returns null without asking the base.
			return super.findObject(x, y);
		}

		return null;
	}

	/**
	 *
	 * @param x screen touched x position
	 * @param y screen touched y position
	 * @return the resize object
	 */
	public LayoutObject isResizer(float x, float y) {
		return super.isResizer(x, y);
	}

	public LayoutObject isRemover(float x, float y) {
		// Returns this when the point lies in the rectangle where DrawObject places the remove
		// button, and null otherwise.
		LayoutObject findObject = null;

		if(mRemoveBitmap == null) {
			findObject = null;
		} else {
			int removeLeft = mRegionClip.getBounds().left+mRemoveBitmap.getWidth()/2;
			int removeTop = mRegionClip.getBounds().top+mRemoveBitmap.getHeight()/2;
			RectF removeRect = new RectF(removeLeft, removeTop, removeLeft + mRemoveBitmap.getWidth(), removeTop + mRemoveBitmap.getHeight());
			if(removeRect.contains(x, y)) {
				findObject = this;
			}
		}
		return findObject;
	}

	/**
	 * Translate object simply with distance
	 * @param dx x offset
	 * @param dy y offset
	 */
	public void translateObject(float dx, float dy) {
		// Nothing moves unless the object is movable; the matrix and the base get the same offset.
		if(mbMovable) {
			mBitmapObjectMatrix.postTranslate(dx, dy);
			super.translateObject(dx, dy);
		}
	}
	/**
	 * Translate object simply with distance
	 * @param dx x offset
	 * @param dy y offset
	 */
	public void translateObject(float dx, float dy, float newTop, float newLeft, float newRight, float newBottom) {
		Rect rectClip = mRegionClip.getBounds();
		EbayLog.d(TAG, "REGION CLIP TOP[" + rectClip.top + "] LEFT[" + rectClip.left + "] RIGHT[" + rectClip.right + "] BOTTOM[" + rectClip.bottom +"]");
		// Needs a bitmap to be set, since getBitmap is dereferenced before the movable check.
		int width = getBitmap().getWidth();
		int height = getBitmap().getHeight();
		EbayLog.d(TAG, "BITMAP WIDTH[" + width + "] HEIGHT[" + height + "] DX[" + dx + "] DY[" + dy + "]");
		if(mbMovable) {
			// Correct DX, DY so the bitmap edges do not move inside the clip region
			float resRight = rectClip.right-rectClip.left-newRight;
			float resBottom = rectClip.bottom-rectClip.top-newBottom;
			// The cases are checked in order and the first match replaces dx and dy; e.g. newTop
			// 10 and newLeft 5 give dx -5 and dy -10. If none matches, the caller's dx and dy are
			// kept.
			if(newTop >= 0 && newLeft >= 0) {
				dx = -newLeft;
				dy = -newTop;
			} else if(rectClip.right > newRight && rectClip.bottom > newBottom) {
				dx = resRight;
				dy = resBottom;
			} else if(newTop >= 0 && rectClip.right > newRight) {
				dx = resRight;
				dy = -newTop;
			} else if(newLeft >= 0 && rectClip.bottom > newBottom) {
				dx = -newLeft;
				dy = resBottom;
			} else if(newTop >= 0) {
				dx = 0;
				dy = -newTop;
			} else if(newLeft >= 0) {
				dx = -newLeft;
				dy = 0;
			} else if(rectClip.right > newRight) {
				dx = resRight;
				dy = 0;
			} else if(rectClip.bottom > newBottom) {
				dx = 0;
				dy = resBottom;
			}

			// The corrected offset goes to both the matrix and the base, so the two stay in step.
			mBitmapObjectMatrix.postTranslate(dx, dy);
			super.translateObject(dx, dy, newTop, newLeft, newRight, newBottom);
		}
	}

	/**
	 * Zooming object's size simply with ratio
	 * Doubles the size, or halves it when already doubled
	 */
	public void zoomDouble() {
		EbayLog.d(TAG, "ZOOM DOUBLE");

		float ratio = 2.0f;
		// Toggles between 2 and 0.5 according to mZoomDoubled.
		if(mZoomDoubled) ratio = 0.5f;
		float[] pt = {mCenterXY.x, mCenterXY.y};
		mBitmapObjectMatrix.mapPoints(pt);
		float new_x = pt[0], new_y = pt[1];

		// Scales about the mapped center, so the center stays fixed; with ratio 2 and the center
		// at (200,150), a point at (210,150) moves to (220,150).
		mBitmapObjectMatrix.postTranslate(-new_x, -new_y);
		mBitmapObjectMatrix.postScale(ratio, ratio);
		mBitmapObjectMatrix.postTranslate(new_x, new_y);

		super.zoomDouble();
	}

	/**
	 * Zoom Rotate 
	 * (resize icon call routine)
	 * @param mOldRotatePt
	 * @param mNewRotatePt
	 */
	public void zoomRotateObject(PointF mOldRotatePt, PointF mNewRotatePt) {
		
		EbayLog.d(TAG, "ZOOM ROTATE OBJECT");
		// Returns before computing anything when the object is not movable or the point has not
		// moved.
		if(mbMovable == false || (mOldRotatePt.x == mNewRotatePt.x && mOldRotatePt.y == mNewRotatePt.y) )
			return;
		
		float angle = getRotateAngleDegree(mOldRotatePt, mNewRotatePt);
		float[] pt = {mCenterXY.x, mCenterXY.y};
		// Get center X, Y Point
		mBitmapObjectMatrix.mapPoints(pt);
		float new_x = pt[0], new_y = pt[1];

		float scale = getZoomRatio(mOldRotatePt, mNewRotatePt);

		// Rotates, then scales, both about the object's mapped center, which stays fixed.
		mBitmapObjectMatrix.postTranslate(-new_x, -new_y);
		mBitmapObjectMatrix.postRotate(angle, 0, 0);
		mBitmapObjectMatrix.postScale(scale, scale);
		mBitmapObjectMatrix.postTranslate(new_x, new_y);

		super.zoomRotateObject(mOldRotatePt, mNewRotatePt);
	}
	
	public void zoomRotateObjectWithTwoPoints(PointF[] touchPoints, PointF[] moveTouchPoints) {
		// fLength is used only in the log line.
		float fLength = mRegionPts[1].x - mRegionPts[0].x;
		EbayLog.d(TAG, "ZOOM ROTATE OBJECT WITH TWO POINTS["+ fLength +"] [" + mSetWidth + "]");
		if( !mbMovable ){
			return;
		}
		
		// The angle helper gets the new points first, while the ratio helper below gets the old
		// points first.
		float fAngle = getRotateAngleDegreeWithTwoPoints(moveTouchPoints, touchPoints);
		// The pivot is the midpoint of the earlier touch points, in canvas coordinates and not
		// mapped through the matrix.
		PointF ptCenter = new PointF((touchPoints[0].x + touchPoints[1].x) / 2, (touchPoints[0].y + touchPoints[1].y)/2);
		float[] fPoint = {ptCenter.x, ptCenter.y};
		float fNewX = fPoint[0], fNewY = fPoint[1];
		float fScale = getZoomRatioWithTwoPoints(touchPoints, moveTouchPoints);
		mBitmapObjectMatrix.postTranslate(-fNewX, -fNewY);
		mBitmapObjectMatrix.postRotate(fAngle, 0, 0);
		mBitmapObjectMatrix.postScale(fScale, fScale);
		mBitmapObjectMatrix.postTranslate(fNewX, fNewY);

		super.zoomRotateObjectWithTwoPoints(touchPoints, moveTouchPoints);
	}

	/**
	 * Set Alpha with you want
	 * @param nAlpha
	 */
	public void setAlpha(int nAlpha){
		// Changes the Paint given to the constructor, so the alpha also applies to anything else
		// drawn with that Paint.
		mPaint.setAlpha(nAlpha);
	}
	
	public boolean isCameraButton(float x,float y){
		// Type 0 splits the region at its vertical center line (left half is the camera); other
		// types split at its horizontal center line (top half is the camera). A point exactly on
		// the line counts as camera, and gallery hits or points outside the region give false.
		if(mType == 0) {
			if(x >= mRegionClip.getBounds().left && x <= mRegionClip.getBounds().centerX() && y >= mRegionClip.getBounds().top && y <= mRegionClip.getBounds().bottom) {
				EbayLog.d(TAG, "CAMERA BUTTON TYPE 0");
				return true;
			} else if(x >= mRegionClip.getBounds().centerX() && x <= mRegionClip.getBounds().right && y >= mRegionClip.getBounds().top && y <= mRegionClip.getBounds().bottom) {
				EbayLog.d(TAG, "GALLERY BUTTON TYPE 0");
				return false;
			}
		} else {
			if(x >= mRegionClip.getBounds().left && x <= mRegionClip.getBounds().right && y >= mRegionClip.getBounds().top && y <= mRegionClip.getBounds().centerY()) {
				EbayLog.d(TAG, "CAMERA BUTTON TYPE 1");
				return true;
			} else if(x >= mRegionClip.getBounds().left && x <= mRegionClip.getBounds().right && y >= mRegionClip.getBounds().centerY() && y <= mRegionClip.getBounds().bottom) {
				EbayLog.d(TAG, "GALLERY BUTTON TYPE 1");
				return false;
			}
		}
		return false;
	}
}
