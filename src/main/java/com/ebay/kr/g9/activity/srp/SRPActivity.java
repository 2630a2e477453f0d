/*
 * Builds the search results screen. onCreate inflates the layout and fills the @ViewId fields.
 * configure then registers those views and a FloatingFilterController in the injector before
 * binding CategoryAllViewHandler and SRPViewHandler, whose @Inject constructor asks for the
 * header, body container and navigation bar by type. processIntent turns launch extras or a
 * g9mobile callback URI into a single entry() call. The activity also passes listing position
 * changes to the index indicator and wires the inherited top and share buttons.
 */
package com.ebay.kr.g9.activity.srp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.common.headers.SrpHeader;
import com.ebay.kr.g9.body.common.layout.SlidingUpPanelLayout;
import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.body.layer.CPCAllItemsLayer;
import com.ebay.kr.g9.body.srp.layout.ItemListIndexIndicator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.common.interfaces.OnListingIndexShowListener;
import com.ebay.kr.g9.common.listener.OnScrollEventListener;
import com.ebay.kr.g9.display.categorylayer.layout.CategoryLayerListingLayout;
import com.ebay.kr.g9.display.searchDetailLayer.layout.SearchDetailLayerListingLayout;
import com.ebay.kr.g9.handler.view.CategoryAllViewHandler;
import com.ebay.kr.g9.layout.container.FragmentContainer;
import com.ebay.kr.g9.models.srp.SRPCPCModel;
import com.ebay.kr.g9.popup.PopupViewContainer;
import com.ebay.kr.g9.widget.FloatingFilterController;
import com.ebay.kr.widget.LottieAnimationViewEx;

import java.util.HashMap;
import java.util.Map;

public class SRPActivity extends BaseActivity implements OnListingIndexShowListener {
	private final String LOG_TAG = "SRPActivity";
	/**
	 * Each field is looked up by its resource id when ViewBinder.bind runs in onCreate, so it
	 * stays null until then.
	 */
	@ViewId(R.id.header_layout)					private SrpHeader headerLayout;
	@ViewId(R.id.gnb_layout)					private GlobalNavigationBar gnbLayout;
	@ViewId(R.id.body_container)				private FragmentContainer bodyLayout;
	@ViewId(R.id.popup_view_container)			private PopupViewContainer popupViewContainer;
	@ViewId(R.id.category_layer_listing_layout) private CategoryLayerListingLayout categoryLayerListingLayout;
	@ViewId(R.id.drawer_layout)					private SlidingUpPanelLayout slidingUpPanelLayout;
	@ViewId(R.id.search_detail_layer)			private SearchDetailLayerListingLayout searchDetailLayer;
	@ViewId(R.id.listing_indicator)				private ItemListIndexIndicator indexIndicator;
	@ViewId(R.id.bigSmileFilter)				private LottieAnimationViewEx bigSmileFilter;
	@ViewId(R.id.bigSmileSwitch)			    private LottieAnimationViewEx bigSmileSwitch;

	/**
	 * Instantiates a new Srp activity.
	 */
	public SRPActivity() {
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EbayLog.d(LOG_TAG, "onCreate()");

		// setContentView must come before ViewBinder.bind, which finds views in the inflated
		// layout. configure runs last so the views it registers are already set.
		setContentView(R.layout.activity_srp);
		ViewBinder.bind(this);
		configure();
	}

	@Override
	protected void configure() {
		// Built here rather than at field level because it needs the two Lottie views, which exist
		// only after binding.
		FloatingFilterController floatingFilterController = new FloatingFilterController(this, bigSmileFilter, bigSmileSwitch);

		// Each view is registered under the type a handler asks for. The header goes in as
		// HeaderLayout, not SrpHeader, which is why SRPViewHandler casts it back.
		injector.add(SlidingUpPanelLayout.class, slidingUpPanelLayout);
		injector.add(HeaderLayout.class, headerLayout);
		injector.add(FragmentContainer.class, bodyLayout);
		injector.add(GlobalNavigationBar.class, gnbLayout);
		injector.add(CategoryLayerListingLayout.class, categoryLayerListingLayout);
		injector.add(SearchDetailLayerListingLayout.class, searchDetailLayer);
		injector.add(ItemListIndexIndicator.class, indexIndicator);
		injector.add(FloatingFilterController.class, floatingFilterController);
		// Handlers are bound only after every injector.add above, so their constructor
		// dependencies are already available.
		bind(CategoryAllViewHandler.class);
		bind(SRPViewHandler.class);

		// onScrollEventListener, btnTop, btnShare and btnRecentlyViewed are inherited from
		// BaseActivity.
		setScrollEventListener();
		setBtnTop();
		setBtnShare();
	}

	private void setScrollEventListener() {
		// Reuses a listener the base class may already hold. The same four views are registered
		// for both scroll and on-top handling, and the listener is then published to the injector.
		if (onScrollEventListener == null) {
			onScrollEventListener = new OnScrollEventListener(this);
		}
		onScrollEventListener.addViewForScroll(gnbLayout);
		onScrollEventListener.addViewForScroll(btnShare);
		onScrollEventListener.addViewForScroll(btnTop);
		onScrollEventListener.addViewForScroll(btnRecentlyViewed);

		onScrollEventListener.addViewForOnTop(gnbLayout);
		onScrollEventListener.addViewForOnTop(btnShare);
		onScrollEventListener.addViewForOnTop(btnTop);
		onScrollEventListener.addViewForOnTop(btnRecentlyViewed);

		injector.add(OnScrollEventListener.class, onScrollEventListener);
	}

	@Override
	protected void processIntent(Intent intent) {
		try {
			if (intent != null) {
				Bundle extrasBundle = intent.getExtras();
				if (extrasBundle != null) {
					// HOME_URL is kept in the inherited currentHomeUrl field as well as passed to
					// entry, even when it is null.
					currentHomeUrl = extrasBundle.getString("HOME_URL");
					String referer = extrasBundle.getString("REFERER");
					String opener = extrasBundle.getString("OPENER");
					if (referer != null && referer.length() > 0) {
						Map<String, String> headers = new HashMap<String, String>();
						headers.put("Referer", referer);
						entry(currentHomeUrl, headers);
					} else {
						entry(currentHomeUrl, null);
					}

					// Removes the consumed extras from the intent after entry has been called.
					intent.removeExtra("HOME_URL");
					intent.removeExtra("REFERER");
					intent.removeExtra("OPENER");
				} else {
					Uri uri = intent.getData();
					if (uri != null) {
						String scheme = uri.getScheme();
						String host = uri.getHost();
						String path = uri.getPath();
						String query = uri.getQuery();
						if (scheme.equals("g9mobile") && host.equals("callback") && path.equals("/IspCallback")) {
							String url = "https://" + Urls.getInstance().getHostNameForSSL() + "/Buy.htm" + "?" + query + Urls.getInstance().IspCallbackHash;
							entry(url, null);
						}
					}
				}
			}
		} catch (Exception e) {
			EbayLog.e(LOG_TAG, e.getMessage());
		}
	}

	@Override
	protected void onLogout() {
	}

	@Override
	public PopupViewContainer getPopupViewContainer() {
		return popupViewContainer;
	}

	@Override
	public void listingChanged(int listIndex, int listCount) {
		// Guarded because the bound view can be null. The index and count are passed through
		// unchanged.
		if (indexIndicator != null) {
			indexIndicator.changeIndex(listIndex, listCount);
		}
	}

	/**
	 * top 버튼 mouse event setting
	 */
	public void setBtnTop() {
		if (btnTop != null) {
			btnTop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// After scrolling to the top, reports a scroll-up of 0 to the shared listener
					// so the views registered with it react as at the top.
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
     * CPC 전체 상품 레이어 띄우기
     *
     * @param cpcModel SRPCpcModel
     */
    public void showCPCAllItemLayerShow(SRPCPCModel cpcModel) {
        // Does nothing when no popup container is bound. Otherwise each call builds a new layer,
        // fills it from cpcModel, and only then adds it with the fixed arguments shown.
        PopupViewContainer popupViewContainer = getPopupViewContainer();
        if (popupViewContainer != null) {
            CPCAllItemsLayer cpcAllItemLayer = new CPCAllItemsLayer(this);
            cpcAllItemLayer.setData(cpcModel);
            popupViewContainer.addPopupView(cpcAllItemLayer,
                    13,
                    0,
                    0,
                    -1,
                    -1);
        }
    }
}
