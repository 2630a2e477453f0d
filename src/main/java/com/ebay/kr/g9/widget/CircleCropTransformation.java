/*
 * Cuts the centered square out of a bitmap for Glide and draws it as a circle. It then paints a
 * filled circle over the image and, when a border width is set, a stroked ring at the edge. The
 * border settings and fill resource feed both the drawing and the disk cache key, so results drawn
 * with different settings are cached apart.
 */
package com.ebay.kr.g9.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.ebay.kr.g9.R;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class CircleCropTransformation implements Transformation<Bitmap> {
	
	/**
	 * Zero means unset. setBorderColor ignores 0, so once a colour is set it cannot be reset to
	 * zero.
	 */
	private int borderColor = 0;
	private float borderWidth;
	/**
	 * -1 means no resource was chosen, so the fill falls back to R.color.Dimmed_4.
	 */
	private int fillColorRes = -1;
	
	@Override
	public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
		BitmapPool source = Glide.get(context).getBitmapPool();
				
		Bitmap toTransform = resource.get();
		// The square's side is the shorter edge. For a 300x200 image, size is 200, x is 50 and y
		// is 0, so the shader is shifted 50px left to center the crop.
		int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
		
		int x = (toTransform.getWidth() - size) / 2;
		int y = (toTransform.getHeight() - size) / 2;
		
		// Reuses a pooled bitmap of the right size when the pool has one; otherwise it allocates a
		// new bitmap.
		Bitmap bitmap = source.get(size, size, Bitmap.Config.ARGB_8888);
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		}		
		Canvas canvas = new Canvas(bitmap);
		

		Paint paint = new Paint();
		BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		if (x != 0 || y != 0) {
			Matrix matrix = new Matrix();
			matrix.setTranslate(-x, -y);
			shader.setLocalMatrix(matrix);
		}
		
		paint.setShader(shader);
		paint.setAntiAlias(true);
		
		float r = (float) size / 2f;
		// The radius shrinks by half the border width, so a stroke of that width centered on the
		// same circle ends exactly at the bitmap edge.
		canvas.drawCircle(r, r, r - (borderWidth / 2f), paint);
		
		Paint fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		if(fillColorRes > -1) {
			fillPaint.setColor(context.getResources().getColor(fillColorRes));
		}
		else {
			fillPaint.setColor(context.getResources().getColor(R.color.Dimmed_4));
		}
		
		// Drawn after the image circle with the same radius, so the fill colour lies on top of the
		// image.
		canvas.drawCircle(r, r, r - (borderWidth / 2f), fillPaint);
		
		if (borderWidth > 0) {
			Paint paint2 = new Paint();
			paint2.setStyle(Paint.Style.STROKE);
			paint2.setColor(borderColor);
			paint2.setStrokeWidth(borderWidth);
			paint2.setAntiAlias(true);
			
			canvas.drawCircle(r, r, r - (borderWidth / 2f), paint2);			
		}

		// The bitmap is wrapped together with the pool, so Glide can return it to the pool when
		// released.
		return BitmapResource.obtain(bitmap, source);
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		// Every field that changes the drawing must appear in this key; otherwise a cached result
		// drawn with other settings could be reused.
		messageDigest.update(("com.ebay.kr.g9.widget.CircleCropTransformation_" + borderColor + "_" + borderWidth + "_" + fillColorRes).getBytes(Charset.forName("UTF-8")));
	}
	
	/**
	 * Zero or negative widths are ignored and the earlier width is kept. Returns this for
	 * chaining.
	 */
	public Transformation setBorderWidth(float width) {
		if (width > 0) {
			borderWidth = width;
		}		
		return this;		
	}
	
	public Transformation setBorderColor(int color) {
		if (color != 0) {
			borderColor = color;
		}		
		return this;
	}
	
	public Transformation setBorder(float width, int color) {
		setBorderWidth(width);
		setBorderColor(color);
		return this;
	}
}
