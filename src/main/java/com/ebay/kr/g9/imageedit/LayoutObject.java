package com.ebay.kr.g9.imageedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.imageedit.ImageEditLayout;

/**
 * 이미지 편집 화면내에서 표현되는 아이템들에 대한 부모 클래스이다. 
 * 이미지 편집 화면내의 모든 아이템들은 기본적으로 이 클래스로부터 아이템의 속성과 동작을 상속받아 제작되어진다.
 * 각종 동작을 위한 유틸 함수를 상속받고, 스스로의 속성과 동작을 overriding해서 사용하게 된다.
 * 
 */
public class LayoutObject {

	
	private static final String TAG = "LayoutObject";
	
    /**
     * 레이아웃 내에서 사용되는 아이템의 종류.
     */
	public static final int OT_BACKGROUND = 	0;
	public static final int OT_BITBAP = 		1;
	public static final int OT_BALLOON_TEXT = 	2;
    public static final int OT_CLIP = 			3;
	public static final int OT_INDICATOR = 		4;
	public static final int OT_FRAME = 			5;
	public static final int OT_TEMPLATE = 		6;

    /**
     * 이 하단 변수들은 LayoutObject에서 지속적으로 사용되는 변수와 객체 변수를 선언했다.
     */
    protected PointF mCenterXY;
    protected Matrix mLayoutObjectMatrix;
    protected int zOrder;
    protected int mObjectType;
    protected float left;
    protected float top;
    protected RectF mRectRegion;
    protected RectF mRectBorder = null;
    protected Paint mBorderPaint = null;
    protected PointF[] mBorderPts = new PointF[4];
    protected PointF[] mRegionPts = new PointF[4];
    protected Path mPathBorder = new Path();
    private Paint mResizerPaint = null;
    private Paint mRemoverPaint = null;
    protected Bitmap mBitmapResizer = null;
    protected Bitmap mBitmapRemover = null;
    private Context mContext = null;
    private ImageEditLayout mParentLayout = null;
    /**
     * New items start selected, so they show their handles in edit mode until setSelected(false)
     * is called.
     */
    private boolean mbSelected = true;
    protected boolean mbMovable = true;
    protected boolean mZoomDoubled = false;
    /**
     * This is the margin in pixels that initBorderResizer adds on each side of mRectRegion.
     */
    private final int BORDER_INFLATE = 5;
	private final double PI = 3.141592;

    /**
     * 멤버 변수의 초기값을 설정한다.
     */
    public LayoutObject() {
    }
    public LayoutObject(Context context, ImageEditLayout parent, Paint paint)
    {
        mContext = context;
        mParentLayout = parent;
        mObjectType = OT_BACKGROUND;
        zOrder = 0;
        left = 0;
        top = 0;
        // Each instance decodes its own handle bitmaps, and context must not be null here.
        mBitmapResizer = BitmapFactory.decodeResource( mContext.getResources(), R.drawable.ie_resize_bt_default );
        mBitmapRemover = BitmapFactory.decodeResource( mContext.getResources(), R.drawable.ie_remove_bt_default );
        mCenterXY = new PointF(0, 0);
        mRectRegion = new RectF(0, 0, 0, 0);

        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setFilterBitmap(false);
        mBorderPaint.setColor(0xFFFFFFFF);
        mBorderPaint.setStrokeWidth(3f);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeJoin(Paint.Join.ROUND);
        mBorderPaint.setStrokeCap(Paint.Cap.ROUND);
        mBorderPaint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));

        mResizerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mRemoverPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mRectBorder = mRectRegion;
    }

    /**
     * LayoutObject를 그리기 위한 border에 대한 정보를 설정한다.
     * 아이템 영역을 BORDER_INFLATE만큼 넓혀 border 꼭지점과 중심점을 계산한다.
     */
    public void initBorderResizer() {
        // A fresh identity matrix discards any earlier move, scale or rotation. This call has to
        // run before any method that reads mLayoutObjectMatrix, since the constructor does not
        // create it.
        mLayoutObjectMatrix = new Matrix();
        // mRectBorder becomes the same object as mRectRegion, so the set() below also widens
        // mRectRegion by BORDER_INFLATE on every side. Later offsets of either rectangle move
        // both.
        mRectBorder = mRectRegion;
        mRectBorder.set(new RectF(mRectRegion.left - BORDER_INFLATE, mRectRegion.top - BORDER_INFLATE, mRectRegion.right + BORDER_INFLATE, mRectRegion.bottom + BORDER_INFLATE));
        EbayLog.d(TAG, "RECT BORDER LEFT[" + mRectBorder.left + "] TOP[" + mRectBorder.top + "] RIGHT[" + mRectBorder.right + "] BOTTOM[" + mRectBorder.bottom + "]");
        mBorderPts[0] = new PointF(mRectBorder.left, mRectBorder.top);
        mBorderPts[1] = new PointF(mRectBorder.right, mRectBorder.top);
        mBorderPts[2] = new PointF(mRectBorder.right, mRectBorder.bottom);
        mBorderPts[3] = new PointF(mRectBorder.left, mRectBorder.bottom);
        // The inflation is symmetric, so the center equals that of the original region. The int
        // cast drops fractions, e.g. left 0 and right 101 give x 50.
        mCenterXY.set((int)((mRectRegion.left + mRectRegion.right) / 2), (int)((mRectRegion.top + mRectRegion.bottom) / 2));
    }

    /**
     * LayoutObject의 초기 사이즈를 설정하기 위한 함수.
     * @param 배율 (scale)
     * @param 시작위치 (offset)
     */
    public void initObjectSize(float scale, PointF offset) {
		float[] pts = new float[]{ mCenterXY.x, mCenterXY.y };
		mLayoutObjectMatrix.mapPoints( pts );
		float cx = pts[0] ;
		float cy = pts[1] ;
        mLayoutObjectMatrix.postTranslate(-cx, -cy);
        mLayoutObjectMatrix.postScale(scale, scale);
        // The center ends at (cx * scale, cy * scale) plus offset rather than staying put, e.g. a
        // center mapped to (100, 50) with scale 2 and offset (10, 0) lands at (210, 100).
        mLayoutObjectMatrix.postTranslate(cx * scale, cy * scale);
        mLayoutObjectMatrix.postTranslate(offset.x, offset.y);
    }
    
    /**
     * LayoutObject 아이템의 위치를 설정한다.
     * @param 새 위치 (newPoint)
     */
    public void setObjectXY(PointF newPoint) {
        // setTranslate replaces the whole matrix, so any scale or rotation applied so far is lost.
        mLayoutObjectMatrix.setTranslate(newPoint.x, newPoint.y);
    }

    /**
     * 아이템의 Bitmap을 설정한다. 하위 클래스에서 overriding해서 사용하며, 기본 구현은 true를 리턴한다.
     * @param Bitmap
     * @param Scale
     * @param CenterPoint
     * @param Region of Bitmap
     */
    public boolean setBitmap(Bitmap bm, float scale, PointF centerPoint, Region rg) {
        return true;
    }

    /**
     * LayoutObject 아이템안에 있는 Bitmap을 그린다. 이 함수는 각각의 LayoutObject 아이템마다 조금씩 다르게 호출 되기 때문에 각각의 LayoutObject아이템에서 overriding해서 사용한다.
     * @param 이 LayoutObject를 그릴 Canvas
     */
    public void DrawObject(Canvas c, boolean isEditMode) {
        EbayLog.d(TAG, "DRAW OBJECT CANVAS[" + c + "] SHOW BORDER[" + isEditMode + "]");
        switch (mObjectType) {
            // Template and indicator items always draw their border, whatever the edit mode, and
            // never show handles.
            case OT_TEMPLATE:
            case OT_INDICATOR:
                DrawBorder(c);
                break;
            default:
                // Only a selected item in edit mode shows its border and handles. DrawBorder must
                // come first because it fills mRegionPts, which places the resize handle at corner
                // 2 and the remove handle at corner 0.
                if (isEditMode && mbSelected) {
                    DrawBorder(c);
                    c.drawBitmap(mBitmapResizer, mRegionPts[2].x - mBitmapResizer.getWidth() / 2, mRegionPts[2].y - mBitmapResizer.getHeight() / 2, mResizerPaint);
                    c.drawBitmap(mBitmapRemover, mRegionPts[0].x - mBitmapRemover.getWidth() / 2, mRegionPts[0].y - mBitmapRemover.getHeight() / 2, mRemoverPaint);
                }
                break;
        }
    }
    
    /**
     * LayoutObject 아이템안에 있는 Bitmap을 그린다. 이 함수는 각각의 LayoutObject 아이템마다 조금씩 다르게 호출 되기 때문에 각각의 LayoutObject아이템에서 overriding해서 사용한다.
     * 기본 구현은 border만 그린다.
     * @param 이 LayoutObject를 그릴 Canvas
     * @param isEditMode
     * @param isDragMode
     * @param mode type of LayoutObject
     */
    public void DrawObject(Canvas c, boolean isEditMode, boolean isDragMode, int mode) {
        DrawBorder(c);
    }

    /**
     * ImageEditLayout 아이템의 한 지점에 대해 아이템이 있는 유무 및 위치를 판단한다.
     * @param 검색하고자 하는 위치
     */
    public LayoutObject findObject(float x, float y) {
        PointF touchPoint = new PointF(x, y);
        if (isPointInRegion(touchPoint)) {
            return this;
        } else {
            return null;
        }
    }

    /**
     * 드래그 및 회전시 사용할 resizer 버튼의 영역을 판단한다.
     * @param 드래그 및 회전시 사용할 resizer 버튼의 영역을 판단하고자 하는 위치
     */
    public LayoutObject isResizer(float x, float y) {
        // Before the first DrawBorder there are no corners, so nothing can be hit.
        if (null == mRegionPts[0]) {
            return null;
        } else {
            // The hit box is the handle bitmap's size centered on corner 2; the touch point is
            // truncated to int before the test.
            RectF rectResizer = new RectF(mRegionPts[2].x - mBitmapResizer.getWidth() / 2,
                    mRegionPts[2].y - mBitmapResizer.getHeight() / 2,
                    mRegionPts[2].x + mBitmapResizer.getWidth() / 2,
                    mRegionPts[2].y + mBitmapResizer.getHeight() / 2);
            if (rectResizer.contains((int) x, (int) y)) {
                return this;
            } else {
                return null;
            }
        }
    }

    /**
     * 드래그 및 회전시 사용할 remover 버튼의 영역을 판단한다.
     * @param 드래그 및 회전시 사용할 remover 버튼의 영역을 판단하고자 하는 위치
     */
    public LayoutObject isRemover(float x, float y) {
        if (null == mRegionPts[0]) {
            return null;
        } else {
            RectF rectRemover = new RectF(mRegionPts[0].x - mBitmapRemover.getWidth() / 2,
                    mRegionPts[0].y - mBitmapRemover.getHeight() / 2,
                    mRegionPts[0].x + mBitmapRemover.getWidth() / 2,
                    mRegionPts[0].y + mBitmapRemover.getHeight() / 2);
            if (rectRemover.contains((int) x, (int) y)) {
                return this;
            } else {
                return null;
            }
        }
    }

    /**
     * 아이템을 해당 좌표만큼 이동한다.
     * @param 이동할 좌표 (x)
     * @param 이동할 좌표 (y)
     */
    public void translateObject(float x, float y) {
        // The region is offset by the truncated amounts while the matrix takes the exact values,
        // e.g. dx 2.7 moves the region by 2 and the matrix by 2.7.
        mRectRegion.offset((int) x, (int) y);
        mLayoutObjectMatrix.postTranslate(x, y);
    }
    
    /**
     * 아이템을 해당 좌표만큼 이동한다. 외곽 Box 좌표 값은 사용하지 않는다.
     * @param 이동할 값 (dx)
     * @param 이동할 값 (dy)
     * @param LayoutObject을 둘러싸고 있는 외곽 Box의 Rectangle 좌표 값 (top)
     * @param LayoutObject을 둘러싸고 있는 외곽 Box의 Rectangle 좌표 값 (left)
     * @param LayoutObject을 둘러싸고 있는 외곽 Box의 Rectangle 좌표 값 (right)
     * @param LayoutObject을 둘러싸고 있는 외곽 Box의 Rectangle 좌표 값 (bottom)
     */
    public void translateObject(float dx, float dy, float top, float left, float right, float bottom) {
        EbayLog.d(TAG, "TRANSLATE OBJECT DX[" + dx + "] DY[" + dy + "]");
        mRectRegion.offset(dx, dy);
        mLayoutObjectMatrix.postTranslate(dx, dy);
    }

    /**
     * 아이템의 중심을 기준으로 2배 확대하거나, 이미 확대된 상태이면 원래 크기로 되돌린다.
     */
    public void zoomDouble() {
        // Scale 2 followed by 0.5 multiplies to 1, so two calls restore the size. Scaling happens
        // around the mapped center, so that point stays in place.
        float scale = (mZoomDoubled) ? 0.5f : 2.0f;
        float[] pts = new float[]{mCenterXY.x, mCenterXY.y};
        mLayoutObjectMatrix.mapPoints(pts);
        float cx = pts[0];
        float cy = pts[1];
        mLayoutObjectMatrix.postTranslate(-cx, -cy);
        mLayoutObjectMatrix.postScale(scale, scale);
        mLayoutObjectMatrix.postTranslate(cx, cy);
        mZoomDoubled = (mZoomDoubled) ? false : true;
    }

    /**
     * 아이템을 처음 위치에서 x, y좌표를 기반으로 각도와 크기를 조정한다. 각도는 getRotateAngleDegree 함수에서 구해준다.
     * OT_CLIP 아이템은 회전하지 않는다.
     */
    public void zoomRotateObject(PointF prevPoint, PointF curPoint) {
        // An event with no movement leaves the matrix untouched.
        if ((prevPoint.x != curPoint.x) || (prevPoint.y != curPoint.y)) {
            float angleDegrees = getRotateAngleDegree(prevPoint, curPoint);

            if (mObjectType == OT_CLIP) {
                angleDegrees = 0;
            }

			float[] pts = new float[]{mCenterXY.x, mCenterXY.y};
			mLayoutObjectMatrix.mapPoints( pts );
			float cx = pts[0] ;
			float cy = pts[1] ;
            float scaleXY = getZoomRatio(prevPoint, curPoint);
            mLayoutObjectMatrix.postTranslate(-cx, -cy);
            // Rotation is applied before scaling, both about the origin after the mapped center
            // has been moved there, so the center stays fixed on screen.
            mLayoutObjectMatrix.postRotate(angleDegrees, 0.0f, 0.0f);
            mLayoutObjectMatrix.postScale(scaleXY, scaleXY);
            mLayoutObjectMatrix.postTranslate(cx, cy);
        }
    }

    /**
     * 두 개의 pointer를 기반으로 아이템의 각도와 크기를 조정한다. 각도는 getRotateAngleDegreeWithTwoPoints 함수에서 구해준다.
     * 이전 두 좌표의 중점을 기준으로 회전하며, 크기는 전달받은 비율로 변환한다.
     * 
     * @param 이전 좌표 (prevPoints)
     * @param 현재 좌표 (curPoints)
     * @param 크기 변환 비율 (scaleGap)
     */
    public void zoomRotateObjectWithTwoPoints(PointF[] prevPoints, PointF[] curPoints, float scaleGap) {
        float angleDegrees = getRotateAngleDegreeWithTwoPoints(curPoints, prevPoints);

        if (mObjectType == OT_CLIP) {
            angleDegrees = 0;
        }
        
        // The pivot is the midpoint of the previous pointers, already in screen coordinates, so
        // unlike the single-pointer path it is not mapped through the matrix.
        PointF bitmapCenterPoint = new PointF((prevPoints[0].x + prevPoints[1].x) / 2, (prevPoints[0].y + prevPoints[1].y) / 2);

		float[] pts = new float[]{bitmapCenterPoint.x, bitmapCenterPoint.y};
		float cx = pts[0] ;
		float cy = pts[1] ;
        
        mLayoutObjectMatrix.postTranslate(-cx, -cy);
        mLayoutObjectMatrix.postRotate(angleDegrees, 0.0f, 0.0f);
        mLayoutObjectMatrix.postScale(scaleGap, scaleGap);
        mLayoutObjectMatrix.postTranslate(cx, cy);
    }

    /**
     * 두 개의 pointer를 기반으로 아이템의 각도와 크기를 조정한다. 각도는 getRotateAngleDegreeWithTwoPoints 함수에서 구해준다.
     * 이전 두 좌표의 중점을 기준으로 회전하며, 크기 변환 비율은 getZoomRatioWithTwoPoints 함수에서 구해준다.
     * 
     * @param 이전 좌표 (prevPoints)
     * @param 현재 좌표 (curPoints)
     */
    public void zoomRotateObjectWithTwoPoints(PointF[] prevPoints, PointF[] curPoints) {
        float angleDegrees = getRotateAngleDegreeWithTwoPoints(curPoints, prevPoints);

        if (mObjectType == OT_CLIP) {
            angleDegrees = 0;
        }

        PointF bitmapCenterPoint = new PointF((prevPoints[0].x + prevPoints[1].x) / 2, (prevPoints[0].y + prevPoints[1].y) / 2);
		float[] pts = new float[]{bitmapCenterPoint.x, bitmapCenterPoint.y};
		float cx = pts[0] ;
		float cy = pts[1] ;
        
        float scaleXY = getZoomRatioWithTwoPoints(prevPoints, curPoints);

        mLayoutObjectMatrix.postTranslate(-cx, -cy);
        mLayoutObjectMatrix.postRotate(angleDegrees, 0.0f, 0.0f);
        mLayoutObjectMatrix.postScale(scaleXY, scaleXY);
        mLayoutObjectMatrix.postTranslate(cx, cy);
    }

    /**
     * 픽셀 길이를 기반으로 아이템의 확대, 축소하기 위한 비율을 계산한다.
     * 
     * @param 이전 좌표 (prevPoint)
     * @param 현재 좌표 (curPoint)
     * @return 크기 변환 비율 (float)
     */
    public float getZoomRatio(PointF prevPoint, PointF curPoint) {
        // 커지는 비율 = (현재 좌표 - 중심 거리) / (버튼 - 중심 거리)
		float[] pts = new float[]{mCenterXY.x, mCenterXY.y};
		mLayoutObjectMatrix.mapPoints( pts );
		float cx = pts[0];
		float cy = pts[1];
        PointF ctrPoint = new PointF(cx, cy);

        PointF btPoint = new PointF(mRegionPts[2].x, mRegionPts[2].y); // 버튼의 중심 Point
        double a = Math.sqrt(Math.pow(btPoint.x - curPoint.x, 2) + Math.pow(btPoint.y - curPoint.y, 2));
        double b = Math.sqrt(Math.pow(btPoint.x - ctrPoint.x, 2) + Math.pow(btPoint.y - ctrPoint.y, 2));
        double c = Math.sqrt(Math.pow(curPoint.x - ctrPoint.x, 2) + Math.pow(curPoint.y - ctrPoint.y, 2));
        // This is the touch-to-center distance over the button-to-center distance, e.g. a button
        // 100 px and a touch 150 px from the center give 1.5. The button is the bottom-right
        // corner from the last draw.
        return (float) (c / b);
    }
    
    /**
     * 두 점 사이의 거리를 기반으로 아이템의 확대, 축소하기 위한 비율을 계산한다.
     * 
     * @param 이전 두 좌표 (oldPoints)
     * @param 현재 두 좌표 (newPoints)
     * @return 크기 변환 비율 (float)
     */
    public float getZoomRatioWithTwoPoints(PointF[] oldPoints, PointF[] newPoints) {
        double b = Math.sqrt(Math.pow((oldPoints[0].x - oldPoints[1].x), 2) + Math.pow((oldPoints[0].y - oldPoints[1].y), 2)); // 거리1
        double c = Math.sqrt(Math.pow((newPoints[0].x - newPoints[1].x), 2) + Math.pow((newPoints[0].y - newPoints[1].y), 2)); // 거리2
        // The ratio is new distance over old, so pointers moving from 100 px to 200 px apart give
        // 2. Coincident old points make b zero, and the double division yields Infinity or NaN
        // rather than throwing.
        return (float) (c / b);
    }

    /**
     * 중심점, 버튼 좌표, 현재 좌표로 이루어진 삼각형의 각 변의 길이를 계산하고, 코사인 법칙으로 회전하는 각도를 구한다. 회전 방향은
     * rotateDirection에서 계산한다.
     * @param 이전 좌표 (p1)
     * @param 현재 좌표 (p2)
     * @return 각도 (float)
     */
    public float getRotateAngleDegree(PointF p1, PointF p2)
    {
		float[] pts = new float[]{mCenterXY.x, mCenterXY.y};
		mLayoutObjectMatrix.mapPoints( pts );
		float cx = pts[0];
		float cy = pts[1];
		PointF ctrPoint = new PointF(cx, cy);


        PointF btPoint = new PointF(mRegionPts[2].x, mRegionPts[2].y); // 버튼의 중심 Point
        double a = Math.sqrt(Math.pow(btPoint.x - p2.x, 2) + Math.pow(btPoint.y - p2.y, 2));
        double b = Math.sqrt(Math.pow(btPoint.x - ctrPoint.x, 2) + Math.pow(btPoint.y - ctrPoint.y, 2));
        double c = Math.sqrt(Math.pow(p2.x - ctrPoint.x, 2) + Math.pow(p2.y - ctrPoint.y, 2));

        // 코사인 법칙으로 중심점에서의 각의 cos 값을 구한다.
        double cosAngle  = (Math.pow(b, 2) + Math.pow(c, 2) - Math.pow(a, 2)) / (2 * (b) *  c);
        if (Double.isNaN(cosAngle)) {
            return 0;
        }
        cosAngle = Math.max(-1.0, Math.min(1.0, cosAngle));

        EbayLog.d("TTT", "" + rotateDirection(ctrPoint, btPoint, p2));
        // acos gives 0 to 180 degrees and rotateDirection supplies the sign; when it returns 0,
        // this event applies no rotation. Example: center (0,0), button (10,0) and p2 (0,10) give
        // a = 14.14, b = c = 10, cosine 0 and +90 degrees.
        return (float) (rotateDirection(ctrPoint, btPoint, p2) * Math.toDegrees(Math.acos(cosAngle)));
    }

    /**
     * 이전 두 좌표와 현재 두 좌표를 토대로 삼각형의 각 변의 길이 값을 계산하고, 코사인 법칙으로 회전하는 각도를 구한다. 회전 방향은
     * rotateDirection에서 계산한다.
     * @param 새 좌표 (newPoints)
     * @param 이전 좌표 (oldPoints)
     * @return 각도 (float)
     */
    public float getRotateAngleDegreeWithTwoPoints(PointF[] newPoints, PointF[] oldPoints) {
        // 첫 번째 좌표의 이동량만큼 두 번째 새 좌표를 되돌려 정렬한다.
        PointF p0 = new PointF(newPoints[0].x - oldPoints[0].x, newPoints[0].y - oldPoints[0].y);
        // Subtracting the first pointer's movement leaves only the second pointer's motion
        // relative to the first, so both triangles share the vertex oldPoints[0]. Example: old
        // (0,0),(10,0) and new (5,5),(5,15) give p1 (0,10) and an angle of +90 degrees.
        PointF p1 = new PointF(newPoints[1].x - p0.x, newPoints[1].y - p0.y);

        PointF p0Point = new PointF(oldPoints[0].x, oldPoints[0].y);
        PointF p1Point = new PointF(oldPoints[1].x, oldPoints[1].y);
        PointF p2Point = new PointF(p1.x, p1.y);
        double a = Math.sqrt(Math.pow((p1Point.x - p2Point.x), 2) + Math.pow((p1Point.y - p2Point.y), 2));
        double b = Math.sqrt(Math.pow((p1Point.x - p0Point.x), 2) + Math.pow((p1Point.y - p0Point.y), 2));
        double c = Math.sqrt(Math.pow((p2Point.x - p0Point.x), 2) + Math.pow((p2Point.y - p0Point.y), 2));

        // 코사인 법칙으로 p0Point에서의 각의 cos 값을 구한다.
        double cosAngle = (Math.pow(b, 2) + Math.pow(c, 2) - Math.pow(a, 2)) / (2 * (b) * c);
        if (Double.isNaN(cosAngle)) {
            return 0;
        }
        cosAngle = Math.max(-1.0, Math.min(1.0, cosAngle));
        return (float) (rotateDirection(p0Point, p1Point, p2Point) * Math.toDegrees(Math.acos(cosAngle)));
    }

    /**
     * 세 점의 위치를 기반으로 아이템의 회전 방향을 결정한다.
     * @param 기준 좌표 (p0)
     * @param 이전 좌표 (p1)
     * @param 현재 좌표 (p2)
     * @return 방향 (1, -1 또는 0)
     */
    private int rotateDirection(PointF p0, PointF p1, PointF p2) {
        // The result is the sign applied to the angle. A result of 0 cancels the rotation, which
        // happens whenever p2 is level with p0 and in the listed collinear cases.
        if (p2.y < p0.y) { // p2가 p0보다 위에 있을 때
            if ((p1.y > p0.y) && (p2.x < p0.x)) {
                return 1;
            } else if ((p1.y > p0.y) && (p2.x > p0.x)) {
                return -1;
            } else if ((p1.y == p0.y) && (p2.x < p0.x)) {
                return 0;
            } else if (p1.x < p2.x) {
                return 1;
            } else if (p1.x > p2.x) {
                return -1;
            } else if (p1.x == p2.x) {
                if (p1.y < p2.y) {
                    return 1;
                } else if (p1.y > p2.y) {
                    return -1;
                } else if (p1.y == p2.y) {
                    return 0;
                }
            }

        } else if (p2.y > p0.y) { // p2가 p0보다 아래에 있을 때
            if ((p1.y < p0.y) && (p2.x < p0.x)) {
                return -1;
            } else if ((p1.y < p0.y) && (p2.x > p0.x)) {
                return 1;
            } else if ((p1.y == p0.y) && (p2.x > p0.x)) {
                return 0;
            } else if (p1.x < p2.x) {
                return -1;
            } else if (p1.x > p2.x) {
                return 1;
            } else if (p1.x == p2.x) {
                if (p1.y < p2.y) {
                    return -1;
                } else if (p1.y > p2.y) {
                    return 1;
                } else if (p1.y == p2.y) {
                    return 0;
                }
            }
        } else if (p2.y == p0.y) { // p2가 p0와 같은 높이일 때
            return 0;
        }
        return 0;
    }

    /**
     * 아이템을 감싸고있는 border 영역을 그린다.
     * @param Canvas
     */
    public void DrawBorder(Canvas c) {
        float pts[] = new float[]{mBorderPts[0].x, mBorderPts[0].y, mBorderPts[1].x, mBorderPts[1].y, mBorderPts[2].x, mBorderPts[2].y, mBorderPts[3].x, mBorderPts[3].y};
        mLayoutObjectMatrix.mapPoints(pts);

        // border path를 다시 계산한다.
        mPathBorder.reset();
        mPathBorder.moveTo(pts[0], pts[1]); // point0
        mPathBorder.lineTo(pts[2], pts[3]); // point1
        mPathBorder.lineTo(pts[4], pts[5]); // point2
        mPathBorder.lineTo(pts[6], pts[7]); // point3
        mPathBorder.lineTo(pts[0], pts[1]); // point0 again!!!

        // 위에서 계산된 path를 기반으로 사각형을 그려낸다.
        c.drawPath(mPathBorder, mBorderPaint);

        // Corners are stored in screen coordinates after the matrix. Hit tests, handle placement
        // and getRegionWidth/Height read them, so they reflect the most recent draw and stay null
        // until the first one.
        mRegionPts[0] = new PointF(pts[0], pts[1]);
        mRegionPts[1] = new PointF(pts[2], pts[3]);
        mRegionPts[2] = new PointF(pts[4], pts[5]);
        mRegionPts[3] = new PointF(pts[6], pts[7]);
    }

    /**
     * 아이템의 중심점 설정
     */
    public void recalculateCenter() {
        // The same truncation as in initBorderResizer applies, in unmapped region coordinates;
        // callers map the result through the matrix when they use it.
        mCenterXY.set((int) ((mRectRegion.left + mRectRegion.right) / 2), (int) ((mRectRegion.top + mRectRegion.bottom) / 2));
    }

    /**
     * 아이템의 가로 길이를 리턴한다.
     * @return 아이템의 가로 길이 (float)
     */
    public float getRegionWidth() {
        // This is the screen-space width including the current scale. It throws
        // NullPointerException if called before the first DrawBorder.
        PointF p_1 = mRegionPts[0];
        PointF p_2 = mRegionPts[1];
        return (float) Math.sqrt(Math.pow(p_1.x - p_2.x, 2) + Math.pow(p_1.y - p_2.y, 2));
    }

    /**
     * 아이템의 세로 길이를 리턴한다.
     * @return 아이템의 세로 길이 (float)
     */
    public float getRegionHeight() {
        PointF p_1 = mRegionPts[0];
        PointF p_2 = mRegionPts[3];
        return (float) Math.sqrt(Math.pow(p_1.x - p_2.x, 2) + Math.pow(p_1.y - p_2.y, 2));
    }

    /**
     * 아이템의 border의 가로 길이를 리턴한다.
     * @return border의 가로 길이 (float)
     */
    public float getBorderWidth() {
        // mBorderPts come from the inflated rectangle before the matrix, so this is the unscaled
        // width including 2 * BORDER_INFLATE, e.g. a 100 px region gives 110.
        PointF p_1 = mBorderPts[0];
        PointF p_2 = mBorderPts[1];
        return (float) Math.sqrt(Math.pow(p_1.x - p_2.x, 2) + Math.pow(p_1.y - p_2.y, 2));
    }

    /**
     * 아이템의 border의 세로 길이를 리턴한다.
     * @return border의 세로 길이 (float)
     */
    public float getBorderHeight() {
        PointF p_1 = mBorderPts[0];
        PointF p_2 = mBorderPts[3];
        return (float) Math.sqrt(Math.pow(p_1.x - p_2.x, 2) + Math.pow(p_1.y - p_2.y, 2));
    }

    /**
     * 파라메타값으로 들어온 좌표가 아이템의 영역안에 있는지 판단하는 함수이다. 좌표에서 뻗은 선과 변의 교점 개수로 판단한다.
     * @param 판단할 좌표 (p)
     */
    public boolean isPointInRegion(PointF p) {
        if (null == mRegionPts[0]) {
            return false;
        }
        // 다각형의 점의 수
        int polySides = 4;
        boolean result = false;
        for (int i = 0, j = polySides - 1; i < polySides; j = i++) {
            // This is an even-odd ray cast toward the left. Each edge that straddles p.y and
            // crosses left of p.x flips the result. The half-open test (< at one end, >= at the
            // other) counts a shared vertex once. It only passes when the two y values differ, so
            // the division on the next line never divides by zero.
            if (((mRegionPts[i].y < p.y) && (mRegionPts[j].y >= p.y) || (mRegionPts[j].y < p.y) && (mRegionPts[i].y >= p.y))
                    && mRegionPts[i].x + (p.y - mRegionPts[i].y) / (mRegionPts[j].y - mRegionPts[i].y) * (mRegionPts[j].x - mRegionPts[i].x) < p.x) {
                if (false == result) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 아이템의 선택 상태를 설정한다.
     * @param 선택된 상태 (selected)
     */
    public void setSelected(boolean selected) {
        mbSelected = selected;
    }

    /**
     * 아이템이 선택되었는지에 대한 상태 값을 리턴한다.
     * @return 선택된 상태 (boolean)
     */
    public boolean getSelected() {
        return mbSelected;
    }

    /**
     * 아이템이 이동이 가능한 상태이면 true, 아니면 false 값을 가진다.
     * @param 이동 상태 (movable)
     */
    public void setMovable(boolean movable) {
        mbMovable = movable;
    }

    /**
     * 아이템의 이동 가능 상태 값을 리턴한다.
     * @return 이동 상태 (boolean)
     */
    public boolean getMovable() {
        return mbMovable;
    }

    /**
     * resizer, remover 버튼의 Alpha 값(0~255)을 설정한다.
     * @param alpha (int)
     */
    public void setAlpha(int alpha) {
        // Only the handle paints change; the border keeps its own paint.
        mResizerPaint.setAlpha(alpha);
        mRemoverPaint.setAlpha(alpha);
    }
}
