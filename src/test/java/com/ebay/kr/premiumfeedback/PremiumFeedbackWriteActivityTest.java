/*
 * Drives the review form the way a user does, opening it through Start.launch with a redirect link
 * that carries an order model as JSON. The helpers tap and type wait on the main looper between
 * steps. next builds each following screen from the intent the previous one started, and back
 * hands a screen's result to its opener, innermost first. Photos are real 800x600 JPEGs in
 * DCIM/Camera, listed through the Media provider, and the Scanner shadow reports their scans at
 * once. await then asks the server through ServiceApi what was stored.
 */
package com.ebay.kr.premiumfeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.premiumfeedback.editor.GalleryActivity;
import com.ebay.kr.premiumfeedback.editor.ImageTransformActivity;
import com.ebay.kr.premiumfeedback.editor.util.EditorUtil;
import com.ebay.kr.premiumfeedback.editor.view.ImageTransformView;
import com.ebay.kr.premiumfeedback.entity.PRvwModel;
import com.ebay.kr.premiumfeedback.entity.WritePremiumReviewResponseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Review writing from the page's link: the order's item from the server, photos picked from the device's gallery and
 * cropped, then the photos and the review sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi", shadows = PremiumFeedbackWriteActivityTest.Scanner.class)
public class PremiumFeedbackWriteActivityTest {

    /**
     * Order models placed in the link's model parameter. The third test uses its own ContrNo with
     * ORDER's ItemNo.
     */
    private static final String ORDER = "{\"ContrNo\":\"5100\",\"ItemNo\":\"1000001\"}";
    private static final String OTHER_ORDER = "{\"ContrNo\":\"5200\",\"ItemNo\":\"1000002\"}";

    @Test
    public void reviewWithCroppedPhotoIsStoredByTheServer() throws Exception {
        PremiumFeedbackWriteActivity write = open(ORDER);
        assertNotNull(Start.findText(write.getWindow().getDecorView(), "나이키 에어 러닝화 데일리"));
        // Registering before any item satisfaction is chosen must be refused with a toast.
        tap(write.findViewById(R.id.premium_feedback_regist_btn));
        assertEquals("상품만족을 선택해주세요", ShadowToast.getTextOfLatestToast());
        tap(write.findViewById(R.id.item_excellent));
        tap(write.findViewById(R.id.delivery_good));
        type(write.findViewById(R.id.premium_feedback_title_edit), "좋아요");
        type(write.findViewById(R.id.premium_feedback_content_edit), "아주 좋아요");
        // The content so far is six characters, so the form refuses it with the minimum-length
        // toast; the next line types a longer text.
        tap(write.findViewById(R.id.premium_feedback_regist_btn));
        assertEquals("내용을 입력하세요 (최소 10자 이상)", ShadowToast.getTextOfLatestToast());
        type(write.findViewById(R.id.premium_feedback_content_edit), "아주 마음에 드는 상품입니다.");

        // Two device photos. Together with the grid's first cell they give the three children the
        // gallery wait below expects, so the taps on children 1 and 2 pick both photos.
        photo("a.jpg");
        photo("b.jpg");
        // Permissions are granted before the plus cell is tapped; the access dialog still appears
        // and is confirmed with its positive button.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The plus cell, then yes to album and camera access.
        tap(((ViewGroup) write.findViewById(R.id.premium_feedback_photo_grid_layout)).getChildAt(0));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));

        GalleryActivity gallery = next(write, GalleryActivity.class);
        GridView grid = gallery.findViewById(R.id.gallery_gridview);
        // The photos show once the gallery's progress closes.
        TabHostActivity.waitFor(() -> grid.getChildCount() == 3 && !ShadowDialog.getLatestDialog().isShowing());
        tap(grid.getChildAt(1));
        tap(grid.getChildAt(2));
        tap(gallery.findViewById(R.id.selection_done_layout));

        ImageTransformActivity transform = next(gallery, ImageTransformActivity.class);
        ViewGroup pager = transform.findViewById(R.id.view_pager);
        // Waits for two pages, one per chosen photo, and for the first page's bitmap to be decoded
        // before the crop tools are used.
        TabHostActivity.waitFor(() -> pager.getChildCount() == 2 && ((ImageTransformView) pager.getChildAt(0)).getImageBitmap() != null);
        tap(transform.findViewById(R.id.btn_crop_tool));
        tap(transform.findViewById(R.id.btn_crop_square));
        // Lets the square crop settle before okay is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TextView okay = transform.findViewById(R.id.btn_okay);
        // The first tap on okay changes the button's label. The second tap, after the label reads
        // 완료, finishes the editor and sets its result.
        tap(okay);
        TabHostActivity.waitFor(() -> okay.getText().toString().equals("완료"));
        tap(okay);
        // The square crop of the 800x600 photo is what goes back (its scale counts the view's padding: 562x551).
        Point size = EditorUtil.getBitmapSizeFromPath(shadowOf(transform).getResultIntent().getStringArrayExtra("CROP_FILE_PATH")[0]);
        // The result must be nearly square: for example 562x551 passes, since 551 < 600 and the
        // two sides differ by 11, under the tolerance of 20. The failure message prints the size.
        assertTrue(size.toString(), size.y < 600 && Math.abs(size.x - size.y) < 20);
        // Results travel innermost first: editor to gallery, then gallery to form.
        back(transform, gallery);
        back(gallery, write);

        // The first photo's info icon, a word about it, and the dialog's okay.
        tap(((ViewGroup) write.findViewById(R.id.premium_feedback_photo_grid_layout)).getChildAt(0).findViewById(R.id.premium_feedback_image_info_iv));
        // The info icon's tap opens the dialog that is now the latest one.
        Dialog about = ShadowDialog.getLatestDialog();
        type(about.findViewById(R.id.premium_feedback_image_info_et), "정면 사진");
        tap(about.findViewById(R.id.dialog_ok));
        tap(write.findViewById(R.id.premium_feedback_regist_btn));
        TabHostActivity.waitFor(() -> "상품평이 등록되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful register, the next screen opened gets the SSL host joined by a slash
        // to MyPageUrl as HOME_URL.
        assertEquals(Urls.getInstance().getHostURLForSSL() + "/" + Urls.getInstance().MyPageUrl,
                shadowOf(write).getNextStartedActivity().getStringExtra("HOME_URL"));

        // The server keeps the review with its two photos, and the order's screen now shows its evaluation.
        WritePremiumReviewResponseModel order = await(cb -> new ServiceApi(write).writePremiumReview(WritePremiumReviewResponseModel.class, ORDER, cb));
        PRvwModel review = await(cb -> new ServiceApi(write).getPremiumReview(PRvwModel.class, "{\"PRvwNo\":" + order.PremiumReviewCount + "}", cb));
        assertEquals("아주 마음에 드는 상품입니다.", review.PRvwTxt);
        assertEquals(2, review.getAttachImageList().size());
        assertEquals("정면 사진", review.PhtUrlDesc);
        // A freshly opened form for the same order must show the chosen satisfaction buttons as
        // selected.
        PremiumFeedbackWriteActivity again = open(ORDER);
        TabHostActivity.waitFor(() -> again.findViewById(R.id.item_excellent).isSelected() && again.findViewById(R.id.delivery_good).isSelected());
    }

    @Test
    public void reviewIsRefusedWithTheMessageOfTheFirstMissingPart() throws Exception {
        // Checks are met one by one, and each register is expected to name only the first part
        // still missing.
        PremiumFeedbackWriteActivity write = open(OTHER_ORDER);
        View register = write.findViewById(R.id.premium_feedback_regist_btn);
        tap(write.findViewById(R.id.item_soso));
        tap(register);
        assertEquals("배송만족을 선택해주세요", ShadowToast.getTextOfLatestToast());
        tap(write.findViewById(R.id.delivery_bad));
        // A title of only spaces counts as missing.
        type(write.findViewById(R.id.premium_feedback_title_edit), "  ");
        tap(register);
        assertEquals("상품평 제목을 입력하세요", ShadowToast.getTextOfLatestToast());
        type(write.findViewById(R.id.premium_feedback_title_edit), "보통");
        // Content with surrounding spaces gets past the text checks; only the photo message
        // remains.
        type(write.findViewById(R.id.premium_feedback_content_edit), " 그냥 그래요, 보통입니다. ");
        tap(register);
        assertEquals("사진을 한 장 이상 등록해주세요.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeredReviewLeavesTheFormFreeOfTheUploadDialog() throws Exception {
        // A fresh ContrNo, so this registration is expected to succeed.
        PremiumFeedbackWriteActivity write = open("{\"ContrNo\":\"5300\",\"ItemNo\":\"1000001\"}");
        tap(write.findViewById(R.id.item_good));
        tap(write.findViewById(R.id.delivery_good));
        type(write.findViewById(R.id.premium_feedback_title_edit), "괜찮아요");
        type(write.findViewById(R.id.premium_feedback_content_edit), "생각보다 괜찮은 상품입니다.");
        // The plus cell and yes to album and camera access; the gallery gives back one photo.
        tap(((ViewGroup) write.findViewById(R.id.premium_feedback_photo_grid_layout)).getChildAt(0));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Instead of opening the gallery, the test writes a photo and hands the form a result
        // under CROP_FILE_PATH, the same extra the editor returns.
        File file = new File(write.getFilesDir(), "e.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("CROP_FILE_PATH", new String[]{file.getPath()}));
        tap(write.findViewById(R.id.premium_feedback_regist_btn));

        TabHostActivity.waitFor(() -> "상품평이 등록되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // Once the success toast appears, the upload dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void galleryKeepsItsLimitAfterComingBackFromTheCamera() throws Exception {
        // Two photos, so cells 1 and 2 can be tapped below. The wait uses at least three cells,
        // since Media.files may hold more.
        photo("c.jpg");
        photo("d.jpg");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The gallery as the form's plus cell opens it with one photo still to add.
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("MAX_COUNT", 1)).setup();
        GalleryActivity gallery = controller.get();
        GridView grid = gallery.findViewById(R.id.gallery_gridview);
        TabHostActivity.waitFor(() -> grid.getChildCount() >= 3 && !ShadowDialog.getLatestDialog().isShowing());
        tap(grid.getChildAt(1));
        // Off to the camera screen and back without a picture.
        controller.pause().stop().restart().start().resume();
        tap(grid.getChildAt(2));
        tap(gallery.findViewById(R.id.selection_done_layout));

        // Only one URI may be passed on: the second tap must not have been added over the limit.
        assertEquals(1, shadowOf(gallery).getNextStartedActivity().getStringArrayListExtra("URI_DATA").size());
    }

    /**
     * Scrolls the screen to the control and taps it, at a user's pace: the screen has laid out what it just changed,
     * and a grid cell's click comes after its pressed look.
     */
    private static void tap(View view) {
        // Idles 100 ms so pending layout is done, scrolls the view into place, taps it, then idles
        // 300 ms so a grid cell's pressed state and click can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Start.tap(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Taps the field and types the words into it. */
    private static void type(View field, String words) {
        // Tapping first focuses the field; the cast fails for any view that is not an EditText.
        tap(field);
        ((EditText) field).setText(words);
    }

    /** The review screen, from the start link of the page's review link. */
    private static PremiumFeedbackWriteActivity open(String model) throws Exception {
        // The model is URL-encoded into the page link, and the whole link is encoded again as the
        // redirect parameter.
        String url = Urls.getInstance().getHostURLForSSL() + "/MyPage.htm?model=" + URLEncoder.encode(model, "UTF-8") + "#/MyPage/WritePremiumReview";
        return (PremiumFeedbackWriteActivity) Start.launch(Uri.parse("g9mobile://redirect?redirectUrl=" + URLEncoder.encode(url, "UTF-8")));
    }

    private static <T extends Activity> T next(Activity opener, Class<T> screen) {
        // Idles first so the tap's posted work has started the screen; then asserts which class
        // the intent names before building and setting up that activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(opener).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands the finished screen's result to its opener. */
    private static void back(Activity from, Activity to) {
        // Uses the intent that opened from and its recorded code and data, as if from had
        // finished.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(Consumer<ResultCallback<T>> call) throws Exception {
        // Holds whichever callback answers first: the result, or the error message.
        List<Object> reply = new ArrayList<>();
        call.accept(new ResultCallback<T>() {
            @Override
            public void onError(int code, String message) {
                reply.add(message);
            }

            @Override
            public void onComplete(T result) {
                reply.add(result);
            }
        });
        // Waits until either callback has answered. An error returns its message String in place
        // of T, and the unchecked cast fails only where the caller uses the value as a model.
        TabHostActivity.waitFor(() -> !reply.isEmpty());
        return (T) reply.get(0);
    }

    /** A picture file on the device, listed in its media store. */
    private static void photo(String name) throws Exception {
        // The photo path, DCIM/Camera, is created if absent. Each file is an 800x600 JPEG at
        // quality 90.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Media.files.add(file.getPath());
        // Registers the provider under the media store's authority again after each added file.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** The device's media store: the images the test made. */
    public static class Media extends ContentProvider {
        /**
         * Paths in the order photo added them. The list is static, so every provider instance sees
         * the same files.
         */
        static final List<String> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Ignores the projection, selection and sort it is given. It returns one row per file,
            // with _ID equal to the file's 1-based position and DATA equal to its path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            for (int i = 0; i < files.size(); i++) {
                cursor.addRow(new Object[]{i + 1, files.get(i)});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's media scanner: reports each file scanned, as a device does when done. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener listener) {
            // Calls the listener synchronously for each path, with a file Uri, before scanFile
            // returns.
            for (String path : paths) {
                listener.onScanCompleted(path, Uri.fromFile(new File(path)));
            }
        }
    }
}
