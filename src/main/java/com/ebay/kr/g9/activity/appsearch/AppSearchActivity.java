/*
 * Hosts the app keyword-search screen. onCreate inflates the layout and binds the annotated view
 * fields. configure then registers those views by type in the injector and binds
 * AppSearchViewHandler, which receives them. processIntent reads the start URL, opener tag and
 * close-animation ids from the intent extras, and passes a non-empty URL to entry. A global-layout
 * listener compares root and content heights to detect the soft keyboard. The close animation is
 * replayed on back press or finish, and a flag stops finish from applying it a second time.
 */
package com.ebay.kr.g9.activity.appsearch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.common.layout.SlidingUpPanelLayout;
import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.display.categorylayer.layout.CategoryLayerListingLayout;
import com.ebay.kr.g9.layout.container.FragmentContainer;
import com.ebay.kr.g9.popup.PopupViewContainer;

import java.util.Map;

public class AppSearchActivity extends BaseActivity {
    private static final String LOG_TAG = AppSearchActivity.class.getSimpleName();
    /**
     * Caller tag from the OPENER extra, returned by getOpener; null when the intent carried no
     * extras or no such key.
     */
    private String opener;

    private int enterAnimationId = 0;
    private int exitAnimationId = 0; // intent로 넘어 들어온 에니메이션 설정
    /**
     * Set once onBackPressed has applied the close transition, so finish skips applying it again.
     */
    private boolean expireAnimation = false; // finish 에니메이션 설정
    @ViewId(value = R.id.header_layout)
    private HeaderLayout headerLayout;

    @ViewId(value = R.id.body_container)
    private FragmentContainer bodyContainer;

    @ViewId(value = R.id.gnb_layout)
    private GlobalNavigationBar gnbLayout;

    @ViewId(value = R.id.drawer_layout)
    private SlidingUpPanelLayout slidingUpPanelLayout;

    @ViewId(value = R.id.category_layer_listing_layout)
    private CategoryLayerListingLayout categoryLayerListingLayout;

    @ViewId(value = R.id.rl_content)
    private RelativeLayout rlContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appsearch);
        ViewBinder.bind(this);
        configure();
        // Added only after ViewBinder.bind has filled rlContent; the same listener instance is
        // removed in onDestroy, so it must stay the one field object.
        rlContent.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The root view minus the content view gives the space the keyboard takes, but
            // status-bar space is also included, so it is compared against the content top. For
            // example, root 1920, content 1800 and top 72 give 120 > 72, so the keyboard counts as
            // shown with height 48.
            int keypadHeight = rlContent.getRootView().getHeight() - rlContent.getHeight();
            int topView = getWindow().findViewById(android.R.id.content).getTop();
            if (keypadHeight <= topView) {
                onHideKeyboard();
            } else {
                onShowKeyboard(keypadHeight - topView);
            }
        }
    };

    private void onShowKeyboard(int keyboardHeight) {
    }

    private void onHideKeyboard() {

    }

    @Override
    public void entry(String url, Map<String, String> headers) {
        super.entry(url, headers);
    }

    @Override
    protected void configure() {
        // Each view is registered under its type so the @Inject constructor of
        // AppSearchViewHandler can be filled; these adds must come before bind.
        injector.add(HeaderLayout.class, headerLayout);
        injector.add(FragmentContainer.class, bodyContainer);
        injector.add(GlobalNavigationBar.class, gnbLayout);
        injector.add(SlidingUpPanelLayout.class, slidingUpPanelLayout);
        injector.add(CategoryLayerListingLayout.class, categoryLayerListingLayout);
        injector.add(RelativeLayout.class, rlContent);

        bind(AppSearchViewHandler.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When both ids are zero the intent supplied no animation, and the default transition is
        // left untouched.
        if (enterAnimationId != 0 || exitAnimationId != 0) {
            overridePendingTransition(enterAnimationId, exitAnimationId);
            expireAnimation = true;
        }
    }

    @Override
    protected void onLogout() {
    }

    @Override
    public PopupViewContainer getPopupViewContainer() {
        return null;
    }

    @Override
    protected void processIntent(Intent intent) {

        String url = null;
        final Bundle extra = intent.getExtras();
        if (extra != null) {
            url = extra.getString("HOME_URL");
        }
        opener = (extra != null) ? extra.getString("OPENER") : null;
        // Bundle.getInt returns 0 for a missing key, which the later checks treat as no animation.
        enterAnimationId = (extra != null) ? extra.getInt("FINISH_ENTER_ANIM") : 0;
        exitAnimationId = (extra != null) ? extra.getInt("FINISH_EXIT_ANIM") : 0;

        if (!TextUtils.isEmpty(url)) {
            // Removing the consumed extras means a later pass over the same intent finds no URL
            // and does not call entry again.
            intent.removeExtra("OPENER");
            intent.removeExtra("HOME_URL");
            entry(url, null);
        }
    }

    public String getOpener() {
        return opener;
    }

    @Override
    public void finish() {
        super.finish();
        if (!expireAnimation) {
            if (enterAnimationId != 0 || exitAnimationId != 0) {
                overridePendingTransition(enterAnimationId, exitAnimationId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the listener, which reads rlContent and the window, is
        // detached from the view tree of a destroyed activity.
        rlContent.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        super.onDestroy();
    }
}
