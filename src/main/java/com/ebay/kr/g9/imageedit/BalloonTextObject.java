package com.ebay.kr.g9.imageedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.ebay.kr.imageedit.ImageEditLayout;

/**
 * Layout object that draws its bitmap through its own matrix and, when text is set, lays that text
 * out over it. Its object type is 2.
 */
public class BalloonTextObject extends LayoutObject {

	// image variable
	private Bitmap mBitmap = null;

	private String mText = null;
	
	private Path mPathTextLine = new Path();

	private Matrix mBitampObjectMatrix = null;

	private Paint mPaint = null;
	private Paint mTextPaint = null;

	private Context mContext = null;
	private ImageEditLayout mParentLayout = null;
	
	// default text color is white
	public int mTextColor = Color.WHITE;
	public int mTextHeight = 50;

	private float mInitialTranslatePositionX = 0;
	private float mInitialTranslatePositionY = 0;

	public BalloonTextObject(Context context, int left, int top, int zOrder) {
		mContext = context;
		mObjectType = OT_BALLOON_TEXT;

		mObjectType = OT_BALLOON_TEXT;
		this.zOrder = zOrder;
		this.left = left;
		this.top = top;

		mCenterXY = new PointF(0.0f, 0.0f);

		mBitampObjectMatrix = new Matrix();
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG); 
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextSize(mTextHeight);
	}

	/**
	 * Keeps the caller's Paint rather than a copy, so setAlpha changes that shared paint. The
	 * region starts empty and is sized by setBitmap.
	 */
	public BalloonTextObject(Context context, ImageEditLayout parentLayout, Paint paintParent) {
		super(context, parentLayout, paintParent);
		mContext = context;
		mParentLayout = parentLayout;
		mObjectType = OT_BALLOON_TEXT;

		// set object properties
		zOrder = 0;
		left = 0.0f;
		top = 0.0f;

		mCenterXY = new PointF(0.0f, 0.0f);
		mRectRegion = new RectF(0.0f, 0.0f, 0.0f, 0.0f);

		mBitampObjectMatrix = new Matrix();
		mPaint = paintParent;

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG); 
		mTextPaint.setColor(Color.WHITE);
	    mTextPaint.setAlpha(255);  
	    mTextPaint.setTextAlign(Paint.Align.LEFT); 
		mTextPaint.setTextSize(mTextHeight);
	}

	@Override
	public boolean setBitmap(Bitmap bitmap, float initialZoomRatio, PointF pos, Region regionClip) {
		if (bitmap != null) {
			if (mBitmap != null && mBitmap != bitmap && !mBitmap.isRecycled()) {
				// The bitmap being replaced is recycled here, so callers must not keep using it.
				mBitmap.recycle();
			}
			mBitmap			= bitmap;
			// The region keeps its left and top and takes the bitmap's pixel size. For example, a
			// 200x100 bitmap at the origin gives (0,0,200,100).
			mRectRegion.right	= mRectRegion.left + bitmap.getWidth();
			mRectRegion.bottom	= mRectRegion.top + bitmap.getHeight();
			// The center must follow the new region first, because initObjectSize maps mCenterXY.
			recalculateCenter();
		}
		super.initBorderResizer();

		mInitialTranslatePositionX = pos.x;
		mInitialTranslatePositionY = pos.y;

		// set base image position and zoom ratio
		initObjectSize(initialZoomRatio, pos);

		return true;
	}
	
	public Bitmap getBitmap() {
		return mBitmap;
	}
	
	public void setText(String strText) {
		mText = strText;
	}
	
	public String getText() {
		return mText;
	}

	@Override
	public void initObjectSize(float zoomRatio, PointF position) {
		// get center's position of object
		float[] pts = {mCenterXY.x, mCenterXY.y};
		mBitampObjectMatrix.mapPoints(pts);

		float centerX = pts[0], centerY = pts[1];
		mBitampObjectMatrix.postTranslate(-centerX, -centerY);          // map center point into (0, 0)
		mBitampObjectMatrix.postScale(zoomRatio, zoomRatio);               // zoom
		mBitampObjectMatrix.postTranslate(centerX*zoomRatio, centerY*zoomRatio);
		mBitampObjectMatrix.postTranslate(position.x, position.y);   // set base position

		super.initObjectSize(zoomRatio, position);
	}

	/**
	 * draw image object
	 * @param canvas canvas to draw
	 * @param bShowBorder draw border if true
	 */
	@Override
	public void DrawObject(Canvas canvas, boolean bShowBorder) {
		// Without a bitmap, no text is drawn either; only the base class output remains.
		if (mBitmap != null) {
			canvas.drawBitmap(mBitmap, mBitampObjectMatrix, mPaint);
			if (mText != null && !mText.equals("")) {
				// render text into an offscreen bitmap, then draw it
				canvas.save();

				// The scratch bitmap covers the whole canvas and is drawn back with an identity
				// matrix, so its pixels line up with the canvas.
				Bitmap memBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(),Bitmap.Config.ARGB_8888);
				Canvas canvasStaticLayout = new Canvas(memBitmap);

				// This local paint hides the field of the same name. Text color and size come from
				// mTextColor and mTextHeight.
				TextPaint mTextPaint;
				mTextPaint = new TextPaint();
		        mTextPaint.setColor(mTextColor);
		        mTextPaint.setAlpha(255);
		        mTextPaint.setTextAlign(Paint.Align.CENTER);
				mTextPaint.setTextSize(mTextHeight);
		        mTextPaint.setAntiAlias(true);

		        // Wrap width is the border width minus 30, so 300 becomes 270. The border must be
		        // wider than 30, because Layout rejects a negative width.
		        int widthStaticLayout = (int) (mRectBorder.right - mRectBorder.left - 30);
				StaticLayout staticLayout = new StaticLayout (mText, mTextPaint, widthStaticLayout, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
				// The text uses the bitmap's matrix so it follows every move, zoom and rotation.
				canvasStaticLayout.setMatrix(mBitampObjectMatrix);
				// This offset is applied after the matrix, in object units. With center-aligned
				// paint, half of 270 (135) centers each line, and 30 drops it from the top.
				canvasStaticLayout.translate(widthStaticLayout / 2, 30);
				staticLayout.draw(canvasStaticLayout);

				canvas.drawBitmap(memBitmap, new Matrix(), mPaint);
				canvas.restore();
			}
		}

		super.DrawObject(canvas, bShowBorder);
	}
	
	/**
	 * Line spacing is 1.5 times text height in integer math: 50 gives 75. A 300-high region gives
	 * 4 lines, and 340 also gives 4. At least one line must fit, or ptsBorder[0] is out of range.
	 */
	private Path makePathTextLine() {
		float lineHeight = mTextHeight + mTextHeight / 2;
		float regionHeight = getRegionHeight();
		
		float fLineCount = regionHeight / lineHeight;
		
		// The count is truncated, matching the i <= fLineCount loop.
		float[] ptsBorder = new float[(int)fLineCount*4];
		int iSrc = 0;
		for (int i = 1; i <= fLineCount; i++) {
			// Each line is inset 10 from border points 0 and 1 and sits i line heights below them.
			ptsBorder[iSrc++] = mBorderPts[0].x + 10;
			ptsBorder[iSrc++] = mBorderPts[0].y + i * lineHeight;
			ptsBorder[iSrc++] = mBorderPts[1].x - 10;
			ptsBorder[iSrc++] = mBorderPts[1].y + i * lineHeight;			
		}
		
		mBitampObjectMatrix.mapPoints(ptsBorder);		
		
		// The same Path field is reset and returned on each call.
		mPathTextLine .reset();
		mPathTextLine.moveTo(ptsBorder[0], ptsBorder[1]);
		
		int iDest = 0;		
		for (int i = 1; i <= fLineCount; i++) {
			mPathTextLine.lineTo(ptsBorder[iDest++],ptsBorder[iDest++]);
			mPathTextLine.lineTo(ptsBorder[iDest++],ptsBorder[iDest++]);
		}
		
		return mPathTextLine;
	}

	// return the selected object by user
	@Override
	public LayoutObject findObject(float x, float y) {
		return super.findObject(x, y);
	}

	/**
	 * check if user selected 'resizer' icon or not
	 * @param   x X coordinate of user touch point
	 * @param   y Y coordinate of user touch point
	 * @return  zoomed object(return this object even if the object isn't selected by user)
	 */
	@Override
	public LayoutObject isResizer(float x, float y) {
		return super.isResizer(x, y);
	}

	/**
	 * check if user selected 'remove' icon or not
	 * @param   x X coordinate of user touch point
	 * @param   y Y coordinate of user touch point
	 * @return  removed object(return this object even if the object isn't selected by user)
	 */
	@Override
	public LayoutObject isRemover(float x, float y) {
		return super.isRemover(x, y);
	}

	/**
	 * move postion of object by dx and dy
	 * @param   dx     left(nagative) or right(positive) coordinate values
	 * @param   dy     top(negative) or bottom(positive) coordinate values
	 */
	@Override
	public void translateObject(float dx, float dy) {
		mBitampObjectMatrix.postTranslate(dx, dy);
		super.translateObject(dx, dy);
	}

	/**
	 * double the size of the selected object
	 */
	@Override
	public void zoomDouble() {
		float ratio;
		// Halves when already doubled, otherwise doubles. The scale is about the mapped center, so
		// that center stays in place.
		if (mZoomDoubled)
			ratio = 0.5f;
		else
			ratio = 2f;

		// get center point of object
		float pts[] = { mCenterXY.x, mCenterXY.y};
		mBitampObjectMatrix.mapPoints(pts);
		float ox = pts[0];
		float oy = pts[1];

		mBitampObjectMatrix.postTranslate(-ox, -oy);
		mBitampObjectMatrix.postScale(ratio, ratio);
		mBitampObjectMatrix.postTranslate(ox, oy);

		super.zoomDouble();
	}

	@Override
	public void zoomRotateObject(PointF p1, PointF p2) {
		// calculate total ratio to result from zoom and/or rotate
		// this value will be used as base-value for next rotate/zoom action.
		if (p1.x == p2.x && p1.y == p2.y)          // return there's no difference between 2 values
			return;

		float angle = super.getRotateAngleDegree(p1, p2);

		// get center point of object
		float pts[] = { mCenterXY.x, mCenterXY.y};
		mBitampObjectMatrix.mapPoints(pts);

		float ox = pts[0];
		float oy = pts[1];
		float ratio = super.getZoomRatio(p1, p2);
		mBitampObjectMatrix.postTranslate(-ox, -oy);
		// Rotation and scale pivot on the object's current screen center.
		mBitampObjectMatrix.postRotate(angle, 0F, 0F);
		mBitampObjectMatrix.postScale(ratio, ratio);
		mBitampObjectMatrix.postTranslate(ox, oy);

		super.zoomRotateObject(p1, p2);
	}

	@Override
	public void zoomRotateObjectWithTwoPoints(PointF p1[], PointF p2[]) {
		float angle = super.getRotateAngleDegreeWithTwoPoints(p2, p1);

		// center point between the two touch points
		PointF newCenter = new PointF((p1[0].x + p1[1].x)/2f, (p1[0].y + p1[1].y)/2f);
		float pts[] = { newCenter.x, newCenter.y};

		float ox = pts[0];
		float oy = pts[1];
		float ratio = super.getZoomRatioWithTwoPoints(p1, p2);
		mBitampObjectMatrix.postTranslate(-ox, -oy);
		mBitampObjectMatrix.postRotate(angle, 0F, 0F);
		mBitampObjectMatrix.postScale(ratio, ratio);
		mBitampObjectMatrix.postTranslate(ox, oy);

		super.zoomRotateObjectWithTwoPoints(p1, p2);
	}

	@Override
	public void setAlpha(int alpha) {
		if (mPaint == null) {
			mPaint = new Paint();
		}
		mPaint.setAlpha(alpha);
	}
}
