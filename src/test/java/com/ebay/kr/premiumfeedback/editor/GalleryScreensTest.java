package com.ebay.kr.premiumfeedback.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.widget.GridView;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.premiumfeedback.editor.util.EditorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

/**
 * The review's photo screens past what the review's own test taps: the gallery's camera cell, where the user picks
 * the 1:1 ratio and shoots, and the editor gets the square photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi", shadows = GalleryScreensTest.Lens.class)
public class GalleryScreensTest {

    @Test
    public void photoTakenInOneToOneGoesToTheEditorSquare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // The gallery as the review form's plus cell opens it, on a device with no photos yet: the camera cell.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(app, GalleryActivity.class).putExtra("MAX_COUNT", 10)).setup().get();
        GridView grid = gallery.findViewById(R.id.gallery_gridview);
        TabHostActivity.waitFor(() -> grid.getChildCount() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        Start.tap(grid.getChildAt(0));
        Intent shoot = next(gallery);
        assertEquals(TakePictureActivity.class.getName(), shoot.getComponent().getClassName());

        TakePictureActivity camera = Robolectric.buildActivity(TakePictureActivity.class, shoot).setup().get();
        Start.tap(camera.findViewById(R.id.btn_camera_ratio));
        Start.tap(camera.findViewById(R.id.btn_camera_shot));
        Intent edit = next(camera);
        assertEquals(ImageTransformActivity.class.getName(), edit.getComponent().getClassName());
        // The 1280x960 picture, turned upright and cut to the 1:1 frame.
        assertEquals(new Point(960, 960), EditorUtil.getBitmapSizeFromPath(edit.getStringArrayListExtra("URI_DATA").get(0)));
    }

    /** The screen the activity opens next (a grid cell answers once its pressed state has shown; a shot is saved first). */
    private static Intent next(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        TabHostActivity.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The device's back camera: its picture is a 1280x960 JPEG, as the sensor gives it (landscape). */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }
}
