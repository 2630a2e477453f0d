/*
 * Shows one editable photo in an ImageView with a CropGuidelinesView over it, and rotates or
 * mirrors it by replacing the held bitmap with a transformed copy. mBitmap is the shared source
 * for layout, crop math and transforms. onMeasure hands its on-screen rect to the guideline view,
 * and the crop methods map EdgeItem's crop edges from that rect back into bitmap pixels.
 * Accumulated rotation is saved with the view state and reapplied on restore, but only if a bitmap
 * is already set. Guidelines start hidden until setCropGuidelinesEnabled(true).
 */
package com.ebay.kr.premiumfeedback.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ebay.kr.g9.R;
import com.ebay.kr.premiumfeedback.editor.model.EdgeItem;
import com.ebay.kr.premiumfeedback.editor.util.EditorUtil;

/**
 * 이미지를 보여주는 Custom View.
 * Crop 영역을 drawing 해주는 CropGuidelinesView 와 ImageView를 포함함.
 * 사진의 회전, 좌우반전, crop영역 설정등의 비트맵 기능은 이 View내에서 처리함.
 * Crop Guideline은 CropGuidelinesView 에서 담당.
 */
public class ImageTransformView extends RelativeLayout {

	/**
	 * Bundle key for the accumulated rotation in the saved instance state.
	 */
	private static final String DEGREES_ROTATED = "DEGREES_ROTATED";
	public static final int DEFAULT_ASPECT_RATIO_X = 1;
	public static final int DEFAULT_ASPECT_RATIO_Y = 1;
	/**
	 * Shared empty rect handed to the guideline view when no bitmap is set, so there is no image
	 * area to crop.
	 */
	private static final Rect EMPTY_RECT = new Rect();

	private Bitmap mBitmap;

	/**
	 * 회전 상태
	 */
	private int mDegreesRotated = 0;

	public ImageView mImageView;

	// View
	private CropGuidelinesView mCropGuidelinesView;

	// Progress
	public ProgressBar mProgressBar;

	// AspectRatio
	private int mAspectRatioX = DEFAULT_ASPECT_RATIO_X;
	private int mAspectRatioY = DEFAULT_ASPECT_RATIO_Y;
	/**
	 * Only read once, as the initial value passed to the guideline view; setFixedAspectRatio
	 * forwards its argument without updating this field.
	 */
	private boolean mIsFixAspectRatio = false;

	/**
	 * 이 이미지가 회전값이 있는 등으로 변경되었는지 여부
	 */
	private boolean mIsChanged = false;

	/*-
	 * ******************** ******************** ******************** ******************** ******************** ********************
	 * 	Constructor
	 * ******************** ******************** ******************** ******************** ******************** ********************
	 */
	public ImageTransformView(Context context) {
		super(context);
		initialize(context);
	}

	public ImageTransformView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	private void initialize(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// With attachToRoot true, inflate returns this view, so the lookups below search this
		// view's own children.
		View rootView = inflater.inflate(R.layout.gallery_image_transform_item_view, this, true);
		mImageView = (ImageView) rootView.findViewById(R.id.imageview_image);
		mCropGuidelinesView = (CropGuidelinesView) rootView.findViewById(R.id.cropoverlayview);
		// 가이드라인 모드 1로 초기화
		mCropGuidelinesView.setInitialAttributeValues(CropGuidelinesView.GUIDELINES_ON_TOUCH, mIsFixAspectRatio, mAspectRatioX, mAspectRatioY);
		mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

		// Init
		setCropGuidelinesEnabled(false);
	}

	/*-
	 * ********************
	 * 	onSave/RestoreInstanceState - 회전값 보존
	 * ********************
	 */
	@Override
	public Parcelable onSaveInstanceState() {

		// Wraps the superclass state together with the rotation so onRestoreInstanceState can
		// unwrap both.
		Bundle bundle = new Bundle();
		bundle.putParcelable( "instanceState", super.onSaveInstanceState() );
		bundle.putInt( DEGREES_ROTATED, mDegreesRotated );

		return bundle;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {

		if( state instanceof Bundle ) {

			Bundle b = (Bundle) state;

			// mDegreesRotated값을 보존하여 강제로 원복한다.
			if( mBitmap != null ) {
				// rotateImage adds its argument to mDegreesRotated, so the saved value is loaded,
				// applied to the bitmap, then written back; a saved 90 would otherwise become 180.
				// With no bitmap set yet, the saved rotation is dropped and the field keeps its
				// current value.
				mDegreesRotated = b.getInt( DEGREES_ROTATED );
				int tempDegreesRotated = mDegreesRotated;
				rotateImage( mDegreesRotated );
				mDegreesRotated = tempDegreesRotated;
			}

			// Only the inner state goes to the superclass, since it did not produce the wrapping
			// Bundle.
			state = b.getParcelable( "instanceState" );
		}

		super.onRestoreInstanceState( state );
	}

	/*-
	 * ********************
	 * 	onMeasure
	 * ********************
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Still needed so the children are measured; the call below then overrides this view's own
		// measured size.
		super.onMeasure( widthMeasureSpec, heightMeasureSpec );

		int width = MeasureSpec.getSize( widthMeasureSpec );
		int height = MeasureSpec.getSize( heightMeasureSpec );

		// Crop 영역 Layout에 Bitmap영역을 전달
		if( mBitmap != null ) {
			// @ image의 width, height를 View에 대해서 정렬한 후, 영역을 자름.
			Rect bitmapRect = EditorUtil.getBitmapRect( mBitmap.getWidth(), mBitmap.getHeight(), width, height, getContext() );
			// Recomputed on every measure, so the crop bounds follow both view size and bitmap
			// changes.
			mCropGuidelinesView.setBitmapRect( bitmapRect );

		} else {
			// @ image가 없는 경우 빈 영역을 전달
			mCropGuidelinesView.setBitmapRect( EMPTY_RECT );
		}

		// Takes the spec sizes as they are, whatever the measure mode.
		setMeasuredDimension( width, height );
	}

	/*-
	 * ******************** ******************** ******************** ******************** ******************** ********************
	 * 	Property Method
	 * ******************** ******************** ******************** ******************** ******************** ********************
	 */
	/**
	 * ImageView에 resource로 이미지 설정
	 */
	public void setImageResource(int resId) {

		// A zero id is ignored and the current bitmap is kept.
		if( resId != 0 ) {
			Bitmap bitmap = BitmapFactory.decodeResource( this.getResources(), resId );
			setImageBitmap( bitmap );
		}

	}

	/**
	 * Image가 원래값에서 변경되었는지를 설정함.
	 */
	public void setIsChanged(boolean isChanged) {
		mIsChanged = isChanged;

	}

	/**
	 * Image가 원래값에서 변경되었는지를 얻음.
	 */
	public boolean isChanged() {
		return mIsChanged;
	}

	/**
	 * ImageView의 Bitmap을 가져옴.
	 */
	public Bitmap getImageBitmap() {
		return mBitmap;
	}

	/**
	 * ImageView에 Bitmap 설정.
	 */
	public void setImageBitmap(Bitmap bitmap) {
		mBitmap = bitmap;

		// Unlike setBitmap, this also changes what the ImageView displays.
		mImageView.setImageBitmap( mBitmap );

		// Refresh
		if( mCropGuidelinesView != null ) {
			mCropGuidelinesView.refreshView();
		}

	}

	/**
	 * mBitmap에 대해 Bitmap객체만 변경한다. ImageView에는 설정하지 않음. <br/>
	 * View Refresh만 존재.
	 */
	public void setBitmap(Bitmap bitmap) {
		// Only the held bitmap changes, so crop math and transforms use it while the ImageView
		// keeps showing its previous image.
		mBitmap = bitmap;

		// Refresh
		if( mCropGuidelinesView != null ) {
			mCropGuidelinesView.refreshView();
		}
	}

	/**
	 * 설정한 크롭 영역으로 넘어온 원본 이미지를 크롭한다.
	 * 가로/세로가 480보다 작으면 480으로 늘린다.
	 */
	public Bitmap getCroppedOriginalImage(Context context, Bitmap bitmap) {

		Rect bitmapRect = EditorUtil.getBitmapRect( bitmap, mImageView, context );

		// Source pixels per on-screen pixel; a 2000 px wide bitmap shown 500 px wide gives scaleX
		// 4.
		float scaleX = bitmap.getWidth() / (float) bitmapRect.width();
		float scaleY = bitmap.getHeight() / (float) bitmapRect.height();

		// Crop origin relative to the image's on-screen corner; it is negative when the crop edge
		// lies left of or above the image, and the clamp below turns that into 0.
		int imageLeft = (int) EdgeItem.LEFT.getCoordinate() - bitmapRect.left;
		int imageTop = (int) EdgeItem.TOP.getCoordinate() - bitmapRect.top;
		int imageWidth = (int) (EdgeItem.getWidth( getContext() ) * scaleX);
		int imageHeight = (int) (EdgeItem.getHeight( getContext() ) * scaleY);
		Bitmap croppedImage = null;

		try {
			// With crop left 150, image left 50 and scaleX 4: (150 - 50) * 4 = 400 px into the
			// source.
			int imageCroppedLeft = Math.max( 0, (int) (imageLeft * scaleX) );
			int imageCroppedTop = Math.max( 0, (int) (imageTop * scaleY) );
			// Stops the crop from running past the source's right and bottom edges.
			imageWidth = Math.min( imageWidth, bitmap.getWidth() - imageCroppedLeft );
			imageHeight = Math.min( imageHeight, bitmap.getHeight() - imageCroppedTop );

			croppedImage = Bitmap.createBitmap( bitmap,imageCroppedLeft, imageCroppedTop, imageWidth, imageHeight );
			// Each side under 480 px is stretched to exactly 480 on its own, so aspect ratio is
			// not kept: 300x600 becomes 480x600.
			if(croppedImage.getWidth() < 480) croppedImage = Bitmap.createScaledBitmap( croppedImage, 480, croppedImage.getHeight(), false);
			if(croppedImage.getHeight() < 480) croppedImage = Bitmap.createScaledBitmap( croppedImage, croppedImage.getWidth(), 480, false);

		} catch( Exception e ) {
			// On any failure the stack trace is printed and null is returned.
			e.printStackTrace();
		}

		return croppedImage;

	}

	/**
	 * Same mapping as getCroppedOriginalImage but for mBitmap, kept in floats and clamped to the
	 * bitmap bounds; it yields left, top, right and bottom in bitmap pixels without cutting a
	 * bitmap.
	 */
	public RectF getActualCropRect() {
		Rect bitmapRect = EditorUtil.getBitmapRect( mBitmap, mImageView, getContext() );
		float scaleX = mBitmap.getWidth() / (float) bitmapRect.width();
		float scaleY = mBitmap.getHeight() / (float) bitmapRect.height();

		float adjustX = EdgeItem.LEFT.getCoordinate() - bitmapRect.left;
		float adjustY = EdgeItem.TOP.getCoordinate() - bitmapRect.top;
		float width = EdgeItem.getWidth(getContext());
		float height = EdgeItem.getHeight(getContext());

		float scaledX = adjustX * scaleX;
		float scaledY = adjustY * scaleY;

		float left = Math.max(0, scaledX);
		float top = Math.max(0, scaledY);
		// The far edges are computed from the unclamped start, so a crop starting left of the
		// image keeps its right edge: scaledX -40 and width*scaleX 400 give left 0, right 360.
		float right = Math.min(mBitmap.getWidth(), scaledX + width * scaleX);
		float bottom = Math.min(mBitmap.getHeight(), scaledY + height * scaleY);

		return new RectF(left, top, right, bottom);
	}

	/**
	 * 고정 비율 사용 여부 설정
	 */
	public void setFixedAspectRatio(boolean isFixAspectRatio) {
		mCropGuidelinesView.setFixedAspectRatio( isFixAspectRatio );
	}

	/**
	 * 가이드 라인 표시 모드 설정
	 */
	public void setGuidelines(int guidelines) {
		mCropGuidelinesView.setGuidelinesMode( guidelines );
	}

	/**
	 * Aspect ratio 설정
	 */
	public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
		// Each ratio term is stored here and forwarded to the guideline view.
		mAspectRatioX = aspectRatioX;
		mCropGuidelinesView.setAspectRatioX( mAspectRatioX );

		mAspectRatioY = aspectRatioY;
		mCropGuidelinesView.setAspectRatioY( mAspectRatioY );
	}

	/**
	 * 비트맵 회전
	 */
	public Bitmap rotateImage(int degrees) {

		// 회전 설정
		Matrix matrix = new Matrix();
		// createBitmap with this matrix sizes the result to the rotated bounds, so 400x300 turned
		// 90 degrees becomes 300x400, and that copy replaces mBitmap.
		matrix.postRotate( degrees );

		// Bitmap 회전
		mBitmap = Bitmap.createBitmap( mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true );

		// Refresh view
		setImageBitmap( mBitmap );

		// 회전 저장
		mDegreesRotated += degrees;
		// Keeps the total under 360 in magnitude: 270 then 180 gives 450 % 360 = 90. Java's %
		// keeps the sign, so negative turns give totals such as -90.
		mDegreesRotated = mDegreesRotated % 360;

		return mBitmap;
	}

	/**
	 * 좌우 반전
	 */
	public Bitmap flipImage() {

		// 반전 설정
		Matrix matrix = new Matrix();
		// Mirrors across the vertical axis; mDegreesRotated and mIsChanged are untouched, so a
		// flip is not part of the saved rotation.
		matrix.setScale( -1, 1 );

		// Bitmap 반전
		mBitmap = Bitmap.createBitmap( mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true );

		// Refresh View
		setImageBitmap( mBitmap );

		return mBitmap;

	}

	/*-
	 * ********************
	 * 	Set Crop Guidelines Enabled
	 * ********************
	 */
	public void setCropGuidelinesEnabled(boolean isEnabled) {

		if( isEnabled ) {

			/*
			 * ImageView의 padding을 9dp를 px단위로 변경하여 설정하고,
			 * Crop영역을 Line의 중앙에 위치시킨다.
			 */
			int padding = EditorUtil.getDP2PXValue( this.getContext(), 9 );
			// Insets the image by 9dp on every side while cropping.
			mImageView.setPadding( padding, padding, padding, padding );

			Handler handler = new Handler();
			// Refresh and reveal run 100 ms later rather than now, after the padding change was
			// requested; the disable branch hides at once.
			handler.postDelayed( new Runnable() {
				@Override
				public void run() {
					mCropGuidelinesView.refreshView();
					mCropGuidelinesView.setVisibility( View.VISIBLE );
				}
			}, 100 );

		} else {

			// Padding 제거
			mImageView.setPadding( 0, 0, 0, 0 );
			mCropGuidelinesView.setVisibility( View.INVISIBLE );
		}

		// Applied immediately in both branches, while showing the guidelines is deferred.
		mCropGuidelinesView.setEnabled( isEnabled );

	}

	public CropGuidelinesView getCropGuidelinesView() {
		return mCropGuidelinesView;
	}
}
