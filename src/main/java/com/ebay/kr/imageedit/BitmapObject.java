/*
 * Places a bitmap on the image-edit layout and keeps every move, scale and rotation in one Matrix
 * that is applied when the bitmap is drawn. acceptBitmap stores the image, sizes bounds to it and
 * then applies the initial scale and offset. translate, rotateAndScale and rotateAndScaleByPoints
 * each post a further change onto the same matrix and then pass the gesture to LayoutObject, so
 * the matrix and the inherited geometry move together. Hit tests are left to LayoutObject.
 */
package com.ebay.kr.imageedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

/**
 *  이미지 객체 
 *
 */
public class BitmapObject extends LayoutObject {

	private Bitmap bitmap = null;
	private Matrix matrix = null;
	private Paint paint = null;
	
    private Context context = null;
    private ImageEditLayout layout = null;

    public BitmapObject(Context context, ImageEditLayout parent, Paint paint) {
    	super(context, parent, paint);
        
        this.context = context;
        this.layout = parent;

        // initializing
        mode = 1;		// 이미지 타입
        index = 0;
        startScale = 0;
        startRotation = 0;
        center = new PointF(0, 0);
        bounds = new RectF(0, 0, 0, 0);
        matrix = new Matrix();
        
        // 그리기 Paint 설정
        this.paint = paint;
    }

    
    /**
     * 비트맵이 전송되면 이미지 변환 
     * @param image
     * @param scale
     * @param point
     * @return
     */
    @Override
	public boolean acceptBitmap(Bitmap image, float scale, PointF point, Region region) {
    	
    	// A null image keeps the previous bitmap and bounds, but the scale and offset below are
    	// still posted onto the matrix.
    	if (image != null) {
    		if (bitmap != null && !bitmap.isRecycled())
    			bitmap.recycle();
    		bitmap = image;
            // Bounds keep their left and top and take the bitmap's pixel size, so a 200x100 image
            // with left 0 and top 0 gives bounds (0, 0, 200, 100).
            bounds.right = bounds.left + bitmap.getWidth();
            bounds.bottom = bounds.top + bitmap.getHeight();
            resetCenter();
    	}
        super.updateBounds();
        applyScaleAndMove(scale, point);
        
        return true;
	}
    
    
    @Override
    public void applyScaleAndMove(float scale, PointF point) {
        // The centre terms cancel, so each point p ends at p*scale + point. With scale 2, point
        // (10, 20) and a mapped centre of (50, 50), the screen point (60, 50) goes to (10, 0),
        // then (20, 0), then (120, 100), and finally (130, 120).
        float[] c = { center.x, center.y };
        matrix.mapPoints(c);
        float cx = c[0];
        float cy = c[1];
            
        matrix.postTranslate(-cx, -cy);
        matrix.postScale(scale, scale);
        matrix.postTranslate(cx * scale, cy * scale);
        matrix.postTranslate(point.x, point.y);
        
        super.applyScaleAndMove(scale, point);
        
    }

    /**
     * 그리기 
     */
    @Override
    public void drawObject(Canvas canvas, boolean isSelected) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
        
        super.drawObject(canvas, isSelected);
    }
    
    @Override
    public LayoutObject hitTest(float x, float y) {
    	return super.hitTest(x, y);
    }
    
    @Override
    public LayoutObject hitResizeButton(float x, float y) {
    	return super.hitResizeButton(x, y);
    }
    
    @Override
    public LayoutObject hitRemoveButton(float x, float y) {
    	return super.hitRemoveButton(x, y);
    }

    @Override
    public void translate(float x, float y) {
        matrix.postTranslate(x, y);
        super.translate(x, y);
    }

    @Override
    public void rotateAndScale(PointF start, PointF end) {
        // A zero-length drag is dropped before calcRotation and calcScale see it, and the matrix
        // is left as it was.
        if (start.x == end.x && start.y == end.y)
            return;
        float rotation = calcRotation(start, end);
        
        // The centre is mapped through the current matrix so the pivot is where the object is
        // shown now. The post-ops move that pivot to the origin, rotate and scale there, and move
        // it back, so it stays fixed on screen.
        float[] c = { center.x, center.y };
        matrix.mapPoints(c);
        float cx = c[0];
        float cy = c[1];

        float scale = calcScale(start, end);
        
        matrix.postTranslate(-cx, -cy);
        matrix.postRotate(rotation, 0, 0);
        matrix.postScale(scale, scale);
        matrix.postTranslate(cx, cy);
        super.rotateAndScale(start, end);        
    }
    
    @Override
    public void rotateAndScaleByPoints(PointF[] oldPoints, PointF[] newPoints) {
    	    	
    	// The pivot is the midpoint of the first two old touch points, so both arrays need at
    	// least two entries. Unlike in rotateAndScale, this pivot is used in screen coordinates
    	// without mapping.
    	float rotation = calcRotationAngle(oldPoints, newPoints);
        float cx = (oldPoints[0].x + oldPoints[1].x) / 2;
        float cy = (oldPoints[0].y + oldPoints[1].y) / 2;
        float[] pt = { cx, cy };
        cx = pt[0];
        cy = pt[1];
        float scale = calcScaleRatio(oldPoints, newPoints);
        
        matrix.postTranslate(-cx, -cy);
        matrix.postRotate(rotation, 0, 0);
        matrix.postScale(scale, scale);
        matrix.postTranslate(cx, cy);
        super.rotateAndScaleByPoints(oldPoints, newPoints);
    			
    }
    
    @Override
    public void setAlpha(int alpha) {
    	
    	// Changes the Paint given to the constructor, which drawObject uses for the bitmap, so any
    	// other holder of that Paint sees the new alpha too.
    	paint.setAlpha(alpha);
    }
    
}
