/*
 * Copies a bitmap for Glide onto a same-size bitmap, offset by the border width. It then covers
 * the area inside the border with a fill colour: R.color.Dimmed_4 by default, or a resource chosen
 * through setFillColorRes. Border width, border colour and fill resource all go into the disk
 * cache key, so differing settings are cached apart.
 */
package com.ebay.kr.g9.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.ebay.kr.g9.R;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 
 * Bitmap을 rect할때 사용 
 *
 */
public class RectCropTransformation implements Transformation<Bitmap> {
	
	private int borderColor = 0;
	private float borderWidth;
	private int fillColorRes = -1;
	
	@Override
	public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
		BitmapPool source = Glide.get(context).getBitmapPool();
				
		Bitmap toTransform = resource.get();
		
		// Sized to the source bitmap, not to outWidth and outHeight. Reuses a pooled bitmap when
		// one fits.
		Bitmap bitmap = source.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
		}		
		Canvas canvas = new Canvas(bitmap);
		

		Paint paint = new Paint();
		
		// Offset by borderWidth, so that many pixels at the right and bottom of the source fall
		// outside the bitmap. With borderWidth 0 the copy is exact.
		canvas.drawBitmap(toTransform, borderWidth, borderWidth, paint);
		
		Paint fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		if(fillColorRes > -1) {
			fillPaint.setColor(context.getResources().getColor(fillColorRes));
		}
		else {
			fillPaint.setColor(context.getResources().getColor(R.color.Dimmed_4));
		}
		
		// The inner rectangle is inset by borderWidth on each side. For example, a 100x80 bitmap
		// with border 4 is filled from (4,4) to (96,76).
		canvas.drawRect(borderWidth, borderWidth, toTransform.getWidth()-borderWidth, toTransform.getHeight()-borderWidth, fillPaint);
		

		if (borderWidth > 0) {
			Paint paint2 = new Paint();
			paint2.setStyle(Paint.Style.STROKE);
			paint2.setColor(borderColor);
			paint2.setStrokeWidth(borderWidth);
			paint2.setAntiAlias(true);
			
			canvas.drawRect(0, 0, toTransform.getWidth(), toTransform.getHeight(), fillPaint);

			
		}

		return BitmapResource.obtain(bitmap, source);
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		// The key must list every setting that changes the drawing, or results from other settings
		// could be served from cache.
		messageDigest.update(("com.ebay.kr.g9.widget.RectCropTransformation_" + borderColor + "_" + borderWidth + "_" + fillColorRes).getBytes(Charset.forName("UTF-8")));
	}
	
	/**
	 * Takes a colour resource id; any value above -1 replaces the default fill. Returns this for
	 * chaining.
	 */
	public Transformation setFillColorRes(int resourceId){
		fillColorRes = resourceId;			
		return this;		
	}
	

}
