/*
 * Draws and edits a crop rectangle over an image area. The rectangle is kept in the four static
 * EdgeItem edges, so it is shared state that this view reads on every draw and changes through the
 * pressed HandleItem while dragging. Callers set the image bounds with setBitmapRect and may call
 * setScaleRatio and the aspect setters, then call refreshView to seed the edges before the first
 * draw. Each frame dims the image outside the rectangle, may draw rule-of-thirds lines, then draws
 * the border and corner markers, all inset from the raw edges by CORNER_MARKER_RADIUS dp.
 */
package com.ebay.kr.premiumfeedback.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.ebay.kr.g9.R;
import com.ebay.kr.premiumfeedback.editor.model.EdgeItem;
import com.ebay.kr.premiumfeedback.editor.model.HandleItem;
import com.ebay.kr.premiumfeedback.editor.util.AspectRatioUtil;
import com.ebay.kr.premiumfeedback.editor.util.EditorUtil;
import com.ebay.kr.premiumfeedback.editor.util.HandleUtil;

public class CropGuidelinesView extends View {
    /**
     * In dp. Every drawn or hit-tested rectangle is the EdgeItem edges pulled inward by this
     * amount on each side, so the raw edges lie outside the visible border.
     */
    public static final int CORNER_MARKER_RADIUS = 9; // corner가 되는 이미지(ㄴ 모양)
	private static final int TARGET_RADIUS_DP = 36; // 터치가능한 범위를 허용할 값
	private static final int SNAP_RADIUS_DP = 6; // 네 코너를 움직일 때 경계에 붙었다고 판단하는 경계범위
	/**
	 * Compared in raw pixels against the distance between opposite edges; below it on either axis,
	 * no guidelines are drawn in any mode.
	 */
	private static final float DEFAULT_SHOW_GUIDELINES_LIMIT = 100; // 가이드라인이 井 모양으로 나오는 가로나 세로의 최소값
	
    private Rect mBitmapRect; // 이미지가 그려지는 사각형
    
    /**
     * Pixel value of TARGET_RADIUS_DP, passed to HandleUtil.getPressedHandle as the touch
     * tolerance around the border.
     */
    private float mHandleRadius;
    /**
     * Pixel value of SNAP_RADIUS_DP, handed to the pressed handle on every move.
     */
    private float mSnapRadius;
    /**
     * Pixel value of 4 dp; drawCorners raises each corner marker by this much above its corner.
     */
    private float mCornerExtension;
    
	private boolean mFixAspectRatio = false;
	private int mAspectRatioX = 1;
    private int mAspectRatioY = 1;
    /**
     * X over Y. It stays 1 until the setters change it, and initializeCropGuidelines may overwrite
     * it when the minimum crop length wins.
     */
    private float mTargetAspectRatio = ((float) mAspectRatioX) / mAspectRatioY; // 설정되어진 aspect ratio
    
    /**
     * Screen-to-image scale from setScaleRatio; edge lengths are divided by it to report image
     * pixels, e.g. 240 px on screen at 0.5 reads as 480.
     */
    private float mAdjustRate = 1f;
    
    public static final int GUIDELINES_OFF = 0; // 가이드라인이 나타나지 않음
    public static final int GUIDELINES_ON_TOUCH = 1; // 테두리의 네 Corner를 터치했을 때, 가이드 라인이 표시
    public static final int GUIDELINES_ON = 2; // 테두리 네 corner의 포인트가 보이는 상태에서 가이드라인이 표시
    private int mGuidelinesMode = GUIDELINES_ON_TOUCH; // 3가지 상태를 가질 수 있는 Guidelines
    
    private Paint mTagBackgroundPaint;//이미지 사이즈 표기용 tag
    private Paint mTagTextPaint; // 위와 동일

    private Paint mBorderPaint,mGuidelinePaint;    
    private Paint mBackgroundPaint;	
    
    /**
     * Non-null only between a down that hit a handle and the following up or cancel; it serves as
     * the drag flag for touchMove and for GUIDELINES_ON_TOUCH.
     */
    private HandleItem mPressedHandle; // touch시 눌린 handle
    
    /**
     * Set together with mPressedHandle, so touchMove can use it whenever a handle is held; adding
     * it keeps the grabbed edge from jumping to the finger.
     */
    private Pair<Float, Float> mTouchOffset; // 터치 지점과 handle 사이의 간격 pixel

    public CropGuidelinesView(final Context context) {
        super(context);
        initialize(context);
    }

    public CropGuidelinesView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize(context);
    }

    /**
     * Converts the dp constants to pixels once for the current display and builds the paints; both
     * constructors run it, so all paints and radii exist before onDraw.
     */
    private void initialize(final Context context) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.mHandleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TARGET_RADIUS_DP, displayMetrics);
        this.mSnapRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SNAP_RADIUS_DP, displayMetrics);
        this.mCornerExtension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics);
        this.mBorderPaint = new Paint();
        this.mBorderPaint.setColor(0xAAFFFFFF);
        this.mBorderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
        this.mBorderPaint.setStyle(Paint.Style.STROKE);
        this.mGuidelinePaint = new Paint();
        this.mGuidelinePaint.setColor(0xAAFFFFFF);
        this.mGuidelinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
        this.mBackgroundPaint = new Paint();
        this.mBackgroundPaint.setColor(0xB0000000);
        
        this.mTagBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mTagBackgroundPaint.setColor(0x99000000);
        this.mTagBackgroundPaint.setStyle(Paint.Style.FILL);

        this.mTagTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mTagTextPaint.setColor(Color.WHITE);
        this.mTagTextPaint.setTextAlign(Paint.Align.CENTER);
        this.mTagTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, displayMetrics));
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        
        // Dimming goes first so that the guidelines, border and markers drawn after it stay on
        // top; setBitmapRect must have been called, since the dimmed strips span its bounds.
        drawBackground(canvas, this.mBitmapRect);//배경화면
        // Small rectangles skip guidelines in every mode; in GUIDELINES_ON_TOUCH they show only
        // while a handle is held, and GUIDELINES_OFF draws none.
        if (isShownGuidelines()) {
            if(mGuidelinesMode == GUIDELINES_ON) {//가이드라인 모드가 ON일 때
                drawGuidelines(canvas); //가이드라인을 그린다
            } else if(mGuidelinesMode == GUIDELINES_ON_TOUCH) {//버튼 눌음 상태일때
                if (this.mPressedHandle != null) {
                    drawGuidelines(canvas);
                }
            } else if(mGuidelinesMode == GUIDELINES_OFF) {//off
                
            }
        }
        
        // The border is the same inset rectangle that touchDown hit-tests and drawBackground
        // leaves undimmed.
        canvas.drawRect(EdgeItem.LEFT.getCoordinate() + EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext()),//left
                		EdgeItem.TOP.getCoordinate() + EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext()),//top
	            		EdgeItem.RIGHT.getCoordinate() - EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext()),//right
	            		EdgeItem.BOTTOM.getCoordinate() - EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext()),//bottom
	            		mBorderPaint);

        drawCorners(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false, so its touches go on to other views.
        if (isEnabled()) {
            boolean isHandled = false;
            switch (event.getAction()) {
            // Returning true for the down, even when it misses every handle, makes the system
            // deliver the rest of the gesture here.
            case MotionEvent.ACTION_DOWN:
            	touchDown(event.getX(), event.getY()); 
                isHandled = true;
                break;
            case MotionEvent.ACTION_MOVE:                        
                touchMove(event.getX(), event.getY());
                // While dragging, this stops a scrolling parent from intercepting and taking over
                // the gesture; up or cancel releases it again.
                getParent().requestDisallowInterceptTouchEvent(true);
                isHandled = true;
                break;
            // Cancel shares the up path, so a held handle is always released.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                touchUp();
                isHandled = true;
                break;
            default:
                break;
            }
            return isHandled;
        }
        return false;
    }

    private void touchDown(float touchX, float touchY) {
        // Hit-tests against the inset border drawn in onDraw, with mHandleRadius as tolerance; a
        // miss leaves mPressedHandle null and nothing redraws.
        final float left = EdgeItem.LEFT.getCoordinate() + EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext());
        final float top = EdgeItem.TOP.getCoordinate() + EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext());
        final float right = EdgeItem.RIGHT.getCoordinate() - EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext());
        final float bottom = EdgeItem.BOTTOM.getCoordinate() - EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext());
        this.mPressedHandle = HandleUtil.getPressedHandle(touchX, touchY, left, top, right, bottom, this.mHandleRadius);
        if (this.mPressedHandle != null) {
        	// The offset is taken to the edges themselves, which are what touchMove moves.
        	this.mTouchOffset = HandleUtil.getOffset(this.mPressedHandle, touchX, touchY, EdgeItem.LEFT.getCoordinate(),
        			EdgeItem.TOP.getCoordinate(), EdgeItem.RIGHT.getCoordinate(), EdgeItem.BOTTOM.getCoordinate());
            // Redraws so that GUIDELINES_ON_TOUCH can show the lines at once.
            invalidate();
        }
    }

    private void touchMove(float x, float y) {
        if (this.mPressedHandle != null) {
            // Adds the offset stored at the down, so the grabbed edge keeps its distance from the
            // finger during the whole drag.
            x += this.mTouchOffset.first;
            y += this.mTouchOffset.second;
            // With a fixed ratio the handle also gets mTargetAspectRatio; both variants pass the
            // image bounds and the snap radius.
            if (this.mFixAspectRatio) {
            	this.mPressedHandle.updateCropGuidelines(x, y, mTargetAspectRatio, this.mBitmapRect, mSnapRadius);
            } else {
            	this.mPressedHandle.updateCropGuidelines(x, y, this.mBitmapRect, mSnapRadius);
            }
            invalidate();
        }
    }

    /**
     * Only the pressed state is cleared; the edges stay where the drag left them.
     */
    private void touchUp() {
        if (this.mPressedHandle != null) {
        	this.mPressedHandle = null;
            invalidate();
        }
    }
    
    /**
     * Sets the minimum crop length to 480 scaled by rate, e.g. rate 0.5 gives 240 px, and the
     * guideline area to that plus twice the marker inset. Both are static EdgeItem fields shared
     * by every instance, and refreshView reads MIN_CROP_LENGTH_PX, so call this first.
     */
    public void setScaleRatio(float rate, int origin){
    	mAdjustRate = rate;
    	EdgeItem.MIN_CROP_LENGTH_PX = Math.round(480f * rate);
    	EdgeItem.MIN_GUIDELINE_AREA_PX = Math.round((480f * rate) + EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS * 2, getContext()));
    }
    
    /**
     * Only stores the bounds; the edges move only when refreshView runs.
     */
    public void setBitmapRect(Rect bitmapRect){
    	this.mBitmapRect = bitmapRect;
    }
    
    /**
     * Reseeds the edges from the current bitmap rect and aspect settings, discarding any drag,
     * then redraws.
     */
    public void refreshView(){
        initializeCropGuidelines();
        invalidate();
    }
    
    public void setGuidelinesMode(int mode){
    	// Accepts only the three GUIDELINES_ constants; nothing is invalidated, so the change
    	// appears on the next draw.
    	if(!(0<= mode && 2>=mode)){
    		throw new IllegalArgumentException("가이드라인값은 0~2사이의 값이어야 합니다.");
    	}
    	this.mGuidelinesMode = mode;
    }

    /**
     * Affects later drags and the next refreshView; the current edges are not adjusted.
     */
    public void setFixedAspectRatio(boolean isFixed) {
    	this.mFixAspectRatio = isFixed;
    }

    public void setAspectRatioX(int aspectRatioX) {
        if (aspectRatioX <= 0) {
            throw new IllegalArgumentException("가로 종횡비에 0이하의 값이 전달되었습니다.");
        }
        this.mAspectRatioX = aspectRatioX;
        // Recomputed at once with the current Y, e.g. X 4 over Y 3 gives about 1.333; the edges
        // follow only on refreshView.
        this.mTargetAspectRatio = ((float) this.mAspectRatioX) / mAspectRatioY;
    }

    public void setAspectRatioY(int aspectRatioY) {
        if (aspectRatioY <= 0) {
            throw new IllegalArgumentException("세로 종횡비에 0이하의 값이 전달되었습니다.");
        }
        this.mAspectRatioY = aspectRatioY;
        this.mTargetAspectRatio = ((float) this.mAspectRatioX) / this.mAspectRatioY;
    }

    /**
     * Each check throws before its own field is set, but earlier fields are already stored, so a
     * bad aspectRatioY leaves the new mode, fixed flag and X in place.
     */
    public void setInitialAttributeValues(int guidelines, boolean fixAspectRatio, int aspectRatioX, int aspectRatioY) {
    	if(!(0<= guidelines && 2>=guidelines)){
    		throw new IllegalArgumentException("가이드라인값은 0~2사이의 값이어야 합니다.");
    	}
        mGuidelinesMode = guidelines;
        mFixAspectRatio = fixAspectRatio;
        
        if (aspectRatioX <= 0) {
            throw new IllegalArgumentException("가로 종횡비에 0이하의 값이 전달되었습니다.");
        }
        mAspectRatioX = aspectRatioX;
        mTargetAspectRatio = ((float) this.mAspectRatioX) / mAspectRatioY;

        if (aspectRatioY <= 0) {
            throw new IllegalArgumentException("세로 종횡비에 0이하의 값이 전달되었습니다.");
        }
        this.mAspectRatioY = aspectRatioY;
        this.mTargetAspectRatio = ((float) this.mAspectRatioX) / this.mAspectRatioY;
    }

    private void initializeCropGuidelines() {
        // Without bounds there is nothing to fit, so the edges keep their previous values.
        if (this.mBitmapRect == null) {
            return;
        }
        
        if (mFixAspectRatio) {
            // When the image area's ratio from AspectRatioUtil exceeds the target, the crop spans
            // the full height and its width is derived; otherwise it spans the full width and its
            // height is derived.
            if (AspectRatioUtil.calculateAspectRatio(this.mBitmapRect) > mTargetAspectRatio) {
                EdgeItem.TOP.setCoordinate(this.mBitmapRect.top);
                EdgeItem.BOTTOM.setCoordinate(this.mBitmapRect.bottom);
                // The crop is centred on the view's horizontal middle, not on the bitmap rect's
                // middle.
                final float centerX = getWidth() / 2f;
                final float cropWidth = Math.max(EdgeItem.MIN_CROP_LENGTH_PX, AspectRatioUtil.calculateWidth(EdgeItem.TOP.getCoordinate(),
                						EdgeItem.BOTTOM.getCoordinate(), mTargetAspectRatio));
                if(cropWidth == EdgeItem.MIN_CROP_LENGTH_PX){
                	// If the minimum length won, the ratio is rewritten to fit it, e.g. a minimum
                	// of 480 over a height of 400 gives 1.2, and later fixed-ratio drags use that
                	// value.
                	mTargetAspectRatio = cropWidth / (EdgeItem.BOTTOM.getCoordinate() - EdgeItem.TOP.getCoordinate());
                }
                EdgeItem.LEFT.setCoordinate(centerX - (cropWidth / 2));
                EdgeItem.RIGHT.setCoordinate(centerX + (cropWidth / 2));
            } else {
            	EdgeItem.LEFT.setCoordinate(this.mBitmapRect.left);
            	EdgeItem.RIGHT.setCoordinate(this.mBitmapRect.right);
                final float centerY = getHeight() / 2f;
                final float cropHeight = Math.max(EdgeItem.MIN_CROP_LENGTH_PX, AspectRatioUtil.calculateHeight(EdgeItem.LEFT.getCoordinate(),
                						EdgeItem.RIGHT.getCoordinate(), mTargetAspectRatio));
                if(cropHeight == EdgeItem.MIN_CROP_LENGTH_PX){
                	// Same rule for the height, e.g. a width of 600 over a minimum height of 480
                	// gives 1.25.
                	mTargetAspectRatio = (EdgeItem.RIGHT.getCoordinate() - EdgeItem.LEFT.getCoordinate()) / cropHeight;
                }                
                EdgeItem.TOP.setCoordinate(centerY - (cropHeight / 2));
                EdgeItem.BOTTOM.setCoordinate(centerY + (cropHeight / 2));
            }
        } else {
        	// With a free ratio, the crop starts as the whole image area.
        	EdgeItem.LEFT.setCoordinate(this.mBitmapRect.left);
        	EdgeItem.TOP.setCoordinate(this.mBitmapRect.top);
        	EdgeItem.RIGHT.setCoordinate(this.mBitmapRect.right);
        	EdgeItem.BOTTOM.setCoordinate(this.mBitmapRect.bottom);
        }
    }

    /**
     * Static and based only on the shared edges; e.g. left and right edges 90 px apart give false
     * whatever the height.
     */
    public static boolean isShownGuidelines() {
        return !(Math.abs(EdgeItem.LEFT.getCoordinate() - EdgeItem.RIGHT.getCoordinate()) < DEFAULT_SHOW_GUIDELINES_LIMIT
                || Math.abs(EdgeItem.TOP.getCoordinate() - EdgeItem.BOTTOM.getCoordinate()) < DEFAULT_SHOW_GUIDELINES_LIMIT);
    }

    /**
     * Draws the crop guidelines (井 shape).
     * 
     * @param canvas
     *            the Canvas to draw on
     */
    private void drawGuidelines(Canvas canvas) {
        // Absolute value of the guideline padding.
    	float left = EdgeItem.LEFT.getCoordinate() + EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext());
    	float top = EdgeItem.TOP.getCoordinate() + EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext());
    	float right = EdgeItem.RIGHT.getCoordinate() - EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext());
    	float bottom = EdgeItem.BOTTOM.getCoordinate() - EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext());

        // Draw rule of thirds guidelines.
    	float padding = EdgeItem.getWidth(getContext()) / 3.0f;
        canvas.drawLine(left + padding, top, left
                + padding, bottom, mGuidelinePaint);
        canvas.drawLine(right - padding, top, right
                - padding, bottom, mGuidelinePaint);
        
        // The rows use the same rule, based on EdgeItem.getHeight.
        padding = EdgeItem.getHeight(getContext()) / 3.0f;
        canvas.drawLine(left, top + padding, right, top
                + padding, mGuidelinePaint);
        canvas.drawLine(left, bottom - padding, right, bottom
                - padding, mGuidelinePaint);
    }

    /**
     * 사용자가 선택한 영역을 제외한 나머지 화면에 background를 씌운다.
     * 
     * @param canvas
     *            the Canvas to draw on
     * @param bitmapRect
     *            the bounding rectangle for the image represented on the
     *            Canvas
     */
    private void drawBackground(final Canvas canvas, final Rect bitmapRect) {
    	// Uses the inset rectangle so dimming stops at the drawn border; the top and bottom strips
    	// run the full bitmap width and the side strips only the band between them, so no area is
    	// dimmed twice.
    	final float left = EdgeItem.LEFT.getCoordinate() + EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext());
    	final float top = EdgeItem.TOP.getCoordinate() + EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext());
    	final float right = EdgeItem.RIGHT.getCoordinate() - EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext());
    	final float bottom = EdgeItem.BOTTOM.getCoordinate() - EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext());

        // Draw "top", "bottom", "left", then "right" quadrants.
        canvas.drawRect(bitmapRect.left, bitmapRect.top, bitmapRect.right, top, this.mBackgroundPaint);
        canvas.drawRect(bitmapRect.left, bottom, bitmapRect.right, bitmapRect.bottom, this.mBackgroundPaint);
        canvas.drawRect(bitmapRect.left, top, left, bottom, this.mBackgroundPaint);
        canvas.drawRect(right, top, bitmapRect.right, bottom, this.mBackgroundPaint);
    }

    //ㄴ 모양으로 모서리 표시
    private void drawCorners(final Canvas canvas) {
    	final float left = EdgeItem.LEFT.getCoordinate() + EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext());
    	final float top = EdgeItem.TOP.getCoordinate() + EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext());
    	final float right = EdgeItem.RIGHT.getCoordinate() - EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext());
    	final float bottom = EdgeItem.BOTTOM.getCoordinate() - EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext());
        
        // Each 14 dp marker is centred horizontally on its corner and raised by mCornerExtension
        // plus a quarter of its size, e.g. a 42 px marker at density 3 sits 21 px left of the
        // corner and 12 + 10 px above it.
        int markerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        
    	// One scaled bitmap and paint serve all four corners.
    	Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.icon_cropadjust);
    	img = Bitmap.createScaledBitmap(img, markerWidth, markerWidth, false);
    	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	
        canvas.drawBitmap(img, left-(markerWidth/2), top-mCornerExtension-(markerWidth/4), paint);
        canvas.drawBitmap(img, right-(markerWidth/2), top-mCornerExtension-(markerWidth/4), paint);
        canvas.drawBitmap(img, left-(markerWidth/2), bottom-mCornerExtension-(markerWidth/4), paint);
        canvas.drawBitmap(img, right-(markerWidth/2), bottom-mCornerExtension-(markerWidth/4), paint);
    }
    
    /**
     * The tag background is a 66 by 22 dp box whose top-left is the inset top-left corner of the
     * crop.
     */
    private void drawImageSizeTag(Canvas canvas){
    	float x = EdgeItem.LEFT.getCoordinate() + EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext());
    	float y = EdgeItem.TOP.getCoordinate() + EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext());
    			
    	int rectWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66, getResources().getDisplayMetrics());
    	int rectheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
    	
    	RectF rect = new RectF(x, y, rectWidth + x, rectheight + y);
    	
        canvas.drawRect(rect, this.mTagBackgroundPaint);
    }
    
    private void drawImageSizeTagText(Canvas canvas){
    	// Starts from the raw edges and adds the inset back when placing the text, so the text
    	// lines up with drawImageSizeTag's box.
    	float x = EdgeItem.LEFT.getCoordinate();
    	float y = EdgeItem.TOP.getCoordinate();
    			
    	int rectlWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66, getResources().getDisplayMetrics());
    	int rectlheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
    	int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    	
    	int width;
    	int height;
    	
    	if(AspectRatioUtil.calculateAspectRatio(this.mBitmapRect) > mTargetAspectRatio){
    		// Edge lengths divided by mAdjustRate give image pixels, e.g. 300 px at 0.5 reads 600.
    		width = (int) (EdgeItem.getWidth(getContext()) / mAdjustRate);
    		height = (int) (EdgeItem.getHeight(getContext()) / mAdjustRate);
    	}else{
    		width = (int) (EdgeItem.getWidth(getContext()) / mAdjustRate);
    		height = (int) (EdgeItem.getHeight(getContext()) / mAdjustRate);    		
    	}
    	
    	// Labels never go below 480, so a smaller crop still reads 480.
    	if(width < 480) width = 480;
    	if(height < 480) height = 480;
    	
    	// When either side is at the floor, a ratio with X of 4 reports width 640, or else one
    	// with Y of 4 reports height 640; e.g. width 620 and height 480 at 4:3 read 640 X 480.
    	if(width <= 480 || height <= 480){
    		if(mAspectRatioX == 4){
    			width = 640;
    		}else if(mAspectRatioY == 4){
    			height = 640;
    		}
    	}
    	
    	// 반올림 오차로 1px 차이가 나는 값을 보정
    	if(Math.abs(width - 480) == 1){
    		width = 480;
    	}else if((width - 640) == 1){
    		width = 640;
    	}else if(Math.abs(width - 1440) == 1){
    		width = 1440;
    	}
    	
    	if(Math.abs(height - 480) == 1){
    		height = 480;
    	}else if((height - 640) == 1){
    		height = 640;
    	}else if(Math.abs(height - 1440) == 1){
    		height = 1440;
    	}
    	
    	// The paint centres the text, so x is the tag's middle; y adds half the tag height plus 4
    	// dp to put the baseline low in the box.
    	canvas.drawText(width + " X " + height,
    			x+(rectlWidth/2) + (EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext())),
    			y+(rectlheight/2) +padding + (EditorUtil.getPixelFromDp(CORNER_MARKER_RADIUS, getContext())),
    			this.mTagTextPaint);
    }
}
