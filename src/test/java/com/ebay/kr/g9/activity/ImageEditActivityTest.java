package com.ebay.kr.g9.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.activity.sub.SubWebViewActivity;
import com.ebay.kr.g9.activity.sub.SubWebViewActivityTest;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.common.Urls;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import stubs.server.ShopServer;

/**
 * The photo editor, started from a web page as Navigator's ImageEditActivity branch starts it: a photo put in a
 * template slot is saved, and the page's screen uploads it to the image host and hands its address to the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditActivityTest {

    @BeforeClass
    public static void server() {
        ShopServer.startOnce();
    }

    @Test
    public void editedPhotoIsUploadedAndGivenToThePage() throws Exception {
        Activity page = SubWebViewActivityTest.open(Urls.getInstance().getHostURL() + "/Review.htm#/Review/Write", SubWebViewActivity.class);
        // Navigator's branch: the link's last segment as imageSeq, the result back to the opener.
        Intent start = new Intent(page, ImageEditActivity.class).putExtra("imageSeq", "3").addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        page.startActivityForResult(start, 0);
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // A tap on the lower half of the first template's empty slot (the square under the 20dp margins of the
        // 320dp screen) opens the album, after yes to album access.
        Intent pick = openAlbum(edit);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = photo(edit, "picked.jpg");
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Start.tap(edit.findViewById(R.id.complete_button));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3002, shadowOf(edit).getResultCode());
        shadowOf(page).receiveResult(start, 3002, shadowOf(edit).getResultIntent());
        TabHostActivity.waitFor(() -> SubWebViewActivityTest.loaded(page).stream().anyMatch(url ->
                url.matches("javascript:processImage\\(3, \"http://image\\.shop\\.example/review/tmp/\\d+\\.jpg\"\\)")));
    }

    @Test
    public void photoTakenUprightIsPutInTheSlotUpright() throws Exception {
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class, new Intent().putExtra("imageSeq", "3")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = openAlbum(edit);
        // a phone held upright stores its photo sideways, with the turn to show it in its orientation tag
        File photo = photo(edit, "upright.jpg");
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        File[] put = edit.getFilesDir().listFiles((dir, name) -> name.startsWith("FromGallery"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(put[0].getPath(), size);
        assertTrue(size.outWidth + "x" + size.outHeight, size.outHeight > size.outWidth);
    }

    @Test
    public void eachTemplateShowsItsOwnFrameAndNoCandidatesThumbnail() {
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class, new Intent().putExtra("imageSeq", "3")).setup().get();
        ViewGroup candidates = edit.findViewById(R.id.ll_template_candidate_list);
        Set<Integer> thumbnails = new HashSet<>();
        Set<Integer> frames = new HashSet<>();
        for (int mode = 0; mode < candidates.getChildCount(); mode++) {
            thumbnails.add(shadowOf(((ImageView) candidates.getChildAt(mode)).getDrawable()).getCreatedFromResId());
            Start.tap(candidates.getChildAt(mode));
            frames.add(shadowOf(((ImageView) edit.findViewById(R.id.iv_image_edit_layout_background)).getDrawable()).getCreatedFromResId());
        }
        assertEquals(6, frames.size());
        assertTrue(frames + " " + thumbnails, Collections.disjoint(frames, thumbnails));
    }

    /** Taps the lower half of the first template's empty slot and says yes to album access: the album's pick intent. */
    private static Intent openAlbum(ImageEditActivity edit) {
        View canvas = edit.findViewById(R.id.image_edit_layout);
        // Robolectric draws no frames: draw the screen once, as a device does, so the slot takes its place.
        canvas.draw(new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));
        tap(canvas, 160, 220);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(edit).getNextStartedActivity();
    }

    /** An 800x600 JPEG in the screen's cache folder. */
    private static File photo(Activity screen, String name) throws Exception {
        File photo = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
