/*
 * Hosts sub web pages in a sliding-panel layout. configure registers the header, body container,
 * popup, category layer and navigation bar in the inherited injector, then binds the view
 * handlers. A page is opened through processIntent, which turns the HOME_URL and REFERER extras,
 * or a g9mobile ISP callback URI, into a call to entry, and entry also sends a page view. Results
 * from other screens arrive in onActivityResult. There they are forwarded as javascript: calls
 * into the current SubWebFragment, entered as new URLs, passed back to the caller, or turned into
 * a review image upload.
 */
package com.ebay.kr.g9.activity.sub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.sub.fragment.SubWebFragment;
import com.ebay.kr.g9.api.PremiumReviewImageUploadTask;
import com.ebay.kr.g9.body.common.layout.SlidingUpPanelLayout;
import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.common.Constants;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.display.categorylayer.layout.CategoryLayerListingLayout;
import com.ebay.kr.g9.display.common.entity.ImageInfoEntity;
import com.ebay.kr.g9.handler.view.CategoryAllViewHandler;
import com.ebay.kr.g9.handler.view.sub.NoticeErrorViewHandler;
import com.ebay.kr.g9.handler.view.sub.SitePmViewHandler;
import com.ebay.kr.g9.handler.view.sub.SubWebViewViewHandler;
import com.ebay.kr.g9.layout.container.FragmentContainer;
import com.ebay.kr.g9.popup.PopupViewContainer;
import com.ebay.kr.g9.web.TransactionCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SubWebViewActivity extends BaseActivity {

    private static final String LOG_TAG = "SubWebViewActivity";

    @ViewId(value = R.id.drawer_layout)
    private SlidingUpPanelLayout slidingUpPanelLayout;

    @ViewId(value = R.id.category_layer_listing_layout)
    private CategoryLayerListingLayout categoryLayerListingLayout;

    @ViewId(value = R.id.gnb_layout)
    private GlobalNavigationBar gnbLayout;

    @ViewId(value = R.id.popup_view_container)
    private PopupViewContainer popupViewContainer;

    @ViewId(value = R.id.body_container)
    private FragmentContainer bodyContainer;

    @ViewId(value = R.id.view_header)
    private ViewFlipper headerLayout;


    /**
     * configure runs before any URL is entered, so views and handlers are registered first. A URL
     * is loaded only on a fresh start with no saved state, and only when HOME_URL is non-empty; it
     * is kept in the inherited currentHomeUrl field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);
        ViewBinder.bind(this);

        configure();

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                currentHomeUrl = intent.getStringExtra("HOME_URL");
                if (!TextUtils.isEmpty(currentHomeUrl)) {
                    processIntent(getIntent());
                }
            }
        }
    }

    /**
     * Re-runs configure against getIntent(); no URL is entered from the passed intent here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        configure();
    }

    /**
     * Every entered URL is also reported through sendPageView, whether it came from an intent, an
     * app-search result or an ISP callback.
     */
    @Override
    public void entry(String url, Map<String, String> params) {
        super.entry(url, params);
        sendPageView(url);
    }

    /**
     * An open popup layer takes the back press first; the activity handles it only when none is
     * open.
     */
    @Override
    public void onBackPressed() {
        if (popupViewContainer.hasLayer()) {
            popupViewContainer.closeLayer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onLogout() {
    }

    /**
     * Picks the header by URL: a HOME_URL containing "/LP/ECouponLP/" shows flipper child 1.
     * Anything else shows child 0, including no extras at all, where the empty string gives index
     * -1.
     */
    @Override
    protected void configure() {

        Bundle extras = getIntent().getExtras();
        String url = extras != null ? extras.getString("HOME_URL") : "";

        int colonIndex = TextUtils.indexOf(url, "/LP/ECouponLP/");
        if (colonIndex > -1) {
            headerLayout.setDisplayedChild(1);
        } else {
            headerLayout.setDisplayedChild(0);
        }

        // The header must be chosen before this line, because getCurrentView returns whichever
        // child is displayed right now, and that view is what fragments later receive as
        // HeaderLayout.
        injector.add(HeaderLayout.class, headerLayout.getCurrentView());
        injector.add(FragmentContainer.class, bodyContainer);

        injector.add(PopupViewContainer.class, popupViewContainer);
        injector.add(SlidingUpPanelLayout.class, slidingUpPanelLayout);
        injector.add(CategoryLayerListingLayout.class, categoryLayerListingLayout);
        injector.add(GlobalNavigationBar.class, gnbLayout);

        bind(SubWebViewViewHandler.class);
        bind(NoticeErrorViewHandler.class);
        bind(SitePmViewHandler.class);
        bind(CategoryAllViewHandler.class);
    }

    /**
     * Dispatches on resultCode first; requestCode is checked only inside the RESULT_OK branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case RESULT_OK:

                switch (requestCode) {
                    case 22123:

                        data.getStringExtra("EXTRA_DATA_FUNCTION");
                        String json = data.getStringExtra("EXTRA_DATA_JSON");

                        // The JSON is passed as a quoted JavaScript string, so {"a":1} becomes
                        // javascript:payFrameDelegateForApp("{\"a\":1}"). It reaches the page only
                        // when the current fragment is a SubWebFragment.
                        String callbackUrl = String.format("javascript:payFrameDelegateForApp(%s)", toJsStringLiteral(json));
                        Fragment currentFragment = getCurrentFragment();
                        if (currentFragment != null) {
                            if (currentFragment instanceof SubWebFragment) {
                                ((SubWebFragment) currentFragment).loadUrl(callbackUrl, null);
                            }
                        }
                        break;
                }

                break;
            case Constants.RESULT_CODE_APP_SEARCH:
                String url = data.getStringExtra("HOME_URL");
                entry(url, null);
                break;
            // Hands the data back to the activity that started this one and closes.
            case Constants.RESULT_MAIN_REQUIRE_CHANGE_URL:
                setResult(Constants.RESULT_MAIN_REQUIRE_CHANGE_URL, data);
                finish();
                break;
            // The returned data is handled as an intent to open, through the same HOME_URL and
            // REFERER handling.
            case Constants.RESULT_NEW_SUBWEBVIEW:
                processIntent(data);
                break;
            case Constants.RESULT_CODE_UPLOAD_IMAGE:
                String image_path = data.getStringExtra("uploadImagePath");
                String image_seq = data.getStringExtra("uploadImageSeq");

                // Splits the path into folder and file name: "/sdcard/img/a.jpg" gives imgName
                // "a.jpg" and folder "/sdcard/img/". The seq extra must be a decimal integer for
                // parseInt.
                if (image_path != null && !image_path.equals("")) {
                    String[] paths = image_path.split("/");
                    String imgName = paths[paths.length - 1];
                    ImageInfoEntity infoEntity = new ImageInfoEntity(image_path.replace(imgName, ""), imgName, Integer.parseInt(image_seq), null);
                    // The upload runs as a task, and its outcome comes back through
                    // PremiumImageUploadDelegator.doPostTransaction.
                    PremiumImageUploadDelegator delegator = new PremiumImageUploadDelegator(this);
                    new PremiumReviewImageUploadTask(delegator, Urls.getInstance().PremiumReviewImageUploadUrl).execute(infoEntity);
                }
                break;
        }
    }

    /**
     * 넘어온 인텐트 처리
     *
     * @param intent 넘어온 인텐트
     */
    @Override
    protected void processIntent(Intent intent) {
        // Any exception is caught and only logged, so a bad intent loads nothing instead of
        // crashing the activity. One example is a callback URI without a scheme, host or path.
        try {
            if (intent != null) {
                Bundle extra = (Bundle) intent.getExtras();
                if (extra != null) {
                    String url = extra.getString("HOME_URL");
                    String referer = extra.getString("REFERER");
                    extra.getString("OPENER");

                    // A non-empty REFERER is passed to entry as a Referer parameter; otherwise
                    // entry gets no parameters.
                    if (referer != null && referer.length() > 0) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("Referer", referer);

                        entry(url, params);
                    } else {
                        entry(url, null);
                    }

                    // The consumed extras are removed from this intent, so a later configure or
                    // processIntent on it finds no HOME_URL, REFERER or OPENER.
                    intent.removeExtra("HOME_URL");
                    intent.removeExtra("REFERER");
                    intent.removeExtra("OPENER");
                } else {
                    Uri uriData = intent.getData();
                    if (uriData != null) {
                        String scheme = uriData.getScheme();
                        String host = uriData.getHost();
                        String path = uriData.getPath();
                        String query = uriData.getQuery();

                        // ISP 인증 콜백이면 결제 페이지로 이동
                        if (scheme.equals("g9mobile") && host.equals("callback") && path.equals("/IspCallback")) {
                            query = "https://" + Urls.getInstance().getHostNameForSSL() + "/Buy.htm?" + query + Urls.getInstance().IspCallbackHash;
                            entry(query, null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            EbayLog.e(LOG_TAG, e.getMessage());
        }
    }

    @Override
    public PopupViewContainer getPopupViewContainer() {
        return popupViewContainer;
    }

    private static String toJsStringLiteral(String value) {
        return new Gson().toJson(String.valueOf(value)).replace("%", "\\u0025");
    }


    /**
     * 서브 웹뷰에서 상품평 이미지 업로드 결과를 처리
     */
    private class PremiumImageUploadDelegator implements TransactionCallback {
        /**
         * The activity that started the upload. doPostTransaction casts it to BaseActivity to find
         * the current fragment, so it must be one.
         */
        Context context;

        public PremiumImageUploadDelegator(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        /**
         * A null result or an image status of -1 counts as failure and shows a toast. Otherwise,
         * for seq 3 and url U, the current SubWebFragment loads javascript:processImage(3, "U").
         */
        @Override
        @SuppressLint("ShowToast")
        public void doPostTransaction(int TRANSACTION_ID, Object result) {
            ImageInfoEntity infoEntity = (ImageInfoEntity) result;

            if (infoEntity != null && infoEntity.getImageStatus() != -1) {
                String imageUrl = infoEntity.getImageUrl();
                String jsUrl = String.format("javascript:processImage(%d, %s)", infoEntity.getImageSeq(), toJsStringLiteral(imageUrl));

                Fragment targetFragment = ((BaseActivity) context).getCurrentFragment();

                if (targetFragment != null && targetFragment instanceof SubWebFragment) {
                    SubWebFragment lrWV = (SubWebFragment) targetFragment;
                    lrWV.loadUrl(jsUrl, null);
                }
                EbayLog.e("SubWebview", jsUrl);

            } else {
                Toast.makeText(context, "상품평 이미지 업로드 에러가 발생 하였습니다.", Toast.LENGTH_LONG).show();
            }
        }
    }

}
