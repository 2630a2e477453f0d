package com.ebay.kr.g9.activity.lifestyle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.lp.LifeStyleViewHandler;
import com.ebay.kr.g9.body.common.headers.LpHeader;
import com.ebay.kr.g9.body.common.layout.SlidingUpPanelLayout;
import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.body.srp.layout.ItemListIndexIndicator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnListingIndexShowListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.common.listener.OnScrollEventListener;
import com.ebay.kr.g9.display.categorylayer.layout.CategoryLayerListingLayout;
import com.ebay.kr.g9.display.searchDetailLayer.layout.SearchDetailLayerListingLayout;
import com.ebay.kr.g9.handler.view.CategoryAllViewHandler;
import com.ebay.kr.g9.layout.container.FragmentContainer;
import com.ebay.kr.g9.popup.PopupViewContainer;
import com.ebay.kr.g9.widget.FloatingFilterController;
import com.ebay.kr.widget.LottieAnimationViewEx;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 라이프스타일 LP 레이어를 담는 Activity
 */
public class LifeStyleLPActivity extends BaseActivity implements OnListTopListener, OnListingIndexShowListener, OnScrollEvent {
    private final String LOG_TAG = "LPActivity";

    @ViewId(id = R.id.header_layout)
    private LpHeader headerLayout;

    @ViewId(id = R.id.gnb_layout)
    private GlobalNavigationBar gnbLayout;

    @ViewId(id = R.id.body_container)
    private FragmentContainer bodyContainer;

    @ViewId(id = R.id.search_detail_layer)
    private SearchDetailLayerListingLayout searchDetailLayer;

    @ViewId(id = R.id.listing_indicator)
    private ItemListIndexIndicator indexIndicator;

    @ViewId(id = R.id.drawer_layout)
    private SlidingUpPanelLayout slidingUpPanelLayout;

    @ViewId(id = R.id.category_layer_listing_layout)
    private CategoryLayerListingLayout categoryLayerListingLayout;

    @ViewId(id = R.id.popup_view_container)
    private PopupViewContainer popupViewContainer;

    @ViewId(id=R.id.bigSmileFilter)
    private LottieAnimationViewEx bigSmileFilter;

    @ViewId(id=R.id.bigSmileSwitch)
    private LottieAnimationViewEx bigSmileSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // configure reads the @ViewId fields, so it runs only after the layout is set and bound.
        setContentView(R.layout.activity_lp);
        ViewBinder.bind(this);

        configure();
    }

    @Override
    protected void configure() {
        // Wraps the two animation views used by the floating filter; it is registered below so
        // that handlers can get it.
        FloatingFilterController filterController = new FloatingFilterController(this, bigSmileFilter, bigSmileSwitch);

        // All registrations come before the bind calls, so a handler constructor asking for one of
        // these types finds it. The header is registered under the HeaderLayout interface, so
        // handlers request that type rather than LpHeader.
        injector.add(SlidingUpPanelLayout.class, slidingUpPanelLayout);
        injector.add(CategoryLayerListingLayout.class, categoryLayerListingLayout);
        injector.add(HeaderLayout.class, headerLayout);
        injector.add(FragmentContainer.class, bodyContainer);
        injector.add(GlobalNavigationBar.class, gnbLayout);
        injector.add(SearchDetailLayerListingLayout.class, searchDetailLayer);
        injector.add(ItemListIndexIndicator.class, indexIndicator);
        injector.add(FloatingFilterController.class, filterController);

        // Binding order decides which handler registers its paths first.
        bind(CategoryAllViewHandler.class);
        bind(LifeStyleViewHandler.class);

        setScrollEventListener();
        setBtnTop();
        setBtnShare();
    }

    private void setScrollEventListener() {
        // Reuses a listener the base class may already hold and creates one only if there is none.
        if (onScrollEventListener == null)
            onScrollEventListener = new OnScrollEventListener(this);
        // Views in the first group get scroll up/down calls, and views in the second get top
        // notifications. The activity adds itself so that its own onScrollUp, onScrollDown and
        // onTop run.
        onScrollEventListener.addViewForScroll(this);
        onScrollEventListener.addViewForScroll(gnbLayout);
        onScrollEventListener.addViewForScroll(btnShare);
        onScrollEventListener.addViewForScroll(btnTop);
        onScrollEventListener.addViewForScroll(btnRecentlyViewed);
        onScrollEventListener.addViewForOnTop(this);
        onScrollEventListener.addViewForOnTop(gnbLayout);
        onScrollEventListener.addViewForOnTop(btnShare);
        onScrollEventListener.addViewForOnTop(btnTop);
        onScrollEventListener.addViewForOnTop(btnRecentlyViewed);

        // Registered after the listener is filled, so whoever takes it from the injector gets
        // every view added above.
        injector.add(OnScrollEventListener.class, onScrollEventListener);
    }

    @Override
    protected void processIntent(Intent intent) {
        // Any exception is logged and swallowed, so a malformed intent leaves the screen without
        // loading anything.
        try {
            if (intent == null)
                return;
            Bundle extras = intent.getExtras();
            if (extras != null) {
                currentHomeUrl = extras.getString("HOME_URL");
                String referer = extras.getString("REFERER");
                extras.getString("OPENER");
                // The Referer header is sent only for a non-empty value; REFERER="" or a missing
                // REFERER calls entry(url, null).
                if (!(referer == null || referer.length() <= 0)) {
                    Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
                    additionalHttpHeaders.put("Referer", referer);
                    entry(currentHomeUrl, additionalHttpHeaders);
                } else {
                    entry(currentHomeUrl, null);
                }
                // The consumed keys are removed so they are not read from this intent again.
                intent.removeExtra("HOME_URL");
                intent.removeExtra("REFERER");
                intent.removeExtra("OPENER");
            } else {
                Uri uri = intent.getData();
                if (uri == null)
                    return;
                String scheme = uri.getScheme();
                String authority = uri.getHost();
                String path = uri.getPath();
                String query = uri.getQuery();
                if (scheme.equals("g9mobile") && authority.equals("callback")
                        && path.equals("/IspCallback")) {
                    String homeUrl = "https://"
                            + Urls.getInstance().getHostNameForSSL() + "/Buy.htm?"
                            + query + Urls.getInstance().IspCallbackHash;
                    entry(homeUrl, null);
                }
            }
        } catch (Exception e) {
            EbayLog.e(LOG_TAG, e.getMessage());
        }
    }

    @Override
    protected void onLogout() {
        // nothing to do
    }

    @Override
    public PopupViewContainer getPopupViewContainer() {
        return popupViewContainer;
    }

    /**
     * A tap scrolls the content to the top, then reports a scroll-up with offset 0 to the listener
     * so that the registered views react as if the list moved up.
     */
    public void setBtnTop() {
        if (btnTop != null) {
            btnTop.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onMoveTop();
                    onScrollEventListener.onScrollUp(0);
                }
            });
        }
    }

    public void setBtnShare() {
        if (btnShare != null) {
            btnShare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onShare();
                }
            });
        }
    }

    /**
     * Forwards the listing position, e.g. item 3 of 40, to the index indicator when one is bound.
     */
    @Override
    public void listingChanged(int maxSize, int currentIndex) {
        if (indexIndicator != null)
            indexIndicator.changeIndex(maxSize, currentIndex);
    }

    /**
     * The header is told about a scroll-up only while it is GONE. The indicator is always told.
     */
    @Override
    public void onScrollUp(int offset) {
        if (headerLayout.getVisibility() == View.GONE && headerLayout != null) {
            headerLayout.onScrollUp(offset);
        }

        indexIndicator.onScrollUp(offset);
    }

    /**
     * The header is told about a scroll-down only while it is VISIBLE, the opposite of onScrollUp.
     */
    @Override
    public void onScrollDown(int offset) {
        if (headerLayout.getVisibility() == View.VISIBLE && headerLayout != null) {
            headerLayout.onScrollDown(offset);
        }

        indexIndicator.onScrollDown(offset);
    }

    /**
     * Leaving the top needs no action here; only onTop is forwarded.
     */
    @Override
    public void outTop() {

    }

    @Override
    public void onTop() {
        if (headerLayout != null) {
            headerLayout.onTop();
        }
    }
}
