/*
 * A pager adapter for image-editing pages in which each TransformImageItem owns the
 * ImageTransformView used as its page. instantiateItem starts an asynchronous load of the item's
 * file and adds that view to the pager. On completion the loaded bitmap is kept on the item and
 * handed to the view, and the progress bar is hidden. destroyItem recycles the view's bitmap and
 * detaches it. getItemPosition reports a page flagged as changed only once, so
 * notifyDataSetChanged rebuilds it.
 */
package com.ebay.kr.premiumfeedback.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.premiumfeedback.editor.model.TransformImageItem;
import com.ebay.kr.premiumfeedback.editor.view.ImageTransformView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class ImageTransformPagerAdapter extends PagerAdapter {
	/**
	 * The caller's list, held by reference. Views live inside the items, so a page is the same
	 * view object each time it is instantiated.
	 */
	public ArrayList<TransformImageItem> mImageList;
	private DisplayImageOptions mDisplayOptions = null;
	

	public ImageTransformPagerAdapter(Context context, ArrayList<TransformImageItem> imageList) {
		mImageList = imageList;
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// Caching off means each instantiation decodes a fresh bitmap from the file, since
		// destroyItem recycles the one a page displayed.
		builder.cacheOnDisk(false);
		builder.cacheInMemory(false);
		builder.resetViewBeforeLoading(true);
		builder.displayer(new SimpleBitmapDisplayer());
		mDisplayOptions = builder.build();
	}
	
	@Override
	public int getCount() {
		return mImageList.size();
	}
	
	// adapter 를 사용하여 새로운 아이템을 "View" 에 추가하는 메소드
	@Override
	public Object instantiateItem(View pager, final int position) {

		// 이미지 비동기 로드
		ImageLoader.getInstance().displayImage("file://" + mImageList.get(position).path,
				mImageList.get(position).cImageView.mImageView, mDisplayOptions, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						mImageList.get(position).cImageView.mProgressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// Stored on the item before being passed to setBitmap.
						mImageList.get(position).modifyOriginalBitmap = loadedImage;
						mImageList.get(position).cImageView
								.setBitmap(mImageList.get(position).modifyOriginalBitmap);
						mImageList.get(position).cImageView.mProgressBar.setVisibility(View.GONE);
					}

				});

		((ViewPager) pager).addView(mImageList.get(position).cImageView, 0);

		return mImageList.get(position).cImageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// 페이지 제거 시 비트맵 해제
		if (((ImageTransformView) object).getImageBitmap() != null) {
			((ImageTransformView) object).getImageBitmap().recycle();
		}

		((ViewPager) container).removeView((ImageTransformView) object);
	}

	@Override
	public boolean isViewFromObject(View v, Object object) {
		return v == ((ImageTransformView) object);
	}
	
	@Override
	public int getItemPosition(Object object){
	    // Clearing the flag makes a later notifyDataSetChanged keep the page rather than drop it
	    // again. POSITION_NONE makes the ViewPager destroy and re-instantiate this page.
	    if(((ImageTransformView)object).isChanged()){
	            // 만약 데이터가 변경된 상태면 POSITION_NONE을 리턴
	            ((ImageTransformView)object).setIsChanged(false);
	            return POSITION_NONE;
	    }

	    return super.getItemPosition(object);
	}
}
