/*
 * Collects stateless static helpers shared across screens: alert dialogs and status bar colour,
 * version and Activity liveness checks, a stored server choice applied to the Urls singleton,
 * WebView intent links, image size reading and multipart upload, badge image binding and
 * JavaScript escaping. The only shared values are LOG_TAG, which the catch blocks use for error
 * logging, and the preference key. loadServerFlags builds on loadRealServerFlag. The rest stand
 * alone and can be called in any order.
 */
package com.ebay.kr.g9.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.models.lifestyle.Badge;

import org.apache.commons.lang3.StringEscapeUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Util {

    private static final String LOG_TAG = "Util";

    /**
     * 실서버/개발서버 선택값의 기본 SharedPreferences 키. 저장된 값이 없으면 Urls 의 현재 값.
     */
    public static final String PREF_REAL_SERVER = "pref_real_server";

    // region Dialog
    public static void showDialog(Context context, String msg) {
        // No title and no listener, so the dialog shows only the message and a confirm button that
        // closes it.
        showDialog(context, msg, null, null);
    }

    public static void showDialog(Context context, String msg, String title) {
        showDialog(context, msg, title, null);
    }

    /**
     * "확인" 버튼 하나인 알림창. listener 가 null 이면 버튼은 창을 닫기만 한다.
     */
    public static void showDialog(Context context, String msg, String title, DialogInterface.OnClickListener listener) {
        // show() builds and displays the dialog in one step, so this must run on the UI thread
        // with a context that can show windows, such as an Activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setPositiveButton("확인", listener);
        builder.show();
    }
    // endregion

    /**
     * "1.10.2" 처럼 점으로 나뉜 숫자를 앞에서부터 비교해 latestVersion 이 더 높으면 true.
     * 빠진 자리는 0 으로 본다 ("1.2" 와 "1.2.0" 은 같음). 둘 중 하나라도 비었거나, 비교하다 숫자가 아닌 자리에 이르면 false.
     */
    public static boolean isNewerVersion(String latestVersion, String currentVersion) {
        // TextUtils.isEmpty treats null as empty, so a null version also returns false here.
        if (TextUtils.isEmpty(latestVersion) || TextUtils.isEmpty(currentVersion)) {
            return false;
        }

        // The dot is escaped because split takes a regex. Parts are compared as numbers, so "1.10"
        // against "1.9" compares 10 with 9 at index 1 and returns true.
        String[] latest = latestVersion.trim().split("\\.");
        String[] current = currentVersion.trim().split("\\.");

        try {
            // Runs to the longer length. For "1.2" against "1.2.1", index 2 gives l=0 and c=1, so
            // the result is false.
            for (int i = 0; i < Math.max(latest.length, current.length); i++) {
                int l = i < latest.length ? Integer.parseInt(latest[i].trim()) : 0;
                int c = i < current.length ? Integer.parseInt(current[i].trim()) : 0;
                // The first part that differs decides the result. If every part is equal, the loop
                // ends and false is returned.
                if (l != c) {
                    return l > c;
                }
            }
        } catch (NumberFormatException e) {
            // Only the parts reached are parsed, so "2.x" against "1.0" returns true at index 0
            // before "x" is read.
            EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
        }
        return false;
    }

    public static boolean identity(boolean value) {
        return value;
    }

    /**
     * context 가 속한 Activity 가 아직 종료 중이거나 파괴되지 않았으면 true. Activity 가 없으면 false.
     */
    public static boolean isActivityAlive(Context context) {
        // Activity is itself a ContextWrapper, so the loop stops there. Otherwise it would unwrap
        // past the Activity to its base context.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // An application or service context unwraps to a non-Activity and lands here.
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    // region Server flags
    public static boolean loadRealServerFlag(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_REAL_SERVER, Urls.getInstance().isRealServer());
    }

    /**
     * 저장된 서버 선택값을 Urls 에 적용한다.
     */
    public static void loadServerFlags(Context context) {
        // With nothing stored, the default is Urls' own current value, so this call leaves Urls as
        // it was.
        Urls.getInstance().setIsRealServer(loadRealServerFlag(context));
    }
    // endregion

    /**
     * intent: 스킴 URL (카카오 등) 을 해당 앱으로 연다. 앱이 없으면 그 패키지의 마켓 페이지를 연다.
     * intent: URL 이 아니면 아무것도 하지 않고 false.
     */
    public static boolean handleIntentUrl(Context context, String url, WebView view) {
        // The null check must run before startsWith. Any other URL is left for the caller to load.
        if (url == null || !url.startsWith("intent:")) {
            return false;
        }

        Intent intent;
        try {
            // URI_INTENT_SCHEME parses the intent: form, including its package and extras section.
            // On a parse error the method returns false, so the caller can treat the URL some
            // other way.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
            return false;
        }

        // Requiring BROWSABLE and clearing component and selector means the URL cannot name an
        // exact target. Only activities that accept browsable intents can open it.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Without a package there is no store page to open, so nothing happens. If no store
            // app exists, that failure is ignored too.
            if (!TextUtils.isEmpty(intent.getPackage())) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + intent.getPackage())));
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }
        // Returns true even when no app opened, so the caller treats the intent: URL as consumed
        // and does not load it in the WebView.
        return true;
    }

    // region Image
    /**
     * 이미지 파일의 {width, height}. 읽지 못하면 {0, 0}.
     */
    public static int[] getImageSize(String path) {
        // inJustDecodeBounds reads only the header and allocates no bitmap. On failure outWidth
        // and outHeight are -1, which max turns into 0.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[] { Math.max(options.outWidth, 0), Math.max(options.outHeight, 0) };
    }

    /**
     * 스트림을 끝까지 읽는다. 읽지 못하면 {0, 0}.
     */
    public static int[] getImageSize(InputStream is) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The stream is not closed here; the caller that opened it closes it.
        BitmapFactory.decodeStream(is, null, options);
        return new int[] { Math.max(options.outWidth, 0), Math.max(options.outHeight, 0) };
    }

    /**
     * imagePath 의 파일을 multipart/form-data 의 "file" 로, params 를 일반 필드로 POST 한다.
     * 쿠키는 WebView 쿠키 저장소에서 url 의 것을 보낸다. 응답 본문을 돌려주고, 실패하면 null.
     */
    public static String uploadImage(String url, Map<String, String> params, String imagePath) {
        final String lineEnd = "\r\n";
        final String twoHyphens = "--";
        final String boundary = "------------Ef1GI3ae0gL6Ef1KM7ei4Ij5Ef1GI3";

        HttpURLConnection http = null;
        DataOutputStream dos = null;
        FileInputStream fileInputStream = null;
        try {
            // A URL whose connection is not an HttpURLConnection makes this cast throw, and the
            // method returns null.
            http = (HttpURLConnection) new URL(url).openConnection();
            http.setDoInput(true);
            http.setDoOutput(true);
            http.setUseCaches(false);
            http.setRequestMethod("POST");
            // The cookies the WebView holds for this URL are sent, so the server sees the same
            // session as the web pages.
            String cookie = CookieManager.getInstance().getCookie(url);
            if (cookie != null) {
                http.setRequestProperty("Cookie", cookie);
            }
            // The boundary in this header must match the one written between the parts below.
            http.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            dos = new DataOutputStream(http.getOutputStream());
            // Each field is written as: boundary line, disposition header, blank line, UTF-8
            // value, CRLF. A null value throws and the method returns null.
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    dos.writeBytes(twoHyphens + boundary + lineEnd);
                    dos.writeBytes("Content-Disposition: form-data; name=\"" + param.getKey() + "\"" + lineEnd);
                    dos.writeBytes(lineEnd);
                    dos.write(param.getValue().getBytes("UTF-8"));
                    dos.writeBytes(lineEnd);
                }
            }

            dos.writeBytes(twoHyphens + boundary + lineEnd);
            dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + imagePath + "\"" + lineEnd);
            dos.writeBytes(lineEnd);
            fileInputStream = new FileInputStream(imagePath);
            byte[] buffer = new byte[1024];
            int bytesRead;
            // Copies the file in 1 KB chunks until read reports the end of the file.
            while ((bytesRead = fileInputStream.read(buffer)) > 0) {
                dos.write(buffer, 0, bytesRead);
            }
            fileInputStream.close();
            dos.writeBytes(lineEnd);
            // The closing boundary ends with an extra "--", which marks the end of the multipart
            // body.
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
            dos.flush();
            // The request body must be complete and closed before getResponseCode sends it and
            // waits for the reply.
            dos.close();

            // For status 400 and above, getInputStream would throw, so the error stream is read
            // instead. A 500 therefore returns the server's error body rather than null.
            InputStream inputStream = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                response.write(buffer, 0, bytesRead);
            }
            inputStream.close();
            // The body is decoded as UTF-8 whatever charset the response declares.
            return response.toString("UTF-8");
        } catch (Exception e) {
            EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
            return null;
        } finally {
            // Closes whatever an exception left open, ignoring close errors, and then releases the
            // connection.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (dos != null) {
                try {
                    dos.close();
                } catch (Exception ignored) {
                }
            }
            if (http != null) {
                http.disconnect();
            }
        }
    }

    public static void setBadges(List<Badge> badgeList, ImageView firstTagImageView, ImageView secondTagImageView, ViewGroup tagLayout) {
        // Uses only the two given views.
        setBadges(badgeList, firstTagImageView, secondTagImageView, tagLayout, 2);
    }

    /**
     * 배지 이미지를 리스트 순서대로 firstTagImageView, secondTagImageView 에, maxCount 가 2 보다 크면
     * tagLayout 안의 다른 ImageView 에도 이어서 넣는다 (최대 maxCount 개). image_url 이 없는 배지는 건너뛴다.
     * 배지를 받지 못한 뷰는 숨기고, tagLayout 은 배지가 하나라도 있을 때만 보인다.
     */
    public static void setBadges(List<Badge> badgeList, ImageView firstTagImageView, ImageView secondTagImageView, ViewGroup tagLayout, int maxCount) {
        // The two given views take the first two slots even when maxCount is smaller; the badge
        // loop then stops at maxCount and the extra view is hidden.
        List<ImageView> tagImageViews = new ArrayList<ImageView>();
        tagImageViews.add(firstTagImageView);
        tagImageViews.add(secondTagImageView);
        // Adds further ImageView children in layout order, up to maxCount. The contains check
        // stops the first or second view from being added twice if it sits in tagLayout. For
        // example, maxCount 4 with children [first, second, C, text, D] gives [first, second, C,
        // D].
        for (int i = 0; i < tagLayout.getChildCount() && tagImageViews.size() < maxCount; i++) {
            View child = tagLayout.getChildAt(i);
            if (child instanceof ImageView && !tagImageViews.contains(child)) {
                tagImageViews.add((ImageView) child);
            }
        }

        int index = 0;
        if (badgeList != null) {
            for (Badge badge : badgeList) {
                // index counts badges shown, not list positions, so a skipped badge uses no view.
                // For [a with no URL, b, c], b goes in the first view and c in the second.
                if (index >= tagImageViews.size() || index >= maxCount) {
                    break;
                }
                if (TextUtils.isEmpty(badge.getImageUrl())) {
                    continue;
                }
                ImageView tagImageView = tagImageViews.get(index++);
                // A view may have been hidden by an earlier bind on a recycled row, so it is made
                // visible again.
                tagImageView.setVisibility(View.VISIBLE);
                EbayImageLoader.getInstance().displayImage(tagImageView.getContext(), badge.getImageUrl(), tagImageView);
            }
        }

        // Hides the views left over so a recycled row shows no badges from its earlier bind.
        for (int i = index; i < tagImageViews.size(); i++) {
            tagImageViews.get(i).setVisibility(View.GONE);
        }
        tagLayout.setVisibility(index > 0 ? View.VISIBLE : View.GONE);
    }
    // endregion

    public static void setStatusBarColor(Activity activity, int color) {
        // Window.setStatusBarColor exists from API 21; on earlier versions the call is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * 자바스크립트 문자열 안에 넣을 수 있도록 따옴표, 역슬래시, 줄바꿈 등을 escape 한다.
     */
    public static String escapeJs(String value) {
        // Returns only the escaped body, with no surrounding quotes; a null input gives null.
        return StringEscapeUtils.escapeEcmaScript(value);
    }
}
