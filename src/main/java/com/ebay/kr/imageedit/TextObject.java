/*
 * Shows user text on the image-edit layout as two layers that share one Matrix. The first is a
 * backing bitmap supplied through acceptBitmap. The second is the string set by setText, which
 * drawObject lays out with the public color and textSize each time it draws. Gestures post moves,
 * rotations and scales onto the matrix and then forward to LayoutObject, so the text follows the
 * same transform as its bitmap. setAlpha changes the paint used to draw both layers.
 */
package com.ebay.kr.imageedit;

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

/**
 * 텍스트 객체  
 *
 */
public class TextObject extends LayoutObject {

	private Bitmap bitmap = null;
	private String text = null;
	private Path path = new Path();
	private Matrix matrix = null;
	private Paint paint = null;
	private Paint textPaint = null;		

    private Context context = null;
    private ImageEditLayout layout = null;

	/**
	 * Read on every draw, so a new value shows on the next redraw with nothing rebuilt.
	 */
	public int color = Color.WHITE;			//	텍스트 컬러
	/**
	 * Also copied into textPaint once in the constructor; later changes reach only the TextPaint
	 * that drawObject builds.
	 */
	public int textSize = 50;				//	텍스트 크기

	private float touchX = 0.0f;			// 	마지막으로 터치된 x 좌표 
	private float touchY = 0.0f;			// 	마지막으로 터치된 y 좌표 

	public TextObject(Context context, ImageEditLayout parent, Paint paint) {
    	super(context, parent, paint);
        
        this.context = context;
        this.layout = parent;
       
        // initializing
        mode = 2;		// 텍스트 타입
        index = 0;
        startScale = 0;
        startRotation = 0;
        center = new PointF(0, 0);
        bounds = new RectF(0, 0, 0, 0);
        matrix = new Matrix();
        
        // 그리기 Paint 설정
        this.paint = paint;

        // Text Paint
       	textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	textPaint.setColor(Color.WHITE);
    	textPaint.setAlpha(255);
    	textPaint.setTextAlign(Paint.Align.LEFT);		// 텍스트 좌측 정렬 
    	textPaint.setTextSize(this.textSize);
    	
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
    	
    	// bitmap : 문자를 생성한 bitmap 이미지 
    	if (image != null) {
    		if (bitmap != null && !bitmap.isRecycled())
    			bitmap.recycle();
    		bitmap = image;
            bounds.right = bounds.left + bitmap.getWidth();
            bounds.bottom = bounds.top + bitmap.getHeight();
            resetCenter();
    	}
      
        super.updateBounds();
        
        // 이미지 위치로 이동
        touchX = point.x;
        touchY = point.y;
        
        applyScaleAndMove(scale, point);
        
        return true;
	}
    
    /**
     * 텍스트 설정
     * @param text
     */
    public void setText(String text) {
    	this.text = text;
    }
    
    /**
     * 텍스트 리턴
     * @return
     */
    public String getText() {
    	return this.text;
    }
    
    
    @Override
    public void applyScaleAndMove(float scale, PointF point) {
        float[] c = { center.x, center.y };
        matrix.mapPoints(c);
        float cx = c[0];
        float cy = c[1];
            
        matrix.postTranslate(-cx, -cy);
        matrix.postScale(scale, scale);
        // The centre terms cancel, leaving p*scale + point. For example, scale 0.5 and point (30,
        // 0) send (100, 40) to (80, 20).
        matrix.postTranslate(cx * scale, cy * scale);
        matrix.postTranslate(point.x, point.y);
        
        super.applyScaleAndMove(scale, point);
        
    }

    /**
     *  텍스트 객체 그리기 
     */
    @Override
    public void drawObject(Canvas canvas, boolean isSelected) {
        if (bitmap != null) {
        	
        	// 모든텍스트에는 padding 이 적용되어 있기때문에 앞에서부터 일정 픽셀은 제거해야 한다. 
        	// 1) 이미지 그리기 
        	
        	// bitmap : 텍스트를 그려넣은 bitmap 이미지 
        	// 결국 bitmap 은 변환하고자 하는 비트맵으로 보여진다. 
        	// matrix : 적용된 셋팅값 ( 회전각, 이동거리, 확대/축소 비율, etc. )
            canvas.drawBitmap(bitmap, matrix, paint);
            
        	// 2) 텍스트 그리기 
            if (text != null && !text.equals("")) {
            	// save canvas 
            	canvas.save();
            	
            	// bitmap create 
            	Bitmap b = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            	// A scratch bitmap the size of the canvas is allocated on each draw, so the text
            	// can be rendered through the object matrix and then composited with paint, which
            	// carries the alpha from setAlpha.
            	Canvas c = new Canvas(b);
            	
            	// set Text paint 
            	TextPaint drawObjectPaint = new TextPaint();
                drawObjectPaint.setColor(this.color);	// 색깔 설정 
                drawObjectPaint.setAlpha(255);
                drawObjectPaint.setTextAlign(Paint.Align.CENTER); 	// Align 조절 
            	drawObjectPaint.setTextSize(this.textSize);
            	drawObjectPaint.setAntiAlias(true);
            	// The wrap width is the inherited border width minus 30 pixels. For example, a
            	// border 330 wide gives 300, and the layout is then shifted 150 right and 30 down
            	// before drawing.
            	int textWidth = (int)(borderRect.right - borderRect.left - 30); 
            	StaticLayout textLayout = new StaticLayout(this.text, drawObjectPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                
                // With the object matrix set on the scratch canvas, the text moves, rotates and
                // scales with the bitmap, and the translate that follows is in the object's
                // untransformed coordinates.
                c.setMatrix(matrix);
                
            	c.translate((float) (textWidth / 2) , (float) 30);
    			textLayout.draw(c);
    			// An identity matrix is used here because the object transform was already applied
    			// on the scratch canvas.
    			canvas.drawBitmap(b, new Matrix(), paint);
    			canvas.restore();
            } 
        }
        super.drawObject(canvas, isSelected);
    }
    
    /**
     *  오브젝트 히트 테스트 
     *  - 경계를 가질경우 이곳으로 이동해서 터치를 체크한다. 
     */
    @Override
    public LayoutObject hitTest(float x, float y) {
    	return super.hitTest(x, y);
    }
    
    /**
     * 이미지의 리사이즈 버튼을 체크한다. 
     */ 
    @Override
    public LayoutObject hitResizeButton(float x, float y) {
    	return super.hitResizeButton(x, y);
    }
    
    /**
     * 삭제 버튼 체크 
     */
    @Override
    public LayoutObject hitRemoveButton(float x, float y) {
    	return super.hitRemoveButton(x, y);
    }

    /**
     * 움직일때 처리
     */
    @Override
    public void translate(float x, float y) {
        matrix.postTranslate(x, y);
        super.translate(x, y);
    }

    /**
     * 회전 및 스케일 
     */
    @Override
    public void rotateAndScale(PointF start, PointF end) {
        // A zero-length drag is dropped before calcRotation and calcScale see it.
        if (start.x == end.x && start.y == end.y)
            return;
        float rotation = calcRotation(start, end);
        
        // The centre is mapped through the current matrix so rotation and scale pivot on where the
        // text is shown now, and that point stays fixed.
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
        // The pivot is the midpoint of the first two old touch points, so both arrays need at
        // least two entries, and it is used without mapping through the matrix.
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
    	// Both drawBitmap calls in drawObject use this paint, so the alpha fades the backing
    	// bitmap and the text together.
    	paint.setAlpha(alpha);
    }
}
