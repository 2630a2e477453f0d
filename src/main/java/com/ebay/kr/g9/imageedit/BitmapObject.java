package com.ebay.kr.g9.imageedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import com.ebay.kr.imageedit.ImageEditLayout;

/**
 * Layout object that draws one bitmap through its own matrix. Its object type is 1.
 */
public class BitmapObject extends LayoutObject {

    // image variable
    private Bitmap mBitmap = null;

    private Matrix mBitampObjectMatrix = null;

    private Paint mPaint = null;

    private Context mContext = null;
    private ImageEditLayout mParentLayout = null;

    public BitmapObject(Context context, int left, int top, int zOrder) {
        mContext = context;
        mObjectType = OT_BITBAP;

        mObjectType = OT_BITBAP;
        this.zOrder = zOrder;
        this.left = left;
        this.top = top;

        mCenterXY = new PointF(0.0f, 0.0f);

        mBitampObjectMatrix = new Matrix();
        mPaint = new Paint();
    }

    /**
     * Stores the parent's Paint itself, so setAlpha changes that shared paint. The region is empty
     * until setBitmap sizes it.
     */
    public BitmapObject(Context context, ImageEditLayout parentLayout, Paint paintParent) {
        super(context, parentLayout, paintParent);
        mContext = context;
        mParentLayout = parentLayout;
        mObjectType = OT_BITBAP;

        // set object properties
        zOrder = 0;
        left = 0.0f;
        top = 0.0f;

        mCenterXY = new PointF(0.0f, 0.0f);
        mRectRegion = new RectF(0.0f, 0.0f, 0.0f, 0.0f);

        mBitampObjectMatrix = new Matrix();
        mPaint = paintParent;
    }

    @Override
    public boolean setBitmap(Bitmap bitmap, float initialZoomRatio, PointF pos, Region regionClip) {
        if (bitmap != null) {
            if (mBitmap != null && mBitmap != bitmap && !mBitmap.isRecycled()) {
                // The previous bitmap is recycled, so it is unusable after a replacement.
                mBitmap.recycle();
            }
            mBitmap = bitmap;
            // Size comes from the bitmap in pixels, with the region's left and top kept. A 640x480
            // bitmap gives right=left+640 and bottom=top+480.
            mRectRegion.right = mRectRegion.left + bitmap.getWidth();
            mRectRegion.bottom = mRectRegion.top + bitmap.getHeight();
            // Recalculate the center before initObjectSize, which maps mCenterXY through the
            // matrix.
            recalculateCenter();
        }
        super.initBorderResizer();

        // set base image position and zoom ratio
        initObjectSize(initialZoomRatio, pos);

        return true;
    }

    public Bitmap getBitmap() {
        return mBitmap;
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
        // Without a bitmap, only the base class output is drawn.
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mBitampObjectMatrix, mPaint);
        }

        super.DrawObject(canvas, bShowBorder);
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
        // The matrix and the base state must move together, or drawing and hit-testing drift
        // apart.
        mBitampObjectMatrix.postTranslate(dx, dy);
        super.translateObject(dx, dy);
    }

    /**
     * double the size of the selected object
     */
    @Override
    public void zoomDouble() {
        float ratio;
        // Toggles between half and double. The scale pivots on the mapped center, so the object
        // grows or shrinks in place.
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
        // Rotate first, then scale, both around the object's current screen center.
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
        mPaint.setAlpha(alpha);
    }
}
