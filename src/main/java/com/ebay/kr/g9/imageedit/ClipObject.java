/*
 * Shows a crop rectangle over the screen and crops a bitmap to it. DrawObject darkens the whole
 * display with a translucent layer and cuts a transparent window where the object's border lies.
 * saveAsFile copies that region out of a caller-supplied bitmap into a JPEG file. Each translate
 * or zoom call updates mClipObjectMatrix first and then calls the LayoutObject version, so this
 * matrix and the base class geometry change together. Rotation is forced to zero for OT_CLIP
 * objects, which keeps the crop window axis-aligned.
 */
package com.ebay.kr.g9.imageedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ebay.kr.imageedit.ImageEditLayout;

import java.io.FileOutputStream;

public class ClipObject extends LayoutObject
{
	/**
	 * Owned by this object: setBitmap recycles the previous bitmap when a different one replaces
	 * it.
	 */
	private Bitmap mBitmap = null;
	
	/**
	 * Maps object-local points such as mCenterXY and mBorderPts to screen coordinates; every
	 * transform method post-concatenates onto it, so the order of calls matters.
	 */
	private Matrix  mClipObjectMatrix = null;
	
	private Paint 	mPaint 			  = null;
	private Context mContext 		  = null;
	private ImageEditLayout mParentLayout = null;
	
	private float mInitialZoomRatio = 1.0f;
	private float mInitialTranslatePositionX = 0.0f;
	private float mInitialTranslatePositionY = 0.0f;
	
	
	/**
	 * Leaves mParentLayout null, so saveAsFile can only be called on objects built with the layout
	 * constructor.
	 */
	public ClipObject(Context context, int width, int height, int offsetY)
	{
		super();
		
		mContext = context;
		mObjectType  = 1;
		zOrder = 0;
		left = (float) 0.0;
		top  = (float) 0.0;
		mCenterXY = new PointF(0,0);
		mClipObjectMatrix = new Matrix();
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}
	
	/**
	 * Keeps a reference to the caller's Paint rather than a copy, so setAlpha changes it for every
	 * other holder of that object.
	 */
	public ClipObject(Context context,  ImageEditLayout layoutParent, Paint paint) 
	{
		super(context, layoutParent, paint);
		
		mContext = context;
		mParentLayout = layoutParent;
		mObjectType  = OT_CLIP;
		zOrder = 0;
		left = (float) 0.0;
		top  = (float) 0.0;
		mCenterXY = new PointF(0,0);
		mRectRegion = new RectF(0,0,0,0);
		mClipObjectMatrix = new Matrix();
		mPaint = paint;
	}
	
	public boolean setBitmap(Bitmap data, float initZoomRatio, PointF ptPosition, Region region)
	{
		if (null != data)
		{
			// Recycles only when a different bitmap replaces the current one; passing the same
			// bitmap again keeps it usable.
			if (null != mBitmap && mBitmap != data)
			{
				if (false == mBitmap.isRecycled())
				{
					mBitmap.recycle();
				}
			}
			mBitmap = data;
			
			// The region grows from its current left/top to the bitmap's size, and the center is
			// then recomputed from it.
			mRectRegion.right = mRectRegion.left + data.getWidth();
			mRectRegion.bottom = mRectRegion.top + data.getHeight();
			recalculateCenter();

		}
		else
		{
			// Without a bitmap the region becomes a 300 by 300 box and the center is not
			// recomputed.
			mRectRegion.right = mRectRegion.left + 300;
			mRectRegion.bottom = mRectRegion.top + 300;
		}
		// The border resizer is built from the region just set, before initObjectSize moves the
		// matrix.
		super.initBorderResizer();
		initObjectSize(initZoomRatio, ptPosition);
		return true;
	}
	
	public	Bitmap	getBitmap()
	{
		return mBitmap;
	}
	
	/**
	 * The three steps compose to p to p*zoom, plus xy: the center c maps to (c-c)*z+c*z. For
	 * example, with c=(100,100) and zoom 2, the center lands at (200,200) before xy is added. The
	 * result is a scale about the origin, not about the center.
	 */
	public void initObjectSize(float zoomLevel, PointF xy)
	{
		float [] pointCenter = new float[2];
		pointCenter[0] = mCenterXY.x;
		pointCenter[1] = mCenterXY.y;
 		
		mClipObjectMatrix.mapPoints(pointCenter);
		float	centerX  = pointCenter[0];
		float	centerY  = pointCenter[1];

		mClipObjectMatrix.postTranslate(-centerX, -centerY);
		mClipObjectMatrix.postScale(zoomLevel, zoomLevel);
		mClipObjectMatrix.postTranslate(centerX * zoomLevel, centerY * zoomLevel);

		mClipObjectMatrix.postTranslate(xy.x, xy.y);
		super.initObjectSize(zoomLevel, xy);
	}
	
	@Override
	public	void DrawObject(Canvas g, boolean bDrawBox)
	{
		if (null != mBitmap)
		{
			Point screenSize = new Point();
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(metrics);

			screenSize.x = metrics.widthPixels;
			screenSize.y = metrics.heightPixels;
			
			// Two full-screen ARGB bitmaps are allocated on every draw: one holds the dark overlay
			// and one holds the mask.
			Bitmap drawBitmap = Bitmap.createBitmap(screenSize.x, screenSize.y, Bitmap.Config.ARGB_8888);
			Canvas canvasBitmap = new Canvas(drawBitmap);

			Paint paint_back = new Paint(Paint.ANTI_ALIAS_FLAG);
			// Near-black at alpha 200 dims the content underneath without hiding it completely.
			paint_back.setColor(Color.argb(200, 10, 10, 10));
			canvasBitmap.drawRect(new Rect(0, 0, screenSize.x, screenSize.y), paint_back);
			
			Bitmap bitmapInverse = Bitmap.createBitmap(screenSize.x, screenSize.y, Bitmap.Config.ARGB_8888);
			Canvas canvasInverse = new Canvas(bitmapInverse);
			
			Paint paintInverse = new Paint();
			paintInverse.setAntiAlias(true);
			paintInverse.setARGB(255, 255, 255, 255);
			
			// Border corners 0 and 2 are treated as opposite corners. After mapping, they form an
			// axis-aligned rectangle, which holds because clip rotation stays zero.
			float [] pointBorder = new float[4];
			pointBorder[0] = mBorderPts[0].x;
			pointBorder[1] = mBorderPts[0].y;
			pointBorder[2] = mBorderPts[2].x;
			pointBorder[3] = mBorderPts[2].y;
	 		
			mClipObjectMatrix.mapPoints(pointBorder);
 			RectF rectDest = new RectF(pointBorder[0], pointBorder[1], pointBorder[2], pointBorder[3]);
			
			canvasInverse.drawRect(rectDest, paintInverse);
			
	 		Paint paintClip = new Paint();
			
			paintClip.setFilterBitmap(false);
			// DST_OUT keeps the destination only where the source is transparent, so the opaque
			// white rectangle erases the overlay there and leaves a clear window.
			paintClip.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_OUT));
			
			// cut the clip rectangle out of the darkened overlay
			canvasBitmap.drawBitmap(bitmapInverse, 0, 0, paintClip);
			paintClip.setXfermode(null);
			// Drawn with an identity matrix, so the overlay covers the canvas from (0,0) in screen
			// pixels.
			g.drawBitmap(drawBitmap, new Matrix(), null);

		}
		// The base class draws its border and handles even when no bitmap is set.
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
		mClipObjectMatrix.postTranslate(deltaX, deltaY);
		super.translateObject(deltaX, deltaY);
	}
	
	@Override
	public void	zoomRotateObject(PointF pushPoint, PointF newPoint)
	{
		// Identical points give no change, so neither the matrix nor the base geometry is touched.
		if (pushPoint.x == newPoint.x && pushPoint.y == newPoint.y)
			return;
		float rotate = getRotateAngleDegree(pushPoint, newPoint);
		
		// A crop window keeps its edges parallel to the screen, so any computed rotation is
		// dropped.
		if (mObjectType == OT_CLIP)
		{
			rotate = 0;
		}
		
		float [] pointCenter = new float[2];
		pointCenter[0] = mCenterXY.x;
		pointCenter[1] = mCenterXY.y;
 		
		mClipObjectMatrix.mapPoints(pointCenter);
		float	centerX  = pointCenter[0];
		float	centerY  = pointCenter[1];
		// Scales about the center after mapping it to screen space: translate to the origin,
		// rotate, scale, then translate back.
		float zoomRatio = getZoomRatio(pushPoint, newPoint);
		mClipObjectMatrix.postTranslate(-centerX, -centerY);
		mClipObjectMatrix.postRotate(rotate, 0, 0);
		mClipObjectMatrix.postScale(zoomRatio, zoomRatio);
		mClipObjectMatrix.postTranslate(centerX, centerY);
		
		super.zoomRotateObject(pushPoint, newPoint);
	}
	
	@Override
	public void	zoomRotateObjectWithTwoPoints(PointF[] pushPoints, PointF[] newPoints)
	{
		// Points are passed as new then push, the reverse of the order used for the zoom ratio
		// below.
		float rotate = getRotateAngleDegreeWithTwoPoints(newPoints, pushPoints);
		
		if (mObjectType == OT_CLIP)
		{
			rotate = 0;
		}
		
		// The pivot is the midpoint of the starting touches, in screen coordinates and not mapped
		// through the matrix.
		PointF centerNewPoints = new PointF((pushPoints[0].x + pushPoints[1].x)/(float)2.0, (pushPoints[0].y + pushPoints[1].y)/(float)2.0);
		
		float [] pointCenter = new float[2];
		pointCenter[0] = centerNewPoints.x;
		pointCenter[1] = centerNewPoints.y;
 		
		float	centerX  = pointCenter[0];
		float	centerY  = pointCenter[1];
		float zoomRatio = getZoomRatioWithTwoPoints(pushPoints, newPoints);
		mClipObjectMatrix.postTranslate(-centerX, -centerY);
		mClipObjectMatrix.postRotate(rotate, 0, 0);
		mClipObjectMatrix.postScale(zoomRatio, zoomRatio);
		mClipObjectMatrix.postTranslate(centerX, centerY);
		
		super.zoomRotateObjectWithTwoPoints(pushPoints, newPoints);
	}
	
	@Override
	public void zoomDouble()
	{
	}
	
	/**
	 * Returns the path from the parent layout on success, or null when writing fails.
	 */
	public String	saveAsFile(Bitmap bitmapCurrent)
	{
		// Left and right come from points 0 and 2; top and bottom come from points 1 and 3. For
		// example, x values 50 and 250 give a 200-pixel-wide source.
		Rect rectBorder = new Rect((int)mRegionPts[0].x, (int)mRegionPts[1].y, (int)mRegionPts[2].x, (int)mRegionPts[3].y);
		RectF rectDstImage =  new RectF(0, 0, mRegionPts[2].x - mRegionPts[0].x, mRegionPts[3].y - mRegionPts[1].y);

		// A zero or negative size makes createBitmap throw here, before the try block, so no null
		// is returned in that case.
		Bitmap bitmapResult = Bitmap.createBitmap((int)rectDstImage.width(), (int)rectDstImage.height(), Bitmap.Config.ARGB_8888);
		Canvas resultCanvas = new Canvas(bitmapResult);
		
		resultCanvas.drawBitmap(bitmapCurrent, rectBorder, rectDstImage, new Paint());
		
		FileOutputStream out = null;
		String fileName = mParentLayout.getSaveFileName();
		
		try 
		{
			out = new FileOutputStream(fileName);
			// Quality 100 is the highest JPEG setting.
			bitmapResult.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			bitmapResult.recycle();
 			
		}
		catch (Exception e)
		{
 			System.err.print(e.toString());
			// Any failure while opening, writing or closing yields a null result.
			fileName = null;
		}
		finally
		{
			// Closes again for the failure path; the try block already closed the stream on
			// success.
			if (null != out)
			{
				try
				{
					out.close();
				}
				catch (Exception e)
				{
				}
			}
			if (false == bitmapResult.isRecycled())
			{
				bitmapResult.recycle();
			}
		}
		
		return fileName;
	}
	
	@Override
	public void setAlpha(int alpha)
	{
		// Alters the Paint given at construction, not a private copy.
		mPaint.setAlpha(alpha);
	}

}
