/*
 * Lets the user crop, rotate or flip, or paint a pixelated mask over a set of images whose paths
 * arrive in the launching intent, paging between them in a swipe pager. On start, ImageResizeTask
 * swaps each incoming path for the one EditorUtil.makeMiddlePath returns. It then assigns one
 * output file path per image and builds a TransformImageItem with its own ImageTransformView for
 * the pager adapter. mSelectedMode drives the screen through setTransformModeLayout. The okay
 * button either applies the current tool, whose bitmap is written to that image's output path by a
 * background task, or, in none mode, returns the output paths and finishes. Tool handlers and save
 * read mCopyImagePathList, mImageList and mCurrentImagePosition, which are only populated once
 * ImageResizeTask.onPostExecute has run.
 */
package com.ebay.kr.premiumfeedback.editor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ebay.kr.g9.R;
import com.ebay.kr.premiumfeedback.editor.adapter.ImageTransformPagerAdapter;
import com.ebay.kr.premiumfeedback.editor.model.TransformImageItem;
import com.ebay.kr.premiumfeedback.editor.util.EditorUtil;
import com.ebay.kr.premiumfeedback.editor.util.GPUImageFilterTools;
import com.ebay.kr.premiumfeedback.editor.view.ImageTransformView;
import com.ebay.kr.premiumfeedback.editor.view.MosaicMaskView;
import com.ebay.kr.premiumfeedback.editor.view.SwipeViewPager;
import com.ebay.kr.premiumfeedback.view.ConfirmDialog;
import com.ebay.kr.premiumfeedback.view.SimpleProgressDialog;

import java.io.File;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class ImageTransformActivity extends Activity implements View.OnClickListener {

	private Context 					mContext;

	/**
	 * Shown only while ImageResizeTask prepares the image list; created in its onPreExecute.
	 */
	private ProgressDialog				mResizeProgressDialog;

	/**
	 * Shared by both bitmap-writing tasks and the gallery save flow; each checks isShowing before
	 * showing or dismissing.
	 */
	private SimpleProgressDialog		mProgressDialog;

	/**
	 * Exactly one of these is held in mSelectedMode; NONE makes the okay button save and exit
	 * instead of applying a tool.
	 */
	private static final int TRANSFORM_MODE_NONE = 0;
	private static final int TRANSFORM_MODE_CROP = 1;
	private static final int TRANSFORM_MODE_ROTATION = 2;
	private static final int TRANSFORM_MODE_MOSAIC = 3;

	/**
	 * Passed to setCropTool to pick the aspect rule and minimum size; numbered apart from the mode
	 * constants.
	 */
	private static final int CROP_TYPE_FREE = 11;
	private static final int CROP_TYPE_SQUARE = 12;
	private static final int CROP_TYPE_RATIO_3_4 = 13;

	private ImageView					mBackButton;
	private TextView					mTitleView;
	private TextView					mOkayButton;

	private ImageView					mCropToolMainButton;
	private ImageView					mRotationToolMainButton;
	private ImageView					mMosaicToolMainButton;
	private TextView					mMosaicToolMessageView;

	private LinearLayout				mCropToolsLayout;
	private LinearLayout				mCropFreeButton;
	private LinearLayout				mCropSquareButton;
	private LinearLayout				mCropRatioButton;

	private LinearLayout				mRotateToolsLayout;
	private LinearLayout				mRotate90cwButton;
	private LinearLayout				mRotateFlipButton;
	private LinearLayout				mRotateResetButton;

	private LinearLayout				mMosaicToolsLayout;
	private ImageView					mMosaicUndoButton;
	private ImageView					mMosaicRedoButton;

	/**
	 * Changed by the tool buttons, and reset to NONE by exitTransformMode and by a successful
	 * write task.
	 */
	private int							mSelectedMode					= TRANSFORM_MODE_NONE;
	private ImageTransformPagerAdapter	mViewPagerAdapter;
	private SwipeViewPager				mViewPager;
	private RelativeLayout 				mViewPagerParentView;

	/**
	 * Passed to the adapter's constructor while still empty; ImageResizeTask.onPostExecute fills
	 * it with one item per path, in path order.
	 */
	private ArrayList<TransformImageItem>	mImageList	= new ArrayList<TransformImageItem>();

	/**
	 * One output file path per image, index-aligned with mOrignImagePathList; null until
	 * ImageResizeTask finishes, overwritten on disk by the write tasks and patched with original
	 * paths on save.
	 */
	private String[]					mCopyImagePathList;
	/**
	 * Starts as the intent's paths and is replaced by the resized list, so save fallbacks point at
	 * the resized files.
	 */
	private ArrayList<String>           mOrignImagePathList;
	/**
	 * Index used by every tool action; set from the intent and then by the pager's page listener.
	 */
	private int							mCurrentImagePosition;
	/**
	 * Created each time mosaic mode is entered; setTransformModeLayout detaches it from the page
	 * but the reference stays, which is what the undo and redo null checks rely on.
	 */
	private MosaicMaskView				mMosaicMaskView;
	
	/** URI 이미지를 복사했는지 미디어 스캔여부 체크*/
	private int counter  = 0;

	/** URI 이미지를 덮어쓴 후 다시 복귀했는지 체크*/
	private int checkCnt = 0;

	/**
	 * Read from the "REQUEST_FROM" extra, defaulting to -1; only compared with
	 * EditorUtil.REQUEST_CODE_GALLERY in saveTransformImage.
	 */
	private int mRequestFrom = -1;

	/**
	 * Validates the extras, binds every view and listener, then starts ImageResizeTask, which
	 * fills the pager once it is done.
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		setContentView( R.layout.gallery_image_transform_activity );

		mContext				= this;

		Intent intent = getIntent();

		mRequestFrom = intent.getIntExtra("REQUEST_FROM", -1);

		mCurrentImagePosition	= intent.getIntExtra( "POSITION",0 );
		mOrignImagePathList		= intent.getStringArrayListExtra( "URI_DATA" );

		// The list must be non-empty and POSITION must index into it; for example three paths with
		// POSITION 3 fail and the activity closes with a toast.
		boolean wrongImage = false;
		if( mOrignImagePathList == null || mOrignImagePathList.size( ) == 0 )
		{
			wrongImage = true;
		}
		else if( mCurrentImagePosition < 0 || mCurrentImagePosition >= mOrignImagePathList.size( ) )
		{
			wrongImage = true;
		}
		if( wrongImage )
		{
			Toast.makeText( mContext , mContext.getResources( ).getString( R.string.editor_image_modulator_wrong_image ) , Toast.LENGTH_SHORT ).show( );
			finish( );
			// Returning here skips every findViewById, so none of the handlers below can run on a
			// closing activity.
			return;
		}

		mBackButton		= ( ImageView )findViewById( R.id.btn_back );
		mBackButton.setOnClickListener( ( View.OnClickListener )this );

		mTitleView		= ( TextView )findViewById( R.id.title );
		// Title is a 1-based counter, so position 0 of 3 paths shows "1 / 3".
		mTitleView.setText( ( mCurrentImagePosition + 1 ) + " / " + mOrignImagePathList.size( ) );

		mOkayButton		= ( TextView )findViewById( R.id.btn_okay );
		mOkayButton.setOnClickListener( ( View.OnClickListener )this );

		mViewPagerParentView = ( RelativeLayout )findViewById( R.id.pager_parent_layout );
		mViewPagerAdapter = new ImageTransformPagerAdapter( mContext , mImageList );

		mViewPager		= (SwipeViewPager)findViewById( R.id.view_pager );
		// Keeps mCurrentImagePosition in step with the visible page; re-running
		// setTransformModeLayout refreshes the counter title for the new index.
		mViewPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener( ) {

			@Override
			public void onPageSelected( int position )
			{
				mCurrentImagePosition = position;
				setTransformModeLayout( );
			}

			@Override
			public void onPageScrolled( int position , float positionOffset , int positionOffsetPixels )
			{
				// Not implemented
			}

			@Override
			public void onPageScrollStateChanged( int state )
			{
				// Not implemented
			}
		} );


		mCropToolMainButton = ( ImageView )findViewById( R.id.btn_crop_tool );
		mCropToolMainButton.setOnClickListener( ( View.OnClickListener )this );

		mRotationToolMainButton = ( ImageView )findViewById( R.id.btn_rotation_tool );
		mRotationToolMainButton.setOnClickListener( ( View.OnClickListener )this );

		mMosaicToolMainButton = ( ImageView )findViewById( R.id.btn_mosaic_tool );
		mMosaicToolMainButton.setOnClickListener( ( View.OnClickListener )this );
		mMosaicToolMessageView = ( TextView )findViewById( R.id.txt_mosaic_tool_message );

		mCropToolsLayout	= ( LinearLayout )findViewById( R.id.crop_tools_layout );
		mCropFreeButton		= ( LinearLayout )findViewById( R.id.btn_crop_free );
		mCropFreeButton.setOnClickListener( ( View.OnClickListener )this );
		mCropSquareButton	= ( LinearLayout )findViewById( R.id.btn_crop_square );
		mCropSquareButton.setOnClickListener( ( View.OnClickListener )this );
		mCropRatioButton	= ( LinearLayout )findViewById( R.id.btn_crop_ratio_3_4 );
		mCropRatioButton.setOnClickListener( ( View.OnClickListener )this );

		mRotateToolsLayout		= ( LinearLayout )findViewById( R.id.rotate_tools_layout );
		mRotate90cwButton		= ( LinearLayout )findViewById( R.id.btn_rotate_90cw );
		mRotate90cwButton.setOnClickListener( ( View.OnClickListener )this );
		mRotateFlipButton		= ( LinearLayout )findViewById( R.id.btn_rotate_flip_horizontal );
		mRotateFlipButton.setOnClickListener( ( View.OnClickListener )this );
		mRotateResetButton		= ( LinearLayout )findViewById( R.id.btn_rotate_reset );
		mRotateResetButton.setOnClickListener( ( View.OnClickListener )this );
		// Stays disabled until a rotate or flip has been done, and is disabled again by the reset
		// itself.
		mRotateResetButton.setEnabled( false );

		mMosaicToolsLayout		= ( LinearLayout )findViewById( R.id.mosaic_tools_layout );
		mMosaicUndoButton		= ( ImageView )findViewById( R.id.btn_mosaic_undo );
		mMosaicUndoButton.setOnClickListener( ( View.OnClickListener )this );
		// Undo and redo stay off until the mask view's history listener reports available steps.
		mMosaicUndoButton.setEnabled( false );
		mMosaicRedoButton		= ( ImageView )findViewById( R.id.btn_mosaic_redo );
		mMosaicRedoButton.setOnClickListener( ( View.OnClickListener )this );
		mMosaicRedoButton.setEnabled( false );

		mProgressDialog = new SimpleProgressDialog(mContext);

		// 이미지 로딩 태스크 실행
		new ImageResizeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * The back key goes to exitTransformMode instead of super.onKeyDown: in a tool mode it leaves
	 * the tool, and in none mode it asks for confirmation before finishing.
	 */
	@Override
	public boolean onKeyDown( int keyCode , KeyEvent event )
	{
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			exitTransformMode();
			return false;
		}

		return super.onKeyDown( keyCode , event );
	}

	@Override
	public void onClick( View v )
	{
		switch( v.getId( ) )
		{
		case R.id.btn_back:
			exitTransformMode( );
			break;
		// The same button saves everything in none mode and commits only the current tool's edit
		// in any other mode.
		case R.id.btn_okay:
			if( mSelectedMode == TRANSFORM_MODE_NONE )
				saveTransformImage( );
			else
				applyTransform( );
			break;
		// Layout must be reset first because setCropTool reads the pager margins that
		// setTransformModeLayout just set for crop mode.
		case R.id.btn_crop_tool:
			if( mSelectedMode != TRANSFORM_MODE_CROP )
			{
				mSelectedMode = TRANSFORM_MODE_CROP;
				setTransformModeLayout( );
				setCropTool( true , CROP_TYPE_FREE );
			}
			break;
		case R.id.btn_rotation_tool:
			if( mSelectedMode != TRANSFORM_MODE_ROTATION )
			{
				mSelectedMode = TRANSFORM_MODE_ROTATION;
				setTransformModeLayout( );
			}
			break;
		// Mosaic setup builds a pixelated version of the page's current bitmap and lays a mask
		// view over the page, so painting can reveal it.
		case R.id.btn_mosaic_tool:
			if( mSelectedMode != TRANSFORM_MODE_MOSAIC )
			{
				mSelectedMode = TRANSFORM_MODE_MOSAIC;
				setTransformModeLayout( );

				// Init mosaic mode

				Bitmap originImageBitmap = mViewPagerAdapter.mImageList.get( mCurrentImagePosition ).cImageView.getImageBitmap( );
				Bitmap originImageBitmapCopy = Bitmap.createScaledBitmap(originImageBitmap, originImageBitmap.getWidth(), originImageBitmap.getHeight(), false);

				// Pixel block size is the longer side divided by 40 with integer division; a
				// 1200x800 image gives 30.
				int size;
				if(originImageBitmap.getWidth() > originImageBitmap.getHeight()){
					size = originImageBitmap.getWidth()/40;
				}else{
					size = originImageBitmap.getHeight()/40;
				}

				GPUImageFilter filter = null;
				GPUImageFilterTools.FilterAdjuster mFilterAdjuster = null;

				filter =
						GPUImageFilterTools.createFilterForType(mContext, GPUImageFilterTools.FilterType.PIXELATION);

				mFilterAdjuster =
						new GPUImageFilterTools.FilterAdjuster(filter);

				mFilterAdjuster.adjust(size);

				GPUImage gpuImage = new GPUImage(mContext);
				gpuImage.setImage(originImageBitmapCopy);

				gpuImage.setFilter(filter);

				// The filtered render of the same-sized copy becomes the mask's second layer, and
				// the parent's current size is handed over with both bitmaps.
				Bitmap pixelateBitmap = gpuImage.getBitmapWithFilterApplied();


				mMosaicMaskView = new MosaicMaskView(mContext);
				mMosaicMaskView.setImage( originImageBitmap, pixelateBitmap,
						mViewPagerParentView.getWidth( ) , mViewPagerParentView.getHeight( ) );

				mMosaicMaskView.setLayoutParams( new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT , RelativeLayout.LayoutParams.MATCH_PARENT ) );
				// The listener keeps the undo and redo buttons enabled only while the mask view
				// reports steps in that direction.
				mMosaicMaskView.setOnHistoryListener( new MosaicMaskView.OnHistoryListener( ) {
					@Override
					public void onSteps( boolean undo , boolean redo )
					{
						mMosaicUndoButton.setEnabled( undo );
						mMosaicRedoButton.setEnabled( redo );
					}
				} );
				mMosaicMaskView.postInvalidate( );
				// The overlay becomes a child of the current page's ImageTransformView;
				// setTransformModeLayout removes it again on any mode change.
				mViewPagerAdapter.mImageList.get( mCurrentImagePosition ).cImageView.addView( mMosaicMaskView );
				mViewPagerAdapter.notifyDataSetChanged( );
			}
			break;
		case R.id.btn_crop_free:
			setCropTool( true , CROP_TYPE_FREE );
			break;
		case R.id.btn_crop_square:
			setCropTool( true , CROP_TYPE_SQUARE );
			break;
		case R.id.btn_crop_ratio_3_4:
			setCropTool( true , CROP_TYPE_RATIO_3_4 );
			break;
		// The bitmap returned by rotateImage is stored as modifyOriginalBitmap; crop apply later
		// passes it to getCroppedOriginalImage, and rotation apply falls back to it.
		case R.id.btn_rotate_90cw:
			mImageList.get( mCurrentImagePosition ).modifyOriginalBitmap = mImageList.get( mCurrentImagePosition ).cImageView.rotateImage( 90 );
			mRotateResetButton.setEnabled( true );
			break;
		case R.id.btn_rotate_flip_horizontal:
			mImageList.get( mCurrentImagePosition ).modifyOriginalBitmap = mImageList.get( mCurrentImagePosition ).cImageView.flipImage( );
			mRotateResetButton.setEnabled( true );
			break;
		// The isEnabled check lets a click on a disabled reset do nothing; otherwise the page is
		// flagged changed and the adapter refreshed.
		case R.id.btn_rotate_reset:
			if( mRotateResetButton.isEnabled( ) )
			{
				mViewPagerAdapter.mImageList.get( mCurrentImagePosition ).cImageView.setIsChanged( true );
				mViewPagerAdapter.notifyDataSetChanged( );
				mRotateResetButton.setEnabled( false );
			}
			break;
		// Button states are re-read from the mask view after each step rather than toggled, so
		// they match its history exactly.
		case R.id.btn_mosaic_undo:
			if( mMosaicMaskView != null )
			{
				mMosaicMaskView.undo( );
				mMosaicUndoButton.setEnabled( mMosaicMaskView.isUndoEnabled( ) );
				mMosaicRedoButton.setEnabled( mMosaicMaskView.isRedoEnabled( ) );
			}
			break;
		case R.id.btn_mosaic_redo:
			if( mMosaicMaskView != null )
			{
				mMosaicMaskView.redo( );
				mMosaicUndoButton.setEnabled( mMosaicMaskView.isUndoEnabled( ) );
				mMosaicRedoButton.setEnabled( mMosaicMaskView.isRedoEnabled( ) );
			}
			break;
		}
	}

	/**
	 * In none mode it asks before leaving; in a tool mode it only drops back to none mode without
	 * writing anything.
	 */
	private void exitTransformMode(){
		if( mSelectedMode == TRANSFORM_MODE_NONE )
		{
			ConfirmDialog dialog = new ConfirmDialog(mContext);
			dialog.show();
			dialog.setTitle(R.string.alert_dialog_ok);
			dialog.setMessage(R.string.editor_list_not_saved_alert);
			dialog.setPositiveButton(R.string.yes, new ConfirmDialog.OnClickListener() {
				@Override
				public void onClick() {
					// Confirming deletes every output file that exists, so edits already written
					// by the tasks are discarded before finishing.
					for( int i=0; i < mCopyImagePathList.length; i++)
					{
						File copyFile  = new File(mCopyImagePathList[i]);

						if(copyFile.exists()){
							copyFile.delete();
						}
					}
					finish();
				}
			});
			dialog.setNegativeButton(R.string.no, null);
		}
		else
		{
			// mSelectedMode must change before setTransformModeLayout, which builds the layout
			// from it; the page is then flagged changed so the adapter refresh redraws it.
			mSelectedMode = TRANSFORM_MODE_NONE;
			setTransformModeLayout( );
			mViewPagerAdapter.mImageList.get( mCurrentImagePosition ).cImageView.setIsChanged( true );
			mViewPagerAdapter.notifyDataSetChanged( );
		}
	}

	/**
	 * Puts every control back to the none-mode baseline first (zero margins, swipe on, guidelines
	 * off, mosaic overlay detached, tool bars hidden), then applies only what the selected mode
	 * adds.
	 */
	private void setTransformModeLayout( )
	{
		mTitleView.setText( ( mCurrentImagePosition + 1 ) + " / " + mOrignImagePathList.size( ) );

		mOkayButton.setText( R.string.editor_finish_btn );

		RelativeLayout.LayoutParams layout = ( ( RelativeLayout.LayoutParams )mViewPager.getLayoutParams( ) );
		layout.topMargin	= 0;
		layout.bottomMargin	= 0;
		layout.leftMargin	= 0;
		layout.rightMargin	= 0;
		mViewPager.setLayoutParams( layout );
		mViewPager.setSwipeEnabled( true );

		// With enabled false the size checks are skipped and only the crop guidelines are switched
		// off on the current page.
		setCropTool( false , -1 );
		mViewPagerAdapter.notifyDataSetChanged( );

		if( mMosaicMaskView != null )
			mViewPagerAdapter.mImageList.get( mCurrentImagePosition ).cImageView.removeView( mMosaicMaskView );

		mCropToolsLayout.setVisibility( View.GONE );
		mRotateToolsLayout.setVisibility( View.GONE );
		mMosaicToolsLayout.setVisibility( View.GONE );

		mCropToolMainButton.setSelected( false );
		mRotationToolMainButton.setSelected( false );
		mMosaicToolMainButton.setSelected( false );

		mCropToolMainButton.setVisibility( View.VISIBLE );
		mRotationToolMainButton.setVisibility( View.VISIBLE );
		mMosaicToolMainButton.setVisibility( View.VISIBLE );
		mMosaicToolMessageView.setVisibility( View.GONE );

		switch( mSelectedMode )
		{
		case TRANSFORM_MODE_NONE:
			break;
		case TRANSFORM_MODE_CROP:
			mTitleView.setText( R.string.gallery_photo_crop );

			mOkayButton.setText( R.string.editor_apply_btn );

			mCropToolsLayout.setVisibility( View.VISIBLE );
			mCropToolMainButton.setSelected( true );

			// Measuring the parent with 0 specs (UNSPECIFIED) gives the just-shown tool bar a
			// measured height to read on the next lines.
			mViewPagerParentView.measure( 0 , 0 );

			layout = (RelativeLayout.LayoutParams)mViewPager.getLayoutParams( );
			layout.topMargin	= EditorUtil.getDP2PXValue( mContext , 11 );
			// Bottom margin clears the crop tool bar; for example a bar measured at 150 plus a
			// getDP2PXValue result of 33 gives 183.
			layout.bottomMargin	= mCropToolsLayout.getMeasuredHeight( ) + EditorUtil.getDP2PXValue( mContext , 11 );
			layout.leftMargin	= EditorUtil.getDP2PXValue( mContext , 15 );
			layout.rightMargin	= EditorUtil.getDP2PXValue( mContext , 15 );
			mViewPager.setLayoutParams( layout );
			mViewPager.setSwipeEnabled( false );
			break;
		case TRANSFORM_MODE_ROTATION:
			mTitleView.setText( R.string.gallery_photo_direction );

			mOkayButton.setText( R.string.editor_apply_btn );

			mRotateToolsLayout.setVisibility( View.VISIBLE );
			mRotationToolMainButton.setSelected( true );

			mViewPagerParentView.measure( 0 , 0 );

			layout = ( RelativeLayout.LayoutParams )mViewPager.getLayoutParams( );
			layout.topMargin	= EditorUtil.getDP2PXValue( mContext , 20 );
			layout.bottomMargin	= mRotateToolsLayout.getMeasuredHeight( ) + EditorUtil.getDP2PXValue( mContext , 20 );
			layout.leftMargin	= EditorUtil.getDP2PXValue( mContext , 24 );
			layout.rightMargin	= EditorUtil.getDP2PXValue( mContext , 24 );
			mViewPager.setLayoutParams( layout );
			mViewPager.setSwipeEnabled( false );
			break;
		// Mosaic keeps the zero margins so the mask view, sized from the parent, lines up with the
		// image; the main tool buttons are hidden and a message shown instead.
		case TRANSFORM_MODE_MOSAIC:
			mTitleView.setText(R.string.gallery_photo_mosaic);

			mOkayButton.setText( R.string.editor_apply_btn );

			mMosaicToolsLayout.setVisibility( View.VISIBLE );
			mMosaicToolMainButton.setSelected( true );

			mCropToolMainButton.setVisibility( View.GONE );
			mRotationToolMainButton.setVisibility( View.GONE );
			mMosaicToolMainButton.setVisibility( View.GONE );
			mMosaicToolMessageView.setVisibility( View.VISIBLE );

			mMosaicUndoButton.setEnabled( false );
			mMosaicRedoButton.setEnabled( false );
			mViewPager.setSwipeEnabled( false );
			break;
		}
	}

	private void setCropTool( boolean enabled , int type )
	{
		if( enabled )
		{
			int minWidth = 0;
			int minHeight = 0;

			minWidth =
					mImageList.get( mCurrentImagePosition).cImageView
							.getImageBitmap().getWidth( );

			minHeight = mImageList.get( mCurrentImagePosition ).cImageView.getImageBitmap( ).getHeight( );

			if( ( type == CROP_TYPE_FREE )  ||
					( type == CROP_TYPE_SQUARE ) )
			{
				// Free and square need at least 480 on both sides, while 3:4 needs width 480 and
				// height 640; a 600x500 image passes square but fails 3:4.
				if( minWidth < 480 || minHeight < 480 )
				{
					Toast.makeText( mContext , R.string.editor_gallery_check_minimum_size , Toast.LENGTH_SHORT ).show( );
					return;
				}
			}
			else if(type == CROP_TYPE_RATIO_3_4)
			{
				if( minWidth < 480 || minHeight < 640 )
				{
					Toast.makeText( mContext , R.string.editor_gallery_check_minimum_size , Toast.LENGTH_SHORT ).show( );
					return;
				}
			}

			// Must run after setTransformModeLayout has set the crop margins, since the scale is
			// derived from them.
			setCropGuidelinesScaleRatio( );

			mCropFreeButton.setSelected( false );
			mCropRatioButton.setSelected( false );
			mCropSquareButton.setSelected( false );

			switch( type )
			{
			// Free crop still seeds a 1:1 box but unlocks the ratio, so the user can resize it in
			// any proportion.
			case CROP_TYPE_FREE:
				mImageList.get( mCurrentImagePosition ).cImageView.setAspectRatio( 1 , 1 );
				mImageList.get( mCurrentImagePosition ).cImageView.setFixedAspectRatio( false );
				mCropFreeButton.setSelected( true );
				break;
			case CROP_TYPE_SQUARE:
				mImageList.get( mCurrentImagePosition ).cImageView.setAspectRatio( 1 , 1 );
				mImageList.get( mCurrentImagePosition ).cImageView.setFixedAspectRatio( true );
				mCropSquareButton.setSelected( true );
				break;
			case CROP_TYPE_RATIO_3_4:
				mImageList.get( mCurrentImagePosition ).cImageView.setAspectRatio( 3 , 4 );
				mImageList.get( mCurrentImagePosition ).cImageView.setFixedAspectRatio( true );
				mCropRatioButton.setSelected( true );
				break;
			}
		}
		mImageList.get( mCurrentImagePosition ).cImageView.setCropGuidelinesEnabled( enabled );
	}

	/**
	 * Computes the fit scale of the page bitmap inside the pager area, leaving room for the
	 * margins and an 18 dp stroke, and takes the smaller axis ratio so the whole image fits.
	 */
	private void setCropGuidelinesScaleRatio( )
	{
		int viewImageWidth = mImageList.get(mCurrentImagePosition).cImageView
					.getImageBitmap(
				).getWidth( );
		int viewImageHeight = mImageList.get( mCurrentImagePosition ).cImageView.getImageBitmap( ).getHeight( );

		int marginWidth = 0;
		int marginHeight = 0;

		RelativeLayout.LayoutParams layout = ( RelativeLayout.LayoutParams )mViewPager.getLayoutParams( );

		marginWidth = layout.leftMargin + layout.rightMargin;
		marginHeight = layout.topMargin +
				layout.bottomMargin;

		int strokeWidth = EditorUtil.getDP2PXValue( mContext , 18 );
		int viewWidth = mViewPagerParentView.getWidth( ) - marginWidth - strokeWidth;
		int viewHeight = mViewPagerParentView.getHeight( ) - marginHeight - strokeWidth;
		
		float scaledWidth = ( float )viewWidth / ( float )viewImageWidth;
		float scaledHeight = ( float )viewHeight / ( float )viewImageHeight;
		// For example, a 1080x1500 parent with margins 90 and 300 and a stroke of 54 leaves
		// 936x1146; a 2000x1000 image gives 0.468 and 1.146, so 0.468 is used.
		float currentScale = scaledWidth > scaledHeight ? scaledHeight : scaledWidth;

		mImageList.get( mCurrentImagePosition ).cImageView.getCropGuidelinesView( ).setScaleRatio( currentScale , mCurrentImagePosition );
	}

	/**
	 * Commits the current tool by producing a bitmap and handing it to a write task; every early
	 * break leaves the tool mode active.
	 */
	private void applyTransform( )
	{
		switch( mSelectedMode )
		{
		case TRANSFORM_MODE_CROP:
			RectF cropRect = mImageList.get( mCurrentImagePosition ).cImageView.getActualCropRect();

			int croppedWidth  = (int)Math.abs(cropRect.right - cropRect.left);
			int croppedHeight = (int)Math.abs(cropRect.bottom - cropRect.top);

			int resizedWidht  = EditorUtil.getDisplayWidth(mContext);
			int resizedHeight = EditorUtil.calcHeightFromWidth(resizedWidht, croppedWidth, croppedHeight, mContext);

			// Rejects crops whose height, rescaled to the display width, would reach twice the
			// display height; with a 1920 display height the limit is 3840.
			if(resizedHeight >= (int)(EditorUtil.getDisplayHeight(mContext)/0.5f)){
				/** 세로 길이가 화면의 2배 이상인 경우*/
				Toast.makeText(mContext, R.string.editor_gallery_check_very_long_height_size, Toast.LENGTH_SHORT).show();
				break;
			}

			// Cropping is applied to modifyOriginalBitmap, which holds the result of any rotation
			// or flip done earlier for this page.
			Bitmap croppedBitmap = mImageList.get( mCurrentImagePosition ).cImageView.getCroppedOriginalImage( mContext , mImageList.get( mCurrentImagePosition ).modifyOriginalBitmap );

			if(croppedBitmap != null){
				processCroppingTask(croppedBitmap);
			}

			break;
		// Prefers the bitmap the view currently shows and only falls back to modifyOriginalBitmap
		// when that is null; the write task recycles whichever is passed.
		case TRANSFORM_MODE_ROTATION:

			Bitmap viewBitmap = mViewPagerAdapter.mImageList.get( mCurrentImagePosition ).cImageView.getImageBitmap( );
			if(viewBitmap != null){
				processChangeOriginalImageTask( viewBitmap );
			}else{
				processChangeOriginalImageTask( mImageList.get( mCurrentImagePosition ).modifyOriginalBitmap );
			}
			break;
		// The mask view composes the result; if it is missing or returns null, nothing is written
		// and the mode stays active.
		case TRANSFORM_MODE_MOSAIC:
			Bitmap mosaicBitmap;
			if(mMosaicMaskView != null){
				mosaicBitmap = mMosaicMaskView.getMosaicBitmap();
				if(mosaicBitmap != null){
					processChangeOriginalImageTask(mosaicBitmap);
				}
			}

			break;
		}
	}

	/**
	 * Both counters are reset because each save starts fresh callback counting against the output
	 * path count.
	 */
	private void saveTransformImage( )
	{
		counter = 0;
		checkCnt = 0;

		// Gallery requests are media-scanned twice around the path fix-up; other callers get the
		// fix-up only, without the zero-length check.
		if(mRequestFrom == EditorUtil.REQUEST_CODE_GALLERY){

			mProgressDialog.show();

			// Completion is detected by counting callbacks up to the array length, so for three
			// paths the third callback triggers the fix-up.
			MediaScannerConnection.scanFile(mContext, mCopyImagePathList, null, new MediaScannerConnection.OnScanCompletedListener() {

				@Override
				public void onScanCompleted(String path, Uri uri) {
					counter += 1;

					if(counter == mCopyImagePathList.length){
						/** 이미지 스캔 미디어가 마지막일때 */

						for(int i = 0; i < mCopyImagePathList.length; i++){
							// Entries for images never edited usually have no file; they and
							// zero-length files fall back to the resized original at the same
							// index.
							File tempCopyFile = new File(mCopyImagePathList[i]);
							if(!tempCopyFile.exists()){
								/** 복사된 이미지 파일이 없을 경우 원본 경로 사용*/
								mCopyImagePathList[i] = mOrignImagePathList.get(i);
							}else{
								long fileSize = tempCopyFile.length();
								/** 복사된 이미지 파일 크기가 0일 경우 삭제 후 원본 경로 사용*/
								if(fileSize == 0){
									tempCopyFile.delete();
									mCopyImagePathList[i] = mOrignImagePathList.get(i);
								}
							}
						}

						// The corrected list, now possibly mixing output and original paths, is
						// scanned again, and only after its last callback is the result returned.
						MediaScannerConnection.scanFile(mContext, mCopyImagePathList, null, new MediaScannerConnection.OnScanCompletedListener() {

							@Override
							public void onScanCompleted(String path, Uri uri) {
								checkCnt += 1;

								if(checkCnt == mCopyImagePathList.length){
									Intent intent = ImageTransformActivity.this.getIntent( );
									// The String[] goes back under "CROP_FILE_PATH" on the
									// launching intent itself, which is reused as the result
									// intent.
									intent.putExtra("CROP_FILE_PATH", mCopyImagePathList);
									ImageTransformActivity.this.setResult( RESULT_OK , intent );

									mProgressDialog.dismiss();
									ImageTransformActivity.this.finish( );
								}
							}
						});
					}
				}
			});
		}else{
			/** COPY이미지 INDEX를 돌면서 존재 여부 확인 후 없을 시 orign List에서 넣어준다. */
			for(int i = 0; i < mCopyImagePathList.length; i++){
				// Same missing-file fallback as the gallery branch, done synchronously.
				File tempCopyFile = new File(mCopyImagePathList[i]);
				if(!tempCopyFile.exists()){
					/** 복사된 이미지 파일이 없을 경우 원본 경로 사용*/
					mCopyImagePathList[i] = mOrignImagePathList.get(i);
				}
			}

			Intent intent = ImageTransformActivity.this.getIntent( );
			intent.putExtra("CROP_FILE_PATH", mCopyImagePathList);
			ImageTransformActivity.this.setResult( RESULT_OK , intent );
			ImageTransformActivity.this.finish( );
		}
	}

	/**
	 * Off the UI thread it builds the resized path list; on the UI thread it then assigns output
	 * paths, builds the page items and attaches the adapter.
	 */
	private class ImageResizeTask extends AsyncTask<String, Integer, ArrayList<String>>
	{
		@Override
		protected void onPreExecute( ) {
			super.onPreExecute( );
			mResizeProgressDialog = new ProgressDialog( mContext );
			mResizeProgressDialog.setMessage( "이미지 로딩 중입니다." );
			// Non-cancelable, so the user cannot touch the tools while mImageList is still empty.
			mResizeProgressDialog.setCancelable( false );
			mResizeProgressDialog.show( );
		}

		@Override
		protected ArrayList<String> doInBackground(String... params) {
			// Works on a copy so mOrignImagePathList keeps the intent paths until onPostExecute
			// swaps in the result.
			ArrayList<String> copiedList = new ArrayList<String>();
			copiedList.addAll(mOrignImagePathList);

			for(int i = 0; i < copiedList.size(); i++) {
				// Publishes a 1-based index and the total, which onProgressUpdate formats as, for
				// example, (2/5).
				publishProgress(i+1, copiedList.size());
				copiedList.set(i, EditorUtil.makeMiddlePath(copiedList.get(i), mContext));
			}
			return copiedList;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values[0]);
			mResizeProgressDialog.setMessage(String.format("이미지 로딩 중입니다.(%d/%d)", values[0], values[1]));
		}

		@Override
		protected void onPostExecute( ArrayList<String> result ) {
			super.onPostExecute(result);

			if(mResizeProgressDialog.isShowing())
			{
				mResizeProgressDialog.dismiss( );
			}

			/** 리사이즈된 middle path 집어넣기*/
			mOrignImagePathList = result;


			/** 이미지 리스트 복사*/
			mCopyImagePathList = new String[mOrignImagePathList.size()];

			for(int i = 0; i < mCopyImagePathList.length; i++){
				// Only the path of each new .jpg is kept here; the write tasks later create the
				// file at that path.
				File f = EditorUtil.getOutputMediaFile( ".jpg" );
				mCopyImagePathList[i] = f.getAbsolutePath();
			}

			for(int i = 0; i < mOrignImagePathList.size( ); i++)
			{
				TransformImageItem item = new TransformImageItem( );
				item.path = mOrignImagePathList.get( i );
				item.modifyOriginalBitmap = null;
				item.cImageView = new ImageTransformView( mContext );
				// Every page starts with 2 guidelines and a fixed 1:1 crop box; setCropTool
				// changes these when crop mode is entered.
				item.cImageView.setGuidelines( 2 );
				item.cImageView.setAspectRatio( 1 , 1 );
				item.cImageView.setFixedAspectRatio( true );
				mImageList.add( item );
			}
			// The adapter is attached only now that mImageList is filled; the jump to the starting
			// page has no animation.
			mViewPager.setAdapter( mViewPagerAdapter );
			mViewPager.setCurrentItem( mCurrentImagePosition , false );

		}
	}

	/**
	 * Writes the given bitmap to the current image's output path in the background, recycles it,
	 * and on success points the item at the new file and returns to none mode.
	 */
	private void processChangeOriginalImageTask( Bitmap originalBitmap )
	{
		new AsyncTask<Bitmap, Void, String>( ) {

			@Override
			protected void onPreExecute( )
			{
				if( !mProgressDialog.isShowing( ) )
					mProgressDialog.show( );
				super.onPreExecute( );
			}

			@Override
			protected String doInBackground (
					Bitmap... params) {
				String chnagePath = null;
				if( params[0] != null )
				{

					// The index is read on the worker thread, so it is whatever
					// mCurrentImagePosition is when the task runs.
					File tempPath = new File(mCopyImagePathList[mCurrentImagePosition]);

					chnagePath = EditorUtil.writeImgFileFromBitmap( params[0] , tempPath , true );
					params[0].recycle( );
				}
				return chnagePath;
			}

			@Override
			protected void onPostExecute( String result )
			{
				// An empty or null path means the write failed; the mode and layout are left as
				// they were and only the dialog is dismissed.
				if( !TextUtils.isEmpty( result ) )
				{
					mImageList.get( mCurrentImagePosition ).path = result;
					mImageList.get( mCurrentImagePosition ).cImageView.setIsChanged( true );
					mViewPagerAdapter.notifyDataSetChanged( );
					mSelectedMode = TRANSFORM_MODE_NONE;
					setTransformModeLayout( );
				}
				if( mProgressDialog.isShowing( ) )
					mProgressDialog.dismiss( );

				super.onPostExecute( result );
			}
		}.execute( originalBitmap );
	}

	/**
	 * Writes the cropped bitmap the same way as processChangeOriginalImageTask: to the current
	 * output path, recycling it afterwards.
	 */
	private void processCroppingTask(Bitmap originalBitmap){
		new AsyncTask<Bitmap, Void, String>() {

			@Override
			protected void onPreExecute() {

				if(!mProgressDialog.isShowing())
					mProgressDialog.show();

				super.onPreExecute();
			}

			@Override
			protected String doInBackground(Bitmap... params) {
				String chnagePath = null;

				if(params[0] != null)
				{

					File tempPath = new File(mCopyImagePathList[mCurrentImagePosition]);

					chnagePath = EditorUtil.writeImgFileFromBitmap( params[0] , tempPath, true);
					params[0].recycle( );
				}
				return chnagePath;
			}

			@Override
			protected void onPostExecute(String result) {
				// On success the item's path switches to the output file, the page is redrawn and
				// the screen returns to none mode; on failure the crop mode stays.
				if( !TextUtils.isEmpty( result ) )
				{
					mImageList.get( mCurrentImagePosition ).path = result;
					mImageList.get( mCurrentImagePosition ).cImageView.setIsChanged( true );
					mViewPagerAdapter.notifyDataSetChanged( );
					mSelectedMode = TRANSFORM_MODE_NONE;
					setTransformModeLayout( );
				}
				if( mProgressDialog.isShowing( ) )
					mProgressDialog.dismiss( );

				super.onPostExecute(result);
			}
		}.execute(originalBitmap);
	}
}
