/*
 * Draws the source bitmap into a pooled ARGB_8888 bitmap of the same size through a clamping
 * BitmapShader, filling only a rounded rectangle inset by margin on every side. With TOP, a plain
 * rectangle painted over the bottom band squares the lower corners again. outWidth and outHeight
 * are ignored, so the output keeps the input's size. equals, hashCode and the disk cache key are
 * all built from radius, margin and cornerType, so instances with equal settings share cached
 * results.
 */
package com.ebay.kr.common.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Rounds the corners of an image: radius in pixels, inside a margin, on all corners or only the top ones.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    public enum CornerType {
        ALL, TOP
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha must be on so the area outside the rounded shape stays transparent instead of
        // being drawn opaque.
        bitmap.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader sits at the bitmap origin and both bitmaps are the same size, so each output
        // pixel takes the source pixel at the same position.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(bitmap);
        float right = width - margin;
        float bottom = height - margin;
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        // Example: height 100, margin 0 and radius 20 give a band from y 80 to 100 that covers
        // both bottom arcs. Math.max stops the band from rising above margin when radius is larger
        // than the inner height.
        if (cornerType == CornerType.TOP) {
            // square off the bottom corners again
            canvas.drawRect(new RectF(margin, Math.max(margin, bottom - radius), right, bottom), paint);
        }
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text names all three fields that change the drawing, so cached bitmaps made with
        // different settings get different keys.
        messageDigest.update(("RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType + ")").getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin && ((RoundedCornersTransformation) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // The values are joined with no separators, so radius 1 with margin 23 and radius 12 with
        // margin 3 both hash "123". Such collisions are allowed because equals still tells the two
        // apart.
        return ("RoundedCornersTransformation" + radius + margin + cornerType).hashCode();
    }
}
