package com.ebay.kr.imageedit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Objects on the edit canvas: the subclass calls reach the base outline, so hit tests follow
 * placing and moving.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutObjectTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));

    @Test
    public void bitmapObjectIsHitWhereItWasPlacedAndMoved() {
        BitmapObject o = new BitmapObject(context, null, new Paint());
        // 100x50 image at (10,20): its outline, 5 px wider on each side, spans (5,15)-(115,75).
        o.acceptBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), 1.0f, new PointF(10, 20), null);
        o.drawObject(canvas, true);
        assertSame(o, o.hitTest(60, 40));
        assertNull(o.hitTest(200, 40));
        assertSame(o, o.hitResizeButton(115, 75));

        o.translate(150, 0);
        o.drawObject(canvas, true);
        assertSame(o, o.hitTest(200, 40));
        assertNull(o.hitTest(60, 40));
    }

    @Test
    public void templateObjectHitOnlyInsideItsRegion() {
        TemplateObject t = new TemplateObject(context, null, new Paint());
        Region region = new Region(0, 0, 200, 100);
        // No image yet: the slot takes the region's size.
        t.acceptBitmap(null, 1.0f, new PointF(0, 0), region);
        t.drawWithOptions(canvas, true, false, 1);
        assertSame(t, t.hitTest(100, 50));
        assertNull(t.hitTest(250, 50));
        // Stacked buttons: camera in the upper half, album in the lower.
        assertTrue(t.hitButton(100, 20));
        assertFalse(t.hitButton(100, 80));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selectedObjectShowsItsOutline() {
        Bitmap drawn = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        BitmapObject o = new BitmapObject(context, null, new Paint());
        // a clear 100x50 image at (10,20): its outline's bottom edge runs along y 75
        o.acceptBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), 1.0f, new PointF(10, 20), null);
        o.drawObject(new Canvas(drawn), true);
        assertTrue(Color.alpha(drawn.getPixel(60, 75)) > 0);
    }

    @Test
    public void spreadingTwoFingersWithoutTurningKeepsTheObject() {
        BitmapObject o = new BitmapObject(context, null, new Paint());
        o.acceptBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), 1.0f, new PointF(10, 20), null);
        // as ImageEditLayout passes them: this move's fingers, then the last ones; 11 px apart become 22 px
        o.rotateAndScaleByPoints(new PointF[] {new PointF(60, 45), new PointF(62, 67)},
                new PointF[] {new PointF(60, 45), new PointF(61, 56)});
        o.drawObject(canvas, true);
        // doubled about (61,56): the image's center (60,45) is now at (59,34)
        assertSame(o, o.hitTest(59, 34));
    }
}
