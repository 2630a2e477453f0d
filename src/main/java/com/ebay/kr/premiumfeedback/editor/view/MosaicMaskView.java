/*
 * Lets the user brush over a photo to reveal a pixelated copy beneath it, with undo and redo.
 * setImage fits both bitmaps to the view and paints the original onto mDrawBitmap. Each onDraw
 * draws the pixelated bitmap, burns mPath into mDrawBitmap with a paint that clears what it
 * touches, then draws mDrawBitmap on top. Strokes build mPath plus a matching history path; undo
 * and redo repaint the original and rebuild mPath from the kept part of the history. Nothing is
 * drawn until setImage has been called.
 */
package com.ebay.kr.premiumfeedback.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class MosaicMaskView extends View {

	/**
	 * Brush width in the fitted bitmap's pixels.
	 */
	private static final float STROKE_WIDTH = 60f;

	/**
	 * Minimum move on either axis, in pixels, before a new curve segment is added.
	 */
	private static final float TOUCH_TOLERANCE = 5;

	private Paint mPaint;

	private Path mPath;

	private Bitmap mOriginBitmap, mPixelationBitmap, mDrawBitmap;

	private float mLeftMargin = 0;
	private float mTopMargin = 0;

	private float mX = 0;
	private float mY = 0;

	private float mStartX = 0;
	private float mStartY = 0;

	private ArrayList<Path> mHistoryList = new ArrayList<Path>();
	private Path mHistoryPath;
	/**
	 * Index of the last applied stroke in mHistoryList; -1 means none, and entries above it are
	 * redo steps.
	 */
	private int mCurrentHistoryIndex = -1;

	private Canvas mCanvas;

	private OnHistoryListener mHistoryListener;

	public MosaicMaskView(Context context) {
		super(context);

		mPath = new Path();

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		// With DST_IN the destination keeps only the source alpha, so alpha 0 clears every pixel
		// under the stroke.
		mPaint.setAlpha(0);
		mPaint.setStrokeWidth(STROKE_WIDTH);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if(mDrawBitmap == null || mPixelationBitmap == null) return;

		canvas.drawColor(Color.TRANSPARENT);
		canvas.drawBitmap(mPixelationBitmap, mLeftMargin, mTopMargin, null);
		// Strokes are burned into mDrawBitmap itself, so earlier clearing stays after mPath is
		// reset on the next touch.
		mCanvas.drawPath(mPath, mPaint);
		canvas.drawBitmap(mDrawBitmap, mLeftMargin, mTopMargin, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();
		// Converts to the fitted bitmap's coordinates, whose origin sits at the margins.
		float touchX = x - mLeftMargin;
		float touchY = y - mTopMargin;

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			mPath.reset();
			mPath.moveTo(touchX, touchY);

			mHistoryPath = new Path();
			mHistoryPath.moveTo(touchX, touchY);

			mX = touchX;
			mY = touchY;

			mStartX = touchX;
			mStartY = touchY;

			break;

		case MotionEvent.ACTION_MOVE:

			float dx = Math.abs(touchX - mX);
			float dy = Math.abs(touchY - mY);

			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				// Curves to the midpoint of the last and current points, using the last point as
				// control, which smooths the stroke.
				mPath.quadTo(mX, mY, (touchX + mX) / 2, (touchY + mY) / 2);
				mHistoryPath.quadTo(mX, mY, (touchX + mX) / 2, (touchY + mY) / 2);
				mX = touchX;
				mY = touchY;
			}

			break;

		case MotionEvent.ACTION_UP:

			// Strokes that added no segment, and so erased nothing, are not added to history.
			if (new PathMeasure(mHistoryPath, false).getLength() > 0) {
				mPath.lineTo(mX, mY);
				mHistoryPath.lineTo(mX, mY);

				// A new stroke after undo drops the redo steps: with 3 strokes and index 0,
				// entries 2 and 1 are removed and the stroke lands at index 1.
				if (mCurrentHistoryIndex < mHistoryList.size() - 1) {
					for (int i = mHistoryList.size() - 1; i > mCurrentHistoryIndex; i--)
						mHistoryList.remove(i);
				}

				mCurrentHistoryIndex++;
				mHistoryList.add(mHistoryPath);

				if (mHistoryListener != null) mHistoryListener.onSteps(isUndoEnabled(), isRedoEnabled());
			}

			break;
		}

		invalidate();

		return true;
	}

	public void setImage(Bitmap originBitmap, Bitmap pixelationBitmap, int maskWidth, int maskHeight) {

		mOriginBitmap = originBitmap;

		float widthScale = (float) maskWidth / mOriginBitmap.getWidth();
		float heightScale = (float) maskHeight / mOriginBitmap.getHeight();

		// 원본 비율을 유지하며 마스크 영역에 맞추고, 남는 여백은 양쪽으로 나눈다.
		if(widthScale > heightScale) {
			int scaledWidth = (int) (mOriginBitmap.getWidth() * heightScale);
			mLeftMargin = (maskWidth - scaledWidth) / 2F;
			mTopMargin = 0;
			maskWidth = scaledWidth;
		} else {
			int scaledHeight = (int) (widthScale * mOriginBitmap.getHeight());
			mLeftMargin = 0;
			mTopMargin = (maskHeight - scaledHeight) / 2F;
			maskHeight = scaledHeight;
		}

		mOriginBitmap = Bitmap.createScaledBitmap(mOriginBitmap, maskWidth, maskHeight, false);
		mDrawBitmap = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
		mPixelationBitmap = Bitmap.createScaledBitmap(pixelationBitmap, maskWidth, maskHeight, false);

		mCanvas = new Canvas();
		mCanvas.setBitmap(mDrawBitmap);
		// mDrawBitmap starts as a full copy of the fitted original.
		mCanvas.drawBitmap(mOriginBitmap, 0, 0, null);
	}

	public Bitmap getMosaicBitmap() {

		Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);

		Drawable bgDrawable = getBackground();
		if (bgDrawable != null) bgDrawable.draw(c);
		else c.drawColor(Color.TRANSPARENT);

		// draw runs onDraw, which renders the pixelated layer and the masked original.
		draw(c);

		// Cuts equal margins from both sides, matching the centering in setImage, leaving only the
		// fitted image area.
		b = Bitmap.createBitmap(b, (int) mLeftMargin, (int) mTopMargin, (int) (getWidth() - mLeftMargin * 2), (int) (getHeight() - mTopMargin * 2));

		return b;
	}

	private void clearCanvas() {

		mPath.reset();

		invalidate();
	}

	public void undo() {

		if (mCurrentHistoryIndex >= 0) {
			clearCanvas();
			mCurrentHistoryIndex--;
			for (int i = 0; i <= mCurrentHistoryIndex; i++)
				mPath.addPath(mHistoryList.get(i));
			// Repainting the original brings back pixels cleared by later strokes; the next onDraw
			// then clears only the strokes rebuilt into mPath.
			mCanvas.setBitmap(mDrawBitmap);
			mCanvas.drawBitmap(mOriginBitmap, 0, 0, null);
			invalidate();
		}
	}

	public void redo() {

		// Works like undo, one step further along the history.
		if (mCurrentHistoryIndex < mHistoryList.size() - 1) {
			clearCanvas();
			mCurrentHistoryIndex++;
			for (int i = 0; i <= mCurrentHistoryIndex; i++)
				mPath.addPath(mHistoryList.get(i));
			mCanvas.setBitmap(mDrawBitmap);
			mCanvas.drawBitmap(mOriginBitmap, 0, 0, null);
			invalidate();
		}
	}

	public boolean isUndoEnabled() {
		return mCurrentHistoryIndex > -1;
	}

	public boolean isRedoEnabled() {
		return mCurrentHistoryIndex < mHistoryList.size() - 1;
	}

	public void setOnHistoryListener(OnHistoryListener listener) {
		mHistoryListener = listener;
	}

	public interface OnHistoryListener {
		void onSteps(boolean isUndoEnabled, boolean isRedoEnabled);
	}
}
