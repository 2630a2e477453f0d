package com.ebay.kr.g9.activity.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.common.layout.SlidingUpPanelLayout;
import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.body.srp.layout.ItemListIndexIndicator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.common.interfaces.OnListingIndexShowListener;
import com.ebay.kr.g9.common.listener.OnScrollEventListener;
import com.ebay.kr.g9.display.categorylayer.layout.CategoryLayerListingLayout;
import com.ebay.kr.g9.handler.view.CategoryAllViewHandler;
import com.ebay.kr.g9.layout.container.FragmentContainer;
import com.ebay.kr.g9.popup.PopupViewContainer;
import com.ebay.kr.g9.widget.FloatingFilterController;
import com.ebay.kr.widget.LottieAnimationViewEx;

import java.util.HashMap;
import java.util.Map;

public class ShopActivity extends BaseActivity implements OnListingIndexShowListener {

	private static final String LOG_TAG = "ShopActivity";

	@ViewId(value = R.id.drawer_layout)
	private SlidingUpPanelLayout slidingUpPanelLayout;
	@ViewId(value = R.id.header_layout)
	private HeaderLayout headerLayout;
	@ViewId(value = R.id.body_container)
	private FragmentContainer bodyLayout;
	@ViewId(value = R.id.gnb_layout)
	private GlobalNavigationBar gnbLayout;
	@ViewId(value = R.id.listing_indicator)
	private ItemListIndexIndicator indexIndicator;
	@ViewId(value = R.id.category_layer_listing_layout)
	private CategoryLayerListingLayout categoryLayerListingLayout;
	@ViewId(value = R.id.popup_view_container)
	PopupViewContainer popupViewContainer;
	@ViewId(value = R.id.bigSmileFilter)
	private LottieAnimationViewEx bigSmileFilter;
	@ViewId(value = R.id.bigSmileSwitch)
	private LottieAnimationViewEx bigSmileSwitch;

	@Override
	protected void onCreate ( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		EbayLog.d(LOG_TAG, "onCreate()");

		setContentView(R.layout.activity_shop);

		ViewBinder.bind(this);

		configure();
	}

	@Override
	protected void configure ( ) {
		// The controller is built from the two Lottie views, which are only filled in after
		// ViewBinder.bind, so configure has to run after binding.
		FloatingFilterController floatingFilterController = new FloatingFilterController(this, bigSmileFilter, bigSmileSwitch);

		// These adds must come before the bind calls, because the handlers' @Inject constructors
		// ask the injector for these types.
		injector.add(SlidingUpPanelLayout.class, slidingUpPanelLayout);
		injector.add(HeaderLayout.class, headerLayout);
		injector.add(FragmentContainer.class, bodyLayout);
		injector.add(GlobalNavigationBar.class, gnbLayout);
		injector.add(CategoryLayerListingLayout.class, categoryLayerListingLayout);
		injector.add(ItemListIndexIndicator.class, indexIndicator);
		injector.add(FloatingFilterController.class, floatingFilterController);

		bind(CategoryAllViewHandler.class);
		bind(BrandShopViewHandler.class);
		bind(OneStoreViewHandler.class);

		setScrollEventListener();
		setBtnTop();
		setBtnShare();
	}

	/**
	 * The listener field and the btnTop, btnShare and btnRecentlyViewed buttons are inherited. The
	 * header is registered only as an on-top view, while the navigation bar and buttons are
	 * registered in both roles.
	 */
	private void setScrollEventListener() {

		if (onScrollEventListener == null) {
			onScrollEventListener = new OnScrollEventListener(this);
		}

		onScrollEventListener.addViewForScroll(indexIndicator);
		onScrollEventListener.addViewForScroll(gnbLayout);
		onScrollEventListener.addViewForScroll(btnTop);
		onScrollEventListener.addViewForScroll(btnShare);
		onScrollEventListener.addViewForScroll(btnRecentlyViewed);
		onScrollEventListener.addViewForOnTop(headerLayout);
		onScrollEventListener.addViewForOnTop(gnbLayout);
		onScrollEventListener.addViewForOnTop(btnShare);
		onScrollEventListener.addViewForOnTop(btnTop);
		onScrollEventListener.addViewForOnTop(btnRecentlyViewed);

		// The listener is published in the injector so that components built from it receive this
		// same instance.
		injector.add(OnScrollEventListener.class, onScrollEventListener);
	}

	@Override
	protected void processIntent(Intent intent) {
		try {
			if (intent != null) {
				Bundle bundle = intent.getExtras();

				if (bundle != null) {
					// HOME_URL is stored through setCurrentHomeUrl first, and both entry calls
					// then read currentHomeUrl rather than the local extra.
					setCurrentHomeUrl(bundle.getString("HOME_URL"));
					String referer = bundle.getString("REFERER");
					bundle.getString("OPENER");

					// A null or empty referer sends no header map at all; a value such as "/Main"
					// becomes {"Referer": "/Main"}.
					if (referer != null && referer.length() > 0) {
						Map<String, String> header = new HashMap<>();
						header.put("Referer", referer);

						entry(currentHomeUrl, header);
					} else {
						entry(currentHomeUrl, null);
					}

					intent.removeExtra("HOME_URL");
					intent.removeExtra("REFERER");
					intent.removeExtra("OPENER");
				} else {
					//외부앱에서 g9 페이지에 이동
					Uri uri = intent.getData();
					if (uri != null) {
						String scheme = uri.getScheme();
						String host = uri.getHost();
						String path = uri.getPath();
						String query = uri.getQuery();

						//ISP 결제 후 callback 처리
						if (scheme.equals("g9mobile") && host.equals("callback") && path.equals("/IspCallback")) {
							String url = "https://" + Urls.getInstance().getHostNameForSSL() + "/Buy.htm?" + query + Urls.getInstance().IspCallbackHash;
							entry(url, null);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception, including one from a URI that lacks a scheme, host or path, is only
			// logged, and navigation is then skipped.
			EbayLog.e(LOG_TAG, e.getMessage());
		}
	}

	@Override
	protected void onLogout() {}

	@Override
	public PopupViewContainer getPopupViewContainer() {
		return popupViewContainer;
	}

	public void setBtnTop() {
		if (btnTop != null) {
			btnTop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onMoveTop();
					// After jumping to the top, onScrollUp(0) is sent so that the views tied to
					// scrolling react as on an upward scroll.
					onScrollEventListener.onScrollUp(0);
				}
			});
		}
	}

	public void setBtnShare() {
		if (btnShare != null) {
			btnShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onShare();
				}
			});
		}
	}

	@Override
	public void listingChanged(int selectedIndex, int listSize) {
		// The indicator is optional in the layout, so listing changes are dropped when it is
		// missing.
		if (indexIndicator != null) {
			indexIndicator.changeIndex(selectedIndex, listSize);
		}
	}
}
