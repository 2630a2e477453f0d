/*
 * Draws a bitmap placed by its own Matrix, which each move, zoom and rotate call updates before
 * calling the LayoutObject version. This keeps the drawn image in step with the base class's
 * border and hit-testing geometry. Unlike ClipObject, rotation is applied as computed. setObjectXY
 * resets the matrix to a plain translation. The object also holds a target LayoutObject, which
 * only its setter and getter touch here.
 */
package com.ebay.kr.g9.imageedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.imageedit.ImageEditLayout;

public class IndicatorObject extends LayoutObject
{
	private Bitmap mBitmap = null;
	/**
	 * A reference only: it is stored and returned, never drawn or changed here.
	 */
	private LayoutObject mTargetLayoutObject = null;
	
	/**
	 * Maps the bitmap and mCenterXY to screen space; post-concatenated by each transform, so call
	 * order matters.
	 */
	private Matrix  mIndicatorObjectMatrix = null;
	
	private Paint 	mPaint 			  = null;
	private Context mContext 		  = null;
	private ImageEditLayout mParentLayout = null;
	
	private float mInitialZoomRatio = 1.0f;
	private float mInitialTranslatePositionX = 0.0f;
	private float mInitialTranslatePositionY = 0.0f;

	private static final String TAG = "IndicatorObject";
	
	/**
	 * mPaint stays null here; Canvas.drawBitmap accepts a null Paint and draws with defaults.
	 */
	public IndicatorObject(Context context, int width, int height, int offsetY)
	{
		super();
		
		mContext = context;
		mObjectType  = 1;
		mObjectType = 1;
		zOrder = 0;
		left = (float) 0.0;
		top  = (float) 0.0;
		mCenterXY = new PointF(0,0);
		mIndicatorObjectMatrix = new Matrix();
	}

	public IndicatorObject(Context context,  ImageEditLayout layoutParent, Paint paint) 
	{
		super(context, layoutParent, paint);
		
		mContext = context;
		mParentLayout = layoutParent;
		mObjectType  = 1;
		zOrder = 0;
		left = (float) 0.0;
		top  = (float) 0.0;
		mCenterXY = new PointF(0,0);
		mRectRegion = new RectF(0,0,0,0);
		mIndicatorObjectMatrix = new Matrix();
		mPaint = paint;
	}

	/**
	 * A null bitmap leaves the region size unchanged, but the border and initial size are still
	 * set up.
	 */
	public boolean setBitmap(Bitmap data, float initZoomRatio, PointF ptPosition, Region region)
	{
		if (null != data)
		{
			if (null != mBitmap && mBitmap != data)
			{
				if (false == mBitmap.isRecycled())
				{
					mBitmap.recycle();
				}
			}
			mBitmap = data;
			
			mRectRegion.right = mRectRegion.left + data.getWidth();
			mRectRegion.bottom = mRectRegion.top + data.getHeight();
			recalculateCenter();

		}
		super.initBorderResizer();
		initObjectSize(initZoomRatio, ptPosition);
		return true;
	}
	
	public	Bitmap	getBitmap()
	{
		return mBitmap;
	}
	
	/**
	 * The steps compose to p to p*zoom plus xy. For example, a center at (50,50) with zoom 2 ends
	 * at (100,100) before xy is added.
	 */
	public void initObjectSize(float zoomLevel, PointF xy)
	{
		float [] pointCenter = new float[2];
		pointCenter[0] = mCenterXY.x;
		pointCenter[1] = mCenterXY.y;
 		
		mIndicatorObjectMatrix.mapPoints(pointCenter);
		float	centerX  = pointCenter[0];
		float	centerY  = pointCenter[1];

		mIndicatorObjectMatrix.postTranslate(-centerX, -centerY);
		mIndicatorObjectMatrix.postScale(zoomLevel, zoomLevel);
		mIndicatorObjectMatrix.postTranslate(centerX * zoomLevel, centerY * zoomLevel);

		mIndicatorObjectMatrix.postTranslate(xy.x, xy.y);
		super.initObjectSize(zoomLevel, xy);
	}
	
	/**
	 * setTranslate replaces the whole matrix, discarding any earlier scale or rotation before the
	 * base position is set.
	 */
	@Override
	public void setObjectXY(PointF ptXY)
	{
		mIndicatorObjectMatrix.setTranslate(ptXY.x, ptXY.y);
		super.setObjectXY(ptXY);
	}

	@Override
	public	void DrawObject(Canvas g, boolean bDrawBox)
	{
		EbayLog.d(TAG, "INDICATOR OBJECT DRAW OBJECT");
		if (null != mBitmap)
		{
			
  			// The bitmap's own pixel coordinates go through the matrix, so it moves with every
  			// transform.
  			g.drawBitmap(mBitmap, mIndicatorObjectMatrix, mPaint);
		}
		super.DrawObject(g, bDrawBox);
	}

	@Override
	public LayoutObject findObject(float x, float y)
	{
		return super.findObject(x, y);
	}

	@Override
	public	LayoutObject	isResizer(float x, float y)
	{
		return super.isResizer(x, y);
	}

	@Override
	public	LayoutObject	isRemover(float x, float y)
	{
		return super.isRemover(x, y);
	}
	
	@Override
	public void	translateObject(float deltaX, float deltaY)
	{
		EbayLog.d(TAG, "TRANSLATE OBJECT");
		mIndicatorObjectMatrix.postTranslate(deltaX, deltaY);
		super.translateObject(deltaX, deltaY);
	}
	
	@Override
	public void	zoomRotateObject(PointF pushPoint, PointF newPoint)
	{
		// Identical points give no change, so the method returns before any transform.
		if (pushPoint.x == newPoint.x && pushPoint.y == newPoint.y)
			return;
		float rotate = getRotateAngleDegree(pushPoint, newPoint);
 		float [] pointCenter = new float[2];
		
		pointCenter[0] = mCenterXY.x;
		pointCenter[1] = mCenterXY.y;
 		
		mIndicatorObjectMatrix.mapPoints(pointCenter);
		
		float	centerX  = pointCenter[0];
		float	centerY  = pointCenter[1];
		// Rotation and scale are applied about the mapped center, which is then restored.
		float zoomRatio = getZoomRatio(pushPoint, newPoint);
		mIndicatorObjectMatrix.postTranslate(-centerX, -centerY);
		
 	 	mIndicatorObjectMatrix.postRotate(rotate, 0, 0);
		mIndicatorObjectMatrix.postScale(zoomRatio, zoomRatio);
		mIndicatorObjectMatrix.postTranslate(centerX, centerY);
		
		super.zoomRotateObject(pushPoint, newPoint);
	}
	
	@Override
	public void	zoomRotateObjectWithTwoPoints(PointF[] pushPoints, PointF[] newPoints)
	{
		float rotate = getRotateAngleDegreeWithTwoPoints(newPoints, pushPoints);
		 
		// The pivot is the midpoint of the starting touches in screen space.
		PointF centerNewPoints = new PointF((pushPoints[0].x + pushPoints[1].x)/(float)2.0, (pushPoints[0].y + pushPoints[1].y)/(float)2.0);
		
		float [] pointCenter = new float[2];
		pointCenter[0] = centerNewPoints.x;
		pointCenter[1] = centerNewPoints.y;
 		
		float	centerX  = pointCenter[0];
		float	centerY  = pointCenter[1];
		float zoomRatio = getZoomRatioWithTwoPoints(pushPoints, newPoints);
		mIndicatorObjectMatrix.postTranslate(-centerX, -centerY);
		mIndicatorObjectMatrix.postRotate(rotate, 0, 0);
		mIndicatorObjectMatrix.postScale(zoomRatio, zoomRatio);
		mIndicatorObjectMatrix.postTranslate(centerX, centerY);
		
		super.zoomRotateObjectWithTwoPoints(pushPoints, newPoints);
	}
	
	@Override
	public void zoomDouble()
	{
	}
	public void setTargetLayoutObject(LayoutObject layoutObject)
	{
		mTargetLayoutObject = layoutObject;
	}
	public LayoutObject getTargetLayoutObject()
	{
		return mTargetLayoutObject;
	}
}
