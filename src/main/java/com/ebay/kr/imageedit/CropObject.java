/*
 * Models the crop rectangle on the image-edit layout, marked by mode 3. Its matrix tracks moves
 * and uniform scaling, with rotation forced to zero. drawObject dims the screen everywhere except
 * the mapped rectangle, and saveCroppedImage copies the covered pixels from a supplied bitmap into
 * a JPEG file. acceptBitmap sizes the rectangle from the given bitmap, or to a 300x300 default,
 * and then applies the initial scale and offset. Gestures update this matrix and then
 * LayoutObject, whose cornerPoints and transformedCorners are what drawing and saving read.
 */
package com.ebay.kr.imageedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 *  자르기 영역 객체 
 *
 */
public class CropObject extends LayoutObject {

	private Bitmap bitmap = null;
	private Matrix matrix = null;
	private Paint paint = null;
	
    private Context context = null;
    private ImageEditLayout layout = null;
    
    private float scale = 1.0f;
    private float angle = 0.0f;
    private float distance = 0.0f;
    
    

    public CropObject(Context context, ImageEditLayout parent, Paint paint) {
    	super(context, parent, paint);
        
        this.context = context;
        this.layout = parent;
       
        // initializing
        mode = 3;		// 자르기 타입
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
    	
    	if (image != null) {
    		if (bitmap != null && !bitmap.isRecycled())
    			bitmap.recycle();
    		bitmap = image;
            bounds.right = bounds.left + bitmap.getWidth();
            bounds.bottom = bounds.top + bitmap.getHeight();
            resetCenter();
    	} else {
            // With no image the crop area still gets a 300x300 size from its current left and top,
            // so it can be scaled and moved right away.
            bounds.right = bounds.left + 300;
            bounds.bottom = bounds.top + 300;
    	}
      
        super.updateBounds();
        applyScaleAndMove(scale, point);
        
        return true;        
    }
    
    @Override
    public void applyScaleAndMove(float scale, PointF point) {
        // The centre terms cancel, leaving p*scale + point. For example, scale 1.5 with point (0,
        // 40) sends (200, 100) to (300, 190).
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
        // Nothing is drawn until a bitmap has been accepted, even though a null image still gives
        // the rectangle its 300x300 size.
        if (bitmap != null) {
            Point size = new Point();
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);

            size.x = metrics.widthPixels;
            size.y = metrics.heightPixels;


            // The dim layer and the mask below are sized to the display's pixel metrics, not to
            // the canvas, and both are allocated again on every draw.
            Bitmap background = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);

            Canvas dim_c = new Canvas(background);

            Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // An alpha of 200 out of 255 leaves roughly a fifth of the picture visible through the
            // near-black layer.
            dimPaint.setColor(Color.argb(200, 10, 10, 10));

            Rect rect = new Rect(0, 0, size.x, size.y);
            dim_c.drawRect(rect, dimPaint);

            Bitmap clipBitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
            Canvas clipArea = new Canvas(clipBitmap);

            Paint clipAreaPaint = new Paint();
            clipAreaPaint.setAntiAlias(true);
            clipAreaPaint.setARGB(255, 255, 255, 255);

            float[] pos = new float[4];
            // Only corners 0 and 2 are used. After mapping they act as the left/top and
            // right/bottom of the clear area, which matches the shown rectangle only while the
            // matrix carries no rotation.
            pos[0] = cornerPoints[0].x;
            pos[1] = cornerPoints[0].y;
            pos[2] = cornerPoints[2].x;
            pos[3] = cornerPoints[2].y;
            matrix.mapPoints(pos);

            RectF clip = new RectF(pos[0], pos[1], pos[2], pos[3]);

            clipArea.drawRect(clip, clipAreaPaint);
            Paint clearPaint = new Paint();
            clearPaint.setFilterBitmap(false);
            // DST_OUT keeps the dim layer only where the mask is transparent, so the opaque white
            // rectangle punches a fully clear hole there.
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            dim_c.drawBitmap(clipBitmap, 0, 0, clearPaint);
            clearPaint.setXfermode(null);
            Matrix m = new Matrix();
            // The identity matrix draws the finished layer at the canvas origin, because the hole
            // was already placed in screen coordinates.
            canvas.drawBitmap(background, m, null);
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
        if (start.x == end.x && start.y == end.y)
            return;
        float rotation = calcRotation(start, end);
        // Rotation is zeroed for mode 3, which the constructor sets, so the crop area stays
        // axis-aligned and only scales about its centre.
        if (mode == 3) {
        	rotation = 0.0f;
        }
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
    	    	
    	float rotation = calcRotationAngle(oldPoints, newPoints);
    	// Same rule as in rotateAndScale, so pinch gestures can resize the crop area but never
    	// turn it.
    	if (mode == 3) {
    		rotation = 0.0f;
    	}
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
    
    
    public String saveCroppedImage(Bitmap bitmap) {
    	// The source rect takes left from corner 0 x, top from corner 1 y, right from corner 2 x
    	// and bottom from corner 3 y. The destination starts at the origin with the same size, so
    	// pixels are copied 1:1. For example, corners spanning x 100 to 400 and y 50 to 250 give a
    	// 300x200 output copied from (100, 50, 400, 250).
    	Rect rect = new Rect( (int)this.transformedCorners[0].x, (int)this.transformedCorners[1].y, (int)this.transformedCorners[2].x , (int)this.transformedCorners[3].y);
    	RectF rectf = new RectF(0, 0, this.transformedCorners[2].x - this.transformedCorners[0].x, this.transformedCorners[3].y - this.transformedCorners[1].y);
    	
    	// Bitmap.createBitmap throws if the width or height is zero or less. That happens before
    	// the try, so a collapsed rectangle throws instead of returning null.
    	Bitmap canvasBitmap = Bitmap.createBitmap((int)rectf.width(), (int)rectf.height(), Bitmap.Config.ARGB_8888);
    	Canvas c = new Canvas(canvasBitmap);
    	Paint paint = new Paint();
    	c.drawBitmap(bitmap, rect, rectf, paint);
    	
    	String file = layout.getSaveFileName();
        FileOutputStream out = null;
        try {
        	out = new FileOutputStream(file);
        	// Written as JPEG at maximum quality to the path that the layout supplies.
        	canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        	out.flush();
        	out.close();
        } catch (Exception e) {
        	System.err.print(e.toString());
        	// Any failure while opening, compressing or writing makes the method return null
        	// instead of the path.
        	file = null;
        } finally {
        	if (out != null) {
        		try {
        			out.close();
        		} catch (IOException ignored) {
        		}
        	}
        	// Only the temporary output bitmap is recycled here; the source bitmap passed in stays
        	// with the caller.
        	canvasBitmap.recycle();
        }
        
        return file;
    }
    
    @Override
    public void setAlpha(int alpha) {
    	
    	paint.setAlpha(alpha);
    }
    
}
