/*
 * A photo-picker grid adapter in which every cell is a square one third of the display width. Each
 * cell shows either a camera tile or an image thumbnail loaded asynchronously from a file.
 * Selected images get a number badge. Items come from setItem, and each item's type field picks
 * the branch in getView. Each cell keeps its ImageView, its badge layout and its number text in a
 * ViewHolder stored as the convertView tag.
 */
package com.ebay.kr.premiumfeedback.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.g9.R;
import com.ebay.kr.premiumfeedback.editor.model.GalleryBaseItem;
import com.ebay.kr.premiumfeedback.editor.model.GalleryImageItem;
import com.ebay.kr.premiumfeedback.editor.util.EditorUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class GalleryGridAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Built once and shared by every cell. With disk and memory caching off, each load reads its
	 * source again. resetViewBeforeLoading blanks the view first, and considerExifParams honours
	 * the photo's EXIF orientation.
	 */
	private DisplayImageOptions mDisplayOptions = null;
	private ArrayList<GalleryBaseItem> mItems = new ArrayList<GalleryBaseItem>();	
	
	/**
	 * These match the type field on GalleryBaseItem and are returned unchanged by getItemViewType.
	 */
	public static final int GRID_ITEM_TYPE_CAMERA = 0;
	public static final int GRID_ITEM_TYPE_GALLERY = 1;
	
	public GalleryGridAdapter(Context context) {
		super();
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheOnDisc(false);
		builder.cacheInMemory(false);
		builder.resetViewBeforeLoading(true);
		builder.considerExifParams(true);
		builder.displayer(new SimpleBitmapDisplayer());
		mDisplayOptions = builder.build();
		
	}
	
	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public GalleryBaseItem getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		return mItems.get(position).type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated without a parent; layout params are assigned explicitly below on every
			// bind. Both types share this one layout, so any recycled view can serve either type.
			convertView = mInflater.inflate(R.layout.gallery_item_image_view, null);
			holder = new ViewHolder();
			holder.galleryImage = (ImageView)convertView.findViewById(R.id.grid_image);
			holder.selectedItemLayout = (RelativeLayout)convertView.findViewById(R.id.selected_item_layout);
			holder.selectedNumber = (TextView)convertView.findViewById(R.id.selected_number);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// 높이를 동적 계산하기 위해
		int itemWidth = EditorUtil.getDisplayWidth(mContext) / 3;
		convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemWidth));
		
		int type = getItemViewType(position);
		Object tag = holder.galleryImage.getTag();
		if (type == GRID_ITEM_TYPE_CAMERA) {
			// The image tag records the position it last loaded for (the file path for images).
			// Rebinding the same position skips the reload, while a view recycled from another
			// position or from an image reloads.
			if (!(tag instanceof Integer) || ((Integer)tag).intValue() != position) {
				holder.galleryImage.setTag(position);
				holder.galleryImage.setImageDrawable(null);
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.photoapp_ic_camera, holder.galleryImage, mDisplayOptions, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						ImageView imageView = (ImageView)view;
						imageView.setImageResource(R.drawable.photoapp_ic_camera);
						imageView.setScaleType(ImageView.ScaleType.CENTER);
						imageView.setBackgroundColor(0xFFFF4238);
					}
				});
			}
			holder.selectedItemLayout.setVisibility(View.GONE);
		} else {
			// Assumes every item that is not a camera item is a GalleryImageItem.
			GalleryImageItem item = (GalleryImageItem)getItem(position);
		
			// An empty thumbnail path starts no load and leaves the image and tag as they were.
			if (!TextUtils.isEmpty(item.thumbData) && !item.thumbData.equals(tag)) {
				holder.galleryImage.setTag(item.thumbData);
				holder.galleryImage.setImageDrawable(null);
				ImageLoader.getInstance().displayImage("file://" + item.thumbData, holder.galleryImage, mDisplayOptions);
			}
			
			// Reset on every bind, because the camera listener changes the scale type and
			// background on views that get recycled into image cells.
			holder.galleryImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.galleryImage.setBackgroundColor(0xFF333333);
			
			// -1 means unselected. Any other value is shown as the selection number.
			if (item.number != -1) {
				holder.selectedItemLayout.setVisibility(View.VISIBLE);
				holder.selectedNumber.setText(String.valueOf(item.number));
			} else {
				holder.selectedItemLayout.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	/**
	 * Replaces the list reference only; the caller must call notifyDataSetChanged for the grid to
	 * refresh.
	 */
	public void setItem(ArrayList<GalleryBaseItem> items) {
		mItems = items;
	}
	
	private class ViewHolder {
		ImageView galleryImage;
		RelativeLayout selectedItemLayout;
		TextView selectedNumber;
	}
}
